/*
 * Renders an admin panel for editing the configuration attributes of a store transport, or of a
 * message-type profile when a non-empty profile_id is passed. On each request it gets or creates
 * three data beans in request scope and activates them. It also loads two locale message tables
 * into instance fields. It then writes client script that keeps per-language values for attributes
 * with NL support and packs the form into CSEDITATT, ISEDITATT, NLSEDITATT and, for profiles,
 * PROFILE objects handed to the parent frame. Last comes an HTML form with one row per attribute,
 * whose field names match the names used in that script.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ECSystemException;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.messaging.databeans.CISEditAttDataBean;
import com.ibm.commerce.messaging.databeans.NLCISEditAttDataBean;
import com.ibm.commerce.messaging.databeans.TransportDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _MsgStoreTransportConfig extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


  final static String fHeader = "";

  /**
   * Locale table for messaging labels, looked up by resource keys and also by raw attribute and
   * transport names; reassigned on every request by the lookup in the try block below.
   */
  Hashtable messagingListNLS = null;
  Hashtable adminconsoleNLS = null;


  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack _jspx_tagstack = new Stack();


    try {
      // Double-checked flag so _jspx_init runs once per class, even if the first requests arrive
      // concurrently.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, no session, an 8192-byte buffer and autoflush on, so output
      // is held until the buffer fills or the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--********************************************************************\r\n*-------------------------------------------------------------------\r\n* Licensed Materials - Property of IBM\r\n*\r\n* WebSphere Commerce\r\n*\r\n* (c) Copyright IBM Corp. 2000, 2002\r\n*\r\n* US Government Users Restricted Rights - Use, duplication or\r\n* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n*\r\n*-------------------------------------------------------------------\r\n*-->\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

        response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
	// Together with the Expires date of 0 (the epoch, already past) and Cache-Control, these
	// headers keep browsers and proxies from reusing an old copy of the panel.
	response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
	response.setDateHeader("Expires", 0); 
      out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n");


CISEditAttDataBean messagingList = null;
// Reuses a messagingList already placed in request scope by an earlier page in the same request;
// locking on the request makes the get-then-set atomic, so only one instance is created and
// stored.
synchronized (request) {
   messagingList = (CISEditAttDataBean) pageContext.getAttribute("messagingList", PageContext.REQUEST_SCOPE);
   if (messagingList == null) {
     try {
       messagingList = (com.ibm.commerce.messaging.databeans.CISEditAttDataBean)Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.messaging.databeans.CISEditAttDataBean");
     } catch (ClassNotFoundException exc) {
       // The InstantiationException is not caught here; it reaches the outer Throwable handler,
       // which clears the buffer and hands it to the page context.
       throw new InstantiationException(exc.getMessage());
     } catch (Exception exc) {
       throw new ServletException(" Cannot create bean of class com.ibm.commerce.messaging.databeans.CISEditAttDataBean", exc);
     }
     pageContext.setAttribute("messagingList", messagingList, PageContext.REQUEST_SCOPE);
   }
}

      out.write("\r\n");
 
TransportDataBean transportList = null;
// Same get-or-create pattern as above, under the request-scope key transportList.
synchronized (request) {
   transportList = (TransportDataBean) pageContext.getAttribute("transportList", PageContext.REQUEST_SCOPE);
   if (transportList == null) {
     try {
       transportList = (com.ibm.commerce.messaging.databeans.TransportDataBean)Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.messaging.databeans.TransportDataBean");
     } catch (ClassNotFoundException exc) {
       throw new InstantiationException(exc.getMessage());
     } catch (Exception exc) {
       throw new ServletException(" Cannot create bean of class com.ibm.commerce.messaging.databeans.TransportDataBean", exc);
     }
     pageContext.setAttribute("transportList", transportList, PageContext.REQUEST_SCOPE);
   }
}

      out.write("\r\n");
 
NLCISEditAttDataBean nlList = null;
// Same get-or-create pattern, under the key nlList; this bean supplies the language list and the
// per-language values.
synchronized (request) {
   nlList = (NLCISEditAttDataBean) pageContext.getAttribute("nlList", PageContext.REQUEST_SCOPE);
   if (nlList == null) {
     try {
       nlList = (com.ibm.commerce.messaging.databeans.NLCISEditAttDataBean)Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.messaging.databeans.NLCISEditAttDataBean");
     } catch (ClassNotFoundException exc) {
       throw new InstantiationException(exc.getMessage());
     } catch (Exception exc) {
       throw new ServletException(" Cannot create bean of class com.ibm.commerce.messaging.databeans.NLCISEditAttDataBean", exc);
     }
     pageContext.setAttribute("nlList", nlList, PageContext.REQUEST_SCOPE);
   }
}

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // Any of these may be null when the parameter is absent; profile_id and msgtype_id are checked
  // for null or blank before each use below.
  String storeId     = request.getParameter("store_id");
  String transportId = request.getParameter("transport_id");
  String profileId   = request.getParameter("profile_id");
  String msgTypeId   = request.getParameter("msgtype_id");

  // Variables for Element List data
  String transportName = null;

  // Get the context
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

  // Order matters here: messagingList must be activated before its NL names are passed to nlList,
  // and nlList needs the command context before its own activation. The transport key must be set
  // before transportList is activated, so that activation loads that transport.
  try
  {
    // Get the NLS file
    messagingListNLS = (Hashtable)ResourceDirectory.lookup("adminconsole.MsgMessagingNLS", commandContext.getLocale());
    adminconsoleNLS = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", commandContext.getLocale());

    // Activate the databean
    DataBeanManager.activate (messagingList, request);

    // Set the Names
    nlList.setNames(messagingList.getNlNames()); 
    // Set the command context 
    nlList.setCommandContext(commandContext);
    // Activate the databean
    DataBeanManager.activate (nlList, request);


    // Check if the transportId is not null or blank
    if (transportId != null && !transportId.equals("")) {
      // Set the key field value
      transportList.setTransport_ID(new Integer(transportId));
    }
    // Activate the databean
    DataBeanManager.activate (transportList, request);
    // Get the transport name
    if (transportList.getSize() > 0) {
      // Only the first transport returned is used, as the heading above the table.
      transportName = transportList.getName(0);
    }
  }
  catch (ECSystemException ecse)
  {
    // After the error is shown, the method does not return; rendering goes on with whatever the
    // beans hold.
    ExceptionHandler.displayJspException(request, response, ecse);
  }
  catch (Exception exc)
  {
    // Also catches a NumberFormatException from new Integer, for example transport_id "abc"; the
    // page then renders with transportName still null.
    ExceptionHandler.displayJspException(request, response, exc);
  }
    // The count of configurable attributes drives both the emitted script loop and the HTML table
    // loop, so both see the same attributes in the same order.
    int numberOfmessagings = 0;
    if (messagingList != null) {
      numberOfmessagings = messagingList.numberOfElements();
    }

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
      out.print(fHeader);
      out.write("\r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(commandContext.getLocale()));
      out.write("\" type=\"text/css\"> \r\n<TITLE>");
      // A non-empty profile_id selects the message-type wording; a null or empty one selects the
      // transport configuration wording. The header and table summary below follow the same rule.
      out.print( (profileId!=null && !profileId.equals("")) ? 
           messagingListNLS.get("messagingMsgTypeChangeTitle") : 
           messagingListNLS.get("messagingTransportConfigurationTitle") );
      // The emitted lengthValidation asks the parent frame whether the field's value fits 254 as a
      // UTF-8 length; if not, it focuses and selects the field, shows the localized alert and
      // returns false.
      out.write("</TITLE>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n\r\n      function lengthValidation( param ) {\r\n          if (!parent.isValidUTF8length(param.value, 254)) {\r\n               param.focus();\r\n               param.select();\r\n               window.alert('");
      // The localized text is passed through UIUtil.toJavaScript because it lands inside a
      // single-quoted script string.
      out.print(UIUtil.toJavaScript(adminconsoleNLS.get("AdminConsoleExceedMaxLength")));
      out.write("');\r\n               return false;\r\n          }\r\n          return true;\r\n      }\r\n\r\n");


  // Set the parameter info so that the request jsps know what to do on cancel
  if (profileId != null && !profileId.equals(""))
  {
    // With a profile, cancel returns to the message-transport list view; otherwise it returns to
    // the store-transport list view.
    out.println("cancel_url = top.getWebappPath() + 'NewDynamicListView?ActionXMLFile=adminconsole.MsgMessageTransport&cmd=MsgMessageTransportView';");
  }
  else
  {
    out.println("cancel_url = top.getWebappPath() + 'NewDynamicListView?ActionXMLFile=adminconsole.MsgStoreTransport&cmd=MsgStoreTransportView';");
  }

  // Do we have any data to process (data is null when in error)
  if (nlList.getSpecSize() > 0) {
    // Initialize for each different spec attribute
  for (int i1=0; i1<nlList.getSpecSize(); i1++) {
      // For each NL attribute name X, the script gets X_previouskey = 0 and an X_value array with
      // one slot more than the language count. Slot 0 holds the default value and slot i+1 holds
      // language i, so 3 languages give new Array(4).
      out.println(nlList.getName(i1) + "_previouskey = 0; ");
      out.println(nlList.getName(i1) + "_value = new Array(" + (nlList.numberOfElements()+1) + ");");
      // langKey is rebuilt with the same size on every pass, so after the loop it is a single
      // array of language ids indexed from 1.
      out.println("langKey = new Array(" + (nlList.numberOfElements()+1) + ");");
    }
    // Initialize the values and keys
    for (int i1=0; i1<nlList.numberOfElements(); i1++) {
      // Initialize the array slot
      out.println("langKey[" + (i1+1) + "] = " + nlList.getLangId(i1) + ";");
      // Do for each different spec attribute
      if (nlList.getSpecSize() > 0) {
       // Fills X_value[i1+1] with the stored text of attribute X for language i1, leaving slot 0
       // for the default.
       for (int i2=0; i2<nlList.getSpecSize(); i2++) {
        // Set the value
        out.println(nlList.getName(i2) + "_value[" + (i1+1) + "] = '" + UIUtil.toJavaScript(nlList.getValue(nlList.getName(i2), i1)) + "';");
      }
      }
    }
  }

    if (nlList.getSpecSize() > 0) {
      for (int i2=0; i2<nlList.getSpecSize(); i2++) {
        // The emitted storeNLXValue(key) first saves the field into the slot of the previously
        // chosen key, then shows the slot for the new key and records it. For example, with
        // previouskey 0, choosing option 2 saves the field to X_value[0] and displays X_value[2].
        out.println("function storeNL" + nlList.getName(i2) + "Value(key) {");
        out.println("  " + nlList.getName(i2) + "_value[" + nlList.getName(i2) + "_previouskey] = messagingForm." + nlList.getName(i2) + ".value;");
        out.println("  messagingForm." + nlList.getName(i2) + ".value = " + nlList.getName(i2) + "_value[key];");
        out.println("  " + nlList.getName(i2) + "_previouskey = key;");
        out.println("}");
      }
    }

  // The emitted convertParametersToXML first removes any CSEDITATT and ISEDITATT left on the
  // parent, then rebuilds them from the current form values.
  out.println("function convertParametersToXML() {");

  out.println("parent.remove('CSEDITATT');");
  out.println("parent.remove('ISEDITATT');");
  out.println(" var CSEDITATT = new Object();");
  out.println(" var ISEDITATT = new Object();");
  if (nlList.getSpecSize() > 0) {
    out.println("parent.remove('NLSEDITATT');");
    out.println(" var NLSEDITATT = new Object();");
    if (profileId != null && !profileId.equals("")) {
      out.println("NLSEDITATT.profile_id='" + UIUtil.toJavaScript(profileId) + "';");
    }
  }  

  // Set the store and transport keys
  out.println("CSEDITATT.store_id='" + UIUtil.toJavaScript(storeId) + "';");
  // The store and transport keys always go on CSEDITATT. With a profile, the profile_id is added
  // to each object that holds attributes.
  out.println("CSEDITATT.transport_id='" + UIUtil.toJavaScript(transportId) + "';");
  if (profileId != null && !profileId.equals("")) {
    out.println("CSEDITATT.profile_id='" + UIUtil.toJavaScript(profileId) + "';");
  }
  if (profileId != null && !profileId.equals("")) {
    out.println("ISEDITATT.profile_id='" + UIUtil.toJavaScript(profileId) + "';");
  }

  // These counters decide below whether CSEDITATT and ISEDITATT are put on the parent at all.
  int csCount = 0;
  int isCount = 0;
  for (int msgIndex = 0; msgIndex < numberOfmessagings; msgIndex++) {

      // Every field is checked first. One that is too long makes the script function return false
      // after the parent.remove calls have run, so the old objects are gone and no new ones are
      // stored.
      out.println("if (!lengthValidation(messagingForm." + messagingList.getName(msgIndex) + ")) return false;");

    String attXML = null;
    // If origin is CS
    if (messagingList.getOrigin(msgIndex).equals("CS")) {
      // Cs object
      attXML = "CSEDITATT";
      csCount++;
    } else {
      // IS Object
      attXML = "ISEDITATT";
      isCount++;
    }
    // Set the name
    out.println(attXML + "." + messagingList.getName(msgIndex) + " = new Object();");
    // Check if supports nl
    if (messagingList.getNLSupport(msgIndex).equalsIgnoreCase("true")) {
      // Save the new value for the current language
      out.println(messagingList.getName(msgIndex) + "_value[" +
                  "messagingForm." + messagingList.getName(msgIndex) + "_select" + ".value" + "]= " +
                  "messagingForm." + messagingList.getName(msgIndex) + ".value;");
      // Save the original attribute id
      if (messagingList.getOrigin(msgIndex).equals("CS")) {
        // Before this, the emitted script has copied the field into the slot of the language
        // chosen in X_select, so edits made since the last dropdown change are kept. The object's
        // value then reads slot 0, the default.
        out.println(attXML + "." + messagingList.getName(msgIndex) + ".cseditatt_id = " +
                    "\"" + messagingList.getID(msgIndex) + "\"" + ";");
      } else {
        out.println(attXML + "." + messagingList.getName(msgIndex) + ".iseditatt_id = " +
                    "\"" + messagingList.getID(msgIndex) + "\"" + ";");
      }
      // Save the default value (first element value)
      out.println(attXML + "." + messagingList.getName(msgIndex) + ".value = " +
                  messagingList.getName(msgIndex) + "_value" + "[0];");

      // do for each language
      for (int j1=0; j1 < nlList.numberOfElements();j1++) {
        // Save the new value
        out.println("NLSEDITATT." + messagingList.getName(msgIndex) + "_" + j1 + " = new Object();");
        // The entry key uses the list index j1, but the stored name uses the language id. For
        // attribute host and a language with id L at index 0, this gives NLSEDITATT.host_0.name =
        // 'host_L', with its value read from host_value[1].
        out.println("NLSEDITATT." + messagingList.getName(msgIndex) + "_" + j1 + ".name = '" + 
                    messagingList.getName(msgIndex) + "_" + nlList.getLangId(j1) + "';");
        // Set the attribute id
        out.println("NLSEDITATT." + messagingList.getName(msgIndex) + "_" + j1 +".nlseditatt_id = " +
                    "\"" + nlList.getID(messagingList.getName(msgIndex), j1) + "\"" + ";");
        // Set the value
        out.println("NLSEDITATT." + messagingList.getName(msgIndex) + "_" + j1 +".value = " + messagingList.getName(msgIndex) + "_value[" + (j1+1) + "];");
      }

    } else {
      // Save the original attribute id
      if (messagingList.getOrigin(msgIndex).equals("CS")) {
        // Attributes without NL support take their value straight from the form field instead of
        // from a value array.
        out.println(attXML + "." + messagingList.getName(msgIndex) + ".cseditatt_id = " +
                    "\"" + messagingList.getID(msgIndex) + "\"" + ";");
      } else {
        out.println(attXML + "." + messagingList.getName(msgIndex) + ".iseditatt_id = " +
                    "\"" + messagingList.getID(msgIndex) + "\"" + ";");
      }
      // Save the value
      out.println(attXML + "." + messagingList.getName(msgIndex) + ".value = " +
                  "messagingForm." + messagingList.getName(msgIndex) + ".value;");
    }
  }

  // If cs list
  if (csCount > 0)
    out.println("parent.put('CSEDITATT', CSEDITATT);");
  // If is list
  if (isCount > 0)
    out.println("parent.put('ISEDITATT', ISEDITATT);");
  // If nl list
  if (nlList.getSpecSize() > 0) {
    // NLSEDITATT is only put on the parent when the NL bean has spec attributes, matching the
    // condition under which it was declared.
    out.println("parent.put('NLSEDITATT', NLSEDITATT);");
  }

  out.println("return true;");
  out.println("}");

  // If a profile is given
  if (profileId != null && !profileId.equals("")) {
    // With a profile, the emitted validatePanelData builds PROFILE from the request keys and from
    // fields of the general-prompt panel through parent.getPanelAttribute. It then returns the
    // result of convertParametersToXML, so a failed length check blocks the whole panel.
    out.println("function validatePanelData() {");
    out.println("var PROFILE = new Object();");
    out.println("PROFILE.store_id='" + UIUtil.toJavaScript(storeId)       + "';");
    out.println("PROFILE.transport_id='" + UIUtil.toJavaScript(transportId) + "';");
    out.println("PROFILE.profile_id='" + UIUtil.toJavaScript(profileId)   + "';");
    // Check for the msgTypeId value
    if (msgTypeId != null && !msgTypeId.equals("")) {
      // Set the parameter id and value
      out.println("PROFILE.msgtype_id = '" + UIUtil.toJavaScript(msgTypeId) + "';");
    } else {
      // When no msgtype_id came with the request, it is read from the general-prompt panel
      // instead.
      out.println("PROFILE.msgtype_id = parent.getPanelAttribute('messagingMsgTypeChangeGeneralPrompt','msgtype_id');");
    }
    out.println("PROFILE.deviceformat_id = parent.getPanelAttribute('messagingMsgTypeChangeGeneralPrompt','deviceformat_id');");
    out.println("PROFILE.lowpriority = parent.getPanelAttribute('messagingMsgTypeChangeGeneralPrompt','lowpriority');");
    out.println("PROFILE.highpriority = parent.getPanelAttribute('messagingMsgTypeChangeGeneralPrompt','highpriority');");
    out.println("PROFILE.archive = parent.getPanelAttribute('messagingMsgTypeChangeGeneralPrompt','archive');");
    out.println("parent.put('PROFILE', PROFILE);");
    out.println("return convertParametersToXML();");
    out.println("}");
  } else {
    // Else Validate Data
    out.println("function validatePanelData() {");
    // Without a profile, validation is just the attribute packing and its length checks.
    out.println("\treturn convertParametersToXML();");
    out.println("}");
  }

      // loadPanelData tells the parent frame that the content has loaded, but only if the parent
      // defines setContentFrameLoaded.
      out.write("\r\n\r\nfunction loadPanelData()\r\n {\r\n  if (parent.setContentFrameLoaded)\r\n   {\r\n    parent.setContentFrameLoaded(true);\r\n   }\r\n }\r\n\r\n// -->\r\n</script>\r\n\r\n</HEAD>\r\n<BODY ONLOAD=\"loadPanelData()\"  class=\"content\">\r\n<H1>");
      out.print( (profileId!=null && !profileId.equals("")) ? 
           messagingListNLS.get("messagingMsgTypeChangePrompt") : 
           messagingListNLS.get("messagingTransportConfigurationPrompt") );
      out.write("</H1>\r\n\r\n\r\n<FORM NAME=\"messagingForm\">\r\n");
 // The table is shown only when at least one attribute exists; otherwise the else branch shows the
 // transport heading and a "not available" message.
 if (numberOfmessagings>0) {
      out.write("\r\n");
  // A transport name that is also a key in the locale table is shown translated; otherwise the raw
  // name is shown.
  if (transportName != null) {
    // Check if there is a language string for the transport
    if (messagingListNLS.get(transportName) != null) {
      // Use the nls
      out.println(messagingListNLS.get(transportName));
    } else {
      // Use the default description
      out.println(transportName);
    }
  }
      out.write("\r\n<table class=\"list\" width=\"75%\"\r\nsummary=\"");
      out.print( (profileId!=null && !profileId.equals("")) ? 
           messagingListNLS.get("messagingMsgTypeChangeTableDesc") : 
           messagingListNLS.get("messagingTransportConfigureTableDesc") );
      out.write("\">\r\n\r\n<TR class=\"list_roles\">\r\n\r\n<!-- XXX need to fix up the orderBy paramaters -->\r\n<TD class=\"list_header\" id=\"col1\">\r\n<nobr>&nbsp;&nbsp;&nbsp;");
      out.print(messagingListNLS.get("messagingTransportConfigurationParameterColumn"));
      out.write("&nbsp;&nbsp;&nbsp;</nobr>\r\n</TD>\r\n\r\n<TD width=\"100%\" class=\"list_header\" id=\"col2\">\r\n<nobr>&nbsp;&nbsp;&nbsp;");
      out.print(messagingListNLS.get("messagingTransportConfigurationValueColumn"));
      out.write("&nbsp;&nbsp;&nbsp;</nobr>\r\n</TD>\r\n\r\n\r\n</TR>\r\n\r\n<!-- Need to have a for loop to lookfor all the member groups -->\r\n");

  int k=0;
  // Row style alternates list_row1 and list_row2, toggled at the end of each row.
  String bgcolor = "list_row1";
  for(k=0;k<numberOfmessagings;k++ ) {
  
      out.write("\r\n\r\n<TR class=");
      out.print(bgcolor);
      // The ids rowK and inputK tie the label and data cells to their headers. For example, k=2
      // gives id row2, label for input2, and data headers "col2 row2".
      out.write(">\r\n<TD class=\"list_info1\" align=\"left\" id=\"row");
      out.print(k);
      out.write("\" headers=\"col1\">\r\n<nobr>&nbsp;<LABEL for=\"input");
      out.print(k);
      out.write("\">");
      // A label shows the translated attribute name when the locale table has one, and the raw
      // name otherwise.
      out.print(messagingListNLS.get(messagingList.getName(k)) != null ? 
                   messagingListNLS.get(messagingList.getName(k)) :
                   messagingList.getName(k));
      out.write("</LABEL>&nbsp;</nobr>\r\n</TD>\r\n<TD class=\"list_info1\" align=\"left\" headers=\"col2 row");
      out.print(k);
      out.write("\">\r\n&nbsp;<INPUT NAME=\"");
      out.print(messagingList.getName(k));
      out.write("\" VALUE=\"");
// An attribute named password, in any case, gets '" type="password' appended after its value. The
// closing quote of that text is supplied by the '" SIZE' written next, so the input becomes a
// masked password field.
if(messagingList.getName(k).equalsIgnoreCase("password") ){ 
      out.print(UIUtil.toHTML(messagingList.getValue(k)) + "\" type=\"password");

} else {  
      out.print(UIUtil.toHTML(messagingList.getValue(k)));
}
      out.write("\" SIZE=\"50\" id=\"input");
      out.print(k);
      out.write("\">&nbsp;\r\n");
  if (messagingList.getNLSupport(k).equalsIgnoreCase("true")) { // if supports nl
      out.write("\r\n<SELECT\r\n\tname=\"");
      out.print(messagingList.getName(k));
      out.write("_select\" id=\"input");
      out.print(k);
      // The select passes its chosen value to storeNLXValue. Option 0 is the blank default and
      // options 1..n match X_value slots 1..n.
      out.write("\" onchange=\"storeNL");
      out.print(messagingList.getName(k));
      out.write("Value(value);\">\r\n\t<OPTION value=\"0\"></OPTION>\r\n");
// Options follow the same language order as the langKey and X_value slots emitted earlier, so
// option p0+1 refers to language p0.
for (int p0=0; p0<nlList.numberOfElements(); p0++) { 
      out.write("\r\n\t<OPTION value=\"");
      out.print(p0+1);
      out.write("\">");
      out.print(nlList.getDescription(p0));
      out.write("</OPTION>\r\n");
}
      out.write("\r\n</SELECT>\r\n");
  } // if supports nl
      out.write("\r\n</TD>\r\n</TR>\r\n\r\n");

  if (bgcolor.equals("list_row1")) {
  bgcolor = "list_row2";
  } else {
  bgcolor = "list_row1";
  }
    }

      out.write("\r\n</TABLE>\r\n");
} else { // if data 
  if (transportName != null) {
    // Check if there is a language string for the transport
    if (messagingListNLS.get(transportName) != null) {
      // Use the nls
      out.println("<h4>" + messagingListNLS.get(transportName) + "</h4>");
    } else {
      // Use the default description
      out.println("<h4>" + transportName + "</h4>");
    }
  }
  // Shown in place of the table when the messaging bean has no attributes.
  out.println("<BLOCKQUOTE>&nbsp;&nbsp;&nbsp;&nbsp;");
  out.println(messagingListNLS.get("messagingTransportConfigureNoAvail"));
  out.println("</BLOCKQUOTE></p><p>&nbsp;</p>");
} // end if data 
      out.write("\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Any failure, including the bean creation errors above, clears buffered partial HTML, when
      // there is a buffer, before the page context handles the exception.
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Always runs: it releases any tag handlers left on the stack and returns the page context
      // to the factory.
      while (!_jspx_tagstack.empty())
        ((Tag) _jspx_tagstack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
