/*
 * Renders a read-only summary page for one request for quotation, chosen by the rfqid request
 * parameter, as an HTML panel inside a frame-based tools interface. The single service method
 * loads the request, its attachments, products, terms and conditions, category price adjustments
 * and categories through data beans and access beans. It turns stored codes into labels from the
 * localized rfq.rfqNLS resource table and writes each part as a dynamic list table, in a fixed
 * order. An embedded script block holds the navigation functions that the table links call.
 * Product rows are first sorted into four lists by negotiation type and then printed as up to four
 * tables.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.contract.beans.AttachmentDataBean;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.rfq.beans.RFQAttachmentListBean;
import com.ibm.commerce.rfq.beans.RFQCategryDataBean;
import com.ibm.commerce.rfq.objects.RFQCategryAccessBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.rfq.utils.RFQPriceAdjustmentOnCategory;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.commerce.utf.beans.OrderCommentData;
import com.ibm.commerce.utf.beans.OrderCommentList;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.helper.UTFOtherConstants;
import com.ibm.commerce.utf.objects.RFQAccessBean;
import com.ibm.commerce.utf.objects.RFQProdAccessBean;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * This page displays all summary data for an rfq.
 */

public class _rfq_5F_request_5F_summary_5F_dialog extends HttpJspBase {


  static final String fHeader = "";
  /**
   * Static, so one flag is shared by every instance of this servlet class; it becomes true after
   * the first request runs _jspx_init and stays true.
   */
  private static boolean _jspx_inited = false;
  /**
   * Has an empty body, so the one-time initialization guarded by _jspx_inited does no work here.
   */
  public final void _jspx_init() throws JspException {
  }
  /**
   * Handles one request from top to bottom. It reads request parameters and the CommandContext
   * attribute, loads data beans in page scope, writes the HTML head and scripts, and then writes
   * the body sections in order: general info, duration, attachments, terms and conditions,
   * optional category adjustments, categories, and optional product tables. Any Throwable is
   * caught at the end so buffered output can be discarded before the page context handles the
   * error.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

    // Holds tag handlers that the finally block pops and releases, so each one is released even
    // when rendering fails partway.
    Stack fVisitors = new Stack();




    try {
      // Double-checked test on the shared flag: the unsynchronized check skips the lock on later
      // requests, and the second check inside the lock stops two first requests from both running
      // the init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Sets an initial content type. The UTF-8 content type set further down replaces it before
      // any localized label is written.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests a page context with no error page URL, no HTTP session, an 8192-byte output
      // buffer and auto-flush turned on. Buffering is what lets the catch block clear partial
      // output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out=pageContext.getOut();

      // Writes the license banner as an HTML comment at the top of the response. The blank lines
      // that follow come from the page's directive and import lines.
      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n\r\n");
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
      // Declares UTF-8 as the response charset. The labels and data printed after this point come
      // from the localized resource table and from stored text in many languages.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // This header, together with the zero Expires date and the Cache-Control header below, keeps
      // browsers and proxies from showing a cached summary after the request or its products
      // change.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);	
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// get language and locale info
	CommandContext cmdContext      = null;  
	Locale locale		= null;

      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Emits script objects that describe currency formats. The NumberFormat.js library loaded
      // next is served from the web prefix of this request.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");
	
	// get language and locale info from command context
	cmdContext = (CommandContext)request.getAttribute("CommandContext");
	String errorMessage = request.getParameter("SubmitErrorMessage");
	if (errorMessage == null) {
	  errorMessage = "";
	}

        if (cmdContext != null) {
            // get language and locale info
            locale = cmdContext.getLocale();
        }
        // The lookup uses the locale from the command context, which stays null when no
        // CommandContext attribute is present. Every page label is read from this table with get,
        // and a missing key returns null, which the writer prints as the text null.
        Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);

	// The language id is kept both as a string and as an Integer. The string form keys the
	// description and quantity-unit lookups, and the Integer form is passed to the currency
	// manager.
	String strLanguageId = cmdContext.getLanguageId().toString();
	Integer langId = cmdContext.getLanguageId();
	String storeId = cmdContext.getStoreId().toString();
	// The store is looked up through the registry by the numeric store id of the command context.
	// It is needed later to find the store's default currency and to format product prices.
	StoreAccessBean aStore=StoreRegistry.singleton().find(new Integer(storeId));
	if (strLanguageId == null)
	{
	   strLanguageId = "-1";
	}

	//Checking for price adjustment category
	String priceAdjustmentType = "";
	// rfqid is required. It is parsed with new Long several times below, and a missing or
	// non-numeric value throws NumberFormatException, which reaches the catch-all handler at the
	// end of the method.
	String rfqId = request.getParameter("rfqid");
	// The value "pp" is only a flag. Further down, the category price adjustment section is
	// rendered only when this flag is set.
	if (RFQProductHelper.hasPriceAdjustmentOnCategory(new Long(rfqId))) {
		priceAdjustmentType = "pp";
	}
	// Row style 1 is the starting style for every list on the page; each list then toggles between
	// styles 1 and 2 for alternate rows.
	int rowSelected = 1;
	String mandatory = null;
	String changeable = null;

 	// Decides whether the product tables are rendered. A missing or empty parameter counts as "1",
 	// meaning show all products; the showCategoryOnly script function reloads the page with "0",
 	// which hides them.
 	String allProductsSelected = request.getParameter("allProductsSelected");
 	if (allProductsSelected == null || allProductsSelected.length() == 0) {
 	    allProductsSelected = "1";
 	}	
      out.write("\r\n\r\n<!-- General and Duration page data  -->\r\n");
      // Standard bean lookup: the bean is taken from page scope if present, otherwise created with
      // Beans.instantiate and stored there. The lock on the page context keeps the check and the
      // store together as one step.
      RFQAccessBean rfq = null;
      boolean rfqCreated = false;
      synchronized (pageContext) {
        rfq = (RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
        if (rfq == null){
          rfqCreated = true;
          try {
            rfq = (RFQDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean", exc);
          }
          pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
        }
      }
      // Only a newly created bean gets its properties filled. introspect copies request parameters
      // whose names match bean properties, and then rfqId is set explicitly from the rfqid
      // parameter.
      if (rfqCreated) {
        out.write("\r\n");
        JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
        out.write("\r\n");
        JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("rfq"), "rfqId", rfqId);
        out.write("\r\n");
      }
      out.write("\r\n");
      // Activation loads the request's data into the bean. The getters used below (name, state,
      // end result, rule type, times) need it to run first.
      DataBeanManager.activate(rfq, request);

	// Shared data bean: RFQDataBean
	String tempName = rfq.getName();
	// Escaped for HTML because the name is entered by users and is printed straight into the
	// general info table.
	tempName = UIUtil.toHTML(tempName);
	String tempStatus = rfq.getState();
	
	// Maps the stored state code to a localized status label. A code that matches none of the ten
	// constants is left as the raw code. The resulting label is printed in the status row and also
	// embedded in the script, where it is compared with the localized "active" label.
	if (tempStatus.equals(UTFOtherConstants.EC_STATE_DRAFT.toString()))
	   tempStatus = (String)rfqNLS.get("draft");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_ACTIVE.toString()))
	   tempStatus = (String)rfqNLS.get("active");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_CANCELED.toString()))
	   tempStatus = (String)rfqNLS.get("canceled");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_CLOSED.toString()))
	   tempStatus = (String)rfqNLS.get("closed");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_REJECTED.toString()))
	   tempStatus = (String)rfqNLS.get("rejected");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_RETRACTED.toString()))
	   tempStatus = (String)rfqNLS.get("retracted");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_INEVAL.toString()))
	   tempStatus = (String)rfqNLS.get("inevaluation");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_COMPLETED.toString()))
	   tempStatus = (String)rfqNLS.get("complete");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_FUTURE.toString()))
	   tempStatus = (String)rfqNLS.get("future");
	else if (tempStatus.equals(UTFOtherConstants.EC_STATE_NEXT_ROUND.toString()))
	   tempStatus = (String)rfqNLS.get("nextround");
	
	

	String tempendResult = null;
	// Only the order constant gives the "order" label; any other end result is shown as
	// "contract". The percentage product table later compares this label with the localized
	// "order" text to decide whether to add quantity and unit columns.
	if (rfq.getEndResult().equals(UTFConstants.EC_UTF_ENDRESULT_ORDER.toString()))
	   tempendResult = (String)rfqNLS.get("order");
	else
	   tempendResult = (String)rfqNLS.get("contract");

	// Rule types "1" to "4" become display labels, and any other value stays as stored. The
	// duration section later checks whether the label equals the Rule1 label to choose between a
	// single end date row and the full closing-rule rows.
	String tempRuleType = rfq.getRuleType();
	if (tempRuleType.equals("1"))
	   tempRuleType = (String)rfqNLS.get("RFQDisplay_Rule1");
	else if (tempRuleType.equals("2"))
	   tempRuleType = (String)rfqNLS.get("RFQDisplay_Rule2");
	else if (tempRuleType.equals("3"))
	   tempRuleType = (String)rfqNLS.get("RFQDisplay_Rule3");
	else if (tempRuleType.equals("4"))
	   tempRuleType = (String)rfqNLS.get("RFQDisplay_Rule4");
	// The minimum number of responses is printed only in the closing-rule layout, that is, when
	// the rule type is not Rule1.
	String tempNumOfResponses = rfq.getNumOfResponses();

	// Convert to regular datetime format if StartTime is not null
	String tempStartTime = "";	
	// Each timestamp is shown as the locale's short date, a space and the locale's short time. A
	// null start time leaves an empty string, so the row prints with an empty value.
	if (rfq.getStartTimeInEJBType() != null)
	{
	   DateFormat dateformat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      	   DateFormat timeformat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
	   tempStartTime = dateformat.format(rfq.getStartTimeInEJBType()) +	" " + timeformat.format(rfq.getStartTimeInEJBType());
	}

	// Convert to regular datetime format if EndTime is not null
	String tempEndTime = "";
	if (rfq.getEndTimeInEJBType() != null)
	{
	   DateFormat dateformat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      	   DateFormat timeformat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
      	   tempEndTime =  dateformat.format(rfq.getEndTimeInEJBType()) + " " + timeformat.format(rfq.getEndTimeInEJBType());
	}

	String tempCloseTime = "";
	// The close time follows the same format. It stays empty when unset, and the close-date row is
	// then left out entirely.
	if (rfq.getCloseTimeInEJBType() != null) {
	   DateFormat dateformat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      	   DateFormat timeformat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
      	   tempCloseTime =  dateformat.format(rfq.getCloseTimeInEJBType()) + " " + timeformat.format(rfq.getCloseTimeInEJBType());   
	}   

	String tempShortDesc = "";
	// The description is looked up for the current language. Any exception, such as no description
	// in that language, leaves an empty string so that the rest of the page still renders.
	try {
	   tempShortDesc = rfq.getDescription(new Integer(strLanguageId)).getShortDescription();
	   tempShortDesc = UIUtil.toHTML(tempShortDesc);
	} catch (Exception e) {
	   tempShortDesc = "";
	}
	String tempLongDesc = "";
	try {
	   // The long description is fetched in a second, separate lookup with the same fallback, so a
	   // failure here does not affect the short description already read.
	   tempLongDesc = rfq.getDescription(new Integer(strLanguageId)).getLongDescription();
	   tempLongDesc = UIUtil.toHTML(tempLongDesc);
	} catch (Exception e) {
	   tempLongDesc = "";
	}

	// Resolves the logon id of the member who owns the request. The registration bean needs both
	// the member id key and the command context set before populate is called.
	String memberId1 = rfq.getMemberId();
	UserRegistrationDataBean userRegDataBean   = new UserRegistrationDataBean();
	userRegDataBean.setDataBeanKeyMemberId(memberId1);
	userRegDataBean.setCommandContext(cmdContext);
	userRegDataBean.populate();
	// The logon id is printed as the link text that calls customerSummary for this request.
	String logonId = userRegDataBean.getLogonId();

      out.write(" \r\n\r\n");
      out.write("<!-- RFQ Level Attachments List for RFQ  -->\r\n");
      // Same page-scope bean pattern as above, for the list of request-level attachments.
      RFQAttachmentListBean attachmentList = null;
      boolean attachmentListCreated = false;
      synchronized (pageContext) {
        attachmentList = (RFQAttachmentListBean) pageContext.getAttribute("attachmentList", PageContext.PAGE_SCOPE);
        if (attachmentList == null){
          attachmentListCreated = true;
          try {
            attachmentList = (RFQAttachmentListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.rfq.beans.RFQAttachmentListBean");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.rfq.beans.RFQAttachmentListBean", exc);
          }
          pageContext.setAttribute("attachmentList", attachmentList, PageContext.PAGE_SCOPE);
        }
      }
      if (attachmentListCreated) {
        out.write("\r\n");
        JspRuntimeLibrary.introspect(pageContext.findAttribute("attachmentList"), request);
        out.write("\r\n");
      }
      out.write("\r\n");
      // The trading id must be set before activation, because activation loads the attachments
      // belonging to that id. The result may be null, and the loop further down checks for that.
      attachmentList.setTradingId(new Long(rfqId));
      DataBeanManager.activate(attachmentList, request);
      AttachmentDataBean[] rfqAttachments = attachmentList.getAttachments();
      out.write("\r\n");
      out.write("<!-- Product List for RFQ  -->\r\n");
      // Same page-scope bean pattern, for the products of the request.
      RFQProdListBean prodList = null;
      boolean prodListCreated = false;
      synchronized (pageContext) {
        prodList = (RFQProdListBean) pageContext.getAttribute("prodList", PageContext.PAGE_SCOPE);
        if (prodList == null){
          prodListCreated = true;
          try {
            prodList = (RFQProdListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQProdListBean", exc);
          }
          pageContext.setAttribute("prodList", prodList, PageContext.PAGE_SCOPE);
        }
      }
      if (prodListCreated) {
        out.write("\r\n");
        JspRuntimeLibrary.introspect(pageContext.findAttribute("prodList"), request);
        out.write("\r\n");
      }
      out.write("\r\n");
      // The request id is set before activation, and the product array read next is only used much
      // later, when allProductsSelected is "1".
      prodList.setRFQId(rfqId);
      DataBeanManager.activate(prodList, request);
      RFQProdDataBean[] rfqProds = prodList.getRFQProds();
      out.write("\r\n");
      out.write("<!-- TermandCond for RFQ  -->\r\n");
      // Same page-scope bean pattern, for the terms and conditions list.
      OrderCommentList tandcList = null;
      boolean tandcCreated = false;
      synchronized (pageContext) {
        tandcList = (OrderCommentList) pageContext.getAttribute("rfqtc", PageContext.PAGE_SCOPE);
        if (tandcList == null){
          tandcCreated = true;
          try {
            tandcList = (OrderCommentList) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.OrderCommentList");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.OrderCommentList", exc);
          }
          pageContext.setAttribute("rfqtc", tandcList, PageContext.PAGE_SCOPE);
        }
      }
      if (tandcCreated) {
        out.write("\r\n");
        JspRuntimeLibrary.introspect(pageContext.findAttribute("rfqtc"), request);
        out.write("\r\n");
      }
      out.write("\r\n");
      // terms and conditions are read through a fresh list, not the page-scope bean
      tandcList = new OrderCommentList();
      // The request id must be set before populate, which loads the comments that getComments
      // returns in the terms and conditions section.
      tandcList.setRfqId(rfqId);
   	  tandcList.populate();

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen per locale, and the page title comes from the resource table.
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n<title>");
      out.print(rfqNLS.get("RFQSummTitle"));
      // Script for the panel: printAction prints the window, initializeState tells the parent
      // frame that the content has loaded, and savePanelData and validatePanelData both return
      // true so they never block the panel. goToAttachment builds an attachment view URL from the
      // attachment id and this request id and opens it in a child window of the top frame.
      out.write("</title>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script>\r\n\r\nfunction printAction() {\r\n\twindow.print();\r\n}\r\nfunction initializeState() {\r\n  \tparent.setContentFrameLoaded(true);\r\n}\r\nfunction savePanelData() {\r\n\treturn true;\r\n}\r\nfunction validatePanelData() {\r\n\treturn true;\r\n}\r\n\r\nfunction goToAttachment(attachId) {\r\n\tvar url = \"RFQAttachmentView?");
      out.print("attachment_id");
      out.write("=\" + attachId + \"&");
      out.print("request_id");
      out.write("=");
      out.print(rfqId);
      out.write("\";\r\n\tvar windowTitle = \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_Attachment")));
      // goToCategory swaps the top frame's content to the category summary. The not-categorized
      // link calls it with only rfqid, so rfqCategoryId is undefined; undefined != null is false
      // in JavaScript, so tmpCategoryId stays "" and the URL ends in rfqCategoryId= with no value.
      out.write("\";\r\n\tvar attributes = 'left=0,top=0,width=1014,height=710,scrollbars=no,toolbar=no,directories=no,status=no,menubar=no,copyhistory=no,resizable=yes';\r\n\tvar attachmentWindow = top.openChildWindow(url, windowTitle, attributes);\r\n}\r\nfunction goToCategory(rfqid, rfqCategoryId) {\r\n\tvar tmpCategoryId = \"\"; \r\n\tif (rfqCategoryId != null) {\r\n\t    tmpCategoryId = rfqCategoryId;\r\n\t}     \r\n\ttop.setContent(getCategoryAttBCT(), \"DialogView?XMLFile=rfq.requestSummaryCategory&amp;rfqid=\"+rfqid+\"&amp;rfqCategoryId=\"+tmpCategoryId, true);\r\n}\r\nfunction getCategoryAttBCT() {\r\n  \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("category")));
      // goToProduct and its breadcrumb label open the product summary for one request product,
      // passing the request id and the request product id.
      out.write("\";\r\n}\r\nfunction goToProduct(rfqid, rfqProdId) {\r\n\ttop.setContent(getProductAttBCT(), \"DialogView?XMLFile=rfq.requestSummaryProduct&amp;rfqid=\"+rfqid+\"&amp;rfqProdId=\"+rfqProdId, true);\r\n}\r\nfunction getProductAttBCT() {\r\n  \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_ProductAtt")));
      out.write("\";\r\n}\r\nfunction createResponse() {\r\n\tvar rfqId = \"");
      out.print(rfqId);
      // createResponse opens the response-creation notebook with this request id as requestId.
      out.write("\";\t\r\n\ttop.setContent(getRespondBCT(), '/webapp/wcs/tools/servlet/NotebookView?XMLFile=rfq.rfqResponseCreateNotebook&amp;requestId='+rfqId, true);\r\n}\r\nfunction getRespondBCT() {\r\n\treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfqresponsenew")));
      out.write("\";\r\n}\r\nfunction getSummRFQBCT() {\r\n\treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("summary")));
      // showCategoryOnly reloads the summary with allProductsSelected set to "0", which hides the
      // product tables. It picks the _active dialog definition when the status label embedded
      // below equals the localized "active" label, and the plain one otherwise.
      out.write("\";\r\n}\r\nfunction showCategoryOnly() {\r\n\tvar urlParams = new Object();\r\n\turlParams.rfqid = ");
      out.print(rfqId);
      out.write(";\t\r\n\turlParams.allProductsSelected = \"0\";\r\n\tvar temp_status = \"");
      out.print(UIUtil.toJavaScript(tempStatus));
      out.write("\";\r\n    var active=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("active")));
      // showAllProducts mirrors showCategoryOnly but sends "1", so the reloaded page includes the
      // product tables.
      out.write("\";\r\n    if (temp_status != active ) {\r\n\t    var url = '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.requestSummaryShowCategoryOnly';\r\n    } else {\r\n\t    var url = '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.requestSummaryShowCategoryOnly_active';\r\n    }\r\n\ttop.setContent(getSummRFQBCT(), url, false, urlParams);\r\n}\r\nfunction showAllProducts() {\r\n\tvar urlParams = new Object();\r\n\turlParams.rfqid = ");
      out.print(rfqId);
      out.write(";\r\n\turlParams.allProductsSelected = \"1\";\r\n\tvar temp_status = \"");
      out.print(UIUtil.toJavaScript(tempStatus));
      out.write("\";\r\n\tvar active=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("active")));
      // customerSummary uses top.setContent when the top frame provides it, and otherwise replaces
      // the grandparent window's location with the same URL.
      out.write("\";\r\n\tif ( temp_status != active ) {\r\n\t    var url = '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.requestSummary';\r\n\t} else {\r\n\t    var url = '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.requestSummary_active';\r\n\t}\r\n\ttop.setContent(getSummRFQBCT(), url, false, urlParams);\r\n}\r\nfunction customerSummary(rfqId) {\r\n\tvar url = \"DialogView?XMLFile=rfq.rfqRequestCustomerSummary&amp;rfqId=\"+rfqId;\t\t\r\n\tif (top.setContent) {\r\n\t    top.setContent(getCustomerSummaryBCT(), url, true);\r\n\t} else {\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n}\r\nfunction getCustomerSummaryBCT() {\r\n  \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_CustomerSumm")));
      // categorySummary opens the adjustment summary for one catalog category of this request; the
      // adjustment table rows call it with their category id.
      out.write("\";\r\n}\r\nfunction categorySummary(categoryId) {\r\n\r\n\tvar url = \"DialogView?XMLFile=rfq.rfqAdjustmentCategorySummary&amp;categoryId=\"+categoryId+\"&amp;rfqId=");
      out.print(rfqId);
      out.write("\";\r\n\t\t\t\r\n\tif (top.setContent) {\r\n\t    top.setContent(getCategorySummaryBCT(), url, true);\r\n\t} else {\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n}\r\nfunction getCategorySummaryBCT() {\r\n  \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_CategorySumm")));
      // goToConfigurationReport is the link target for the dynamic kit rows, in place of
      // goToProduct.
      out.write("\";\r\n}\r\nfunction goToConfigurationReport(rfqid, rfqProdId){\r\n\ttop.setContent(getConfigurationReportBCT(), \"DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&amp;rfqid=\"+rfqid+\"&amp;rfqProdId=\"+rfqProdId, true);\r\n}\r\nfunction getConfigurationReportBCT() {\r\n  \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_ConfigReport")));
      out.write("\";\r\n}\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n\r\n<br /><h1>");
      out.print(rfqNLS.get("RFQSummTitle"));
      out.write("</h1>\r\n\r\n<form name=\"SummaryForm\">\r\n\r\n<b>");
      out.print(rfqNLS.get("generalinfo"));
      // General info table: name, customer logon id, both descriptions and status. The names and
      // descriptions were HTML-escaped above.
      out.write("</b><br />\r\n\r\n<table>\r\n    <tr>\r\n\t\t<td> ");
      out.print(rfqNLS.get("name"));
      out.write(": <i>");
      out.print(tempName);
      out.write("</i><br /></td>\r\n    </tr>\r\n    <tr>\r\n\t\t<td> ");
      out.print(rfqNLS.get("rfqcustomerlogonid"));
      out.write(": <a href=\"javascript:customerSummary(");
      out.print(rfqId);
      out.write(")\"><i>");
      out.print(logonId);
      out.write("</i></a><br /></td>\r\n    </tr>\r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("shortDescription"));
      out.write(":  <i>");
      out.print(tempShortDesc);
      out.write("</i><br /></td>\r\n    </tr>\r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("longDescription"));
      out.write(":  <i>");
      out.print(tempLongDesc);
      out.write("</i><br /></td>\r\n    </tr>\r\n    <tr>\r\n\t\t<td> ");
      out.print(rfqNLS.get("status"));
      out.write(": <i>");
      out.print(tempStatus);
      out.write("</i><br /><td>\r\n    </tr>\r\n");

	// The close-date row is written only when a close time was formatted. The trim check treats a
	// blank value as missing.
	if (tempCloseTime.trim().length() > 0) {
      out.write("\r\n    <tr>\r\n  \t\t<td>");
      out.print(rfqNLS.get("rfqClosedDate"));
      out.write(": <i>");
      out.print(tempCloseTime);
      out.write("</i><br /></td>\r\n    </tr>\r\n");

	}

      out.write("\r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("contractororder"));
      out.write("  <i>");
      out.print(tempendResult);
      out.write("</i><br /></td>\r\n    </tr>\r\n</table>\r\n\r\n<br /><b>");
      out.print(rfqNLS.get("durationinfo"));
      out.write("</b>\r\n\r\n<table>\r\n    <tr>\r\n  \t\t<td>");
      out.print(rfqNLS.get("startdate"));
      out.write(": <i>");
      out.print(tempStartTime);
      out.write("</i><br /></td>\r\n    </tr>\r\n");

	// Chooses the duration layout. For example, rule type "3" becomes the Rule3 label, which
	// differs from the Rule1 label, so the closing rule, end date and minimum responses rows are
	// all written; rule type "1" writes only the end date.
	if (tempRuleType.equals(rfqNLS.get("RFQDisplay_Rule1"))) 
	{

      out.write("\r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("enddate"));
      out.write(": <i>");
      out.print(tempEndTime);
      out.write("</i><br></td>\r\n    </tr>\r\n");

	}
	else {

      out.write("\r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("RFQDisplay_CloseRule"));
      out.write("  <i>");
      out.print(tempRuleType);
      out.write("</i><br /></td>\r\n    </tr>\r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("enddate"));
      out.write(": <i>");
      out.print(tempEndTime);
      out.write("</i><br /></td>\r\n    </tr>\r\n    <tr>\r\n\t\t<td>");
      out.print(rfqNLS.get("RFQDisplay_MinResponse"));
      out.write("  <i>");
      out.print(tempNumOfResponses);
      out.write("</i><br /></td>\r\n    </tr>\r\n");

	}

      out.write("\r\n</table>\r\n\r\n<br /><b>");
      out.print(rfqNLS.get("rfqattachments"));
      out.write("</b>\r\n    ");
      // The attachments list is built with the shared dynamic list helpers, which return HTML
      // strings. The column widths 30%, 40% and 30% add up to 100%.
      out.print(comm.startDlistTable((String)rfqNLS.get("rfqattachments")));
      out.write("\r\n    ");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("filename"), "none", false, "30%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("description"), "none", false, "40%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("filesize"), "none", false, "30%"));
      out.write("\r\n    ");
      out.print(comm.endDlistRowHeading());
      out.write("\r\n\r\n");

   	// The row style starts at rowSelected and alternates, so three attachments get styles 1, 2, 1.
   	int rowtype = rowSelected;
   	// The null check sits in the loop condition, so a null attachment array writes no rows and the
   	// no-attachments message below is shown instead.
   	for (int j = 0; rfqAttachments != null && j < rfqAttachments.length; j++)
   	{
   	    AttachmentAccessBean rfqAtt = rfqAttachments[j];
   	    String attachment_id = rfqAtt.getAttachmentId();
   	    // The file name and description are escaped because they are printed inside the row HTML;
   	    // the file name also becomes the link text.
   	    String filename = UIUtil.toHTML(rfqAtt.getFilename());
   	    String description = UIUtil.toHTML(rfqAtt.getDescription());
   	    Long size = rfqAtt.getFilesize();
   	    String tempSize="";
   	    // A missing file size is shown as an empty cell rather than the text null.
   	    if (size != null) tempSize = size.toString();

      out.write("\r\n    \t");
      out.print(comm.startDlistRow(rowtype));
      out.write("\r\n    \t");
      // The attachment id is placed inside the link call, so the click opens this attachment
      // through goToAttachment.
      out.print(comm.addDlistColumn("<a href='javascript:goToAttachment(" + attachment_id + ");" +
			"'> " + filename + "</a>", "none"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumn(description, "none"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumn(tempSize, "none"));
      out.write("\r\n    \t");
      out.print(comm.endDlistRow());
      out.write("\r\n");

         if (rowtype == 1)
   	    rowtype = 2;
   	else
   	   rowtype = 1;
   	}

      out.write("\r\n    ");
      out.print(comm.endDlistTable());
      out.write("\r\n");
      // The message follows the closed, empty table whenever there are no attachments, whether the
      // array is null or has length zero.
      if (rfqAttachments == null || rfqAttachments.length < 1) {
      out.write("\r\n    \t");
      out.print(rfqNLS.get("msgnoattach"));
      out.write("<br>\r\n");
      }
      out.write("\r\n\r\n\r\n\r\n\r\n<br />\r\n <b>");
      out.print(rfqNLS.get("tcinfo"));
      out.write("</b>\r\n    ");
      out.print(comm.startDlistTable((String)rfqNLS.get("tcinfo")));
      out.write("\r\n    ");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n    ");
      // Terms and conditions columns: mandatory 40%, changeable 20%, text 40%.
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("mandatory"), "none", false, "40%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqchangeable"), "none", false, "20%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("termsandconditions"), "none", false, "40%"));
      out.write("\r\n    ");
      out.print(comm.endDlistRowHeading());
      out.write("\r\n");
 	   new OrderCommentData();
   	   // One row is written per comment loaded by populate above, with the row style restarted at
   	   // rowSelected.
   	   OrderCommentData[] tandcData = tandcList.getComments();
    	   rowtype = rowSelected;
    	   for (int j = 0; j < tandcData.length; j++)
    	   {
    	   	OrderCommentData tandcObj = tandcData[j];
		String comment = tandcObj.getComment();
		// The comment text is escaped before it goes into a list cell.
		comment = UIUtil.toHTML(comment);
		String mandatoryFlag = tandcObj.getMandatoryFlag();
		// The mandatory flag becomes yes or no: the mandatory constant gives yes and the optional
		// constant gives no.
		if (mandatoryFlag.equals(UTFConstants.EC_UTF_MANDATORY.toString()))
		   mandatory = (String)rfqNLS.get("yes");
		else if (mandatoryFlag.equals(UTFConstants.EC_UTF_OPTIONAL.toString()))
		   mandatory = (String)rfqNLS.get("no");
           	String changeableFlag = tandcObj.getChangeableFlag();
           	// The changeable flag is read the other way round: the non-changeable constant gives
           	// no and the changeable constant gives yes.
           	if (changeableFlag.equals(UTFConstants.EC_UTF_NON_CHANGEABLE.toString()))
          		changeable = (String)rfqNLS.get("no");
           	else if (changeableFlag.equals(UTFConstants.EC_UTF_CHANGEABLE.toString()))
          		changeable = (String)rfqNLS.get("yes");

      out.write("\r\n    \t");
      out.print(comm.startDlistRow(rowtype));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumn(mandatory, "none"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumn(changeable, "none"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumn(comment, "none"));
      out.write("\r\n    \t");
      out.print(comm.endDlistRow());
      out.write("\r\n");

   	     if (rowtype == 1)
   		rowtype = 2;
   	     else
   		rowtype = 1;
   	  } 

      out.write("\r\n    ");
      out.print(comm.endDlistTable());
      out.write("\r\n");
 // Printed after the table when the request has no terms and conditions.
 if (tandcData == null || tandcData.length < 1) { 
      out.write("\r\n    ");
      out.print(rfqNLS.get("msgnotcs"));
      out.write("<br />\r\n");
 } 
      out.write("\r\n\r\n\r\n");
 // The category price adjustment section exists only for requests flagged "pp" above. Its columns
 // are 25%, 27%, 23% and 25% wide, adding up to 100%.
 if (priceAdjustmentType.equals("pp")) { 
      out.write("\r\n<br />\r\n <b>");
      out.print(rfqNLS.get("rfqadjustoncategories"));
      out.write("</b>\r\n    ");
      out.print(comm.startDlistTable((String)rfqNLS.get("rfqadjustoncategories")));
      out.write("\r\n    ");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("RFQCreateCategoryDisplay_Name"), "none", false, "25%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqcategorydescription"), "none", false, "27%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqpriceadjustment"), "none", false, "23%"));
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqcatalogsynchronized"), "none", false, "25%"));
      out.write("\r\n    ");
      out.print(comm.endDlistRowHeading());
      out.write("\r\n");

	// Same page-scope bean pattern, for the catalog that the adjustments refer to.
	CatalogDataBean catalogBean = null;
	boolean catalogBeanCreated = false;
	synchronized (pageContext) {
	  catalogBean = (CatalogDataBean) pageContext.getAttribute("catalogBean", PageContext.PAGE_SCOPE);
	  if (catalogBean == null){
	    catalogBeanCreated = true;
	    try {
	      catalogBean = (CatalogDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.catalog.beans.CatalogDataBean");
	    }
	    catch (ClassNotFoundException exc) {
	      throw new InstantiationException(exc.getMessage());
	    }
	    catch (Exception exc) {
	      throw new ServletException(" Cannot create bean of class com.ibm.commerce.catalog.beans.CatalogDataBean", exc);
	    }
	    pageContext.setAttribute("catalogBean", catalogBean, PageContext.PAGE_SCOPE);
	    
	  }
	}
	if (catalogBeanCreated) {
      out.write("\r\n");
	}
      out.write("\t\r\n");
	// The catalog id is read from the request's XML fragment and set before activation, so the
	// activated bean describes that catalog when it is passed on next.
	catalogBean.setCatalogId(RFQProductHelper.getCatalogIdFromXmlFragment(new Long(rfqId)));
	DataBeanManager.activate(catalogBean, request);

	 // The adjustments are computed from the request id and the activated catalog bean. A null or
	 // empty result writes the no-adjustment message instead of rows.
	 RFQPriceAdjustmentOnCategory rfqAdjustmentOnCategory[] = RFQProductHelper.getPriceAdjustmentsOnCategory(new Long(rfqId), catalogBean);
         String tempPercentage = "";
         String strSynchronize = ""; 
	 int rowAdj = rowSelected;
         if (rfqAdjustmentOnCategory != null && rfqAdjustmentOnCategory.length !=0)
         {
             for (int j = 0; j < rfqAdjustmentOnCategory.length; j++)
             {
		 RFQPriceAdjustmentOnCategory obj = new RFQPriceAdjustmentOnCategory();
        	 obj = rfqAdjustmentOnCategory[j];
        	 // The synchronize value "true" shows yes and "false" shows no; any other value keeps
        	 // the label from the previous row, or the initial empty string.
        	 if (obj.getSynchronize().equals("true")) {
        	    strSynchronize = (String)rfqNLS.get("yes");
 	 	 }
	 	 else if (obj.getSynchronize().equals("false")) {
	    	    strSynchronize = (String)rfqNLS.get("no");
	 	 }	 

	         // Zero and negative percentages are reformatted in the locale. For example, "-10.5"
	         // becomes -10.5 and prints as -10.5 in an English locale or -10,5 in a German one.
	         // Positive values keep their stored text.
	         tempPercentage = obj.getPercentagePrice().toString();			
		 
		 if(tempPercentage.length()>0)
		 {
			  Double qty = Double.valueOf(tempPercentage);			  
		 	 if((qty != null) && (qty.doubleValue() <= 0))
			 {
        			NumberFormat numFormat = NumberFormat.getNumberInstance(locale);
        			tempPercentage = numFormat.format(qty);
				numFormat = null;
			}	
			qty = null;		
		 }

		 String tempCatName=obj.getCatName();
		 String tempDesc=obj.getDescription();
		 // The category id is only used to build the categorySummary link on the category name
		 // cell.
		 String tempCategoryId = (obj.getCategory_id()).toString();
	 

      out.write("\r\n\t\t\t");
      out.print(comm.startDlistRow(rowAdj));
      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(tempCatName, "javascript:categorySummary(" + tempCategoryId + ")" ));
      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(tempDesc, "none"));
      out.write("\r\n\t\t\t");
      // The percentage cell is the value, a space and the localized percentage mark from the
      // resource table.
      out.print(comm.addDlistColumn(tempPercentage + " " + (String)rfqNLS.get("percentagemark"), "none"));
      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(strSynchronize, "none"));
      out.write("\r\n\t\t\t");
      out.print(comm.endDlistRow());
      out.write("\r\n");

         	// Same 1, 2 alternation as in the other lists.
         	if (rowAdj == 1)
  		   rowAdj = 2;
  	        else
  		   rowAdj = 1;
  	    }

      out.write("\r\n    ");
      out.print(comm.endDlistTable());
      out.write("    \r\n");

         }
 else { 
      out.write("\t\t\r\n    \t");
      out.print(rfqNLS.get("msgnocategoryadjust"));
      out.write("<br />\t\t\r\n");

	}

 } 
      // The categories list is always written, whatever the adjustment flag and the product
      // parameter say.
      out.write("\r\n\r\n<br />\r\n <b>");
      out.print(rfqNLS.get("prodcategoryinfo"));
      out.write("</b>\r\n    ");
      out.print(comm.startDlistTable((String)rfqNLS.get("prodcategoryinfo")));
      out.write("\r\n    ");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n    ");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("category"), "none", false, "20%"));
      out.write("\r\n    ");
      out.print(comm.endDlistRowHeading());
      out.write("\t\r\n");

	RFQCategryAccessBean _rfqCategryAccessBean = new RFQCategryAccessBean();
	// Finds every category defined on this request. Each one becomes a row whose escaped name
	// links to goToCategory with the request id and the category id.
	Enumeration e = _rfqCategryAccessBean.findByRFQId(new Long(rfqId));
	RFQCategryAccessBean obj = null;
	int rowtype1 = rowSelected;
	while (e.hasMoreElements()) {
           obj = (RFQCategryAccessBean)e.nextElement();
           String rfqCategryId = obj.getRfqCategryId();
           String strDescription = obj.getName();
           strDescription = UIUtil.toHTML(strDescription);

      out.write("\r\n    \t");
      out.print(comm.startDlistRow(rowtype1));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumn(strDescription, "javascript:goToCategory(" + rfqId + "," + rfqCategryId + ")"));
      out.write("\r\n    \t");
      out.print(comm.endDlistRow());
      out.write("\r\n");

            if (rowtype1 == 1)
   		rowtype1 = 2;
   	    else
	     	rowtype1 = 1;
         }

      out.write("\r\n    ");
      // One extra not-categorized row follows the categories and keeps the alternation going; with
      // three categories the rows get styles 1, 2, 1 and the extra row gets 2. Its link passes
      // only the request id.
      out.print(comm.startDlistRow(rowtype1));
      out.write("\r\n    ");
      out.print(comm.addDlistColumn((String)rfqNLS.get("RFQExtra_NotCategorized"), "javascript:goToCategory(" + rfqId + ")"));
      out.write("\r\n    ");
      out.print(comm.endDlistRow());
      out.write("\r\n    ");
      out.print(comm.endDlistTable());
      out.write("        \r\n       \r\n      \r\n");
                 
  // Product tables are written only when allProductsSelected is "1", which is the default when the
  // parameter is absent.
  if(allProductsSelected.equals("1")) { 
	    
	    // Products are sorted into four lists by negotiation type, so each table can be written
	    // with its own columns after all rows have been prepared.
	    Vector vector_percentage = new Vector();
	    Vector vector_fixed = new Vector();
	    Vector vector_dynamicpercentage = new Vector();
	    Vector vector_dynamicfixed = new Vector();
	   
	    for (int j = 0; rfqProds != null && j < rfqProds.length; j++)
	    {
	        // Each product becomes a Hashtable of display-ready strings under fixed keys, which
	        // the four table loops read back by key.
	        Hashtable store = new Hashtable();
		RFQProdAccessBean rfqProd = rfqProds[j];
		String tempCatentryId = rfqProd.getCatentryId();
		// The negotiation type is turned into trimmed text so it can be compared with "1" to "4"
		// below.
		String tempNegotiationType = ((rfqProd.getNegotiationType()).toString()).trim();
		String tempAdjPriceString = "";
		if (rfqProd.getPriceAdjustment() != null)
	        	tempAdjPriceString = rfqProd.getPriceAdjustment();
		// Applies the same rule as the category adjustments: a zero or negative adjustment is
		// reformatted in the locale, and a positive one keeps its stored text.
		if(tempAdjPriceString.length()>0)
		{
			  Double qty = Double.valueOf(tempAdjPriceString);
			  
		 	 if((qty != null) && (qty.doubleValue() <= 0))
			 {
        			NumberFormat numFormat = NumberFormat.getNumberInstance(locale);
        			tempAdjPriceString = numFormat.format(qty);
				numFormat = null;
			}		
			qty = null;
		}
		String tempAdjQuantity = rfqProd.getQuantity();
		// A missing price becomes "", which also skips the price formatting block below.
		String tempAdjPrice = (rfqProd.getPrice() == null) ? "" : rfqProd.getPrice();
		BigDecimal mpAdjPrice = rfqProd.getPriceInEJBType(); 
		String tempAdjCurrency = rfqProd.getCurrency();
		String tempQtyUnitId = rfqProd.getQtyUnitId();	
		String tempProdName = rfqProd.getRfqProductName();
		tempProdName = UIUtil.toHTML(tempProdName);
	        String tempProdCategoryId = rfqProd.getRfqCategryId();
	        tempProdCategoryId = UIUtil.toHTML(tempProdCategoryId);
		String tempId = rfqProd.getRfqprodId(); 
		String strChangeable = rfqProd.getChangeable();
		String strQtyUnitName = "";
		// The default currency is looked up per store and language, and it is the currency in
		// which non-negative prices are formatted.
		CurrencyManager currencyManager = CurrencyManager.getInstance();
   		String jspDefaultCur = currencyManager.getDefaultCurrency(aStore, langId);
   		String strCategoryName = "";
   		
   		// A product with a category id shows that category's name, loaded through a category data
   		// bean keyed by the id and then escaped.
   		if (tempProdCategoryId != null && tempProdCategoryId.length() >0) {
   			RFQCategryDataBean categoryBean = new RFQCategryDataBean();
   			categoryBean.setRfqCategryId(tempProdCategoryId);
   			categoryBean.refreshCopyHelper();
   			strCategoryName = UIUtil.toHTML(categoryBean.getName());
   		} 
   		
   		// A product with no category, or with no category name found, is labelled with the
   		// localized not-categorized text.
   		if (strCategoryName == null || strCategoryName == "") {
   		         strCategoryName = UIUtil.toHTML((String)rfqNLS.get("RFQExtra_NotCategorized"));   		         
   		}         			
	
		// A non-negative price is parsed as a BigDecimal and formatted as a monetary amount for
		// the store and language, for example "19.99" in the store's currency format. A negative
		// price keeps its stored text.
		if (!tempAdjPrice.equals("") && tempAdjPrice != null)		        
		{
		    mpAdjPrice = new BigDecimal(tempAdjPrice);	
		    if (mpAdjPrice.doubleValue() >= 0) {
		        MonetaryAmount mpAdjPriceObj=new MonetaryAmount(mpAdjPrice,jspDefaultCur);		    		   
		        tempAdjPrice = currencyManager.getFormattedMonetaryAmount(mpAdjPriceObj,aStore,langId).getFormattedValue(); 
		    }
                   mpAdjPrice = null;
		}	
		// A non-negative quantity is formatted with locale grouping; for example, "1500" parses to
		// 1500.0 and prints as 1,500 in an English locale. An empty quantity is left as it is.
		if (tempAdjQuantity!=null && tempAdjQuantity.length()>0){
         	   Double qty = Double.valueOf(tempAdjQuantity);
         	   if((qty != null)  && (qty.doubleValue() >= 0)){
                NumberFormat numFormat = NumberFormat.getNumberInstance(locale);
                tempAdjQuantity = numFormat.format(qty);
                numFormat = null;
                }
         	   qty = null;
         	}
         	// The unit name is the quantity unit's description in the current language; without a
         	// unit id it stays empty.
         	if(tempQtyUnitId != null && !tempQtyUnitId.equals("")){    		
    		QuantityUnitDescriptionAccessBean qtyUnitDescBean = new QuantityUnitDescriptionAccessBean();
    		qtyUnitDescBean.setInitKey_language_id(strLanguageId);
    		qtyUnitDescBean.setInitKey_quantityUnitId(tempQtyUnitId);
	   	qtyUnitDescBean.refreshCopyHelper();
    		strQtyUnitName = qtyUnitDescBean.getDescription(); 
         	}
		
		String tempSubstituted = "";
	    	// The substitution column reads yes only for the changeable-yes constant; any other
	    	// value reads no.
	    	if (strChangeable.equals(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES.toString())) { 		
    		tempSubstituted = (String)rfqNLS.get("yes");
    	    	} else {
    		tempSubstituted = (String)rfqNLS.get("no");	  
    		}
    		
		
		// Without a catalog entry, the request's own product name is shown and the description,
		// type and part number stay empty. The literal string "null" also counts as having no
		// entry.
		String tempCatentName = tempProdName;
		String tempCatentDescription = "";
		String tempType = "";
		String tempPartNumber = "";
		// With a catalog entry, the name and short description come from the entry's description
		// in the current language, and the part number comes from the entry itself.
		if (tempCatentryId != null && !tempCatentryId.equals("null") && !tempCatentryId.equals("")) {
		
			CatalogEntryDescriptionAccessBean catalogEntryDescBean = new CatalogEntryDescriptionAccessBean();
			catalogEntryDescBean.setInitKey_catalogEntryReferenceNumber(tempCatentryId);
			catalogEntryDescBean.setInitKey_language_id(strLanguageId);
			catalogEntryDescBean.refreshCopyHelper();
			tempCatentName = UIUtil.toHTML(catalogEntryDescBean.getName());
			tempCatentDescription = UIUtil.toHTML(catalogEntryDescBean.getShortDescription());
			
			CatalogEntryAccessBean entBnsC=new CatalogEntryAccessBean();
		      	entBnsC.setInitKey_catalogEntryReferenceNumber(tempCatentryId);
		      	entBnsC.refreshCopyHelper();
		      	tempPartNumber=entBnsC.getPartNumber();
		      	
		        // Four entry type names map to localized type labels. Any other type leaves the
		        // type column empty.
		        String entryType=entBnsC.getType().trim();	
		        if (entryType.equals("ItemBean"))
			    tempType = (String)rfqNLS.get("rfqproductrequesttypeitem");
			if (entryType.equals("ProductBean"))    
			    tempType = (String)rfqNLS.get("rfqproductrequesttypeproduct");
			if (entryType.equals("PackageBean"))
			    tempType = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
			if (entryType.equals("DynamicKitBean"))   
			    tempType = (String)rfqNLS.get("rfqproductrequesttypedynamickit");    
		}
	  
 		// The map keys here must match the keys that the four table loops read; "categoryname" and
 		// "category" hold the same value.
 		store.put("prodname", tempCatentName);
 		store.put("desc", tempCatentDescription); 
 		store.put("category", strCategoryName);		
         	store.put("type", tempType);
		store.put("price", tempAdjPrice);
		store.put("partNum", tempPartNumber);
		store.put("priceadjust", tempAdjPriceString);
		store.put("currency", tempAdjCurrency);
		store.put("quantity", tempAdjQuantity);
		store.put("units", strQtyUnitName);
		store.put("substituted", tempSubstituted);
		store.put("rfqprodid", tempId);
	        store.put("prodcategoryid", tempProdCategoryId);    
		store.put("categoryname", strCategoryName);
		store.put("substituted", tempSubstituted);        			
		
		// Types "4", "3", "2" and "1" go to dynamic kit percentage, dynamic kit fixed, percentage
		// and fixed in that order; a product with any other type is placed in no list and appears
		// in no table.
		if(tempNegotiationType.equals("4")){
		   vector_dynamicpercentage.add(store);
		}
		else if(tempNegotiationType.equals("3")){
		    vector_dynamicfixed.add(store);
		}
		else if(tempNegotiationType.equals("2")){
		    vector_percentage.add(store);   
		}
		else if(tempNegotiationType.equals("1")){
		    vector_fixed.add(store);    
		}
						
	    }
	    
	    	// Each product table is written only when its list has rows. The tables appear in the
	    	// order percentage, fixed, dynamic kit percentage, dynamic kit fixed.
	    	if(vector_percentage.size() > 0)
	    	{
       out.write("\t\r\n\t\t<br /><b>");
      out.print(rfqNLS.get("rfqproductpercentagepriceinfo"));
      out.write("</b>\r\n\t\t");
      out.print(comm.startDlistTable((String)rfqNLS.get("rfqproductpercentagepriceinfo")));
      out.write("\r\n\t\t");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqprodname"), "none", false, "18%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("product_partno"), "none", false, "10%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("description"), "none", false, "18%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("category"), "none", false, "16%"));
      out.write(" \r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqproducttype"), "none", false, "12%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqpercentageajust"), "none", false, "14%"));
      out.write("\r\n");

			// Quantity and unit headings are added only for requests that end in an order, and the
			// row loop makes the same check so that cells and headings stay aligned.
			if (tempendResult.equals((String)rfqNLS.get("order"))) {

      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("quantity"), "none", false, "10%"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqunits"), "none", false, "10%"));
      out.write("\t\t\t\r\n");

			}

      out.write("\t\t\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("productcanbesubstituted"), "none", false, "24%"));
      out.write("\r\n\t\t");
      out.print(comm.endDlistRowHeading());
      out.write("\r\n");

			// Each table restarts the row style at rowSelected, so the alternation of one table
			// does not carry into the next.
			int rowtype12 = rowSelected;		 	  			         	
			
			for (int j = 0; j < vector_percentage.size(); j++)
   			{
   			    Hashtable rfqProdHash = (Hashtable)vector_percentage.elementAt(j);

      out.write("\r\n\t\t\t");
      out.print(comm.startDlistRow(rowtype12));
      out.write(" \r\n    \t\t");
      // The product name links to goToProduct with the request id and the request product id taken
      // from the map.
      out.print(comm.addDlistColumn((String)rfqProdHash.get("prodname"), "javascript:goToProduct(" + rfqId + "," + rfqProdHash.get("rfqprodid") + ")"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("partNum"), "none"));
      out.write("\t\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("desc"), "none"));
      out.write("\t\r\n");

			       String prod_categoryid = (String)rfqProdHash.get("prodcategoryid");
			       // The category cell links to the product's own category when it has an id, and
			       // otherwise to the not-categorized view through the one-argument call.
			       if (prod_categoryid != null && prod_categoryid.length() > 0) {

      out.write("\r\n\t\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("categoryname"), "javascript:goToCategory(" + rfqId + "," + rfqProdHash.get("prodcategoryid") + ")"));
      out.write("\r\n");
 			      } else {

      out.write("\r\n\t\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("categoryname"), "javascript:goToCategory(" + rfqId + ")"));
      out.write("\r\n");
 			      }

      out.write("\t\t\r\n\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("type"), "none"));
      out.write("  \r\n\t\t\t");
      // The adjustment cell is the formatted percentage, a space and the localized percentage
      // mark.
      out.print(comm.addDlistColumn(((String)rfqProdHash.get("priceadjust")) + " " + (String)rfqNLS.get("percentagemark"), "none"));
      out.write("\r\n  \t\r\n");

				if (tempendResult.equals((String)rfqNLS.get("order"))) {

      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("quantity"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("units"), "none"));
      out.write("\t\t\t\t\r\n");

			 	
				}
      out.write("\t\t\t\r\n\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("substituted"), "none"));
      out.write("\r\n");


					if (rowtype12 == 1)
   					    rowtype12 = 2;
   					 else
   					    rowtype12 = 1;
				   }
      out.write("\t\t\r\n\t\t    ");
      out.print(comm.endDlistTable());
      out.write("  \r\n");
      }

	// The fixed-price table always includes price, currency, quantity and units, whatever the end
	// result.
	if(vector_fixed.size() > 0)
	    	{
       out.write("\r\n\t\t<br /><b>");
      out.print(rfqNLS.get("rfqproductfixedpriceinfo"));
      out.write("</b>\r\n\t\t\r\n\t\t");
      out.print(comm.startDlistTable((String)rfqNLS.get("rfqproductfixedpriceinfo")));
      out.write("\r\n\t\t");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqprodname"), "none", false, "15%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("product_partno"), "none", false, "10%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("description"), "none", false, "10%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("category"), "none", false, "10%"));
      out.write(" \r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqproducttype"), "none", false, "10%"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("price"), "none", false, "8%"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("currency"), "none", false, "8%"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("quantity"), "none", false, "8%"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqunits"), "none", false, "8%"));
      out.write("\t\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("productcanbesubstituted"), "none", false, "24%"));
      out.write("\r\n\t\t");
      out.print(comm.endDlistRowHeading());
      out.write("\r\n");

			int rowtype13 = rowSelected;				
				
			// Rows of the fixed table alternate from rowSelected and read the same map keys as the
			// percentage table, plus price and currency.
			for (int j = 0; j < vector_fixed.size(); j++)
   			{
   			    Hashtable rfqProdHash = (Hashtable)vector_fixed.elementAt(j);

      out.write("\r\n\t\t\t");
      out.print(comm.startDlistRow(rowtype13));
      out.write(" \r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("prodname"), "javascript:goToProduct(" + rfqId + "," + rfqProdHash.get("rfqprodid") + ")"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("partNum"), "none"));
      out.write("\t\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("desc"), "none"));
      out.write("\t\r\n");

			       String prod_categoryid = (String)rfqProdHash.get("prodcategoryid");
			       if (prod_categoryid != null && prod_categoryid.length() > 0) {

      out.write("\r\n\t\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("categoryname"), "javascript:goToCategory(" + rfqId + "," + rfqProdHash.get("prodcategoryid") + ")"));
      out.write("\r\n");
 			      } else {

      out.write("\r\n\t\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("categoryname"), "javascript:goToCategory(" + rfqId + ")"));
      out.write("\r\n");
 			      }

      out.write("\t\t\r\n\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("type"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("price"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("currency"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("quantity"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("units"), "none"));
      out.write("\t\t\t\r\n\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("substituted"), "none"));
      out.write("\r\n");

					if (rowtype13 == 1)
   					    rowtype13 = 2;
   					 else
   					    rowtype13 = 1;
				   }
      out.write("\t\t\r\n\t\t    ");
      out.print(comm.endDlistTable());
      out.write("  \r\n");
      }

	// Dynamic kit percentage table: no type, quantity or unit columns. Kit names link to the
	// configuration report instead of the product summary.
	if(vector_dynamicpercentage.size() > 0)
	    	{
       out.write(" \r\n\t\t<br /><b>");
      out.print(rfqNLS.get("rfqdynamickitpercentagepriceinfo"));
      out.write("</b>\r\n\t\t");
      out.print(comm.startDlistTable((String)rfqNLS.get("rfqdynamickitpercentagepriceinfo")));
      out.write("\r\n\t\t");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitname"), "none", false, "20%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("product_partno"), "none", false, "12%"));
      out.write("\t\t\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("description"), "none", false, "20%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("category"), "none", false, "20%"));
      out.write(" \r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqpercentageajust"), "none", false, "16%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("productcanbesubstituted"), "none", false, "24%"));
      out.write("\r\n\t\t");
      out.print(comm.endDlistRowHeading());
      out.write("\r\n");

			int rowtype14 = rowSelected;				
				
			for (int j = 0; j < vector_dynamicpercentage.size(); j++)
   			{
   			    Hashtable rfqProdHash = (Hashtable)vector_dynamicpercentage.elementAt(j);

      out.write("\r\n\t\t\t");
      out.print(comm.startDlistRow(rowtype14));
      out.write(" \r\n    \t\t");
      // The link passes the request id and the request product id to goToConfigurationReport.
      out.print(comm.addDlistColumn((String)rfqProdHash.get("prodname"), "javascript:goToConfigurationReport(" + rfqId + "," + rfqProdHash.get("rfqprodid") + ")"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("partNum"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("desc"), "none"));
      out.write("\t\r\n");

			       String prod_categoryid = (String)rfqProdHash.get("prodcategoryid");
			       if (prod_categoryid != null && prod_categoryid.length() > 0) {

      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("categoryname"), "javascript:goToCategory(" + rfqId + "," + rfqProdHash.get("prodcategoryid") + ")"));
      out.write("\r\n");
 			      } else {

      out.write("\r\n\t\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("categoryname"), "javascript:goToCategory(" + rfqId + ")"));
      out.write("\r\n");
 			      }

      out.write("\r\n\t\t\t");
      out.print(comm.addDlistColumn(((String)rfqProdHash.get("priceadjust")) + " " + (String)rfqNLS.get("percentagemark"), "none"));
      out.write("\t\t\r\n\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("substituted"), "none"));
      out.write("\r\n");

					if (rowtype14 == 1)
   					    rowtype14 = 2;
   					 else
   					    rowtype14 = 1;
				   }
      out.write("\t\t\r\n\t\t    ");
      out.print(comm.endDlistTable());
      out.write("  \r\n");
      }

	// Dynamic kit fixed table: price, currency, quantity and units, with names linked to the
	// configuration report.
	if(vector_dynamicfixed.size() > 0)
	    	{
       out.write("\t\r\n\t\t<br /><b>");
      out.print(rfqNLS.get("rfqdynamickitfixedpriceinfo"));
      out.write("</b>\t\t\r\n\t\t");
      out.print(comm.startDlistTable((String)rfqNLS.get("rfqdynamickitfixedpriceinfo")));
      out.write("\r\n\t\t");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitname"), "none", false, "15%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("product_partno"), "none", false, "12%"));
      out.write("\t\t\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("description"), "none", false, "15%"));
      out.write("\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("category"), "none", false, "12%"));
      out.write(" \r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("price"), "none", false, "12%"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("currency"), "none", false, "12%"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("quantity"), "none", false, "10%"));
      out.write("\r\n    \t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqunits"), "none", false, "12%"));
      out.write("\t\r\n\t\t");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("productcanbesubstituted"), "none", false, "12%"));
      out.write("\r\n\t\t");
      out.print(comm.endDlistRowHeading());
      out.write("\r\n");

			int rowtype15 = rowSelected;				
				
			for (int j = 0; j < vector_dynamicfixed.size(); j++)
   			{
   			    Hashtable rfqProdHash = (Hashtable)vector_dynamicfixed.elementAt(j);

      out.write("\r\n\t\t\t");
      out.print(comm.startDlistRow(rowtype15));
      out.write(" \r\n    \t\t");
      // As in the other kit table, the name opens the configuration report for this request
      // product.
      out.print(comm.addDlistColumn((String)rfqProdHash.get("prodname"), "javascript:goToConfigurationReport(" + rfqId + "," + rfqProdHash.get("rfqprodid") + ")"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("partNum"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("desc"), "none"));
      out.write("\t\r\n");

			       String prod_categoryid = (String)rfqProdHash.get("prodcategoryid");
			       if (prod_categoryid != null && prod_categoryid.length() > 0) {

      out.write("\r\n\t\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("categoryname"), "javascript:goToCategory(" + rfqId + "," + rfqProdHash.get("prodcategoryid") + ")"));
      out.write("\r\n");
 			      } else {

      out.write("\r\n\t\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("categoryname"), "javascript:goToCategory(" + rfqId + ")"));
      out.write("\r\n");
 			      }

      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("price"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("currency"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("quantity"), "none"));
      out.write("\r\n    \t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("units"), "none"));
      out.write("\t\t\t\r\n\t\t\t");
      out.print(comm.addDlistColumn((String)rfqProdHash.get("substituted"), "none"));
      out.write("\r\n");

					if (rowtype15 == 1)
   					    rowtype15 = 2;
   					 else
   					    rowtype15 = 1;
				   }
      out.write("\t\t\r\n\t\t    ");
      out.print(comm.endDlistTable());
      out.write("  \r\n");
      }
}      
      // Closes the summary form and the HTML document once every section has been written.
      out.write("\r\n\r\n<br /><br />\r\n\r\n</form>\r\n\r\n</body>\r\n</html>\r\n\r\n");
    }
    catch (Throwable t) {
      // Buffered output is discarded before the error is passed on, so a partly written summary is
      // not sent as part of the error response.
      if ((out != null) && (out.getBufferSize() != 0))
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Runs on success and on failure, releasing every tag handler still on the stack.
      while (!fVisitors.empty()) {
          ((Tag)fVisitors.pop()).release();
      }
      // Hands the page context back to the factory that created it; the null check covers a
      // failure that happened before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
