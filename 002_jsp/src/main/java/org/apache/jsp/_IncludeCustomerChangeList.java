/*
 * Renders an HTML list of the customers in one segment, with a check box per row, plus browser
 * script that opens the search, remove, remove-all and import views of the segment tools. Each
 * request takes its locale from the CommandContext request attribute. That locale selects the
 * segmentation text bundle and the name-order format. A data bean filled from the request supplies
 * the customer array, and each row is printed through the comm list helpers. The trailing script
 * copies stored analytics import values into the parent's segment details and reports the row
 * count to the parent frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.segmentation.SegmentCustomerListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * The servlet container calls _jspService once per request; the only state kept between requests
 * is the static init flag.
 */
public class _IncludeCustomerChangeList extends HttpJspBase {


  /**
   * Shared by every instance of this class and set to true once _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the guarded call in _jspService does no work.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page to the response; if no CommandContext is present it returns early after
   * only the DOCTYPE and blank lines, and the finally block still releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {

      // Double-checked test, so the lock is taken only until the flag has been set.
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
      // Arguments request no session, an 8192-character buffer and automatic flushing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

	// The text written so far is far smaller than the 8192-character buffer, so the response is
	// not yet committed and this UTF-8 type replaces the ISO-8859-1 one. Expires 0 is the epoch,
	// so the page is already expired.
	response.setContentType("text/html;charset=UTF-8");
	response.setHeader("Pragma","No-cache");
	response.setDateHeader("Expires",0);
    	response.setHeader("Cache-Control","no-cache");
  
	// Without this context there is no locale, so the page stops here after logging.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	if (cmdContext == null){
		System.out.println("commandContext is null");
		return;
	}

	// A null bundle is only logged here; the later get calls on segmentNLS rely on it.
	Hashtable segmentNLS = (Hashtable)ResourceDirectory.lookup("segmentation.resources", cmdContext.getLocale());
	if(segmentNLS == null) {
		System.out.println("Segment resouces bundle is null");
	}

	// Built now but printed inside the head element further down.
	String css = UIUtil.getCSSFile(cmdContext.getLocale());
	String cssString = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>"
			   + "<LINK rel='stylesheet' href='"+css+"'>";
      out.write("\r\n");
      out.write("\r\n\r\n");

	Locale locale = cmdContext.getLocale();
	
        // The locale key is formed with Locale.toString, so Locale.US looks up "nlsFormats.en_US",
        // and a missing entry falls back to "nlsFormats.default".
        Hashtable nlsDatabase = (Hashtable)ResourceDirectory.lookup("csr.nlsFormats");
        Hashtable nlsHashtable = (Hashtable)XMLUtil.get(nlsDatabase, "nlsFormats." + locale.toString());
          
        if (nlsHashtable == null)  {
            nlsHashtable = (Hashtable)XMLUtil.get(nlsDatabase, "nlsFormats.default");
        } 

        // the name order indicates the order will be displayed
        // first: 1st name, 2nd name; outher:2nd , 1st name
        String nameOrder = (String)XMLUtil.get(nlsHashtable,"name.order");

	// DataBeanManager.activate must run before getCustomerList is read, so that the bean is
	// populated from this request.
	SegmentCustomerListDataBean customerList = new SegmentCustomerListDataBean();
	DataBeanManager.activate(customerList, request);
	SegmentCustomerListDataBean.Customer[] list = customerList.getCustomerList();

	// Stays 0 when the bean returns no array, which gives an empty table, the no-customers message
	// and a reported size of 0.
	int listSize = 0;
	if (list != null) {
		listSize = list.length;
	}

	String segmentId = request.getParameter("segmentId");
	// the id is written into script URLs, so it is encoded first
	if (segmentId != null) {
		// URLEncoder with UTF-8 turns, for example, "12 3" into "12+3".
		segmentId = URLEncoder.encode(segmentId, "UTF-8");
	}

      out.write("\r\n\r\n<html>\r\n\r\n");


//**************************************************************************
// Description:
//	Prints a title and a list of customers for a particular segment.
//
//**************************************************************************

      out.write("<head>\r\n");
      out.print(cssString);
      out.write("\r\n<title>");
      out.print(segmentNLS.get("customerListTitle"));
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction addCustomers () {\r\n\tvar url = \"");
      // If the segmentId parameter is absent, the concatenation puts the text "null" into the URL.
      out.print("/webapp/wcs/tools/servlet/SegmentCustomerSearchDialogView?XMLFile=segmentation.CustomerSearchDialog&segmentId="+segmentId);
      out.write("\";\r\n\tparent.parent.saveFormData();\r\n\ttop.saveModel(parent.parent.parent.model);\r\n\ttop.saveData(parent.parent.parent.pageArray, \"pageArray\");\r\n\ttop.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n\ttop.saveData(\"changeInclusionList\", \"fromPanel\");\r\n\ttop.setContent(\"");
      // Localized text goes through UIUtil.toJavaScript because it is placed inside a
      // double-quoted script string.
      out.print(UIUtil.toJavaScript((String) segmentNLS.get("customerSearch")));
      out.write("\", url, true);\r\n}\r\n\r\nfunction removeCustomers () {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String) segmentNLS.get("customerListRemoveConfirmation")));
      out.write("\")) {\r\n\t\t\tvar userId = checked[0];\r\n\t\t\tvar url = \"");
      // The script appends the first checked id and then each further one after a comma, so
      // checked ids 5 and 9 give userIds=5,9.
      out.print("/webapp/wcs/tools/servlet/SegmentRemoveUser?segmentId="+segmentId+"&"+"excludedUsers"+"=false&"
				+"userIds"+"=");
      out.write("\" + userId;\r\n\t\t\tfor (var i=1; i<checked.length; i++) {\r\n\t\t\t\tuserId = checked[i];\r\n\t\t\t\turl += \",\" + userId;\r\n\t\t\t}\r\n\t\t\ttop.saveModel(parent.parent.parent.model);\r\n\t\t\ttop.saveData(parent.parent.parent.pageArray, \"pageArray\");\r\n\t\t\ttop.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n\t\t\ttop.setContent(\"\", url, true);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction removeAllCustomers () {\r\n\tvar url = \"");
      // Uses allUsers=true instead of an id list, so one request removes every included customer.
      out.print("/webapp/wcs/tools/servlet/SegmentRemoveUser?segmentId="+segmentId+"&"+"excludedUsers"+"=false&"
				+"allUsers"+"=true");
      out.write("\";\r\n\tif (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String) segmentNLS.get("customerListRemoveAllConfirmation")));
      out.write("\")) {\r\n\t\ttop.saveModel(parent.parent.parent.model);\r\n\t\ttop.saveData(parent.parent.parent.pageArray, \"pageArray\");\r\n\t\ttop.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n\t\ttop.setContent(\"\", url, true);\r\n\t}\r\n}\r\n\r\nfunction importCustomers () {\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=segmentation.CustomerIncludeImportDialog\";\r\n\ttop.saveModel(parent.parent.parent.model);\r\n\ttop.saveData(parent.parent.parent.pageArray, \"pageArray\");\r\n\ttop.setReturningPanel(\"segmentNotebookGeneralPanel\");\r\n\ttop.saveData(\"segmentNotebookCustomersInclusionPanel\", \"ReturningPanel\");\r\n\ttop.setContent(\"");
      out.print(segmentNLS.get("CustomerImportButton"));
      // saveWCAData moves each of the three stored import values that is not null onto the
      // parent's segmentDetails object, then clears the stored copy.
      out.write("\", url, true);\r\n}\r\n\r\nfunction saveWCAData () {\r\n\tvar BIImportModel = top.getData(\"WCAClosedLoopImportModel\");\r\n\tvar BIImportSegment = top.getData(\"WCAClosedLoopImportSegment\");\r\n\tvar BIImportScore = top.getData(\"WCAClosedLoopImportScore\");\r\n\tvar o = parent.parent.parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\r\n\tif (o != null) {\r\n\t\tif (BIImportModel != null) {\r\n\t\t\to.");
      out.print("WCAClosedLoopImportModel");
      out.write(" = BIImportModel;\r\n\t\t\ttop.saveData(null, \"WCAClosedLoopImportModel\");\r\n\t\t}\r\n\r\n\t\tif (BIImportSegment != null) {\r\n\t\t\to.");
      out.print("WCAClosedLoopImportSegment");
      out.write(" = BIImportSegment;\r\n\t\t\ttop.saveData(null, \"WCAClosedLoopImportSegment\");\r\n\t\t}\r\n\r\n\t\tif (BIImportScore != null) {\r\n\t\t\to.");
      out.print("WCAClosedLoopImportScore");
      out.write(" = BIImportScore;\r\n\t\t\ttop.saveData(null, \"WCAClosedLoopImportScore\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
      // The server-side count is baked into the script, so 3 customers produce "return 3;".
      out.print(listSize);
      out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"onLoad()\" class=\"content_list\" style=\"margin-left: 0px\">\r\n\r\n");
	String summaryString = UIUtil.toJavaScript((String)segmentNLS.get("customerListSummary"));

	// Declare variables used by the control panel
	String URL = "segmentation.CustomerList";

	// Declare variables used for the dynamic list
	String orderby = request.getParameter("orderby");

	// Declare variables used for formatting the display
	int row = 1;
	// The control panel is told that rows 1 through listSize are shown, so the whole list appears
	// on one page.
	int start = 1;
	int maxSize = listSize;

      out.write("\r\n\r\n");
      out.print(comm.addControlPanel(URL, start, maxSize, locale));
      out.write("\r\n<form name=\"segmentForm\">\r\n");
      out.print(comm.startDlistTable(summaryString));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n");
      // The third argument is true only when the orderby parameter names this column, which marks
      // it as the sort column.
      out.print(comm.addDlistColumnHeading((String)segmentNLS.get("customerListLogonIdColumn"), "logonId", ("logonId").equals(orderby)));
      out.write("\r\n");

	// Compares positions in the name.order format: "first,last" gives 0 < 6, so the first name
	// comes first, while "last first" gives 5 versus 0, so the last name comes first. If neither
	// word is present, both positions are -1 and the else branch applies.
	if (nameOrder.indexOf("first") < nameOrder.indexOf("last")) {
	
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)segmentNLS.get("customerListFirstNameColumn"), "firstName", ("firstName").equals(orderby)));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)segmentNLS.get("customerListLastNameColumn"), "lastName", ("lastName").equals(orderby)));
      out.write("\r\n");

	} else {
	
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)segmentNLS.get("customerListLastNameColumn"), "lastName", ("lastName").equals(orderby)));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)segmentNLS.get("customerListFirstNameColumn"), "firstName", ("firstName").equals(orderby)));
      out.write("\r\n");

	}
	
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write("\r\n");

	//***** Print out the table rows from list *****
	for(int i=0; i<listSize; i++){
		// The numeric id becomes the check box value that the removeCustomers script reads through
		// parent.getChecked.
		SegmentCustomerListDataBean.Customer custObj = list[i];
		Long custId = custObj.getId();
		String theCustId = custId.toString();
	
      out.write("\r\n");
      out.print(comm.startDlistRow(row));
      out.write("\r\n");
      out.print(comm.addDlistCheck(theCustId, "none"));
      out.write("\r\n");
      // Customer data is passed through UIUtil.toHTML before it goes into the table cells.
      out.print(comm.addDlistColumn(UIUtil.toHTML(custObj.getLogonId()), "none"));
      out.write("\r\n");

		// Repeats the heading test so that each row's cells line up with the column order chosen
		// above.
		if (nameOrder.indexOf("first") < nameOrder.indexOf("last")) {
		
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(custObj.getFirstName()), "none"));
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(custObj.getLastName()), "none"));
      out.write("\r\n");

		} else {
		
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(custObj.getLastName()), "none"));
      out.write("\r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(custObj.getFirstName()), "none"));
      out.write("\r\n");

		}
			
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write("\r\n");
      // Alternates between 1 and 2 so consecutive rows get alternating row styles.
      if (row == 1){ row = 2; } else { row = 1; }
	}
	
      out.write("\r\n");
      out.print(comm.endDlistTable());
      out.write("\r\n\r\n");

	// No customers found
	if (listSize == 0) {
	
      out.write("\r\n<p><p>\r\n");
      out.print(segmentNLS.get("customerListNoCustomers"));
      out.write("\r\n");

	}
	
      // Runs after the form is written: it stores the import values, then tells the parent frame
      // that loading is done and passes the row count.
      out.write("\r\n\r\n</form>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nsaveWCAData()\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
	// Discards any buffered output of the failed page before the page context handles the
	// exception.
	out = _jspx_out;
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Runs on every exit, including the early return, so the page context is always released.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
