/*
 * Renders a list of the calculation rules that belong to one calculation code for the shipping
 * tools, as a single HTTP response. The service method reads the command context from the request
 * and loads the localized shipping text table. It then activates a rule-list bean and a
 * calculation-code bean, and writes HTML with embedded JavaScript handlers for creating, changing,
 * deleting and summarizing rules. Paging parameters from the request select a slice of the rule
 * array for the table rows, and a closing script reports the total rule count to the parent frame.
 * The only state shared across requests is the one-time init flag.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.beans.CalculationCodeDataBean;
import com.ibm.commerce.fulfillment.objects.CalculationCodeAccessBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.shipping.CalcRuleDetailsDataBean;
import com.ibm.commerce.tools.shipping.CalcRuleListDataBean;
import com.ibm.commerce.tools.shipping.ShippingUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _CalcRulesByCalcCodeList extends HttpJspBase {
  /**
   * Set once by the double-checked block in _jspService. Because it is static, it is shared by
   * every instance of this class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once before the first request is served; it does nothing here.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Writes the whole page for each request. Any Throwable goes to the page context's exception
   * handling, and the finally block releases tags and the page context on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Tag handlers pushed here are released in the finally block.
    Stack _jspxTagObjects = new Stack();


    try {
      // The outer check avoids locking on every request. The inner check stops a thread that
      // waited on the lock from running _jspx_init a second time.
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
      // Creates the page context with a session, an 8192-character buffer and autoflush. The
      // buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n"); 
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\t\r\n\r\n");
out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n"); 
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
 // Declares UTF-8 in place of the ISO-8859-1 type set before the page context was created.
 response.setContentType("text/html;charset=UTF-8"); 
out.write("  \r\n \r\n");

Locale jLocale = null;
// The command context arrives as a request attribute. Without it, the page prints a message and
// returns early, and the finally block still releases the page context.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

if (commandContext == null) 
{
     out.println("CommandContext is null");
     return;
}
Integer jLanguageId = commandContext.getLanguageId();
String stLanguageId = jLanguageId.toString();
long lStoreId = commandContext.getStoreId();
Long jStoreId = new Long(lStoreId);

jLocale = commandContext.getLocale();
long lUserId = commandContext.getUserId();
Long jUserId = new Long(lUserId);
// Looks up the localized shipping text table for the context's locale. Every label and message
// below is read from it by key.
Hashtable shippingNLS = (Hashtable)ResourceDirectory.lookup("shipping.shippingRB", jLocale);
if (shippingNLS == null)
     out.println("Shipping resources bundle is null");

// Header markup used in the head section: a no-cache meta tag and a stylesheet link chosen for the
// locale.
String strHeader = "<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
String strXMLFileName = "shipping.";


out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
out.write("\r\n\r\n");


	Object dbInput = null;
	
	int rowNumber = 0;
	// Activation against the request fills this bean. Its array supplies every table row, and
	// rowNumber stays 0 when the array is null.
	CalcRuleListDataBean slcrList_db = new CalcRuleListDataBean();
	com.ibm.commerce.beans.DataBeanManager.activate(slcrList_db, request);	
	
	CalcRuleDetailsDataBean[] calcrDetails = slcrList_db.getShipChargesList();
	
	if (calcrDetails != null)
	{	
		rowNumber = calcrDetails.length;
	}
	
	// This request parameter keys the code bean and is embedded in the wizard and delete URLs that
	// the script builds.
	String calCodeID = request.getParameter("WCSCalculationCodeId");
	
	CalculationCodeDataBean calCodeDetails = new CalculationCodeDataBean();
	calCodeDetails.setDataBeanKeyCalculationCodeId(calCodeID);
	System.out.println("Calculation code key = " + calCodeID);
	// Activation loads the code bean, whose code is printed above the list.
	com.ibm.commerce.beans.DataBeanManager.activate(calCodeDetails, request);

out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
	out.print(strHeader);
out.write("\r\n<title>");
	out.print(shippingNLS.get("calcRuleListTitle"));
// The creation handler uses top.setContent when the enclosing frame set provides it, and otherwise
// replaces the parent location.
out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n\r\nfunction newCalcRule () {\r\n\r\n   var panelURL = \"");
	// toJavaScript escapes the URL so it can sit inside a double-quoted script string.
	out.print(UIUtil.toJavaScript("/webapp/wcs/tools/servlet/WizardView?XMLFile=shipping.CalcRuleWizard" + "&WCSCalculationCodeId=" + calCodeID));
out.write("\";\r\n\tif (top.setContent) {\r\n\t\ttop.setContent(\"");
	out.print(UIUtil.toJavaScript((String)shippingNLS.get("createCalcRule")));
// changeCalcRule takes the rule id from its argument or from the first checked row. An id of -1
// means nothing was chosen, and the handler then does nothing.
out.write("\", panelURL, true);\r\n\t}\r\n\telse {\r\n\t\tparent.location.replace(panelURL);\r\n\t}\r\n}\r\n\r\nfunction changeCalcRule() {\r\n\r\n\tvar calcRuleId = -1;\r\n\t\r\n\tif (arguments.length > 0) {\r\n\t\tcalcRuleId = arguments[0];\r\n\t}\r\n\telse {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0) {\r\n\t\t\tcalcRuleId = checked[0];\r\n\t\t}\r\n\t}\r\n\tif (calcRuleId != -1) {\r\n\t\t   \r\n\t    var panelURL = \"");
	out.print("/webapp/wcs/tools/servlet/WizardView?XMLFile=shipping.CalcRuleWizard" + "&WCSCalculationRuleId=");
 // Closes the script string so that the browser variable calcRuleId is concatenated at run time,
 // not on the server.
 out.write("\" + calcRuleId + \""); 
	out.print(UIUtil.toJavaScript("&WCSCalculationCodeId=" + calCodeID));
out.write("\" ;\r\n\r\n\t\tif (top.setContent) {\r\n\t\t\ttop.setContent(\"");
	out.print(UIUtil.toJavaScript((String)shippingNLS.get("updateCalcRule")));
// deleteCalcRules acts only when at least one row is checked and the user confirms the dialog.
out.write("\", panelURL, true);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tparent.location.replace(panelURL);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction deleteCalcRules() {\r\n\tvar checked = parent.getChecked();\r\n\tif (checked.length > 0) {\r\n\t\tif (confirmDialog(\"");
	out.print(UIUtil.toJavaScript((String)shippingNLS.get("calcRuleListDeleteConfirmation")));
out.write("\")) {\r\n\t\t\tvar calcRuleId = checked[0];\r\n\t\t\tvar url = \"");
	out.print( UIUtil.toJavaScript("/webapp/wcs/tools/servlet/CalcRuleDelete" + "?WCSCalculationCodeId=" + calCodeID + "&" + "calcRuleIds" + "=") );
// The browser loop starts at index 1 because the first checked id is already appended. With
// checked ids 5 and 8, the URL ends in calcRuleIds=5,8.
out.write("\" + + calcRuleId;\r\n\t\t\tfor (var i=1; i<checked.length; i++) {\r\n\t\t\t\tcalcRuleId = checked[i];\r\n\t\t\t\turl += \",\" + calcRuleId;\r\n\t\t\t}\r\n\t\t\tparent.location.replace(url);\r\n\t\t}\r\n\t}\r\n}\r\n\r\n\r\nfunction summary() {\r\n\r\n\tvar calcRuleId = -1;\r\n\tvar url = \"");
	out.print( "/webapp/wcs/tools/servlet/NotebookView?XMLFile=shipping.CalcRuleNotebook" + "&");
// summary picks the rule the same way as changeCalcRule, then opens the rule notebook with
// isSummary=true.
out.write("\" + calcRuleId;\r\n\t\r\n\tif (arguments.length > 0) {\r\n\t\tcalcRuleId = arguments[0];\r\n\t}\r\n\telse {\r\n\t\tvar checked = parent.getChecked();\r\n\t\tif (checked.length > 0) {\r\n\t\t\tcalcRuleId = checked[0];\r\n\t\t}\r\n\t}\r\n\tif (calcRuleId != -1) {\r\n\t\tvar url = \"");
	out.print( "/webapp/wcs/tools/servlet/NotebookView?XMLFile=shipping.CalcRuleNotebook" + "&");
out.write("\" + calcRuleId + \"&\" + \"");
	out.print( "isSummary");
out.write("\" + \"=true\";\r\n\t\tif (top.setContent) {\r\n\t\t\ttop.setContent(\"");
	out.print(UIUtil.toJavaScript((String)shippingNLS.get("calcRuleSummaryTitle")));
// getResultsSize returns the total rule count, not the number of rows on this page.
out.write("\", url, true);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tparent.location.replace(url);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
	out.print(rowNumber);
out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<body onload=\"onLoad()\" class=\"content_list\">\r\n\r\n");

	String sOrderByName = request.getParameter("orderby");
	// Integer.parseInt throws when startindex or listsize is missing or not numeric, which sends
	// the request to the page exception handler.
	int iStartIndex = Integer.parseInt(request.getParameter("startindex"));
	int iListSize = Integer.parseInt(request.getParameter("listsize"));
	// The end index is exclusive. For example, start 10 and size 10 give 20, which is clamped to
	// the rule count further down.
	int iEndIndex = iStartIndex + iListSize;
	int iCurrentRow = 1;
	int iTotalCount = rowNumber;
	// The division rounds up. For 25 rows and a list size of 10, the page count is 3.
	int iTotalPageCount = (iListSize > 0) ? (iTotalCount + iListSize - 1) / iListSize : 0;
	

out.write("\r\n\r\n<p class=\"entry_text\">");
	// The code bean is cast to the access-bean type to read the code shown after the name label.
	out.print(UIUtil.toHTML((String)shippingNLS.get("nameColumn")) + ": " + UIUtil.toHTML(((CalculationCodeAccessBean)calCodeDetails).getCode()));
out.write("\r\n\r\n\r\n");
	// The paging control receives the page count and the total rule count.
	out.print(comm.addControlPanel("shipping.CalcRulesByCalcCodeList",
                                            	       iTotalPageCount,
                                            	   iTotalCount,
                                            	       jLocale));
out.write("\r\n\r\n\r\n<form name=\"CalcRulesByCalcCodeListForm\">\r\n");
	// The table opens with a heading row: a check column, then six labelled columns.
	out.print(comm.startDlistTable((String)shippingNLS.get("calcRuleListSummary")));
out.write("\r\n");
	out.print(comm.startDlistRowHeading());
out.write("\r\n");
	out.print(comm.addDlistCheckHeading());
out.write("\r\n");
	out.print(comm.addDlistColumnHeading((String)shippingNLS.get("shipchargeCodeColumn"), null, false));
out.write("\r\n");
	out.print(comm.addDlistColumnHeading((String)shippingNLS.get("shipchargeDescriptionColumn"), null, false));
out.write("\r\n");
	out.print(comm.addDlistColumnHeading((String)shippingNLS.get("startDateColumn"), null, false));
out.write("\r\n");
	out.print(comm.addDlistColumnHeading((String)shippingNLS.get("endDateColumn"), null, false));
out.write("\r\n");
	out.print(comm.addDlistColumnHeading((String)shippingNLS.get("shipChargeRangeMethodColumn"), null, false));
out.write("\r\n");
	out.print(comm.addDlistColumnHeading((String)shippingNLS.get("listShipChargeUnitColumn"), null, false));
out.write("\r\n\r\n\r\n");
	out.print(comm.endDlistRow());
out.write("\r\n");

	// Clamping keeps the loop inside the array. With start 20, size 10 and 25 rules, the end
	// becomes 25, and the last page shows five rows. When there are no rules, a start of 0 or more
	// leaves the loop body unrun.
	if (iEndIndex > rowNumber)
	{
	   iEndIndex = rowNumber;
	}
	
	for (int i=iStartIndex; i < iEndIndex; i++)
	{
	   CalcRuleDetailsDataBean cr = calcrDetails[i];
   
	   // The rule id becomes the value of the row's check box.
	   String id = cr.getId().toString();

	   // Every row is passed the same "none" selection value.
	   String rowselect = "none";
           String shipChargeRangeMethodColumn = "";
           
           // When the range method is "-33", the label comes from the range method itself; any
           // other value takes it from the scale lookup method. In both cases ShippingUtil
           // supplies the key into the text table.
           if (cr.getRangeMethod().toString().equals("-33"))
           {
	      shipChargeRangeMethodColumn = (String)shippingNLS.get(ShippingUtil.getMethodCode(cr.getRangeMethod()));
	   }
	   else
	   {
	      shipChargeRangeMethodColumn = (String)shippingNLS.get(ShippingUtil.getMethodCode	(cr.getScaleLookupMethod()));
	   }
	   
	   // The unit "C62" is shown blank, and a null unit is passed on unchanged.
	   String listShipChargeUnitColumn = cr.getUnitOfMeasure();
	   if (listShipChargeUnitColumn != null && listShipChargeUnitColumn.equals("C62"))
	   {
	      listShipChargeUnitColumn = "";
	   }
	   // A date column stays empty when the rule has no date.
	   String startDateColumn = "";
	   String endDateColumn = "";
	   
           
           if (cr.getStartDate() != null)
	   {
	      String startDate = TimestampHelper.getYearFromTimestamp(cr.getStartDate());
	      // A start year of 1900 shows the always-in-effect text instead of a date. Any other
	      // start is formatted for the context's locale.
	      if (startDate.equals("1900"))
		 startDateColumn = UIUtil.toJavaScript((String)shippingNLS.get("ruleAlwaysInEffect"));
	      else
	         startDateColumn = TimestampHelper.getDateTimeFromTimestamp(cr.getStartDate(), jLocale);
	   }
	   if (cr.getEndDate() != null)
	   { 
	      String endDate = TimestampHelper.getYearFromTimestamp(cr.getEndDate());
	      // Likewise, an end year of 2100 shows the always-in-effect text.
	      if (endDate.equals("2100"))
	   	 endDateColumn = UIUtil.toJavaScript((String)shippingNLS.get("ruleAlwaysInEffect"));
	      else
	         endDateColumn	 = TimestampHelper.getDateTimeFromTimestamp(cr.getEndDate(), jLocale);
	   }

out.write("\r\n\r\n");
	// startDlistRow receives 1 or 2, alternating from row to row.
	out.print(comm.startDlistRow(iCurrentRow));
out.write("\r\n");
	out.print(comm.addDlistCheck(id, rowselect));
out.write("\r\n");
	out.print(comm.addDlistColumn(UIUtil.toHTML(cr.getScaleCode().toString()), rowselect));
out.write("\r\n");
	out.print(comm.addDlistColumn(UIUtil.toHTML(cr.getScaleDescription()), rowselect));
out.write("\r\n");
	out.print(comm.addDlistColumn(startDateColumn, rowselect));
out.write("\r\n");
	out.print(comm.addDlistColumn(endDateColumn, rowselect));
out.write("\r\n");
	out.print(comm.addDlistColumn(shipChargeRangeMethodColumn, rowselect));
out.write("\r\n");
	out.print(comm.addDlistColumn(UIUtil.toHTML(listShipChargeUnitColumn), rowselect));
out.write("\r\n\r\n\r\n");
	out.print(comm.endDlistRow());
out.write("\r\n");
	// Toggles the row value after each row, so the rows get 1, 2, 1, 2.
	if (iCurrentRow == 1)
		iCurrentRow = 2;
		else
		iCurrentRow = 1;
	}

out.write("\r\n");
	out.print(comm.endDlistTable());
out.write("\r\n");

// When there are no rules at all, the empty-list message follows the table.
if (rowNumber == 0)
{

out.write("\r\n<p></p><p>\r\n");
	out.print(shippingNLS.get("calcRuleListEmpty"));
out.write("\r\n");

}

// After loading, the parent frame is told that loading has finished and is given the total rule
// count.
out.write("\r\n</p></form>\r\n\r\n<script>\r\n<!--\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>\r\n");
  } catch (Throwable t) {
      // Buffered partial output is discarded before the exception is handed to the page context.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
  }
    finally {
      while (!_jspxTagObjects.empty()) ((Tag) _jspxTagObjects.pop()).release();
      // Returns the page context to the factory on every path, including the early return for a
      // missing command context.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
