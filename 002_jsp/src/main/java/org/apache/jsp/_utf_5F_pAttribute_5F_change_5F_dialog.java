/*
 * Renders an HTML dialog for changing one attribute's description, type and encryption setting,
 * identified by the attr_id request parameter. The page takes locale and language from the
 * CommandContext request attribute and uses them to pick a localized text table and the
 * description's language. It then loads the attribute and its description and writes a form with
 * three JavaScript functions. initializeState fills the form on load, validatePanelData checks the
 * description, and savePanelData copies the values into the parent frame through parent.put. The
 * entry-type list is filled from every attribute type found.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.AttributeTypeAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.PAttributeDataBean;
import com.ibm.commerce.utf.beans.PAttributeDescDataBean;
import com.ibm.commerce.utf.helper.UTFOtherConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Each request runs _jspService, which writes the whole page to the JspWriter obtained from the
 * page context.
 */
public class _utf_5F_pAttribute_5F_change_5F_dialog extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Static flag set once _jspx_init has run; _jspService checks it both before and inside the lock
   * so concurrent first requests on this instance run the initializer once.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body, so the one-time initialization step does nothing here.
   */
  public final void _jspx_init() throws JspException {
  }
  

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Nothing in this page pushes onto tagStack, so the release loop in the finally block finds it
    // empty.
    Stack tagStack = new Stack();


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // A later call replaces this with UTF-8 before any page markup beyond the licence comment
      // and blank lines is written.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page, no session, an 8192-byte buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n<!-- ========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//* MS \r\n//*-------------------------------------------------------------------\r\n ===========================================================================-->\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");

  Locale jLocale = null;
  CommandContext cmdContext = null;
  // Stays "-1" when no CommandContext is present; it is used for the description lookup and
  // written into savePanelData as lang_id.
  String jLanguageId = "-1";
  Hashtable UTFutf_nls = null;

  // Get the Command Context
  cmdContext = (CommandContext)request.getAttribute("CommandContext");
  if(cmdContext != null) {
    //retrieve locale and languageId from the Command Context
    jLocale = cmdContext.getLocale();
    jLanguageId = cmdContext.getLanguageId().toString();
  } 

  //retrieve the resource bundle for the appropriate language and locale
  UTFutf_nls = (Hashtable)ResourceDirectory.lookup("utf.utfNLS", jLocale);

      out.write("\r\n\r\n");


	String entryId = request.getParameter("attr_id");
	String storeId = request.getParameter("StoreId");
    // A missing StoreId falls back to "0"; a non-numeric value makes new Integer throw, and the
    // outer catch passes that to the page's exception handling.
    if ( storeId == null ) storeId = "0";

    // ownerId is written literally into savePanelData as owner_id.
    String ownerId = StoreRegistry.singleton().find(new Integer(storeId)).getMemberId();


	PAttributeDataBean attrBean = new PAttributeDataBean();	
	attrBean.setPAttributeId ( entryId );
	// Both beans are keyed on the same attr_id, and the description bean also on jLanguageId, so
	// the description shown matches the page language.
	attrBean.refreshCopyHelper();

	PAttributeDescDataBean attrDescBean = new PAttributeDescDataBean();
	attrDescBean.setPAttributeId ( entryId );
	attrDescBean.setLanguageId ( jLanguageId );
	attrDescBean.refreshCopyHelper();
	
	String attByType = attrBean.getAttrTypeId();
	// Name and description are HTML-escaped here; in initializeState they are further escaped for
	// JavaScript and turned back into plain text by parent.UTFConvertFromHTMLToText before filling
	// the form fields.
	String attrName = UIUtil.toHTML(attrBean.getName());
    // The encryption flag is printed into the script as a quoted string without escaping.
    String encryption = attrBean.getEncryptFlag();
	String friendlyName = UIUtil.toHTML(attrDescBean.getShortDesc());

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n\r\n<LINK rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(jLocale) );
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nvar msgMandatoryField  = \"");
      out.print( UIUtil.toJavaScript((String)UTFutf_nls.get("msgMandatoryField")) );
      out.write("\";\r\nvar msgInvalidSize  = \"");
      out.print( UIUtil.toJavaScript((String)UTFutf_nls.get("msgInvalidSize")) );
      out.write("\";\r\n\r\n\r\nfunction initializeState()\r\n{\r\n  \r\nvar form = document.entryForm;\r\n\r\n  form.attrEntry.value = parent.UTFConvertFromHTMLToText(\"");
      out.print( UIUtil.toJavaScript(attrName) );
      out.write("\");\r\n  form.newEntrydesc.value = parent.UTFConvertFromHTMLToText(\"");
      out.print( UIUtil.toJavaScript(friendlyName) );
      out.write("\");\r\n  form.entype.value = \"");
      out.print( attByType );
      out.write("\";\r\n\r\n  form.encrypt.value = \"");
      out.print( encryption );
      // initializeState checks the first radio button (Yes) when the stored flag differs from
      // EC_NO_ENCRYPTION, otherwise the second (No).
      out.write("\";\r\n        if ( form.encrypt.value != ");
      out.print( UTFOtherConstants.EC_NO_ENCRYPTION );
      out.write(" )\r\n           form.encrypt[0].checked = true;\r\n        else    \r\n           form.encrypt[1].checked = true;\r\n\r\n  \r\n  parent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\nfunction savePanelData() {\r\n\r\n  var form = document.entryForm;\r\n  var ecrypt=\"\";\r\n\r\n  parent.put(\"attrName\", form.attrEntry.value);\r\n  parent.put(\"attrDesc\", form.newEntrydesc.value);  \r\n  \r\n  form.entype.value = form.entype.options[form.entype.selectedIndex].value;\r\n  \r\n  parent.put(\"attrType\", form.entype.value );\r\n  parent.put(\"sequence\", 1 );   \r\n  \r\n  parent.put(\"lang_id\", \"");
      out.print( jLanguageId );
      out.write("\");  \r\n  parent.put(\"owner_id\", \"");
      out.print( ownerId );
      out.write("\" );\r\n\r\n  if(form.encrypt[0].checked == ");
      out.print( UTFOtherConstants.EC_ENCRYPTION );
      out.write(" )\r\n\tecrypt=");
      out.print( UTFOtherConstants.EC_ENCRYPTION );
      out.write(";\r\n  else    \r\n      ecrypt=");
      out.print( UTFOtherConstants.EC_NO_ENCRYPTION );
      // validatePanelData requires a non-empty description of at most 254 bytes in UTF-8,
      // prompting with the localized message and returning false otherwise.
      out.write(";\r\n\r\n  parent.put(\"encryptFlag\", ecrypt);   \r\n  \r\n  // return true;\r\n}\r\n  \r\nfunction validatePanelData() {\r\n\r\n    var form=document.entryForm;\r\n\r\n    if (isInputStringEmpty(form.newEntrydesc.value.toString())){\r\n        reprompt(document.entryForm.newEntrydesc, msgMandatoryField );\r\n        return false;\r\n    }\r\n\t\r\n    if (!isValidUTF8length(form.newEntrydesc.value,254)) {\r\n\t\treprompt(document.entryForm.newEntrydesc, msgInvalidSize );\r\n\t\treturn false;\r\n\t}\r\n    return true;\r\n}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\">\r\n<BR><h1>");
      // Labels come from the localized table; a missing key prints as "null".
      out.print( UTFutf_nls.get("utf_changeAttribue") );
      out.write("</h1>\r\n\r\n\r\n   <FORM Name=\"entryForm\" >   \r\n   <INPUT type=\"hidden\" name=\"selectedIndex\" >\r\n   <INPUT TYPE=\"hidden\" NAME=\"attrEntry\">\r\n\t<TABLE>\r\n\r\n        <TR>\r\n\t      <TD>\r\n\t         <LABEL>");
      out.print( UTFutf_nls.get("name") );
      out.write(" :<I> ");
      out.print( attrName );
      out.write("</I><BR><BR></LABEL>\r\n\t      </TD>\r\n        </TR>\r\n\t<TR>\r\n\t<TD>\r\n\t\t<LABEL for=\"newEntrydesc\">");
      out.print( UTFutf_nls.get("desc") );
      out.write(" ");
      out.print( UTFutf_nls.get("required") );
      out.write("<BR></LABEL>\r\n\t \t<TEXTAREA NAME=\"newEntrydesc\" id=\"newEnrydesc\" COLS=50 ROWS=4 WRAP=VIRTUAL></TEXTAREA>\r\n\t</TD>\r\n\t</TR>\r\n\t\r\n        <TR>\r\n\t      <TD>\r\n   \t\t<LABEL for=\"entype\">");
      out.print( UTFutf_nls.get("utf_entryType") );
      out.write("<BR></LABEL>\r\n    \t\t<SELECT NAME=\"entype\" id=\"entype\">\r\n        \t\r\n");

		// Each attribute type becomes one OPTION whose value and visible text are both the type
		// id; initializeState later selects the attribute's current type by assigning
		// form.entype.value.
		int ct_count = 0;				
		try{
			Enumeration elements = new AttributeTypeAccessBean().findAll();
			while ( elements.hasMoreElements() )  {
				ct_count++;
				AttributeTypeAccessBean ctAB = (AttributeTypeAccessBean ) elements.nextElement();	

      out.write("\r\n\t\t<LABEL><OPTION VALUE=\"");
      out.print( ctAB.getAttributeType_id() );
      out.write("\" > ");
      out.print( ctAB.getAttributeType_id() );
      out.write("</LABEL>\r\n");
	
				} // end of while ( elements.hasMoreElements() )  
			} // end of try 
			catch (Exception ex1) {
				// A failure while listing types is only printed to standard output; the select
				// keeps any options already written and the page carries on.
				System.out.println("EXCEPTION OCCURRED while getting attribute type " + ex1.toString());
			}

      // The radio buttons use EC_ENCRYPTION and EC_NO_ENCRYPTION as their values, the same
      // constants initializeState compares against.
      out.write("\r\n\r\n\r\n    \t\t</SELECT>\r\n    \t\t    \r\n\t     </TD>\r\n\t</TR>\r\n\r\n\t<TR>\r\n\t\t<TD>\r\n\t\t\t<BR>\r\n\t\t\t<P><LABEL>");
      out.print( UTFutf_nls.get("utf_isEncrypted") );
      out.write("</LABEL>\r\n\t\t\t<LABEL for=\"R1\">\r\n\t\t\t<BR><INPUT TYPE=\"RADIO\" NAME=\"encrypt\" VALUE=");
      out.print( UTFOtherConstants.EC_ENCRYPTION );
      out.write(" id=\"R1\">");
      out.print( UTFutf_nls.get("yes") );
      out.write("\r\n\t\t\t</LABEL>\r\n\t\t\t<LABEL for=\"R2\">\r\n\t\t\t<BR><INPUT TYPE=\"RADIO\" NAME=\"encrypt\" VALUE=");
      out.print( UTFOtherConstants.EC_NO_ENCRYPTION );
      out.write(" id=\"R2\">");
      out.print( UTFutf_nls.get("no") );
      out.write("\r\n\t\t\t</LABEL>\r\n\t\t<TD>\r\n\t</TR>\r\n\r\n</TABLE>\r\n</FORM>\r\n\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
    }
    catch (Throwable e) {
      // Clears any buffered partial page so the exception handler's output does not follow half a
      // dialog.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null only if the failure happened before it was obtained, in which case the
      // exception goes no further than this catch block.
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // Returns the page context to the factory whether the page finished normally or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
