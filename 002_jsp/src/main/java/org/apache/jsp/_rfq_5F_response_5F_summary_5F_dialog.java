/*
 * Builds the summary page for one RFQ response as an HTML dialog panel with a submit action, and
 * writes it top to bottom from a single service method. The method reads the response id from the
 * request and loads the response and its RFQ through data beans. Codes are turned into localized
 * labels from the rfq.rfqNLS resource table. Product rows are written as JavaScript object
 * literals inside initData, and later script blocks walk those arrays to build the list tables, so
 * the Java loops and the browser-side loops must agree on field names and array indices. Flags
 * computed early, such as allProductsSelected, contractFlag and the four has-pricing flags, decide
 * which sections appear, and any exception goes to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.contract.beans.AttachmentDataBean;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;
import com.ibm.commerce.fulfillment.beans.FulfillmentCenterDescriptionDataBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.rfq.beans.RFQAttachmentListBean;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.objects.RFQCategryAccessBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.rfq.utils.RFQResCommentsPair;
import com.ibm.commerce.rfq.utils.RFQResFulfillmentTC;
import com.ibm.commerce.rfq.utils.RFQResNewProd;
import com.ibm.commerce.rfq.utils.RFQResPriceAdjustmentOnCategory;
import com.ibm.commerce.rfq.utils.RFQResProdHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet form of the page: HttpJspBase supplies the servlet lifecycle and calls _jspService once
 * per request.
 */
public class _rfq_5F_response_5F_summary_5F_dialog extends HttpJspBase {
  static final String fHeader = "";
  /**
   * Static, so one flag covers every instance of this page class; it guards the one-time call to
   * _jspx_init.
   */
  private static boolean _jspx_inited = false;
  /**
   * Has no work to do. It still runs once, under the lock in _jspService, before the first request
   * is served.
   */
  public final void _jspx_init() throws JspException {
  }
  /**
   * Produces the whole response in one pass. Server-side lookups come first, then the head and
   * script, then the body tables. Every failure ends in the catch block, and the finally block
   * always returns the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    // Tag handlers pushed here are popped and released in the finally block, whatever the outcome
    // of the request.
    Stack _jspx_ValidatedTags = new Stack();

    try {
      // Double check: the unlocked test skips the monitor once init has run. The second test
      // inside the lock stops a thread that waited on the monitor from running _jspx_init again.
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
      // Arguments: no error page URL, no HTTP session, an 8192-character output buffer and
      // autoflush on, so the page never joins or creates a session.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // All page output goes through this buffered writer. That is why the catch block can still
      // discard a partly written page with clearBuffer.
      out = pageContext.getOut();
      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write(" \r\n");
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
      out.write(" \r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

   // Declares UTF-8 in place of the ISO-8859-1 type given when the page context was created, so
   // localized labels are sent as UTF-8.
   response.setContentType ("text/html;charset=UTF-8");
      out.write("\r\n");
   // This header, the expired date and Cache-Control together ask browsers and proxies not to
   // reuse a stored copy, so each load shows the response's current state.
   response.setHeader ("Pragma", "No-cache"); 
      out.write("\r\n");
   // A date header of 0 is the epoch, so the page counts as already expired.
   response.setDateHeader ("Expires", 0);
      out.write("\r\n");
   response.setHeader ("Cache-Control", "no-cache");
      out.write("\r\n");

      out.write("\r\n\r\n");

// The command context is read from a request attribute and can be absent. The locale falls back
// below, but later lines call the context for the language and store ids.
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
Locale 	cmdLocale     = null;
boolean showColumns 	      = true;
if (cmdContext != null) { cmdLocale = cmdContext.getLocale(); } 
// With no context, or a context without a locale, labels and number formats fall back to English
// for the United States.
if (cmdLocale == null) { cmdLocale = new Locale("en", "US") ; } 
// Every visible label on the page is looked up in this table by key. A missing key gives null,
// which prints as the text "null" where it is written directly.
Hashtable nls = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", cmdLocale);
// Appended after each percentage value, both in the category table and in the two percentage
// tables built in the browser.
String percentMark = (String) nls.get("percentagemark");

String allProductsSelected; //"1" mean show all products, "0" means no
// Set to 1 only when the RFQ's end result is a contract. While it is 1, the percentage-on-products
// table leaves out its quantity and unit columns.
int contractFlag = 0;

JSPHelper helper = new JSPHelper(request);
// The response id comes from a request parameter. The same text is later written unquoted into
// several script lines and link URLs.
String resId = helper.getParameter("resId");
RFQResponseDataBean aRFQResponseDataBean = new RFQResponseDataBean();
// Long.valueOf throws NumberFormatException when resId is missing or not a number. The exception
// goes to the catch block, so any id that reaches the script output below is numeric.
aRFQResponseDataBean.setInitKey_rfqResponseId(Long.valueOf(resId));
String resName = aRFQResponseDataBean.getName();
String language_id = cmdContext.getLanguageId().toString();
// A null name or remark becomes a single space, so the table cell still has content and toHTML is
// never given null.
if (resName == null)
{resName = " ";}

String resRemarks = aRFQResponseDataBean.getRemarks();
if (resRemarks == null)
{resRemarks = " ";}

// The RFQ id links the response to its request. It drives the RFQ bean, every product and comment
// lookup, and the category queries below.
String rfqId = aRFQResponseDataBean.getRfqId();

RFQDataBean aRFQDataBean = new RFQDataBean();
aRFQDataBean.setRfqId(rfqId);
String rfqName = aRFQDataBean.getName();

if (rfqName == null)
{rfqName = " ";}

aRFQDataBean.refreshCopyHelper();
// The end result is compared as a string against the contract constant's text form.
if (aRFQDataBean.getEndResult().equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString()))
{contractFlag = 1;}

// The same language id is used as an Integer for currency formatting and product lookups, and as
// an int for the column test further down.
Integer lanIdInt = cmdContext.getLanguageId();
int langId = lanIdInt.intValue();

// a site-level context (store 0) falls back to the RFQ's own store
String storeId = cmdContext.getStoreId().toString();
if ("0".equalsIgnoreCase(storeId)) {
	storeId = aRFQDataBean.getStoreId();
}
// The store id must parse as an integer. The store bean and the language choose the default
// currency that is used to format every fixed price on the page.
StoreAccessBean aStoreAccessBean = StoreRegistry.singleton().find(new Integer(storeId));
CurrencyManager cManager = CurrencyManager.getInstance();
String defaultCurrency = cManager.getDefaultCurrency(aStoreAccessBean, lanIdInt);

String responseAcceptaction;
// The answer is yes only when the accept action equals the all-products constant. Any other stored
// value shows the localized no.
if(aRFQResponseDataBean.getAcceptaction().equals(RFQConstants.EC_RESPONSE_ACCEPTACTION_ALL.toString())) {
responseAcceptaction = (String) nls.get("yes");
} else {
responseAcceptaction = (String) nls.get("no");
}
String ffmCenter = " ";
//check if FFMCenter exists
RFQResFulfillmentTC aRFQResFulfillmentTC = RFQResProdHelper.getRFQLevelFfmcenterTC(resId);
if (aRFQResFulfillmentTC != null) {
	String ffmcenterId = aRFQResFulfillmentTC.getRes_Ffmcenter_ID().toString();
        FulfillmentCenterDescriptionDataBean aFulfillmentCenterDescriptionDataBean = new FulfillmentCenterDescriptionDataBean();
        aFulfillmentCenterDescriptionDataBean.setDataBeanKeyLanguageId(language_id);
        aFulfillmentCenterDescriptionDataBean.setDataBeanKeyFulfillmentCenterId(ffmcenterId);
        // The display name is read in the command context's language.
        ffmCenter = aFulfillmentCenterDescriptionDataBean.getDisplayName();
        // A center with no description in this language shows its numeric id instead of a blank.
        if (ffmCenter == null) {
        	ffmCenter = ffmcenterId;
        }
}

// The state code is trimmed before matching, so stray padding in the stored value does not stop a
// match.
String resState = aRFQResponseDataBean.getState().toString().trim();

// Each block below compares the state against one response state constant and swaps in its
// localized label. A code that matches none of the blocks is shown as the raw code.
if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_DRAFT.toString()) ) {
resState = nls.get("draft").toString();
}


if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_ACTIVE.toString())) {
resState = nls.get("active").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_CANCELLED.toString())) {
resState = nls.get("canceled").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_IN_EVALUATION.toString()) ) {
resState = nls.get("inevaluation").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_PENDING_APPROVAL.toString()) ) {
resState = nls.get("pendingapproval").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_REJECTED.toString()) ) {
resState = nls.get("rejected").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_RETRACTED.toString())) {
resState = nls.get("retracted").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_WON.toString()) ) {
resState = nls.get("won").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_LOST.toString()) ) {
resState = nls.get("lost").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_WON_COMPLETED.toString())) {
resState = nls.get("wonCompleted").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_LOST_COMPLETED.toString())) {
resState = nls.get("lostCompleted").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_WON_NEXTROUND.toString()) ) {
resState = nls.get("wonnextround").toString();
}

if (resState != null && resState.equals(RFQConstants.EC_RESPONSE_STATE_LOST_NEXTROUND.toString())) {
resState = nls.get("lostnextround").toString();
}

// Read straight from the request rather than through the helper. showAllProducts passes "1" and
// showCategoryOnly passes "0"; anything missing or empty counts as "1", so the four product tables
// are shown by default.
allProductsSelected = request.getParameter("allProductsSelected");
if (allProductsSelected == null || allProductsSelected.length() == 0 )
{allProductsSelected = "1";}

// Language ids from -10 through -7 set showColumns to false. That value goes to most product
// column headings, though not to the request-type heading.
if (langId <= -7 && langId >= -10){
 showColumns = false;
}

// Each flag is set by one of the four negotiation-type loops below when its helper returns at
// least one product. Each flag gates one product table near the end of the page.
boolean hasFixedPricingForProduct = false;
boolean hasPercentPricingForProduct = false;
boolean hasFixedPricingForKit = false;
boolean hasPercentPricingForKit = false;

// Locale-aware number format for quantities and percentage values. For example, 1234.5 in the
// en_US fallback locale is written as 1,234.5.
Format formatter = NumberFormat.getNumberInstance(cmdLocale);
// Parameter names used in the attachment URL that goToAttachment builds in the browser.
String attachment_id_param = "attachment_id";
String response_id_param = "response_id";

out.write("\r\n\r\n<!-- RFQ Level Attachments List for RFQ response -->\r\n");
 // Looks the bean up in page scope under the attribute name attachmentList and creates it only
 // when it is absent. attListBeanCreated records whether this request created it.
 RFQAttachmentListBean attListBean; 
 boolean attListBeanCreated = false;
      // The lookup and the store both happen while holding the page context's lock, so the check
      // and the set act as one step.
      synchronized ( pageContext ) {
        attListBean = (RFQAttachmentListBean) pageContext.getAttribute("attachmentList",PageContext.PAGE_SCOPE);
        if (attListBean == null)  {
          attListBeanCreated = true;
          try {
            // The class loader of this page creates the bean by class name. A missing class or any
            // other failure ends the page through the outer catch.
            attListBean = (RFQAttachmentListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.rfq.beans.RFQAttachmentListBean");
          } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.rfq.beans.RFQAttachmentListBean", exc);
          } // end of try-catch
        pageContext.setAttribute("attachmentList", attListBean,PageContext.PAGE_SCOPE);
        } // end of if ()
      } // end of synchronized
if (attListBeanCreated) {
out.write("\r\n");
// Only a freshly created bean is filled from request parameters. Introspection copies each
// parameter onto the bean property of the same name.
JspRuntimeLibrary.introspect(pageContext.findAttribute("attachmentList"), request);
out.write("\r\n");
}
out.write("\r\n");
 // The trading id is the response id, so the list holds the response's own attachments. Activation
 // after setting it fills the bean from that key.
 attListBean.setTradingId(Long.valueOf(resId)); // set the rfq response id  
 DataBeanManager.activate(attListBean, request); 
 // The result may be null; the attachment loop in the body checks for that before reading a
 // length.
 AttachmentDataBean[] attachments = attListBean.getAttachments(); 

out.write(" \r\n");
out.write("\r\n");
out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n");
out.write("<head>\r\n");
out.write("<link rel=\"stylesheet\" href=\"");
// The stylesheet is chosen by locale.
out.print(UIUtil.getCSSFile(cmdLocale));
out.write("\" type=\"text/css\">\r\n");
out.write("<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n");
out.write("<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n");
out.write("<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n");
out.write("<script>\r\n");
// Tells the parent frame that this content has loaded. It is called from the last script block of
// the body, after every table has been written.
out.write("function initializeState() {\r\n");
out.write("\tparent.setContentFrameLoaded(true);\r\n");
out.write("}\r\n");
// Holds one terms-and-conditions row. The server fills TCs with these in initData, and a body
// script turns them into table rows.
out.write("function CommentsTC(res_tc_id,mandatory,changeable,res_comments) {\r\n");
out.write("\tthis.");
out.print("res_tc_id");
out.write("=res_tc_id;\r\n");
out.write("\tthis.");
out.print("mandatory");
out.write("=mandatory;\r\n");
out.write("\tthis.");
out.print("changeable");
out.write("=changeable;\r\n");
out.write("\tthis.");
out.print("res_comments");
out.write("=res_comments;\r\n");
out.write("}\r\n");
// Holds one product row. Its seventeen arguments must keep the order that the four server-side
// loops print them in. Request-side fields carry the req prefix and are filled even when the
// seller did not respond.
out.write("function product(productId, price, type, req_type, description, pprice, partnum, quantity, currency, unit, catentryid, name, reqCatentryid, reqName, reqCategoryId, reqCategoryName, reqProductId) {\r\n");
out.write("\tthis.");
out.print("productId");
out.write("=productId;\r\n");
out.write("\tthis.");
out.print("price");
out.write("=price;\r\n");
out.write("\tthis.type=type;\r\n");
out.write("\tthis.req_type=req_type;\r\n");
out.write("\tthis.description=description;\r\n");
// The sixth argument is kept as priceAdjustment. It holds the raw adjustment for fixed-price rows
// and a locale-formatted one for percentage rows.
out.write("\tthis.");
out.print("priceAdjustment");
out.write("=pprice;\r\n");
out.write("\tthis.partnum=partnum;\r\n");
out.write("\tthis.");
out.print("quantity");
out.write("=quantity;\r\n");
out.write("\tthis.");
out.print("currency");
out.write(" = currency;\r\n");
out.write("\tthis.");
out.print("unit");
out.write(" = unit;\r\n");
out.write("\tthis.");
out.print("catentryid");
out.write("=catentryid;\r\n");
// A response product with no name is labelled made-to-order.
out.write("\tif (name == null || name ==\"\" || name == undefined) {\r\n");
out.write("\t\tthis.");
out.print("productName");
out.write("=\"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQModifyDisplay_MadeToOrder")));
out.write("\";\r\n");
out.write("\t} else {\r\n");
out.write("\t\tthis.");
out.print("productName");
out.write("=name;\r\n");
out.write("\t}\r\n");
out.write("\tthis.");
out.print("req_catentryid");
out.write("=reqCatentryid;\r\n");
out.write("\tthis.");
out.print("req_productName");
out.write("=reqName;\r\n");
out.write("\tthis.");
out.print("req_categoryId");
out.write("=reqCategoryId;\r\n");
out.write("\tthis.");
out.print("req_categoryName");
out.write("=reqCategoryName;\r\n");
out.write("\tthis.");
out.print("req_productId");
out.write("=reqProductId;\r\n");
out.write("\t\r\n");
out.write("\t\r\n");
out.write("\t\r\n");
out.write("\t\r\n");
out.write("}\r\n");
out.write("function getNewSummaryBCT() {\r\n");
out.write("\treturn \"");
out.print(UIUtil.toJavaScript((String) nls.get("ressummary")));
out.write("\";\r\n");
out.write("}\r\n");
// Reloads this summary with allProductsSelected set to "0", which hides the four product tables.
// The draft variant of the view is picked when the label shown for the state is the localized
// draft text.
out.write("function showCategoryOnly() {\r\n");
out.write("\tvar url = '/webapp/wcs/tools/servlet/DialogView';\r\n");
out.write("\tvar resState = '");
out.print(UIUtil.toJavaScript(resState));
out.write("';\r\n");
out.write("\tvar draft = '");
out.print(UIUtil.toJavaScript((String)nls.get("draft")));
out.write("';\r\n");
// The test works because resState was replaced by its localized label on the server. The
// comparison is between two labels, not state codes.
out.write("\tif (resState == draft) {\r\n");
out.write("\t    url = url + '?XMLFile=rfq.responseSummaryShowCategoryOnly_draft';\r\n");
out.write("\t} else {\r\n");
out.write("\t    url = url + '?XMLFile=rfq.responseSummaryShowCategoryOnly';\r\n");
out.write("\t}\r\n");
out.write("    var urlParams = new Object();\r\n");
// The id is written unquoted, so the script sees a number. The Long.valueOf check on the server
// keeps it numeric.
out.write("    urlParams.resId = ");
out.print(resId);
out.write(";\r\n");
out.write("    urlParams.allProductsSelected = \"0\";\r\n");
out.write("\ttop.setContent(getNewSummaryBCT(), url, false, urlParams);\r\n");
out.write("}\r\n");
// Reloads the default summary view with allProductsSelected set to "1", so all four product tables
// show. A draft response gets its draft view instead.
out.write("function showAllProducts() {\r\n");
out.write("\tvar url = '/webapp/wcs/tools/servlet/DialogView';\r\n");
out.write("\tvar resState = '");
out.print(UIUtil.toJavaScript(resState));
out.write("';\r\n");
out.write("\tvar draft = '");
out.print(UIUtil.toJavaScript((String)nls.get("draft")));
out.write("';\r\n");
out.write("\tif (resState == draft) {\r\n");
out.write("\t    url = url + '?XMLFile=rfq.responseSummaryShowAllProducts_draft';\r\n");
out.write("    } else {\r\n");
out.write("\t    url = url + '?XMLFile=rfq.responseSummary';\r\n");
out.write("\t}\r\n");
out.write("    var urlParams = new Object();\r\n");
out.write("    urlParams.resId = ");
out.print(resId);
out.write(";\r\n");
out.write("    urlParams.allProductsSelected = \"1\";\r\n");
out.write("\ttop.setContent(getNewSummaryBCT(), url, false, urlParams);\r\n");
out.write("}\r\n");
// Nothing is sent until the user confirms the localized prompt. Cancelling returns without
// changing the page.
out.write("function submitResponse() {\r\n");
out.write("    var resId = \"");
out.print(resId);
out.write("\";\r\n");
out.write("    var rfqId = \"");
out.print(rfqId);
out.write("\";\r\n");
out.write("    var eventid=\"");
out.print("submitRFQResponse");
out.write("\";\r\n");
out.write("\tif (!confirmDialog(\"");
out.print(UIUtil.toJavaScript((String) nls.get("submitRsp")));
out.write("\")) {\r\n");
out.write("\t\treturn;\r\n");
out.write("\t}\r\n");
// After submitting, the server redirects to the response list for this RFQ, starting at the first
// of 15 entries. The response id travels as entityId and the event name as event.
out.write("    var url = \"/webapp/wcs/tools/servlet/RFQResponseSubmit?redirecturl=NewDynamicListView&ActionXMLFile=rfq.rfqresponselist&cmd=RFQResponseList&selected=SELECTED&listsize=15&startindex=0&rfqId=\"+rfqId+\"&");
out.print("entityId");
out.write("=\" + resId + \"&flowType=RFQResponse&event=\"+eventid;\r\n");
// The banner's breadcrumb counter drops by one and the trail is redrawn before the list replaces
// this page.
out.write("\ttop.mccbanner.counter --;\r\n");
out.write("    top.mccbanner.showbct();\r\n");
out.write("    top.showContent(url);\r\n");
out.write("}\r\n");
out.write("function getNewBCT() {\r\n");
out.write("\treturn \"");
out.print(UIUtil.toJavaScript((String) nls.get("rfqProduct")));
out.write("\";\r\n");
out.write("}\r\n");
out.write("function printAction() {\r\n");
out.write("\twindow.print();\r\n");
out.write("}\r\n");
// Opens the attachment in a separate child window. The URL passes both the attachment id and the
// response id under the parameter names set on the server.
out.write("function goToAttachment(attachId) {\r\n");
out.write("\tvar url = \"RFQAttachmentView?");
out.print(attachment_id_param);
out.write("=\" + attachId + \"&");
out.print(response_id_param);
out.write("=");
out.print(resId);
out.write("\";\r\n");
out.write("    var windowTitle = \"");
out.print(UIUtil.toJavaScript((String) nls.get("rfq_bct_Attachment")));
out.write("\";\r\n");
out.write("    var attributes = 'left=0,top=0,width=1014,height=710,scrollbars=no,toolbar=no,directories=no,status=no,menubar=no,copyhistory=no,resizable=yes';\r\n");
out.write("    var attachmentWindow = top.openChildWindow(url, windowTitle, attributes);\r\n");
out.write("}\r\n");
out.write("function getCategoryAttBCT() {\r\n");
out.write("\treturn \"");
out.print(UIUtil.toJavaScript((String) nls.get("category")));
out.write("\";\r\n");
out.write("}\r\n");
out.write("\r\n");
// Opens the category price-adjustment summary for one category of this RFQ.
out.write("function categorySummary(categoryId) {\r\n");
out.write("\r\n");
out.write("\tvar url = \"DialogView?XMLFile=rfq.rfqAdjustmentCategorySummary&amp;categoryId=\"+categoryId+\"&amp;rfqId=");
out.print(rfqId);
out.write("\";\r\n");
out.write("\t\t\t\r\n");
// Uses the top frame's setContent when it exists, so the breadcrumb trail is kept. Otherwise the
// grandparent frame's location is replaced with the URL.
out.write("\tif (top.setContent) {\r\n");
out.write("\t    top.setContent(getCategorySummaryBCT(), url, true);\r\n");
out.write("\t} else {\r\n");
out.write("\t    parent.parent.location.replace(url);\r\n");
out.write("\t} \r\n");
out.write("}\r\n");
out.write("function getCategorySummaryBCT() {\r\n");
out.write("  \treturn \"");
out.print(UIUtil.toJavaScript((String) nls.get("rfq_bct_CategorySumm")));
out.write("\";\r\n");
out.write("}\r\n");
out.write("\r\n");
// The category id is optional. The "not categorized" row calls this with the response id alone.
out.write("function goToCategory(responseId, rfqCategoryId) {\r\n");
out.write("\tvar tmpCategoryId = \"\";\r\n");
// A missing second argument is undefined, and undefined != null is false under loose comparison.
// So goToCategory(12) sends an empty rfqCategoryId.
out.write("    if (rfqCategoryId != null) {\r\n");
out.write("\t\ttmpCategoryId = rfqCategoryId;\r\n");
out.write("    }\r\n");
out.write("    top.setContent(getCategoryAttBCT(), \"DialogView?XMLFile=rfq.responseSummaryCategory&amp;resId=\"+responseId+\"&amp;rfqCategoryId=\"+tmpCategoryId, true);\r\n");
out.write("}\r\n");
// Stores the chosen product object under the key anProduct before opening the product view, which
// reads it back from there. Id is the array index printed by the server loop.
out.write("function goToProductFPP(Id) {\r\n");
out.write("    top.saveData(productArrayFPP[Id],\"anProduct\");\r\n");
out.write("   \tvar productId = productArrayFPP[Id].");
out.print("productId");
out.write(";\r\n");
out.write("   \tvar url = \"DialogView?XMLFile=rfq.resSummaryProduct&amp;ProductId=\"+productId;\r\n");
out.write("   \ttop.setContent(getNewBCT(), url, true);\r\n");
out.write("}\r\n");
out.write("function goToProductPPP(Id) {\r\n");
out.write("    top.saveData(productArrayPPP[Id],\"anProduct\");\r\n");
out.write("   \tvar productId = productArrayPPP[Id].");
out.print("productId");
out.write(";\r\n");
out.write("   \tvar url = \"DialogView?XMLFile=rfq.resSummaryProduct&amp;ProductId=\"+productId;\r\n");
out.write("   \ttop.setContent(getNewBCT(), url, true);\r\n");
out.write("}\r\n");
// Opens the dynamic-kit configuration report for one requested kit of the RFQ.
out.write("function goToConfigurationReport(rfqid, rfqProdId){\r\n");
out.write("\ttop.setContent(getConfigurationReportBCT(), \"DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&amp;rfqid=\"+rfqid+\"&amp;rfqProdId=\"+rfqProdId, true);\r\n");
out.write("}\r\n");
out.write("function getConfigurationReportBCT() {\r\n");
out.write("  \treturn \"");
out.print(UIUtil.toJavaScript((String) nls.get("rfq_bct_ConfigReport")));
out.write("\";\r\n");
out.write("}\r\n");
// This panel has no input, so both dialog hooks report success at once.
out.write("function savePanelData() {\r\n");
out.write("\treturn true;\r\n");
out.write("}\r\n");
out.write("function validatePanel() {\r\n");
out.write("\treturn true;\r\n");
out.write("}\r\n");
// The parameter is escaped for a script string and then for HTML. When it is absent, the Java null
// prints as the text "null".
out.write("function getResId() {            \r\n");
out.write("\treturn  \"");
String resIdParam = request.getParameter("resId");
out.print(resIdParam == null ? resIdParam : UIUtil.toHTML(UIUtil.toJavaScript(resIdParam)));
out.write("\";\r\n");
out.write("}\r\n");
out.write("\r\n");
// Its body is written row by row by the Java loops that follow. The arrays it fills are declared
// just after the function, before it is called.
out.write("    function initData() \r\n");
out.write("    {\r\n");

// RFQ-level comment pairs for this response. A null result skips the loop, so TCs stays empty.
RFQResCommentsPair[] aRFQResCommentsPair = RFQResProdHelper.getRFQLevelCommentsPair(rfqId,resId,null); 
for (int i = 0; (aRFQResCommentsPair != null) && (i < aRFQResCommentsPair.length); i++) { 
out.write("\r\n");
out.write("\t    TCs[");
out.print(i);
out.write("] = new CommentsTC(\r\n");
out.write("\t\t");
out.print(aRFQResCommentsPair[i].getRFQ_TC_ID());
out.write(",\r\n");
out.write("\t\t\"");
// Mandatory and changeable are printed as quoted strings. The body script compares them with == 1,
// which matches "1" under loose comparison.
out.print(aRFQResCommentsPair[i].getMandatory());
out.write("\",\r\n");
out.write("\t\t\"");
out.print(aRFQResCommentsPair[i].getChangeable());
out.write("\",\r\n");
out.write("\t\t\"");
// The response comment is escaped for a script string and then for HTML, so quotes and markup in
// it cannot end the string early.
out.print(UIUtil.toHTML(UIUtil.toJavaScript(aRFQResCommentsPair[i].getRes_value())));
out.write("\");\r\n");
}

// negotiation type 1: fixed pricing on products
Integer type[] = new Integer[1];
// The helper takes the negotiation types as an array. One element is reused and reset for each of
// the four queries below.
type[0] = new Integer(1); 
RFQResNewProd[] arrayRFQResNewProd = RFQResProdHelper.getResAllProdsForNegotiationType(rfqId,resId,lanIdInt,type);
// The flag is set as soon as the type has any product, even when none of the rows carries a
// response.
if (arrayRFQResNewProd != null && arrayRFQResNewProd.length >0) hasFixedPricingForProduct = true;
for (int i = 0; (arrayRFQResNewProd != null) && (i < arrayRFQResNewProd.length); i++) { 

		// Every row must have a requested product id; a null id here fails the whole page.
		String reqProductId = arrayRFQResNewProd[i].getReq_productId().toString();
		BigDecimal aBigDecimal = arrayRFQResNewProd[i].getPrice();
		String temp = "";
		// A price is formatted as money only when it is present and not negative. A price of 0 is
		// still formatted, while null or -1 leaves the price column empty.
		if (aBigDecimal != null && aBigDecimal.doubleValue() >= 0) {
			MonetaryAmount mAmount = new MonetaryAmount(aBigDecimal, defaultCurrency);
        		temp = cManager.getFormattedMonetaryAmount(mAmount, aStoreAccessBean,lanIdInt).getFormattedValue();
		}

		String temp3="";
		String temp3_4 = "";
		String temp4="";
		String temp5 = "";
		String temp11 = "";
		String temp14 = "";
		// The requested catalog entry id is read for every row, so the request side can be shown
		// even when the seller did not respond.
		if (arrayRFQResNewProd[i].getReq_catentryId() != null) temp14 = arrayRFQResNewProd[i].getReq_catentryId().toString();
		// Response-side fields and both type labels are read only when the response names a
		// catalog entry. Without one, all of them stay empty strings.
		if (arrayRFQResNewProd[i].getCatentry_id() != null) {
		   temp11 = arrayRFQResNewProd[i].getCatentry_id().toString();
		   temp4  = arrayRFQResNewProd[i].getPartNumber();
		   temp5  = arrayRFQResNewProd[i].getProductDesc();
		   temp3  = arrayRFQResNewProd[i].getProductType().trim();
		   // Bean type names are turned into localized labels. Any other type name passes through
		   // unchanged.
		   if (temp3.equals("ItemBean")) temp3 = (String) nls.get("rfqproductrequesttypeitem");
		   if (temp3.equals("ProductBean")) temp3 = (String) nls.get("rfqproductrequesttypeproduct");
		   if (temp3.equals("PackageBean")) temp3 = (String) nls.get("rfqproductrequesttypeprebuiltkit");
		   if (temp3.equals("DynamicKitBean")) temp3 = (String) nls.get("rfqproductrequesttypedynamickit");
		   // The requested type gets the same mapping. The kit tables later compare this label
		   // against the localized dynamic-kit text.
		   temp3_4 = arrayRFQResNewProd[i].getReq_productType().trim();
		   if(temp3_4.equals("ItemBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeitem");
		   if(temp3_4.equals("ProductBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeproduct");
		   if(temp3_4.equals("PackageBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeprebuiltkit");
		   if(temp3_4.equals("DynamicKitBean")) temp3_4 = (String) nls.get("rfqproductrequesttypedynamickit");
		}

                String temp18 = arrayRFQResNewProd[i].getHasResponse();
		// Only "N" counts as no response. Any other value, null included, writes the full row and
		// marks it with respondToProduct Y.
		if (!"N".equals(temp18)) { 
out.write("\t\r\n");
out.write("\t    \tproductArrayFPP[");
out.print(i);
out.write("]=new product(\r\n");
out.write("\t    \t    \"");
// Each element is written at loop index i, so the script array index matches the helper's order.
// goToProductFPP relies on that index.
out.print(arrayRFQResNewProd[i].getProduct_id());
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp3);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp3_4);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp5);
out.write("\",\r\n");
out.write("\t    \t    \"");
// For fixed pricing the adjustment is printed as stored, without the number formatter.
out.print(arrayRFQResNewProd[i].getPriceAdjustment());
out.write("\",\t\r\n");
out.write("\t    \t    \"");
out.print(temp4);
out.write("\",    \t\r\n");
out.write("\t    \t    \"");
// The quantity goes through the locale formatter. For example, 10 stays 10 and 1500 becomes 1,500
// in the en_US fallback locale.
out.print(formatter.format(arrayRFQResNewProd[i].getQuantity()));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(arrayRFQResNewProd[i].getCurrency());
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toJavaScript(arrayRFQResNewProd[i].getUnitDesc()));
out.write("\",\t\r\n");
out.write("\t    \t    \"");
out.print(temp11);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getName())));
out.write("\",\r\n");
out.write("\t\t    \"");
out.print(temp14);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_name())));
out.write("\",\r\n");
out.write("\t   \t    \"");
// A null category id prints as the text "null" inside quotes. The row scripts below test for that
// string.
out.print(arrayRFQResNewProd[i].getReq_categoryId());
out.write("\",\t    \t\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_categoryName())));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(reqProductId);
out.write("\");\r\n");
// The respond flag is set as a property after construction, because the product function takes no
// such argument.
out.write("\t        productArrayFPP[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("Y");
out.write("\";\r\n");
 } else { 
// Rows with no response keep only the requested type and the request-side fields. The response
// columns get empty strings, and the row is marked with respondToProduct N.
out.write("\t\r\n");
out.write("\t    \tproductArrayFPP[");
out.print(i);
out.write("]=new product(\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"");
// The requested type is filled only when the response named a catalog entry, so it is usually
// empty in this branch.
out.print(temp3_4);
out.write("\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\t\r\n");
out.write("\t    \t    \"\",    \t\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\t\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t\t    \"");
out.print(temp14);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_name())));
out.write("\",\r\n");
out.write("\t   \t    \"");
out.print(arrayRFQResNewProd[i].getReq_categoryId());
out.write("\",\t    \t\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_categoryName())));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(reqProductId);
out.write("\");\r\n");
out.write("\t        productArrayFPP[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("N");
out.write("\";\r\n");
		}
	}

// negotiation type 2: percentage pricing on products
type[0] = new Integer(2);
// Percentage pricing on products. The same steps fill productArrayPPP, which is read by
// goToProductPPP and by the first product table.
arrayRFQResNewProd = RFQResProdHelper.getResAllProdsForNegotiationType(rfqId,resId,lanIdInt,type);
// The array is replaced each time, so each has-pricing flag reflects only its own negotiation
// type.
if (arrayRFQResNewProd != null && arrayRFQResNewProd.length >0) hasPercentPricingForProduct = true;

// The index restarts at 0, so each script array is filled from index 0 without gaps.
for (int i = 0; (arrayRFQResNewProd != null) && (i < arrayRFQResNewProd.length); i++) { 

                String reqProductId = arrayRFQResNewProd[i].getReq_productId().toString();
                BigDecimal aBigDecimal = arrayRFQResNewProd[i].getPrice();
                String temp = "";
                if (aBigDecimal != null && aBigDecimal.doubleValue() >= 0) {
                        MonetaryAmount mAmount = new MonetaryAmount(aBigDecimal, defaultCurrency);
                        temp = cManager.getFormattedMonetaryAmount(mAmount, aStoreAccessBean,lanIdInt).getFormattedValue();
                }

                String temp3="";
                String temp3_4 = "";
                String temp4="";
		String temp5 = "";
		String temp11 = "";
		String temp14 = "";
		if (arrayRFQResNewProd[i].getReq_catentryId() != null) temp14 = arrayRFQResNewProd[i].getReq_catentryId().toString();
		if (arrayRFQResNewProd[i].getCatentry_id() != null) {
                   temp11 = arrayRFQResNewProd[i].getCatentry_id().toString();
                   temp4  = arrayRFQResNewProd[i].getPartNumber();
                   temp5  = arrayRFQResNewProd[i].getProductDesc();
                   temp3  = arrayRFQResNewProd[i].getProductType().trim();
                   if (temp3.equals("ItemBean")) temp3 = (String) nls.get("rfqproductrequesttypeitem");
                   if (temp3.equals("ProductBean")) temp3 = (String) nls.get("rfqproductrequesttypeproduct");
                   if (temp3.equals("PackageBean")) temp3 = (String) nls.get("rfqproductrequesttypeprebuiltkit");
                   if (temp3.equals("DynamicKitBean")) temp3 = (String) nls.get("rfqproductrequesttypedynamickit");
                   temp3_4 = arrayRFQResNewProd[i].getReq_productType().trim();
                   if(temp3_4.equals("ItemBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeitem");
                   if(temp3_4.equals("ProductBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeproduct");
                   if(temp3_4.equals("PackageBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeprebuiltkit");
                   if(temp3_4.equals("DynamicKitBean")) temp3_4 = (String) nls.get("rfqproductrequesttypedynamickit");
		}


		String temp18 = arrayRFQResNewProd[i].getHasResponse();
                // Same response test as the fixed-price loop: only "N" writes the empty
                // placeholder row.
                if (!"N".equals(temp18)) { 
out.write("\t\r\n");
out.write("\t    \tproductArrayPPP[");
out.print(i);
out.write("]=new product(\r\n");
out.write("\t    \t    \"");
out.print(arrayRFQResNewProd[i].getProduct_id());
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp3);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp3_4);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp5);
out.write("\",\r\n");
out.write("\t    \t    \"");
// Unlike the fixed-price rows, the percentage adjustment goes through the locale formatter. For
// example, 2.5 becomes 2,5 in a locale that uses a decimal comma.
out.print(formatter.format(arrayRFQResNewProd[i].getPriceAdjustment()));
out.write("\",\t\r\n");
out.write("\t    \t    \"");
out.print(temp4);
out.write("\",    \t\r\n");
out.write("\t    \t    \"");
out.print(formatter.format(arrayRFQResNewProd[i].getQuantity()));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(arrayRFQResNewProd[i].getCurrency());
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toJavaScript(arrayRFQResNewProd[i].getUnitDesc()));
out.write("\",\t\r\n");
out.write("\t    \t    \"");
out.print(temp11);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getName())));
out.write("\",\r\n");
out.write("\t\t    \"");
out.print(temp14);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_name())));
out.write("\",\r\n");
out.write("\t   \t    \"");
out.print(arrayRFQResNewProd[i].getReq_categoryId());
out.write("\",\t    \t\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_categoryName())));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(reqProductId);
out.write("\"\t    \t\r\n");
out.write("\t    \t    );\r\n");
out.write("\t        productArrayPPP[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("Y");
out.write("\";\r\n");
 } else { 
// The no-response placeholder for percentage rows has the same shape as the fixed-price one.
out.write("\t\r\n");
out.write("\t    \tproductArrayPPP[");
out.print(i);
out.write("]=new product(\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"");
out.print(temp3_4);
out.write("\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\t\r\n");
out.write("\t    \t    \"\",    \t\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\t\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t\t    \"");
out.print(temp14);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_name())));
out.write("\",\r\n");
out.write("\t   \t    \"");
out.print(arrayRFQResNewProd[i].getReq_categoryId());
out.write("\",\t    \t\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_categoryName())));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(reqProductId);
out.write("\");\r\n");
out.write("\t        productArrayPPP[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("N");
out.write("\";\r\n");
		}
	}

// negotiation type 3: fixed pricing on dynamic kits
type[0] = new Integer(3); 
// Fixed pricing on dynamic kits, written into productArrayFPDK for the last table on the page.
arrayRFQResNewProd = RFQResProdHelper.getResAllProdsForNegotiationType(rfqId,resId,lanIdInt,type);
if (arrayRFQResNewProd != null && arrayRFQResNewProd.length>0) hasFixedPricingForKit = true;
for (int i = 0; (arrayRFQResNewProd != null) && (i < arrayRFQResNewProd.length); i++) { 

                String reqProductId = arrayRFQResNewProd[i].getReq_productId().toString();
                BigDecimal aBigDecimal = arrayRFQResNewProd[i].getPrice();
                String temp = "";
                if (aBigDecimal != null && aBigDecimal.doubleValue() >= 0) {
                        MonetaryAmount mAmount = new MonetaryAmount(aBigDecimal, defaultCurrency);
                        temp = cManager.getFormattedMonetaryAmount(mAmount, aStoreAccessBean,lanIdInt).getFormattedValue();
                }

                String temp3="";
                String temp3_4 = "";
                String temp4="";
		String temp5 = "";
		String temp11 = "";
		String temp14 = "";
		if (arrayRFQResNewProd[i].getReq_catentryId() != null) temp14 = arrayRFQResNewProd[i].getReq_catentryId().toString();
		if (arrayRFQResNewProd[i].getCatentry_id() != null){
                   temp11 = arrayRFQResNewProd[i].getCatentry_id().toString();
                   temp4  = arrayRFQResNewProd[i].getPartNumber();
                   temp5  = arrayRFQResNewProd[i].getProductDesc();
                   temp3  = arrayRFQResNewProd[i].getProductType().trim();
                   if (temp3.equals("ItemBean")) temp3 = (String) nls.get("rfqproductrequesttypeitem");
                   if (temp3.equals("ProductBean")) temp3 = (String) nls.get("rfqproductrequesttypeproduct");
                   if (temp3.equals("PackageBean")) temp3 = (String) nls.get("rfqproductrequesttypeprebuiltkit");
                   if (temp3.equals("DynamicKitBean")) temp3 = (String) nls.get("rfqproductrequesttypedynamickit");
                   temp3_4 = arrayRFQResNewProd[i].getReq_productType().trim();
                   if(temp3_4.equals("ItemBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeitem");
                   if(temp3_4.equals("ProductBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeproduct");
                   if(temp3_4.equals("PackageBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeprebuiltkit");
                   if(temp3_4.equals("DynamicKitBean")) temp3_4 = (String) nls.get("rfqproductrequesttypedynamickit");
		}

                String temp18 = arrayRFQResNewProd[i].getHasResponse();
		// Response rows are full entries and "N" rows are request-side placeholders, exactly as in
		// the product loops.
		if (!"N".equals(temp18)) { 
out.write("\t\r\n");
out.write("\t    \tproductArrayFPDK[");
out.print(i);
out.write("]=new product(\r\n");
out.write("\t    \t    \"");
out.print(arrayRFQResNewProd[i].getProduct_id());
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp3);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp3_4);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp5);
out.write("\",\r\n");
out.write("\t    \t    \"");
// Kept raw, as for fixed-price products. The fixed kit table does not show this field.
out.print(arrayRFQResNewProd[i].getPriceAdjustment());
out.write("\",\t\r\n");
out.write("\t    \t    \"");
out.print(temp4);
out.write("\",    \t\r\n");
out.write("\t    \t    \"");
out.print(formatter.format(arrayRFQResNewProd[i].getQuantity()));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(arrayRFQResNewProd[i].getCurrency());
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toJavaScript(arrayRFQResNewProd[i].getUnitDesc()));
out.write("\",\t\r\n");
out.write("\t    \t    \"");
out.print(temp11);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getName())));
out.write("\",\r\n");
out.write("\t\t    \"");
out.print(temp14);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_name())));
out.write("\",\r\n");
out.write("\t   \t    \"");
out.print(arrayRFQResNewProd[i].getReq_categoryId());
out.write("\",\t    \t\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_categoryName())));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(reqProductId);
out.write("\");\r\n");
out.write("\t        productArrayFPDK[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("Y");
out.write("\";\r\n");
 } else { 
out.write("\t\r\n");
out.write("\t    \tproductArrayFPDK[");
out.print(i);
out.write("]=new product(\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"");
out.print(temp3_4);
out.write("\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\t\r\n");
out.write("\t    \t    \"\",    \t\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\t\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t\t    \"");
out.print(temp14);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_name())));
out.write("\",\r\n");
out.write("\t   \t    \"");
out.print(arrayRFQResNewProd[i].getReq_categoryId());
out.write("\",\t    \t\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_categoryName())));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(reqProductId);
out.write("\");\r\n");
out.write("\t        productArrayFPDK[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("N");
out.write("\";\r\n");
		}
	}

// negotiation type 4: percentage pricing on dynamic kits
type[0] = new Integer(4); 
// Percentage pricing on dynamic kits, written into productArrayPPDK for the percentage kit table.
arrayRFQResNewProd = RFQResProdHelper.getResAllProdsForNegotiationType(rfqId,resId,lanIdInt,type);
if (arrayRFQResNewProd != null && arrayRFQResNewProd.length >0) hasPercentPricingForKit = true;
for (int i = 0; (arrayRFQResNewProd != null) && (i < arrayRFQResNewProd.length); i++) { 

                String reqProductId = arrayRFQResNewProd[i].getReq_productId().toString();
                BigDecimal aBigDecimal = arrayRFQResNewProd[i].getPrice();
                String temp = "";
                if (aBigDecimal != null && aBigDecimal.doubleValue() >= 0) {
                        MonetaryAmount mAmount = new MonetaryAmount(aBigDecimal, defaultCurrency);
                        temp = cManager.getFormattedMonetaryAmount(mAmount, aStoreAccessBean,lanIdInt).getFormattedValue();
                }

                String temp3="";
                String temp3_4 = "";
                String temp4="";
		String temp5 = "";
		String temp11 = "";
		String temp14 = "";
		if (arrayRFQResNewProd[i].getReq_catentryId() != null) temp14 = arrayRFQResNewProd[i].getReq_catentryId().toString();
		if (arrayRFQResNewProd[i].getCatentry_id() != null) {
                   temp11 = arrayRFQResNewProd[i].getCatentry_id().toString();
                   temp4  = arrayRFQResNewProd[i].getPartNumber();
                   temp5  = arrayRFQResNewProd[i].getProductDesc();
                   temp3  = arrayRFQResNewProd[i].getProductType().trim();
                   if (temp3.equals("ItemBean")) temp3 = (String) nls.get("rfqproductrequesttypeitem");
                   if (temp3.equals("ProductBean")) temp3 = (String) nls.get("rfqproductrequesttypeproduct");
                   if (temp3.equals("PackageBean")) temp3 = (String) nls.get("rfqproductrequesttypeprebuiltkit");
                   if (temp3.equals("DynamicKitBean")) temp3 = (String) nls.get("rfqproductrequesttypedynamickit");
                   temp3_4 = arrayRFQResNewProd[i].getReq_productType().trim();
                   if(temp3_4.equals("ItemBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeitem");
                   if(temp3_4.equals("ProductBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeproduct");
                   if(temp3_4.equals("PackageBean")) temp3_4 = (String) nls.get("rfqproductrequesttypeprebuiltkit");
                   if(temp3_4.equals("DynamicKitBean")) temp3_4 = (String) nls.get("rfqproductrequesttypedynamickit");
		}

                String temp18 = arrayRFQResNewProd[i].getHasResponse();
		// Only "N" marks a kit the seller did not respond to.
		if (!"N".equals(temp18)) { 
out.write("\t\r\n");
out.write("\t    \tproductArrayPPDK[");
out.print(i);
out.write("]=new product(\r\n");
out.write("\t    \t    \"");
out.print(arrayRFQResNewProd[i].getProduct_id());
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp3);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp3_4);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(temp5);
out.write("\",\r\n");
out.write("\t    \t    \"");
// The kit adjustment is formatted by locale, like the percentage-on-products rows.
out.print(formatter.format(arrayRFQResNewProd[i].getPriceAdjustment()));
out.write("\",\t\r\n");
out.write("\t    \t    \"");
out.print(temp4);
out.write("\",    \t\r\n");
out.write("\t    \t    \"");
out.print(formatter.format(arrayRFQResNewProd[i].getQuantity()));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(arrayRFQResNewProd[i].getCurrency());
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toJavaScript(arrayRFQResNewProd[i].getUnitDesc()));
out.write("\",\t\r\n");
out.write("\t    \t    \"");
out.print(temp11);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getName())));
out.write("\",\r\n");
out.write("\t\t    \"");
out.print(temp14);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_name())));
out.write("\",\r\n");
out.write("\t   \t    \"");
out.print(arrayRFQResNewProd[i].getReq_categoryId());
out.write("\",\t    \t\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_categoryName())));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(reqProductId);
out.write("\");\r\n");
out.write("\t        productArrayPPDK[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("Y");
out.write("\";\r\n");
 } else { 
// Placeholder row for a kit without a response; only the request-side fields are set.
out.write("\t\r\n");
out.write("\t    \tproductArrayPPDK[");
out.print(i);
out.write("]=new product(\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"");
out.print(temp3_4);
out.write("\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\t\r\n");
out.write("\t    \t    \"\",    \t\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\t\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t    \t    \"\",\r\n");
out.write("\t\t    \"");
out.print(temp14);
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_name())));
out.write("\",\r\n");
out.write("\t   \t    \"");
out.print(arrayRFQResNewProd[i].getReq_categoryId());
out.write("\",\t    \t\r\n");
out.write("\t    \t    \"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(arrayRFQResNewProd[i].getReq_categoryName())));
out.write("\",\r\n");
out.write("\t    \t    \"");
out.print(reqProductId);
out.write("\");\r\n");
out.write("\t        productArrayPPDK[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("N");
out.write("\";\r\n");
		}
	}

out.write(" \r\n");
out.write("    }\r\n");
out.write("\r\n");
// These declarations run before the call below. initData assigns into the arrays by index and
// would fail on undefined arrays if it ran first.
out.write("    var TCs = new Array();\r\n");
out.write("    var productArrayFPP = new Array();\r\n");
out.write("    var productArrayPPP = new Array();\r\n");
out.write("    var productArrayFPDK = new Array();\r\n");
out.write("    var productArrayPPDK = new Array();\r\n");
// Runs while the head is parsed, so all five arrays are full before the body scripts that read
// them.
out.write("    initData();\r\n");
out.write("</script>\r\n");
out.write("</head>\r\n");
out.write("\r\n");
out.write("<body class=\"content\" >\r\n");
out.write("\r\n");
out.write("<br /><h1>");
// Printed without HTML escaping, as are the other headings taken from the label table.
out.print(nls.get("resresponsesummary"));
out.write("</h1>\r\n");
out.write("\r\n");
out.write("<form name=\"ResponseSummaryForm\">\r\n");
out.write("\r\n");
out.write("<table> \r\n");
out.write("    <tr>\r\n");
out.write("\t<td align=\"center\"><b>");
out.print(nls.get("General"));
out.write("</b></td>\r\n");
out.write("    </tr>\r\n");
out.write("</table>\r\n");
out.write("<table>\r\n");
out.write("    <tr>\r\n");
out.write("\t<td> ");
out.print(nls.get("modifyresponsename"));
out.write(": <i>");
// User-entered text is HTML-escaped before it goes into the table cell.
out.print(UIUtil.toHTML(resName));
out.write("</i></td>\r\n");
out.write("    </tr>\r\n");
out.write("    <tr>\r\n");
out.write("\t<td>");
out.print(nls.get("modifyresponseremark"));
out.write(": <i>");
out.print(UIUtil.toHTML(resRemarks));
out.write("</i></td>\r\n");
out.write("    </tr>\r\n");
out.write("    <TR>\r\n");
out.write("        <TD>");
out.print(nls.get("ffmcenter"));
out.write(": <i>");
out.print(UIUtil.toHTML(ffmCenter));
out.write("</i></TD>\r\n");
out.write("    </TR>\r\n");
out.write("    <TR>\r\n");
out.write("        <TD>");
out.print(nls.get("acceptallproducts"));
out.write(": <i>");
out.print(UIUtil.toHTML(responseAcceptaction));
out.write("</i></TD>\r\n");
out.write("    </TR>\r\n");
out.write("    <tr>\r\n");
out.write("\t<td>");
out.print(nls.get("status"));
out.write(": <i>");
out.print(UIUtil.toHTML(resState));
out.write("</i></td>\r\n");
out.write("    </tr>    \r\n");
out.write("    <tr>\r\n");
out.write("\t<td>");
out.print(nls.get("rfqname"));
out.write(": <i>");
out.print(UIUtil.toHTML(rfqName));
out.write("</i></td>\r\n");
out.write("    </tr>    \r\n");
out.write("\r\n");
out.write("</table>\r\n");
out.write("\r\n");
out.write("<br />\r\n");
out.write(" <b>");
out.print(nls.get("rfqresponseattachments"));
out.write("</b>\r\n");
out.write("    ");
// The attachment list is built by server-side dynamic-list helpers that return markup strings;
// each start call is paired with its end call.
out.print(comm.startDlistTable((String)nls.get("rfqresponseattachments")));
out.write("\r\n");
out.write("    ");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("filename"),"none",false,"30%"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("description"),"none",false,"50%"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("filesize"),"none",false,"20%"));
out.write("\r\n");
out.write("    ");
out.print(comm.endDlistRowHeading());
out.write("\r\n");
out.write("\r\n");
 // Row styles alternate between 1 and 2. The counter is reset before each server-built table.
 int rowselect = 1; 

// A null attachment array writes a table with headings and no rows.
for (int i = 0; (attachments != null) && (i < attachments.length); i++) { 
	 AttachmentAccessBean attachmentAccBean = attachments[i]; 
	 String   name = attachmentAccBean.getAttachmentId(); 
	 // Filename and description are HTML-escaped here, once, before they go into the cells.
	 String   filename   = UIUtil.toHTML(attachmentAccBean.getFilename()); 
	 String   description = UIUtil.toHTML(attachmentAccBean.getDescription());
	 Long     filesize  = attachmentAccBean.getFilesize();
	String   filesize1  = ""; 
        // A missing file size leaves the cell empty instead of printing null.
        if (filesize != null) {
		filesize1 = filesize.toString(); 
	}

out.write("\r\n");
out.write("    ");
out.print(comm.startDlistRow(rowselect));
out.write("\r\n");
out.write("    ");
// The attachment id is placed unquoted in the link, so goToAttachment receives it as a number.
out.print(comm.addDlistColumn("<a href='javascript:goToAttachment(" + name + ");'> "+ filename + "</a>","none"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumn(description,"none"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumn(filesize1,"none"));
out.write("\r\n");
out.write("    ");
out.print(comm.endDlistRow());
out.write("\r\n");
 if (rowselect==1) {rowselect=2;} else {rowselect=1;} 
 }  

out.write("\r\n");
out.write("    ");
out.print(comm.endDlistTable());
out.write("\r\n");
out.write("      \r\n");
out.write("   \r\n");
out.write("<br />\r\n");
out.write("<b>");
out.print(nls.get("resTermsandConditions"));
out.write("</b>\r\n");
out.write("    ");
out.print(comm.startDlistTable((String)nls.get("resTermsandConditions")));
out.write("\r\n");
out.write("    ");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("mandatory"),"none",false,"32%"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqchangeable"),"none",false,"32%"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("responsetc"),"none",false,"36%"));
out.write("\r\n");
out.write("    ");
out.print(comm.endDlistRowHeading());
out.write("\r\n");
out.write("\r\n");
out.write("<script>\r\n");
out.write("temp=\"\";\r\n");
out.write("var rowselect=1;  \r\n");
// Terms rows are built in the browser from TCs. A term whose response comment is null or empty is
// skipped and does not advance the row style.
out.write("if (TCs.length > 0) {  \r\n");
out.write("  \tfor (var i =0 ;i <TCs.length;i++) {\r\n");
out.write("  \t\r\n");
out.write("  \t    if (TCs[i].");
out.print("res_comments");
out.write("==null || TCs[i].");
out.print("res_comments");
out.write("==\"\") {\r\n");
out.write("  \t\t\tcontinue;\r\n");
out.write("\t    } \r\n");
out.write("\t    \r\n");
out.write(" \t    startDlistRow(rowselect);\r\n");
// 1 shows the localized yes; anything else shows no. The changeable column below uses the same
// rule.
out.write("\t    if(TCs[i].");
out.print("mandatory");
out.write(" == 1) {\r\n");
out.write("\t   \t\ttemp = \"");
out.print(UIUtil.toJavaScript((String)nls.get("yes")));
out.write("\";\r\n");
out.write("\t    } else {\r\n");
out.write("\t   \t\ttemp = \"");
out.print(UIUtil.toJavaScript((String)nls.get("no")));
out.write("\";\r\n");
out.write("\t    }\r\n");
out.write("\t    \r\n");
out.write("\t    addDlistColumn(temp);\r\n");
out.write("\t    if(TCs[i].");
out.print("changeable");
out.write(" == 1) {\r\n");
out.write("\t   \t\ttemp = \"");
out.print(UIUtil.toJavaScript((String)nls.get("yes")));
out.write("\";\r\n");
out.write("\t    } else {\r\n");
out.write("\t   \t\ttemp = \"");
out.print(UIUtil.toJavaScript((String)nls.get("no")));
out.write("\";\r\n");
out.write("\t    }\r\n");
out.write("\t    \r\n");
out.write("\t    addDlistColumn(temp);\r\n");
out.write("\t    addDlistColumn(TCs[i].");
out.print("res_comments");
out.write(");\r\n");
out.write("\t    endDlistRow();\r\n");
out.write("\t    \r\n");
out.write("\t    if ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\r\n");
out.write("    }\r\n");
out.write("}\r\n");
out.write("</script>\r\n");
out.write("    ");
out.print(comm.endDlistTable());
out.write("  \r\n");
out.write("   \r\n");
// catalog level price adjustment on categories
if(RFQProductHelper.hasPriceAdjustmentOnCategory(new Long(rfqId)))
{
out.write("\r\n");
 // Uses the same page-scope pattern as the attachment list, under the attribute name catalogBean.
 // A failure to create it ends the page through the outer catch.
 CatalogDataBean catBean; 
 boolean catBeanCreated = false;

      synchronized (pageContext) {
        catBean = (CatalogDataBean) pageContext.getAttribute("catalogBean",PageContext.PAGE_SCOPE);
	    if (catBean == null) {
	        catBeanCreated = true;
          	try {
             		catBean = (CatalogDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.catalog.beans.CatalogDataBean");  
       	  	}
                catch (ClassNotFoundException exc) {
            		throw new InstantiationException(exc.getMessage());
          	}
          	catch (Exception exc) {
		    	throw new ServletException(" Cannot create bean of class com.ibm.commerce.catalog.beans.CatalogDataBean", exc);
          	}
          pageContext.setAttribute("catalogBean", catBean,PageContext.PAGE_SCOPE);
        }
      }
if (catBeanCreated) {
out.write("\r\n");
}
out.write("\r\n");
 rowselect = 1; 
 // The catalog id comes from the RFQ's XML fragment, and activation fills the bean from that key.
 catBean.setCatalogId(RFQProductHelper.getCatalogIdFromXmlFragment(new Long(rfqId))); 
 DataBeanManager.activate(catBean, request); 

   // The category adjustments of this response, with names in the command context's language.
   RFQResPriceAdjustmentOnCategory[] resProdsPriceAdjustmentOnCategory = RFQResProdHelper.getResAllPriceAdjustmentOnCategory(resId, language_id);
   // When the helper returns null, only the no-adjustment message is written instead of the table.
   if (resProdsPriceAdjustmentOnCategory != null) {
out.write("\r\n");
out.write("<br />\r\n");
out.write(" <b>");
out.print(nls.get("rfqadjustoncategories"));
out.write("</b>\r\n");
out.write("    ");
out.print(comm.startDlistTable((String)nls.get("rfqadjustoncategories")));
out.write("\r\n");
out.write("    ");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("RFQCreateCategoryDisplay_Name"),"none",false,"25%"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqcategorydescription"),"none",false,"30%"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsepriceadjustment_s"),"none",false,"20%"));
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsecatalogsynchronized_s"),"none",false,"25%"));
out.write("\r\n");
out.write("    ");
out.print(comm.endDlistRowHeading());
out.write("\t\r\n");
   String synchronize="";

   if(resProdsPriceAdjustmentOnCategory != null ||
           resProdsPriceAdjustmentOnCategory.length !=0){
        // One row per category adjustment, in the helper's order.
        for(int i=0; i<resProdsPriceAdjustmentOnCategory.length; i++){
           RFQResPriceAdjustmentOnCategory resProdOnCategory = new RFQResPriceAdjustmentOnCategory();
	   resProdOnCategory = resProdsPriceAdjustmentOnCategory[i];
	   String hasResponse = resProdOnCategory.getHasResponse();	
	   String categoryname = resProdOnCategory.getCategoryName();
	   String desc = resProdOnCategory.getCategoryDescription();
           // The category id is placed unquoted in the categorySummary link, so it must be
           // present; a null id would fail the page.
           String rfqCategoryId = resProdOnCategory.getCategoryId().toString();
	   String pprice = resProdOnCategory.getResPriceAdjustment();
	   if (pprice != null && pprice.length() > 0) {
	   	Double test = Double.valueOf(pprice);
	   	if (test != null && test.doubleValue() <= 0 ) 
	  		pprice = formatter.format(test);
	   }

	   // The synchronize flag is stored as text. "true" shows yes and "false" shows no.
	   if (resProdOnCategory.getResSynchronize().equals("true"))
	   	synchronize = (String) nls.get("yes");
	   else if (resProdOnCategory.getResSynchronize().equals("false"))
	   	synchronize = (String) nls.get("no");

	   String status;
	   // A category the seller did not answer shows an empty adjustment and an empty synchronize
	   // cell.
	   if ( hasResponse.equals("N"))  {
	   	status = "";
	   	synchronize = "";
	   } else {
		// For example, an adjustment of 5 is shown as 5, a space and the percent mark.
		status = pprice + " " + percentMark;
	   }
	 
out.write("\t\t\t\r\n");
out.write("\t\t    ");
out.print(comm.startDlistRow(rowselect));
out.write("\r\n");
out.write("\t\t    ");
// The category name links to the category summary for this RFQ. Name and description are
// HTML-escaped.
out.print(comm.addDlistColumn(UIUtil.toHTML(categoryname),"javascript:categorySummary(" + rfqCategoryId + ")"));
out.write("\t\t\t\r\n");
out.write("\t\t    ");
out.print(comm.addDlistColumn(UIUtil.toHTML(desc),"none"));
out.write("\t\t\t\r\n");
out.write("\t  \t    ");
out.print(comm.addDlistColumn(status,"none"));
out.write("\r\n");
out.write("\t\t    ");
out.print(comm.addDlistColumn(synchronize,"none"));
out.write("\r\n");
out.write("\t\t    ");
out.print(comm.endDlistRow());
out.write("\r\n");
 if (rowselect==1) {rowselect=2;} else {rowselect=1;} 
        }

out.write("\t\t\t\r\n");
out.write("    \t\t");
out.print(comm.endDlistTable());
out.write("\t\t\t\r\n");
 } else {
out.write("\t\t\r\n");
out.write("    \t   \t");
// Shown instead of the category table when the adjustment lookup returns null.
out.print(nls.get("msgnocategoryadjust"));
out.write("\t\t\r\n");
 }
   }
}

out.write(" \r\n");
out.write("   \r\n");
out.write("<br />\r\n");
out.write(" <b>");
out.print(nls.get("prodcategoryinfo"));
out.write("</b>\r\n");
out.write("    ");
out.print(comm.startDlistTable((String)nls.get("prodcategoryinfo")));
out.write("\r\n");
out.write("    ");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.write("    ");
out.print(comm.addDlistColumnHeading((String)nls.get("category"),"none",true,"20%"));
out.write("\r\n");
out.write("    ");
out.print(comm.endDlistRowHeading());
out.write("\t\r\n");
 rowselect = 1; 
// Lists the RFQ's own categories; each row opens that category's view of this response.
Enumeration rfq_category = new RFQCategryAccessBean().findByRFQId(Long.valueOf(rfqId));
while (rfq_category.hasMoreElements()) {
        RFQCategryAccessBean rfqCategoryAccessBean1 = (RFQCategryAccessBean)rfq_category.nextElement();
        String rfqCategoryId = rfqCategoryAccessBean1.getRfqCategryId();
	String rfqcategoryName = UIUtil.toHTML(rfqCategoryAccessBean1.getName());

out.write("\r\n");
out.write("    \t");
out.print(comm.startDlistRow(rowselect));
out.write("\r\n");
out.write("    \t");
// Both ids are written unquoted into the link, so goToCategory gets numbers.
out.print(comm.addDlistColumn(rfqcategoryName,"javascript:goToCategory(" + resId + "," + rfqCategoryId + ")" ));
out.write("\r\n");
out.write("    \t");
out.print(comm.endDlistRow());
out.write("\r\n");
 if (rowselect==1) {rowselect=2;} else {rowselect=1;} 
     }
 
out.write("\r\n");
out.write("    ");
out.print(comm.startDlistRow(rowselect));
out.write("\r\n");
out.write("    ");
// The closing row covers products outside any category. It passes only the response id, which
// goToCategory turns into an empty category id.
out.print(comm.addDlistColumn((String)nls.get("RFQExtra_NotCategorized"),"javascript:goToCategory(" + resId + ")"));
out.write("\r\n");
out.write("    ");
out.print(comm.endDlistRow());
out.write("\r\n");
out.write("    ");
out.print(comm.endDlistTable());
out.write("\r\n");
out.write("   \r\n");
out.write("    \r\n");
out.write("<br />\r\n");
out.write("\r\n");

 // The four product tables render only in the all-products view. With "0", the page ends after the
 // category list.
 if ( allProductsSelected.equals("1") ) { 
 // Each table is written only when its negotiation type returned products. The page order is
 // percentage products, fixed products, percentage kits, then fixed kits.
 if ( hasPercentPricingForProduct ) { 
out.write("\t    \r\n");
out.write("\t    <!-- Start Percentage Pricing on Products table -->\r\n");
out.write("\t    <b>");
out.print(nls.get("rfqproductpercentagepriceinfo"));
out.write("</b>    \r\n");
out.write("    \r\n");
out.write("    \t    ");
out.print(comm.startDlistTable((String)nls.get("rfqproductpercentagepriceinfo")));
out.write("    \r\n");
out.write("    \t    ");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.write("    \t    ");
// showColumns is passed to most headings. The request-type heading below is written without it.
out.print(comm.addDlistColumnHeading((String)nls.get("requestproductname"),"none",false,"15%", showColumns));
out.write("\r\n");
out.write("    \t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("category"),"none",true,"10%", showColumns));
out.write("\r\n");
out.write("    \t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqrequestproducttype"),"none",false,"10%"));
out.write("\r\n");
out.write("    \t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("responseproductname"),"none",false,"15%", showColumns));
out.write("\t\r\n");
out.write("\t    \t");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsepartnumber"),"none",false,"15%", showColumns));
out.write("\r\n");
out.write("\t    \t");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponseproddescription"),"none",false,"15%", showColumns));
out.write("\r\n");
out.write("\t    \t");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponseprodtype"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    \t");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsepercentageadjustment"),"none",false,"10%", showColumns));
out.write("    \r\n");
 // The quantity and unit headings and their cells in the script below share the same contractFlag
 // test, so headings and cells stay aligned.
 if (contractFlag == 0) { 
out.write(" \t    \t\r\n");
out.write("\t \t\t");
out.print(comm.addDlistColumnHeading((String)nls.get("responsequantity"),"none",false,"8%", showColumns));
out.write("\r\n");
out.write("\t    \t");
out.print(comm.addDlistColumnHeading((String)nls.get("resresponseunit"),"none",false,"8%", showColumns));
out.write("\t    \t\r\n");
 }  
out.write("\t    \t\r\n");
out.write("    \t    ");
out.print(comm.endDlistRowHeading());
out.write("\r\n");
out.write("<script>\r\n");
out.write("\t    var rowselect=1;\r\n");
// Each product object becomes one row. Placeholder rows without a response are included and show
// only their request side.
out.write("  \t    for (var i = 0 ; i < productArrayPPP.length; i++) \r\n");
out.write("\t    { \r\n");
out.write("\t\tvar reqName = productArrayPPP[i].");
out.print("req_productName");
out.write(";\r\n");
// An empty requested name is shown as made-to-order, as in the product constructor.
out.write("\t\tif (reqName == null || reqName ==\"\" || reqName == undefined) {\r\n");
out.write("\t\t\treqName =\"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQModifyDisplay_MadeToOrder")));
out.write("\";\r\n");
out.write("\t\t}\r\n");
out.write("\t\tvar reqCategoryId = productArrayPPP[i].");
out.print("req_categoryId");
out.write(";\r\n");
out.write("\t\tvar reqCategoryName = productArrayPPP[i].");
out.print("req_categoryName");
out.write(";\r\n");
out.write("\t\tif (reqCategoryName == null || reqCategoryName ==\"\" || reqCategoryName == undefined) {\r\n");
out.write("\t\t\treqCategoryName = \"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQExtra_NotCategorized")));
out.write("\";\r\n");
out.write("\t\t}\r\n");
out.write("\r\n");
out.write("\t    \tstartDlistRow(rowselect);\r\n");
out.write("\t    \taddDlistColumn(reqName);\r\n");
// The string "null" is tested because the server prints a null category id as that text inside
// quotes.
out.write("\t\tif (reqCategoryId == null || reqCategoryId == \"null\" || reqCategoryId ==\"\" || reqCategoryId == undefined) {\r\n");
out.write("\t    \t  \taddDlistColumn(reqCategoryName,\"javascript:goToCategory(\"+");
out.print(resId);
out.write("+\")\");\r\n");
out.write("\t\t} else {\r\n");
out.write("\t\t   \taddDlistColumn(reqCategoryName,\"javascript:goToCategory(\"+");
out.print(resId);
out.write("+\",\"+reqCategoryId+\")\");\r\n");
out.write("\t\t}\t\t\t\t\t\r\n");
out.write("\t\taddDlistColumn(productArrayPPP[i].req_type);  \r\n");
// A row without a response gets an empty cell instead of a product link. Other rows link through
// goToProductPPP with the row index.
out.write("\t\tif (productArrayPPP[i].");
out.print("respondToProduct");
out.write(" == \"");
out.print("N");
out.write("\")\r\n");
out.write("\t\t{\t\t\t\r\n");
out.write("\t\t    addDlistColumn(\"\");\r\n");
out.write("\t\t}\r\n");
out.write("\t\telse\r\n");
out.write("\t\t{\t\t\t\r\n");
out.write("\t\t    addDlistColumn(productArrayPPP[i].");
out.print("productName");
out.write(",\"javascript:goToProductPPP(\"+ i +\")\");\r\n");
out.write("\t\t}\r\n");
out.write("\t\taddDlistColumn(productArrayPPP[i].partnum);\r\n");
out.write("\t\taddDlistColumn(productArrayPPP[i].description);\r\n");
out.write("\t\taddDlistColumn(productArrayPPP[i].type);\r\n");
// The placeholder rows pass an empty adjustment, which gives an empty cell instead of a lone
// percent mark.
out.write("\t\tif (productArrayPPP[i].");
out.print("priceAdjustment");
out.write(" == null ||\r\n");
out.write("\t\t    productArrayPPP[i].");
out.print("priceAdjustment");
out.write(" == \"\")\r\n");
out.write("\t\t{\t\t  \t    \t  \t    \r\n");
out.write("\t\t    addDlistColumn(\"\");   \t     \t\r\n");
out.write("\t    \t}\r\n");
out.write("\t\telse\r\n");
out.write("\t\t{\t\t\t  \t    \r\n");
out.write("\t\t    addDlistColumn(productArrayPPP[i].");
out.print("priceAdjustment");
out.write(" + \" \" + \"");
out.print(percentMark);
out.write("\");\r\n");
out.write("\t\t}\r\n");
 // Written only when the headings above included quantity and unit, so each row has as many cells
 // as there are headings.
 if (contractFlag == 0) { 
out.write("\t   \r\n");
out.write("\t   addDlistColumn(productArrayPPP[i].");
out.print("quantity");
out.write(");\r\n");
out.write("\t   addDlistColumn(productArrayPPP[i].");
out.print("unit");
out.write(");\r\n");
 } 
out.write("\t   \r\n");
out.write("\t   \tendDlistRow();\r\n");
out.write("\t    \t\r\n");
out.write("\t    \tif ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\t    \t\r\n");
out.write("  \t    }\r\n");
out.write("</script>\r\n");
out.write("    \t    ");
out.print(comm.endDlistTable());
out.write("\r\n");
out.write("\t    <!-- end Percentage Pricing on Products -->\t\r\n");

 } //hasPercentPricingForProduct 

// Fixed-price products always show price, currency, quantity and unit, whatever contractFlag is.
if ( hasFixedPricingForProduct ) {
out.write("\r\n");
out.write("\t    <!-- Start Fixed Pricing on Products table -->\r\n");
out.write("\t    <br />\r\n");
out.write("\t    <b>");
out.print(nls.get("rfqproductfixedpriceinfo"));
out.write("</b>    \r\n");
out.write("    \r\n");
out.write("\t    ");
out.print(comm.startDlistTable((String)nls.get("rfqproductfixedpriceinfo")));
out.write("    \r\n");
out.write("\t    ");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("requestproductname"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("category"),"none",true,"8%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqrequestproducttype"),"none",false,"10%"));
out.write("    \r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("responseproductname"),"none",false,"10%", showColumns));
out.write("      \r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsepartnumber"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponseproddescription"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponseprodtype"),"none",false,"10%", showColumns));
out.write("   \r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("responseprice"),"none",false,"8%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("currency"),"none",false,"8%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("responsequantity"),"none",false,"8%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("resresponseunit"),"none",false,"8%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.endDlistRowHeading());
out.write("\r\n");
out.write("<script>\r\n");
out.write("\t    var rowselect=1;\r\n");
// The row script matches the percentage table, with the formatted money price and the currency in
// place of the percent column.
out.write("  \t    for (var i =0 ;i <productArrayFPP.length;i++) \r\n");
out.write("\t    {   \t\r\n");
out.write("\t\tvar reqName = productArrayFPP[i].");
out.print("req_productName");
out.write(";\r\n");
out.write("\t\tif (reqName == null || reqName ==\"\" || reqName == undefined) {\r\n");
out.write("\t\t\treqName =\"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQModifyDisplay_MadeToOrder")));
out.write("\";\r\n");
out.write("\t\t}\r\n");
out.write("\t\tvar reqCategoryId = productArrayFPP[i].");
out.print("req_categoryId");
out.write(";\r\n");
out.write("\t\tvar reqCategoryName = productArrayFPP[i].");
out.print("req_categoryName");
out.write(";\r\n");
out.write("\t\tif (reqCategoryName == null || reqCategoryName ==\"\" || reqCategoryName == undefined) {\r\n");
out.write("\t\t\treqCategoryName = \"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQExtra_NotCategorized")));
out.write("\";\r\n");
out.write("\t\t}\r\n");
out.write("\r\n");
out.write("\t    \tstartDlistRow(rowselect);\r\n");
out.write("\t    \taddDlistColumn(reqName);\r\n");
out.write("\t\tif (reqCategoryId == null || reqCategoryId == \"null\" || reqCategoryId ==\"\" || reqCategoryId == undefined) {\r\n");
out.write("\t    \t    \taddDlistColumn(reqCategoryName,\"javascript:goToCategory(\"+");
out.print(resId);
out.write("+\")\");\r\n");
out.write("\t\t} else {\r\n");
out.write("\t    \t    \taddDlistColumn(reqCategoryName,\"javascript:goToCategory(\"+");
out.print(resId);
out.write("+\",\"+reqCategoryId+\")\");\r\n");
out.write("\t\t}\r\n");
out.write("\t\t\t\t\r\n");
out.write("\t\taddDlistColumn(productArrayFPP[i].req_type);\r\n");
out.write("\t\tif (productArrayFPP[i].");
out.print("respondToProduct");
out.write(" == \"");
out.print("N");
out.write("\")\r\n");
out.write("\t\t{\t\t\t\r\n");
out.write("\t\t    addDlistColumn(\"\");\r\n");
out.write("\t\t}\r\n");
out.write("\t\telse\r\n");
out.write("\t\t{\r\n");
// The product name links through goToProductFPP with the same index the server used for
// productArrayFPP.
out.write("\t\t    addDlistColumn(productArrayFPP[i].");
out.print("productName");
out.write(",\"javascript:goToProductFPP(\"+ i +\")\");   \r\n");
out.write("\t\t} \t    \t\r\n");
out.write("\t\taddDlistColumn(productArrayFPP[i].partnum);\r\n");
out.write("\t\taddDlistColumn(productArrayFPP[i].description);\r\n");
out.write("\t\taddDlistColumn(productArrayFPP[i].type);  \t\t\r\n");
// Price holds the money text built on the server, or an empty string when the price was null or
// negative.
out.write("\t\taddDlistColumn(productArrayFPP[i].");
out.print("price");
out.write(");\r\n");
out.write("\t    \taddDlistColumn(productArrayFPP[i].");
out.print("currency");
out.write(");\r\n");
out.write("\t    \taddDlistColumn(productArrayFPP[i].");
out.print("quantity");
out.write(");\r\n");
out.write("\t    \taddDlistColumn(productArrayFPP[i].");
out.print("unit");
out.write(");\r\n");
out.write("\t    \tendDlistRow();\r\n");
out.write("\t    \t\r\n");
out.write("\t    \tif ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\r\n");
out.write("\t    }\r\n");
out.write("</script>\r\n");
out.write("\t    ");
out.print(comm.endDlistTable());
out.write("\r\n");
out.write("\t    <!-- end Fixed Pricing on Products -->\r\n");
}//hasFixedPricingForProduct
 
// The percentage kit table has no request-type, quantity or unit columns, and the response kit
// name is shown without a link.
if ( hasPercentPricingForKit ) {
out.write("\r\n");
out.write("\t    <!-- Start Percentage Pricing on Dynamic kits -->\r\n");
out.write("\t    <br />\r\n");
out.write("\t    <b>");
out.print(nls.get("rfqdynamickitpercentagepriceinfo"));
out.write("</b>    \r\n");
out.write("    \r\n");
out.write("\t    ");
out.print(comm.startDlistTable((String)nls.get("rfqdynamickitpercentagepriceinfo")));
out.write("    \r\n");
out.write("\t    ");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqdynamickitname"),"none",false,"15%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("category"),"none",true,"15%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsedynamickitname"),"none",false,"15%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsepartnumber"),"none",false,"15%", showColumns));
out.write("\t\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsedynamickitdescription"),"none",false,"25%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsepercentageadjustment"),"none",false,"15%", showColumns));
out.write("    \r\n");
out.write("\t    ");
out.print(comm.endDlistRowHeading());
out.write("\r\n");
out.write("<script>\r\n");
out.write("\t    var rowselect=1;\r\n");
out.write("  \t    for (var i =0 ;i <productArrayPPDK.length;i++) \r\n");
out.write("\t    { \r\n");
out.write("\t\tvar reqName = productArrayPPDK[i].");
out.print("req_productName");
out.write(";\r\n");
out.write("\t\tif (reqName == null || reqName ==\"\" || reqName == undefined) {\r\n");
out.write("\t\t\treqName =\"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQModifyDisplay_MadeToOrder")));
out.write("\";\r\n");
out.write("\t\t}\r\n");
out.write("\t\tvar reqCategoryId = productArrayPPDK[i].");
out.print("req_categoryId");
out.write(";\r\n");
out.write("\t\tvar reqCategoryName = productArrayPPDK[i].");
out.print("req_categoryName");
out.write(";\r\n");
out.write("\t\tif (reqCategoryName == null || reqCategoryName ==\"\" || reqCategoryName == undefined) {\r\n");
out.write("\t\t\t\t\treqCategoryName = \"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQExtra_NotCategorized")));
out.write("\";\r\n");
out.write("\t\t}\r\n");
out.write("\r\n");
out.write(" \t    \tstartDlistRow(rowselect);\r\n");
out.write("\r\n");
// req_type holds the localized label set on the server, so the test compares against the same
// localized dynamic-kit text and not the bean type name.
out.write("\t    \tvar reqType = productArrayPPDK[i].req_type;\r\n");
// Only requested dynamic kits link to the configuration report, which gets the RFQ id and the
// requested product id. Other requested types show plain text.
out.write("                if (reqType == '");
out.print((String) nls.get("rfqproductrequesttypedynamickit"));
out.write("')\r\n");
out.write("                {\r\n");
out.write("                    var productId = productArrayPPDK[i].");
out.print("req_productId");
out.write(";\r\n");
out.write("                    addDlistColumn(reqName,\"javascript:goToConfigurationReport(\"+");
out.print(rfqId);
out.write("+\", \"+productId+\")\");\r\n");
out.write("                }\r\n");
out.write("                else\r\n");
out.write("                {\r\n");
out.write("                    addDlistColumn(reqName);\r\n");
out.write("                }\r\n");
out.write("                    \r\n");
out.write("\t\tif (reqCategoryId == null || reqCategoryId == \"null\" || reqCategoryId ==\"\" || reqCategoryId == undefined) {\r\n");
out.write("\t    \t  \t addDlistColumn(reqCategoryName,\"javascript:goToCategory(\"+");
out.print(resId);
out.write("+\")\");\r\n");
out.write("\t\t} else {\r\n");
out.write("\t    \t    \taddDlistColumn(reqCategoryName,\"javascript:goToCategory(\"+");
out.print(resId);
out.write("+\",\"+reqCategoryId+\")\");\r\n");
out.write("\t\t}\r\n");
out.write("\r\n");
out.write("\t\tif (productArrayPPDK[i].");
out.print("respondToProduct");
out.write(" == \"");
out.print("N");
out.write("\")\r\n");
out.write("\t\t{\t\t\t\r\n");
out.write("\t\t    addDlistColumn(\"\");\r\n");
out.write("\t\t}\r\n");
out.write("\t\telse\r\n");
out.write("\t\t{    \t    \t\r\n");
// Kit rows have no product-detail link, unlike the product tables.
out.write("                    addDlistColumn(productArrayPPDK[i].");
out.print("productName");
out.write(");\r\n");
out.write("\t\t}\r\n");
out.write("\r\n");
out.write("\t\taddDlistColumn(productArrayPPDK[i].partnum);\r\n");
out.write("\t\taddDlistColumn(productArrayPPDK[i].description);\r\n");
out.write("\t\tif (productArrayPPDK[i].");
out.print("priceAdjustment");
out.write(" == null ||\r\n");
out.write("\t\t    productArrayPPDK[i].");
out.print("priceAdjustment");
out.write(" == \"\")\r\n");
out.write("\t\t{\t\t  \t    \t  \t    \r\n");
out.write("\t\t    addDlistColumn(\"\");   \t     \t\r\n");
out.write("\t    \t}\r\n");
out.write("\t\telse\r\n");
out.write("\t\t{\t\t  \t    \t  \t    \r\n");
out.write("\t\t    addDlistColumn(productArrayPPDK[i].");
out.print("priceAdjustment");
out.write(" + \" \" + \"");
out.print(percentMark);
out.write("\");   \t     \t\r\n");
out.write("\t    \t}\r\n");
out.write("\t    \tendDlistRow();\r\n");
out.write("\t    \t\r\n");
out.write("\t    \tif ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\r\n");
out.write("\t    }\r\n");
out.write("</script>\r\n");
out.write("    \t    ");
out.print(comm.endDlistTable());
out.write("\r\n");
out.write("\t    <!-- end Percentage Pricing on Dynamic Kits -->\t\r\n");
}//hasPercentPricingForKit
// The fixed kit table shows price, currency, quantity and unit, in the same order as its headings.
if ( hasFixedPricingForKit ) { 
out.write("\r\n");
out.write("\t    <!-- Start Fixed Pricing on Dynamic Kits -->\r\n");
out.write("\t    <br />\r\n");
out.write("\t    <b>");
out.print(nls.get("rfqdynamickitfixedpriceinfo"));
out.write("</b>     \r\n");
out.write("    \r\n");
out.write("\t    ");
out.print(comm.startDlistTable((String)nls.get("rfqdynamickitfixedpriceinfo")));
out.write("    \r\n");
out.write("\t    ");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqdynamickitname"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("category"),"none",true,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsedynamickitname"),"none",false,"10%", showColumns));
out.write("      \r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsepartnumber"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqresponsedynamickitdescription"),"none",false,"20%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("responseprice"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("currency"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("responsequantity"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.addDlistColumnHeading((String)nls.get("resresponseunit"),"none",false,"10%", showColumns));
out.write("\r\n");
out.write("\t    ");
out.print(comm.endDlistRowHeading());
out.write("\r\n");
out.write("\r\n");
out.write("<script>\r\n");
out.write("\t    var rowselect=1;\r\n");
// Same row logic as the percentage kit table, but with money columns in place of the percent
// column.
out.write("  \t    for (var i =0 ;i <productArrayFPDK.length;i++) \r\n");
out.write("\t    { \r\n");
out.write("\t\tvar reqName = productArrayFPDK[i].");
out.print("req_productName");
out.write(";\r\n");
out.write("\t\tif (reqName == null || reqName ==\"\" || reqName == undefined) {\r\n");
out.write("\t\t\treqName =\"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQModifyDisplay_MadeToOrder")));
out.write("\";\r\n");
out.write("\t\t}\r\n");
out.write("\t\tvar reqCategoryId = productArrayFPDK[i].");
out.print("req_categoryId");
out.write(";\r\n");
out.write("\t\tvar reqCategoryName = productArrayFPDK[i].");
out.print("req_categoryName");
out.write(";\r\n");
out.write("\t\tif (reqCategoryName == null || reqCategoryName ==\"\" || reqCategoryName == undefined) {\r\n");
out.write("\t\t\treqCategoryName = \"");
out.print(UIUtil.toJavaScript((String)nls.get("RFQExtra_NotCategorized")));
out.write("\";\r\n");
out.write("\t\t}\r\n");
out.write("\r\n");
out.write(" \t    \tstartDlistRow(rowselect);\r\n");
out.write(" \t    \t\r\n");
out.write(" \t        var reqType = productArrayFPDK[i].req_type;\r\n");
out.write("                if (reqType == '");
out.print((String) nls.get("rfqproductrequesttypedynamickit"));
out.write("')\r\n");
out.write("                {\r\n");
out.write("                    var productId = productArrayFPDK[i].");
out.print("req_productId");
out.write(";\r\n");
out.write("                    addDlistColumn(reqName,\"javascript:goToConfigurationReport(\"+");
out.print(rfqId);
out.write("+\", \"+productId+\")\");\r\n");
out.write("                }\r\n");
out.write("                else\r\n");
out.write("                {\r\n");
out.write("                    addDlistColumn(reqName);\r\n");
out.write("                }\r\n");
out.write("                \r\n");
out.write("\t\tif (reqCategoryId == null || reqCategoryId == \"null\" || reqCategoryId ==\"\" || reqCategoryId == undefined) {\r\n");
out.write("\t    \t    \taddDlistColumn(reqCategoryName,\"javascript:goToCategory(\"+");
out.print(resId);
out.write("+\")\");\r\n");
out.write("\t\t} else {\r\n");
out.write("\t    \t    \taddDlistColumn(reqCategoryName,\"javascript:goToCategory(\"+");
out.print(resId);
out.write("+\",\"+reqCategoryId+\")\");\r\n");
out.write("\t\t}\r\n");
out.write("\r\n");
out.write("\t\tif (productArrayFPDK[i].");
out.print("respondToProduct");
out.write(" == \"");
out.print("N");
out.write("\")\r\n");
out.write("\t\t{\t\t\t\r\n");
out.write("\t\t    addDlistColumn(\"\");\r\n");
out.write("\t\t}\r\n");
out.write("\t\telse\r\n");
out.write("\t\t{\r\n");
out.write("                    addDlistColumn(productArrayFPDK[i].");
out.print("productName");
out.write(");\r\n");
out.write("\t\t}\r\n");
out.write("\r\n");
out.write("\t    \taddDlistColumn(productArrayFPDK[i].partnum);\r\n");
out.write("\t\taddDlistColumn(productArrayFPDK[i].description);\t    \t\t\r\n");
// An empty price cell means the server found no price, or a negative one, for this kit.
out.write("\t    \taddDlistColumn(productArrayFPDK[i].");
out.print("price");
out.write(");\r\n");
out.write("\t    \taddDlistColumn(productArrayFPDK[i].");
out.print("currency");
out.write(");\r\n");
out.write("\t    \taddDlistColumn(productArrayFPDK[i].");
out.print("quantity");
out.write(");\r\n");
out.write("\t    \taddDlistColumn(productArrayFPDK[i].");
out.print("unit");
out.write(");\r\n");
out.write("\t    \t\t\r\n");
out.write("\t    \tendDlistRow();\r\n");
out.write("\t    \t\r\n");
out.write("\t    \tif ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\r\n");
out.write("  \t    }\r\n");
out.write("</script>\r\n");
out.write("\t    ");
out.print(comm.endDlistTable());
out.write("\r\n");
out.write("\t    <!-- end Fixed Pricing on Dynamic Kits -->\t  \r\n");
}//hasFixedPricingForKit
 }

out.write("     \r\n");
out.write("  \r\n");
out.write("<br /><br />\r\n");
out.write("<script>\r\n");
// Placed after every table, so the parent frame is told the content has loaded only once the whole
// body has been written.
out.write("    initializeState();\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("</form>\r\n");
out.write("\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n");

    } catch (Throwable t) {
      // Discards whatever is still buffered, so a partly built page is not sent with the error
      // output. An unbuffered writer has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context decides how the exception is reported. When the failure came before the
      // page context existed, nothing is written.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases every tag handler left on the stack, in reverse order of pushing.
      while (!_jspx_ValidatedTags.empty()) {
        ((Tag) _jspx_ValidatedTags.pop()).release();
      }
      // Returns the page context to the factory even after an exception, so its writer and
      // attributes do not outlive the request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
