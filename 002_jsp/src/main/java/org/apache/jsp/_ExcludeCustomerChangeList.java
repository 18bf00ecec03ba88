/*
 * Renders the list of customers excluded from a customer segment as one frame of the segmentation
 * notebook. Each request reads the command context and locale, loads locale resources and the
 * locale's name order, and fills a customer list data bean from the request. It then writes a page
 * with script functions for adding, removing the checked, or removing all excluded customers, plus
 * a checkbox table built with the comm list helpers. That script calls functions in the parent and
 * top frames (loadFrames, getChecked, afterLoads, setResultssize, saveModel, saveData,
 * setReturningPanel, setContent), so the enclosing frameset has to define them. Any failure goes
 * to the page context's exception handler, and the page context is released in the finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.segmentation.SegmentCustomerListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class _ExcludeCustomerChangeList extends HttpJspBase {
   public _ExcludeCustomerChangeList( ) {
   }

   /**
    * Static, so it is shared by every instance of this page, and it records whether _jspx_init has
    * already run.
    */
   private static boolean _jspx_inited = false;

   /**
    * Has an empty body here, and _jspService calls it once before the first request is served.
    */
   public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
   }

  /**
   * Builds a new page context and local variables on each request, so requests share no state
   * apart from the static init flag.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    // Every Tag still on this stack is popped and released in the finally block, whether the page
    // ended normally or threw.
    java.util.Stack _jspx_001_tagStack = new java.util.Stack();
    try {
      // Double-checked locking: the flag is tested once without the lock and again inside it, so
      // two first requests cannot both run _jspx_init.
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
      // No error page URL, no session, an 8192-byte buffer and autoflush are requested, and the
      // buffer is what lets the catch block discard output not yet sent.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

// Set the content type.
response.setContentType("text/html;charset=UTF-8");
// Disable caching.
response.setHeader("Pragma", "No-cache");
// An Expires of 0 together with both no-cache headers keeps browsers and proxies from reusing an
// old copy, so the list reloaded after an add or remove shows the current exclusions.
response.setDateHeader("Expires", 0);
response.setHeader("Cache-Control", "no-cache");

    CommandContext cmdContext;
    cmdContext = (CommandContext)request.getAttribute ("CommandContext");

	// Everything below needs the context's locale, so without it the page stops, and the response
	// holds only the markup already written above.
	if (cmdContext == null) {
		System.out.println("commandContext is null");
		return;
	}

	// The per-locale table supplies every title, column heading, confirmation text and empty-list
	// message used below.
	Hashtable resources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", cmdContext.getLocale());
	
	if (resources == null) {
		System.out.println("Segment resouces bundle is null");
	}

	String strHeader = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(cmdContext.getLocale()) + "'>";

      out.write("\r\n");
      out.write("\r\n\r\n");

	// Get the name order for the locale
	Locale jLocale = cmdContext.getLocale();
	// The locale's string picks the entry, so en_US looks up "nlsFormats.en_US" and falls back to
	// "nlsFormats.default" when no such entry exists.
	Hashtable nlsFormats = (Hashtable) ResourceDirectory.lookup("csr.nlsFormats");
	Hashtable formats = (Hashtable) XMLUtil.get(nlsFormats, "nlsFormats."+ jLocale.toString());
	if (formats == null)
		formats = (Hashtable) XMLUtil.get(nlsFormats, "nlsFormats.default");
	String nameOrder = (String) XMLUtil.get(formats, "name.order");


	// get the customer list bean
    SegmentCustomerListDataBean bnCustomerList = new SegmentCustomerListDataBean();
	// The bean has to be activated against the request before getCustomerList is read.
	com.ibm.commerce.beans.DataBeanManager.activate(bnCustomerList, request);

	SegmentCustomerListDataBean.Customer[] arrCustomers = bnCustomerList.getCustomerList();
	// When the bean returns null the count stays 0, so the row loop is skipped and the empty-list
	// message is shown.
	int resultsSize = 0;
	if (arrCustomers != null){
		resultsSize = arrCustomers.length;
	}

	// The segment id is escaped for JavaScript string literals before it is placed in the script
	// URLs below.
	String strSegmentId = request.getParameter("segmentId");
	// escaped for use inside JavaScript string literals
	String jsSegmentId = (strSegmentId == null) ? null : UIUtil.toJavaScript(strSegmentId);

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print( strHeader );
      out.write("\r\n<title>");
      out.print(  resources.get("customerListTitle") );
      out.write("</title>\r\n\r\n");
      out.write("<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n");
      out.write("<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n");
      out.write("<script language=\"JavaScript\">\r\n");
      out.write("<!-- hide script from old browsers\r\n");
      out.write("function addCustomers () {\r\n");
      out.write("	var url = \"");
      // Opens the customer search dialog for this segment. It first saves form data, the model and
      // the page array, sets the returning panel, and stores "changeExclusionList" as fromPanel so
      // the notebook can come back to this list.
      out.print( new StringBuffer().append("/webapp/wcs/tools/servlet/SegmentCustomerSearchDialogView?XMLFile=segmentation.CustomerSearchDialog&segmentId=").append(jsSegmentId).toString() );
      out.write("\";\r\n");
      out.write("	parent.parent.saveFormData();\r\n");
      out.write("	top.saveModel(parent.parent.parent.model);\r\n");
      out.write("	top.saveData(parent.parent.parent.pageArray, \"pageArray\");\r\n");
      out.write("	top.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n");
      out.write("	top.saveData(\"changeExclusionList\", \"fromPanel\");\r\n");
      out.write("	top.setContent(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("customerSearch")) );
      out.write("\", url, true);\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("function removeCustomers () {\r\n");
      out.write("	var checked = parent.getChecked();\r\n");
      out.write("	if (checked.length > 0) {\r\n");
      out.write("		if (confirmDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("customerListRemoveConfirmation")) );
      out.write("\")) {\r\n");
      out.write("			var userId = checked[0];\r\n");
      out.write("			var url = \"");
      // The checked ids are joined with commas after this prefix. For example, checked
      // ["12","15","20"] gives userIds=12,15,20. The request is sent only when at least one box is
      // checked and the user confirms.
      out.print( new StringBuffer().append("/webapp/wcs/tools/servlet/SegmentRemoveUser?segmentId=").append(jsSegmentId).append("&").append("excludedUsers").append("=true&").append("userIds").append("=").toString() );
      out.write("\" + userId;\r\n");
      out.write("			for (var i=1; i<checked.length; i++) {\r\n");
      out.write("				userId = checked[i];\r\n");
      out.write("				url += \",\" + userId;\r\n");
      out.write("			}\r\n");
      out.write("			top.saveModel(parent.parent.parent.model);\r\n");
      out.write("			top.saveData(parent.parent.parent.pageArray, \"pageArray\");\r\n");
      out.write("			top.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n");
      out.write("			top.setContent(\"\", url, true);\r\n");
      out.write("		}\r\n");
      out.write("	}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("function removeAllCustomers () {\r\n");
      out.write("	var url = \"");
      // This URL is built as soon as the function runs, but the page navigates to it only after
      // the user confirms.
      out.print( new StringBuffer().append("/webapp/wcs/tools/servlet/SegmentRemoveUser?segmentId=").append(jsSegmentId).append("&").append("excludedUsers").append("=true&").append("allUsers").append("=true").toString() );
      out.write("\";\r\n");
      out.write("	if (confirmDialog(\"");
      out.print( UIUtil.toJavaScript((String)resources.get("customerListRemoveAllConfirmation")) );
      out.write("\")) {\r\n");
      out.write("		top.saveModel(parent.parent.parent.model);\r\n");
      out.write("		top.saveData(parent.parent.parent.pageArray, \"pageArray\");\r\n");
      out.write("		top.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n");
      out.write("		top.setContent(\"\", url, true);\r\n");
      out.write("	}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("function getResultsSize () {\r\n");
      out.write("	return ");
      // The server-side count is written into the script as a literal, and getResultsSize hands it
      // to the parent frame at the end of the page.
      out.print( resultsSize );
      out.write(";\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("function onLoad () {\r\n");
      out.write("	parent.loadFrames();\r\n");
      out.write("}\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("</head>\r\n");
      out.write("\r\n");
      out.write("<body onLoad=\"onLoad()\" class=\"content_list\" style=\"margin-left: 0px\">\r\n\r\n");

	String sortbyChoice = request.getParameter("orderby");
	// The first row is 1, the last is the full count, and the page number is 1, so the control
	// panel shows every customer on one page.
	int baseRow = 1;
	int maxRow = resultsSize;
	int pageNumber = 1;

      out.write("\r\n\r\n");
      out.print( comm.addControlPanel( "segmentation.CustomerList", pageNumber, maxRow, jLocale ) );
      out.write("\r\n");
      out.write("<form name=\"segmentForm\">\r\n");
      out.print( comm.startDlistTable(UIUtil.toJavaScript((String)resources.get("customerListSummary"))) );
      out.write("\r\n");
      out.print( comm.startDlistRowHeading() );
      out.write("\r\n");
      out.print( comm.addDlistCheckHeading() );
      out.write("\r\n");
      // The third argument is true only when the orderby parameter equals this column's key, which
      // marks the current sort column. A missing orderby marks none.
      out.print( comm.addDlistColumnHeading((String)resources.get("customerListLogonIdColumn"), "logonId", "logonId".equals(sortbyChoice)) );
      out.write("\r\n");
 
		// The first name column comes first when "first" appears before "last" in the order
		// string. For "first last", 0 < 6 puts the first name first; for "last first", 5 > 0 puts
		// the last name first.
		if (nameOrder.indexOf("first") < nameOrder.indexOf("last")) { 

      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)resources.get("customerListFirstNameColumn"), "firstName", "firstName".equals(sortbyChoice)) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)resources.get("customerListLastNameColumn"), "lastName", "lastName".equals(sortbyChoice) ) );
      out.write("\r\n");

		} else {

      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)resources.get("customerListLastNameColumn"), "lastName", "lastName".equals(sortbyChoice) ) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)resources.get("customerListFirstNameColumn"), "firstName", "firstName".equals(sortbyChoice)) );
      out.write("\r\n");

		} 

      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write("\r\n");

	int intRow = baseRow;
	// Each checkbox value is the customer's id, which getChecked returns to removeCustomers. The
	// logon and name values are HTML-escaped before they are written.
	for (int i = 0; i < resultsSize; i++) {

      out.write("\r\n");
      out.print( comm.startDlistRow(intRow) );
      out.write("\r\n");
      out.print(comm.addDlistCheck(arrCustomers[i].getId().toString(), "none"));
      out.write("\r\n");
      out.print( comm.addDlistColumn(UIUtil.toHTML(arrCustomers[i].getLogonId()), "none") );
      out.write("\r\n");

		// Repeats the heading's test so that each cell lines up under its heading.
		if (nameOrder.indexOf("first") < nameOrder.indexOf("last")) { 

      out.write("\r\n");
      out.print(  comm.addDlistColumn(UIUtil.toHTML(arrCustomers[i].getFirstName()), "none") );
      out.write("\r\n");
      out.print( comm.addDlistColumn(UIUtil.toHTML(arrCustomers[i].getLastName()), "none") );
      out.write("\r\n");

		} else { 

      out.write("\r\n");
      out.print( comm.addDlistColumn(UIUtil.toHTML(arrCustomers[i].getLastName()), "none") );
      out.write("\r\n");
      out.print(  comm.addDlistColumn(UIUtil.toHTML(arrCustomers[i].getFirstName()), "none") );
      out.write("\r\n");

		}

      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write("\r\n");

		// Row numbers alternate 1, 2, 1, 2, and startDlistRow takes this value for the next row.
		if (intRow == 1)
			intRow = 2;
		else
			intRow = 1;
	}

      out.write("\r\n");
      out.print( comm.endDlistTable() );
      out.write("\r\n\r\n");

	// With no rows, the table written above holds only its headings, so a message follows it.
	if (resultsSize == 0) {

      out.write("\r\n<p><p>\r\n");
      out.print(  resources.get("addCustomerListNoCustomers") );
      out.write("\r\n");

	}

      out.write("\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n");
      out.write("<!-- hide script from old browsers\r\n");
      // Runs after the table has been written, so the parent frame sees the finished list and gets
      // the count through setResultssize.
      out.write("parent.afterLoads();\r\n");
      out.write("parent.setResultssize(getResultsSize());\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Clears partial page output still in the buffer before the exception is handled, so a
      // half-written page does not reach the response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
                    while (!_jspx_001_tagStack.empty()) {
                      ((javax.servlet.jsp.tagext.Tag) _jspx_001_tagStack.pop()).release();
                  }
      // Hands the page context back to the factory even when an exception was thrown.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
  
}
