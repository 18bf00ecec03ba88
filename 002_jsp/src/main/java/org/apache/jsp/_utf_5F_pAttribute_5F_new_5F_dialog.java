/*
 * Serves an HTML dialog where a user enters a new attribute entry: a term, a required description,
 * an attribute type picked from the types returned by AttributeTypeAccessBean.findAll, and a
 * yes/no encryption choice. _jspService runs a one-time init and sets no-cache UTF-8 headers. It
 * then reads the locale and language from the request's CommandContext and looks up a localized
 * text table that supplies the labels and messages. The page's script validates the form and, on
 * save, copies the values into the parent frame by key. A finally block releases any pushed tags
 * and the page context whether or not rendering failed.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.AttributeTypeAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

public class _utf_5F_pAttribute_5F_new_5F_dialog extends HttpJspBase {


  static final String fHeader = "";  
  public _utf_5F_pAttribute_5F_new_5F_dialog( ) {
  }

  /**
   * Static, so the init it guards runs once per class rather than once per request.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * All output goes through one buffered writer, so a failure before the buffer flushes can still
   * have its partial page discarded in the catch below.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
 Stack org_apache_jsp_tag_web_pageJob = new Stack();


    try {
      // The outer check skips the lock on every request after the first; the inner check stops a
      // thread that waited on the lock from running _jspx_init a second time.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments ask for no session and an 8192-byte buffer with autoflush, so headers set
      // below still take effect while the output is shorter than the buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

out.write("<!-- ========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//* MS\r\n//*-------------------------------------------------------------------\r\n ===========================================================================-->\r\n");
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
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
        // Replaces the ISO-8859-1 content type set above; this still works because only a few line
        // breaks have been buffered and the response is not yet committed.
        response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
        // Together with Expires 0 (the epoch, already past) and Cache-Control, this keeps browsers
        // and proxies from serving a stale copy of the dialog.
        response.setHeader("Pragma", "No-cache");
out.write("\r\n");
        response.setDateHeader("Expires", 0);
out.write("\r\n");
        response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n\r\n");

    Locale jLocale = null;
    CommandContext commandContext = null;
    String       jLanguageId = "-1";


    // Without a CommandContext attribute the locale stays null and the language id stays "-1", and
    // that "-1" is what the script later stores as lang_id.
    commandContext = (CommandContext)request.getAttribute("CommandContext");
    if (commandContext != null) {
        jLocale=commandContext.getLocale();  
        jLanguageId = commandContext.getLanguageId().toString();
    }
    
    Hashtable nl = null;
    // The labels, title and script messages printed below come from this table by key, such as
    // utf_CreateEntry; a key missing from it prints as "null".
    nl = (Hashtable)ResourceDirectory.lookup("utf.utfNLS", jLocale);
  
    String jStoreId = new String("");
    // A missing StoreId parameter falls back to "0"; a non-numeric one makes new Integer throw
    // NumberFormatException, which reaches the outer catch and handlePageException.
    String tmpStoreId = request.getParameter("StoreId");
    if (tmpStoreId != null) {
        jStoreId = tmpStoreId;
    }
    else {
	   jStoreId = "0";
    }

    StoreRegistry.singleton().find(new Integer(jStoreId)).getMemberId();

out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(jLocale));
out.write("\" type=\"text/css\" />\r\n<title>");
out.print(nl.get("utf_CreateEntry"));
out.write("</title>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script type=\"text/javascript\">\r\n\r\nvar msgMandatoryField  = \"");
// Messages pass through UIUtil.toJavaScript because they are embedded inside double-quoted
// JavaScript string literals.
out.print(UIUtil.toJavaScript((String)nl.get("msgMandatoryField")));
out.write("\";\r\nvar msgInvalidSize  = \"");
out.print(UIUtil.toJavaScript((String)nl.get("msgInvalidSize")));
// savePanelData hands the form to the parent frame with parent.put under the keys attrName,
// attrDesc, attrType, sequence (always 1), lang_id and encryptFlag; encryptFlag is one of the two
// encryption constants printed below. validatePanelData rejects an empty term, an empty
// description, or a description that fails isValidUTF8length with 254, reprompting with the
// matching message.
out.write("\";\r\nvar attrName;\r\nvar attrDesc;\r\nvar attrType;\r\nvar lang_id;\r\nvar owner_id;\r\nvar encryptFlag;\r\n\r\nfunction initializeState()\r\n{\r\n  document.entryForm.attrEntry.focus();\r\n  document.entryForm.encrypt.value=\"0\";\r\n  document.entryForm.newEntrydesc.value = \"\";\r\n  parent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\nfunction savePanelData() {\r\n//   alert(\"start Save\");\r\n\r\n  var form = document.entryForm; \r\n  var ecrypt=\"\";\r\n  parent.put(\"attrName\", form.attrEntry.value);\r\n  parent.put(\"attrDesc\", form.newEntrydesc.value);   \r\n \r\n  form.entype.value = form.entype.options[form.entype.selectedIndex].value;\r\n  \r\n  parent.put(\"attrType\", form.entype.value );    \r\n  parent.put(\"sequence\", 1 );\r\n\r\n  parent.put(\"lang_id\", \"");
out.print(jLanguageId);
out.write("\"); \r\n\r\n  if(form.encrypt[0].checked == ");
out.print(UTFOtherConstants.EC_ENCRYPTION);
out.write(" )\r\n\tecrypt=");
out.print(UTFOtherConstants.EC_ENCRYPTION);
out.write(";\r\n  else    \r\n      ecrypt=");
out.print(UTFOtherConstants.EC_NO_ENCRYPTION);
out.write(";\r\n\r\n  parent.put(\"encryptFlag\", ecrypt);\r\n  \r\n//alert(\"end Save\");\r\n  // return true;\r\n}  \r\n\r\nfunction validatePanelData() {\r\n\r\n    var form=document.entryForm;\r\n\r\n    if (isInputStringEmpty(document.entryForm.attrEntry.value)){\r\n        reprompt(document.entryForm.attrEntry, msgMandatoryField );\r\n        return false;\r\n    }\r\n\r\n    if (isInputStringEmpty(form.newEntrydesc.value.toString())){\r\n        reprompt(document.entryForm.newEntrydesc, msgMandatoryField );\r\n        return false;\r\n    }\r\n\t\r\n    if (!isValidUTF8length(form.newEntrydesc.value,254)) {\r\n\t\treprompt(document.entryForm.newEntrydesc, msgInvalidSize );\r\n\t\treturn false;\r\n\t}\r\n\r\n    return true;\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<br /><h1>");
out.print(nl.get("utf_CreateEntry"));
out.write("</h1>\r\n\r\n\r\n   <form name=\"entryForm\" action=\"\">   \r\n   \r\n\t<table>\r\n        <tr>\r\n\t      <td>\r\n                 ");
out.print(nl.get("utf_newEntryText"));
out.write("<br /><br /> \r\n\t      </td>\r\n        </tr>\r\n        <tr>\r\n\t      <td>\r\n\t         <label for=\"attrEntry\">");
out.print(nl.get("utf_newTerm"));
out.write("</label><br />\r\n\t\t <input type=\"text\" name=\"attrEntry\" id=\"attrEntry\" size=\"46\" maxlength=\"254\" value=\"\" />\r\n\t      </td>\r\n        </tr>\r\n\t<tr>\r\n\t<td>\r\n\t\t<label for=\"newEntrydesc\">");
out.print(nl.get("desc"));
out.write(" ");
out.print(nl.get("required"));
out.write("</label><br />\r\n\t \t<textarea name=\"newEntrydesc\" id=\"newEntrydesc\" cols=\"50\" rows=\"4\"></textarea>\r\n\t</td>\r\n\t</tr>\r\n\t\r\n        <tr>\r\n\t      <td>\r\n   \t\t<label for=\"entype\">");
out.print(nl.get("utf_entryType"));
out.write("</label><br />\r\n    \t\t<select name=\"entype\" id=\"entype\">\r\n\r\n");
 

   int iLimit = 0;
 
   AttributeTypeAccessBean  atypeBean = null;
   Enumeration        Objenum;

   try {

           //get the AttributeTypes accessBean and enumerate through the list.
        atypeBean = new  AttributeTypeAccessBean();
        // Each attribute type becomes one option whose value and visible text are both its id, so
        // with types A and B the list shows "A" then "B" in enumeration order.
        Objenum = atypeBean.findAll();
        while (Objenum.hasMoreElements()) {
         	  iLimit++;
              atypeBean = (AttributeTypeAccessBean) Objenum.nextElement();
            
out.write("\r\n\t\t<option value=\"");
out.print(atypeBean.getAttributeType_id());
out.write("\" > ");
out.print(atypeBean.getAttributeType_id());
out.write("</option>\r\n");

             
         } 

   }
   catch (Exception e) {
         // Any failure ends the list early: options already written stay, the select is still
         // closed below, and the error only goes to standard output.
         System.out.println("EXCEPTION OCCURRED while getting attribute type " + e.toString());
   }    

out.write("\r\n\r\n\r\n    \t\t</select>\r\n    \t\t    \r\n\t     </td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t<br />\r\n\t\t\t<p>");
out.print(nl.get("utf_isEncrypted"));
// R1 carries EC_ENCRYPTION and R2 EC_NO_ENCRYPTION; R2 is pre-checked, so the dialog opens with no
// encryption selected.
out.write("</p>\r\n\t\t\t<label for=\"R1\">\r\n\t\t\t<br /><input type=\"radio\" name=\"encrypt\" id=\"R1\" value=\"");
out.print(UTFOtherConstants.EC_ENCRYPTION);
out.write("\" />");
out.print(nl.get("yes"));
out.write("\r\n\t\t\t</label>\r\n\t\t\t<label for=\"R2\">\r\n\t\t\t<br /><input type=\"radio\" name=\"encrypt\" id=\"R2\" value=\"");
out.print(UTFOtherConstants.EC_NO_ENCRYPTION);
out.write("\" checked=\"checked\" />");
out.print(nl.get("no"));
out.write("\r\n\t\t\t</label>\r\n\t\t</td>\r\n\t</tr>\r\n\r\n</table>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) { 
      // Discards the partly written page, when buffering is on, so the error output from
      // handlePageException is not appended to half a dialog.
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers pushed on the stack, then returns the page context to the
      // factory; doing this in finally frees both even when rendering threw.
      while (!org_apache_jsp_tag_web_pageJob.empty())
      	((Tag)org_apache_jsp_tag_web_pageJob.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
