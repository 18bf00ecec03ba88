/*
 * Renders a paged, sortable list of contracts for the store tools. It reads the command context
 * and request parameters, loads one page of contracts through ContractListDataBean, and writes an
 * HTML page whose head script drives the list buttons and whose table shows one row per contract.
 * The contractUsage value picks one of three layouts everywhere on the page: hosting, referral, or
 * plain account contracts. That holds both for the Java code that builds columns and rows and for
 * the script branches, which are printed as the literals true or false. Values worked out in the
 * Java part first, such as accountId, isBaseAccount, totalSize, Size, state and the search terms,
 * are printed into script functions and read back by them, so they must be settled before any
 * output that uses them. Each row checkbox carries the text id,state,storeId, which checkButtons
 * and the action functions split on commas.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.contract.helper.ECContractConstants;
import com.ibm.commerce.contract.util.ContractCmdUtil;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.ContractDataBean;
import com.ibm.commerce.tools.contract.beans.ContractListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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
 * All request handling happens in _jspService and the class keeps no per-request fields. The only
 * state shared between requests is the static _jspx_inited flag, along with the constant fHeader.
 */
public class _ContractList extends HttpJspBase{

/**
 * Printed into the head section right after the opening head tag. Because it is an empty string it
 * adds no characters, so the head content depends only on the markup around it.
 */
static final String fHeader = "";
/**
 * Static, so every instance of this class in the class loader shares it. It becomes true after the
 * first request that runs _jspx_init and stays true for the life of the class.
 */
private static boolean _jspx_inited = false;

    /**
     * One-time setup hook called from _jspService before any page context exists. Its body is
     * empty, so calling it does nothing beyond letting the caller mark setup as done.
     */
    public final void _jspx_init() throws JspException {
    }

	  /**
	   * Handles one request in this order: open a page context, check the command context, read
	   * the usage, paging and search parameters, load the requested slice of contracts, then
	   * stream the head script and the list table. Everything runs inside one try block, so any
	   * exception, including a NumberFormatException from a numeric parameter, reaches the catch
	   * block. The finally block releases the page context even when the method returns early.
	   */
	  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object page = null;
		Object config = null;
		JspWriter out = null;
	Stack _jspx_tags = new Stack();

		try {
			// Double-checked pattern. The unlocked test skips the monitor on every request after
			// the first. The second test inside the synchronized block means that if two first
			// requests race, only the one that enters first calls _jspx_init before the flag is
			// set.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			// The default factory supplies the page context. The same factory must release it in
			// the finally block, which is why the reference is kept in a local declared outside
			// the try.
			_jspxFactory = JspFactory.getDefaultFactory();
			// A first content type is declared before the page context and writer exist. A later
			// call in the page body sets the type again, this time with UTF-8 as the character
			// set.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments, in order: no error page URL, no HTTP session for this page, an 8192-byte
			// output buffer, and auto-flush on. With auto-flush, writing past 8192 bytes sends
			// that part to the client and commits the response. After that, headers can no longer
			// change and the catch block cannot take back what was already sent.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			config = pageContext.getServletConfig();
			page = this;
			// All markup and script below go through this buffered writer. The cache headers set a
			// few steps later still apply, because only a few short strings have been written by
			// then, well under the buffer size, so nothing is committed yet.
			out = pageContext.getOut();
            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n");
            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n\r\n");

/** begin retrieving command context and send response and error files */

	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Without the command context there is no language, store or locale to work with, so the page
	// writes a plain message and returns. The return still passes through the finally block, which
	// releases the page context.
	if (commandContext == null) {
		out.println("CommandContext is null");
		return;
	}
	// The language id is kept as text. It goes to the list bean as a string and is turned back
	// into an Integer for the account bean.
	String language = commandContext.getLanguageId().toString();

	// The store id keys the store access bean and the list bean query. The same id, read again
	// from the command context, is printed into the submit, deploy and deploy-to-store URLs as
	// storeId or targetStoreId.
	Integer storeId = commandContext.getStoreId();
	// The locale picks the resource bundle, the style sheet, and the format of every date column
	// in the table.
	Locale locale = commandContext.getLocale();
	commandContext.getUserId();

	// get memberId and logonId
	StoreEntityDataBean storeEntity = new StoreEntityDataBean();
	storeEntity.setDataBeanKeyStoreEntityId(storeId.toString());
	DataBeanManager.activate(storeEntity, request);
	storeEntity.getMemberId().toString();
	storeEntity.getIdentifier().toString();

	// load the resources for this JSP
	Hashtable contractRB;
	// Every label, column heading, empty-list text and error message on this page is read from
	// this table by key. A key missing from the bundle makes get return null rather than throw.
	contractRB = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);
	// A missing bundle only produces a text message in the output; the method carries on with the
	// steps that follow.
	if (contractRB == null){
		out.println("Contracts resources bundle is null");
	}

	boolean fResponse = false;
	boolean fError = false;
	String phdErrorCode = null;
	
	try {
		// Each property read sits in its own try block with an empty catch, so a missing or
		// unreadable value leaves its flag false. fResponse becomes true only for a non-empty
		// contractId. The same variable is then reused to read accountId, which sets fError the
		// same way.
		phdErrorCode = commandContext.getRequestProperties().getString("contractId");	
		if(phdErrorCode != null && phdErrorCode.length()>0)
			fResponse = true;
	}
	catch (Exception ex) {

	}

	try {
		phdErrorCode = commandContext.getRequestProperties().getString("accountId");
		if(phdErrorCode != null && phdErrorCode.length()>0)
			fError = true;
	}
	catch (Exception ex) {

	}

   try {
	commandContext.getRequestProperties().getBoolean("accountEdit");
   }
	catch (Exception ex) {

	}


/** end retrieving command context and send response and error files */
	

/** begin initialize the arguments */

	String orderby = request.getParameter("orderby");
	// state names the list view filter, such as AllList or DraftList. It is passed to the list
	// bean, appended to nearly every action URL, and compared in the script to pick the view
	// dropdown option and the label shown with search criteria.
	String state = request.getParameter("state");
	String accountId = request.getParameter("accountId");
	// The six search values are null when absent. On the Java side they filter the list bean only
	// when non-blank. In the script they are echoed back through getter functions, so constructURL
	// can carry them into the next request.
	String searchName = request.getParameter("contractSearchName");
	String searchNameFilter = request.getParameter("contractNameFilter");		
	String searchDescription = request.getParameter("contractSearchShortDesc");
	String searchDescriptionFilter = request.getParameter("contractSearchShortDescFilter");
	String searchStoreName = request.getParameter("contractSearchStoreName");
	String searchStoreNameFilter = request.getParameter("contractSearchStoreNameFilter");
	String searchMode = request.getParameter("searchMode"); // "1" for looking from the Search Results List Page, "0" for others
	String SubmitErrorStatus = request.getParameter("SubmitErrorStatus"); // catching the errors when user attempt to submit

	/* catching the round trip error */
	String SubmitErrorMessage = null;
	// The request is expected to carry SubmitErrorStatus, possibly as an empty string. Empty means
	// the previous action reported no error and no message is built. Any other value picks a
	// bundle key for the alert shown at the end of the page; for example, WrongContractState
	// selects contractStateError.
	if (SubmitErrorStatus.length() != 0)
	{
		if (SubmitErrorStatus.equals("WrongContractState"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractStateError");
		}
		else if (SubmitErrorStatus.equals("MissingPriceTCInContract"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractMissingPriceTC");
		}
		else if (SubmitErrorStatus.equals("MissingBuyerParticipantInContract"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractMissingBuyerParticipant");
		}
		else if (SubmitErrorStatus.equals("ContractExpired"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractExpiredInvalidEndDate");
		} 
		else if (SubmitErrorStatus.equals("MissingShippingChargeTCInContract"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractMissingShippingChargeType");
		}
		else if (SubmitErrorStatus.equals("FoundMoreThanOneOrderApprovalTCInContract"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractOnlyOneOrderApprovalTC");
		}
		else if (SubmitErrorStatus.equals("CannotHaveMoreThanOneMCOptionalAdjustmentTC"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractOnlyOneMasterCatalogTC");
		}
		else if (SubmitErrorStatus.equals("FoundMoreThanOneReturnTCReturnChargeInContract"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractOnlyOneReturnChargeTC");
		}
		else if (SubmitErrorStatus.equals("ReturnChargeAndRefundMethodDoNotMatch"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractMissingReturns");
		}
		else if (SubmitErrorStatus.equals("UserDoNotHaveAuthorityToRunDeployCommand"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractGenericWrongAuthorityError");
		}
		else if (SubmitErrorStatus.equals("NoCancelWithActiveContractReferral"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractCannotCancelWithReference");
		}
		else if (SubmitErrorStatus.equals("NoSuspendWithActiveContractReferral"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractCannotSuspendWithReference");
		}
		else if (SubmitErrorStatus.equals("NoSubmitWithNonActiveContractReferral"))
		{
			SubmitErrorMessage = (String)contractRB.get("contractMustReferToActiveContract");			
		}		
		else
		{
			// Any status not matched above falls back to the generic action error key, so a
			// non-empty status always leads to some bundle lookup.
			SubmitErrorMessage = (String)contractRB.get("contractGenericActionError");
		}
	}

	String contractUsage = request.getParameter("contractUsage");
	// The usage value is the switch for the whole page. ContractCmdUtil tests it for hosting and
	// referral, and anything that is neither gets the plain account contract layout. new Integer
	// throws NumberFormatException on a null or non-numeric parameter, which ends in the catch
	// block.
	Integer usageValue = new Integer (contractUsage);

	String tmpreportMode = request.getParameter("reportMode"); // "1" for Reseller Report, "0" for others
	if(tmpreportMode == null)
		tmpreportMode = "0";
	// Both forms of the report mode are used. The int value chooses the name links, the empty-list
	// text, the search dialog and whether the change category button is hidden. The raw string is
	// printed unquoted into refreshContract, where the script compares it with the string 1.
	Integer reportMode = new Integer (tmpreportMode);

	//determines which mode of hosting parameter to pass to load the correct type of list
	String hostingMode = request.getParameter("hostingMode"); //"1" to view reseller report list or publish list.  "0" for catalog filter/creation list
	// A missing parameter becomes 0, so getHostingMode then returns a non-empty value and
	// constructURL appends hostingMode to every URL it builds.
	if(hostingMode == null)
		hostingMode = "0";
	
	String contractType = "";
	String storeType = "";
	StoreAccessBean storeAccess = new StoreAccessBean();
	storeAccess.setInitKey_storeEntityId(storeId.toString());
	storeType = storeAccess.getStoreType();
	// The current store's type picks extra store-type query parameters for the store creation
	// wizard opened by createStore. For example, HCP gives &storetype=BMP&storetype2=MPS. A type
	// matching none of the three leaves contractType empty, so the wizard URL gets no store-type
	// parameters.
	if (storeType.equals("HCP")) {
		contractType = "&storetype=BMP&storetype2=MPS";
	}
	else if (storeType.equals("CHS")) {
		contractType = "&storetype=BRP&storetype2=RPS";
	}
	else if (storeType.equals("SCP")) {
		contractType = "&storetype=SPS";
	}

	/** end initialize the arguments */
 
    if (ContractCmdUtil.isHostingContract(usageValue) || ContractCmdUtil.isReferralContract(usageValue))
    {
		accountId = "-1";
	}
    
    // For plain contracts the accountId parameter must be present. An empty value becomes -1, the
    // marker that skips the account lookup below, and -1 is still handed to the list bean as a
    // Long.
    if ((accountId.length() == 0))
    {
    	accountId = "-1";
    }

	boolean isBaseAccount = false;
	
	// check whether current account is BaseContracts
	if (!accountId.equals("-1")) {
		// Both constructor arguments are parsed from text, so accountId must be a decimal number
		// here. The bean is filled by activation against the current request before its name is
		// read.
		AccountDataBean aDB = new AccountDataBean(new Long(accountId), new Integer(language));
		DataBeanManager.activate(aDB, request);
		String cn = aDB.getAccountName();
		if(cn!=null) {
			if(cn.indexOf("BaseContracts") >= 0) 
				isBaseAccount = true;			
		}
	}

	ContractListDataBean listBean = null;
	ContractDataBean[] contractList = null;
	int contractListSize = 0;
	
	// The list bean is built without an account for hosting and referral usage and with the
	// account id for everything else. So for plain contracts with no account, the query runs for
	// account -1.
	if (ContractCmdUtil.isHostingContract(usageValue) || ContractCmdUtil.isReferralContract(usageValue))
	{
		listBean = new ContractListDataBean(language, orderby, state, storeId.toString(), usageValue.intValue());
	}
	else
	{
		listBean = new ContractListDataBean(new Long(accountId), language, orderby, state, storeId.toString(), usageValue.intValue());
	}
	// Each search field is applied only when it has text after trimming, but the bean receives the
	// untrimmed value. For example, a name of "  abc " passes the test and is set with its spaces.
	if ((searchName != null) && (searchName.trim().length()>0)) {
		listBean.setSearchName(searchName);
	}
	
	if ((searchNameFilter != null) && (searchNameFilter.trim().length()>0)) {
		listBean.setSearchNameFilter(searchNameFilter);
	}	
	
	if ((searchDescription != null) && (searchDescription.trim().length()>0)) {
		listBean.setSearchDesc(searchDescription);
	}
	
	if ((searchDescriptionFilter != null) && (searchDescriptionFilter.trim().length()>0)) {
		listBean.setSearchDescFilter(searchDescriptionFilter);
	}	
	
	if ((searchStoreName != null) && (searchStoreName.trim().length()>0)){
		listBean.setSearchStoreName(searchStoreName);
	}

	if ((searchStoreNameFilter != null) && (searchStoreNameFilter.trim().length()>0)){
		listBean.setSearchStoreNameFilter(searchStoreNameFilter);
	}

 	int Begin,End,Size;

	// startindex and listsize are required and must parse as integers. End is Begin plus Size, so
	// startindex 20 with listsize 10 sets the bean's range to 20 through 30. Both setters must run
	// before activation, because activation runs the query with that range.
	String listBegin = request.getParameter("startindex");
	String rexpBegin = listBegin;
	Begin = Integer.parseInt(rexpBegin);

	String listSize =  request.getParameter("listsize");
	
	String rexpSize = listSize;
	int count = 0;
	Size = Integer.parseInt(rexpSize);
	End =  Begin + Size;
	listBean.setIndexEnd(""+End);
	listBean.setIndexBegin(""+Begin);
	// After activation the bean holds one page of contracts plus the size of the whole result,
	// both of which are read next.
	DataBeanManager.activate(listBean, request);
	int totalSize = 0;
	contractList = listBean.getContractList();
	// A null list leaves both the page row count and the total at zero. The page then shows the
	// empty-list message and reports zero results to the frame.
	if (contractList != null)
	{
		contractListSize = contractList.length;
		// totalSize counts every matching contract, not just this page. It is returned by
		// getResultsSize and passed with Size to set_t_item_page for paging.
		totalSize = listBean.getResultSetSize();
	}	
	// The row style flips between 1 and 2 after each row in the loop below, giving alternating row
	// shading that starts with style 1.
	int color=1;
	int currentPage = 0;

	if(Size!=0)
		currentPage = totalSize/Size;

            out.write("\r\n      <script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n");
out.write("</script>\r\n      <script SRC=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n");
out.write("</script>\r\n\r\n   <head>\r\n      ");
out.print( fHeader);out.write("\r\n      <link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(locale));out.write("\" type=\"text/css\">\r\n\r\n         <title> <!--%= title %--></title>\r\n\r\n      <script>\r\n   function userInitialButtons() {\r\n      checkButtons();\r\n   }\r\n\r\n   function onLoad() {\r\n      parent.loadFrames();\r\n      //alert('acct ");
out.print(accountId);out.write("  order ");
out.print(UIUtil.toJavaScript(orderby));out.write(" state ");
// totalSize is printed as a bare number, so getResultsSize returns a JavaScript number rather than
// a string.
out.print(UIUtil.toJavaScript(state));out.write("' );\r\n   }\r\n\r\n   function getResultsSize() {\r\n      return ");
out.print(totalSize);out.write(";\r\n   }\r\n\r\n   function getListTitle() {\r\n      //returns the last title in BCT (for View dropdown and Refresh button)\r\n      return top.mccbanner.trail[top.mccbanner.counter].name;\r\n   }\r\n\r\n   function getAccountId() {\r\n      return \"");
out.print(accountId);out.write("\";\r\n   }\r\n\r\n   function getcontractSearchName() {\r\n      return trim(\"");
// Each search getter wraps its value in a double-quoted script literal after passing it through
// UIUtil.toJavaScript. Surrounding spaces are trimmed in the browser only when the getter is
// called.
out.print(UIUtil.toJavaScript(searchName));out.write("\");\r\n   }\r\n   function getcontractNameFilter() {\r\n      return trim(\"");
out.print(UIUtil.toJavaScript(searchNameFilter));out.write("\");\r\n   }\r\n   function getcontractSearchShortDesc() {\r\n      return trim(\"");
out.print(UIUtil.toJavaScript(searchDescription));out.write("\");\r\n   }\r\n   function getcontractSearchShortDescFilter() {\r\n      return trim(\"");
out.print(UIUtil.toJavaScript(searchDescriptionFilter));out.write("\");\r\n   }\r\n   function getcontractSearchStoreName() {\r\n      return trim(\"");
out.print(UIUtil.toJavaScript(searchStoreName));out.write("\");\r\n   }\r\n   function getcontractSearchStoreNameFilter() {\r\n      return trim(\"");
// htmlEncode replaces & first so that the & of each entity it adds later is not encoded again; for
// example, <a&b> becomes &lt;a&amp;b&gt;. It is applied to the search terms that the body script
// writes into the page with document.write.
out.print(UIUtil.toJavaScript(searchStoreNameFilter));out.write("\");\r\n   }\r\n   function htmlEncode(s) {\r\n      return s.replace(/&/g, \"&amp;\").replace(/</g, \"&lt;\").replace(/>/g, \"&gt;\").replace(/\"/g, \"&quot;\").replace(/'/g, \"&#39;\");\r\n   }\r\n   function getSearchMode() {\r\n      return trim(\"");
out.print(UIUtil.toJavaScript(searchMode));out.write("\");\r\n   }\r\n   function getHostingMode() {\r\n      return trim(\"");
// constructURL appends each non-empty search value, then the search mode and hosting mode, then
// always the sort order. For sURL X?a=1 with name abc, searchMode 1, hostingMode 0 and orderby
// name, the result is X?a=1&contractSearchName=abc&searchMode=1&hostingMode=0&orderby=name. List
// actions use it so the next list keeps the same filters and sorting.
out.print(UIUtil.toJavaScript(hostingMode));out.write("\");\r\n   }\r\n   //Appends persistent search parameters to URL\r\n   function constructURL (sURL) {\r\n      var newUrl = sURL;\r\n      if (getcontractSearchName() != null && getcontractSearchName().length > 0) {\r\n         newUrl+=\"&contractSearchName=\" + getcontractSearchName();\r\n         //alert (\"Added searchname \" + getcontractSearchName());\r\n      }\r\n      if (getcontractNameFilter() != null && getcontractNameFilter().length > 0) {\r\n         newUrl+=\"&contractNameFilter=\" + getcontractNameFilter();\r\n      }\r\n      if (getcontractSearchShortDesc() != null && getcontractSearchShortDesc().length > 0) {\r\n         newUrl+=\"&contractSearchShortDesc=\" + getcontractSearchShortDesc();\r\n         //alert (\"Added searchdesc \" + getcontractSearchShortDesc());\r\n      }\r\n      if (getcontractSearchShortDescFilter() != null && getcontractSearchShortDescFilter().length > 0) {\r\n         newUrl+=\"&contractSearchShortDescFilter=\" + getcontractSearchShortDescFilter();\r\n      }\r\n      if (getcontractSearchStoreName() != null && getcontractSearchStoreName().length > 0) {\r\n         newUrl+=\"&contractSearchStoreName=\" + getcontractSearchStoreName();\r\n      }\r\n      if (getcontractSearchStoreNameFilter() != null && getcontractSearchStoreNameFilter().length > 0) {\r\n         newUrl+=\"&contractSearchStoreNameFilter=\" + getcontractSearchStoreNameFilter();\r\n      }\r\n      if (getSearchMode() != null && getSearchMode().length > 0) {\r\n         newUrl+=\"&searchMode=\" + getSearchMode();\r\n      }\r\n      if (getHostingMode() != null && getHostingMode().length > 0) {\r\n         newUrl+=\"&hostingMode=\" + getHostingMode();\r\n      }\r\n      //keep the order by parameter persistant\r\n      newUrl+=\"&orderby=");
out.print(UIUtil.toJavaScript(orderby));out.write("\";\r\n      return newUrl;\r\n   }\r\n\r\n   //Construct REDIRECT URL for different type of usage and searchMode\r\n   function constructRedirURL (redirURL) {\r\n      var newRedirURL = redirURL;\r\n      if(");
// The usage tests are evaluated on the server and printed as true or false, so only one branch of
// constructRedirURL can run in the browser for this page. The branch names the list definition the
// command redirects back to: the search-results variant when searchMode is 1, otherwise the plain
// list. Hosting usage with hosting mode 1 also appends hostingMode.
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n         if (getSearchMode() == \"1\" ) {\r\n            newRedirURL+=\"&redirecturl=NewDynamicListView&ActionXMLFile=contract.DistributorSearchResultsList&cmd=ContractListView\";\r\n         } else {\r\n            newRedirURL+=\"&redirecturl=NewDynamicListView&ActionXMLFile=contract.DistributorList&cmd=ContractListView\";\r\n         }\r\n      }\r\n      else if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n         if (getSearchMode() == \"1\" ) {\r\n            newRedirURL+=\"&redirecturl=NewDynamicListView&ActionXMLFile=contract.ResellerSearchResultsList&cmd=ContractListView\";\r\n         } else {\r\n            newRedirURL+=\"&redirecturl=NewDynamicListView&ActionXMLFile=contract.ResellerList&cmd=ContractListView\";\r\n         }\r\n\r\n         if (getHostingMode() == \"1\" ) {\r\n            newRedirURL+=\"&hostingMode=\" + getHostingMode();\r\n         }\r\n      }\r\n      else {\r\n         if (getSearchMode() == \"1\" ) {\r\n            newRedirURL+=\"&redirecturl=NewDynamicListView&ActionXMLFile=contract.ContractSearchResultsList&cmd=ContractListView\";\r\n         } else {\r\n            newRedirURL+=\"&redirecturl=NewDynamicListView&ActionXMLFile=contract.ContractList&cmd=ContractListView\";\r\n         }\r\n      }\r\n\r\n      return newRedirURL;\r\n   }\r\n\r\n   function newContract(){\r\n     if (\"");
// isBaseAccount is printed as the text true or false and compared as a string. It decides whether
// the contract notebook opens with baseContract=true. The account and usage in the URL are the
// server-side values.
out.print(isBaseAccount);out.write("\" == \"true\") {\r\n      top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractWizardTitle")));out.write("\",\r\n         \"/webapp/wcs/tools/servlet/NotebookView?XMLFile=contract.ContractNotebook&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("&baseContract=true\",\r\n         true);\r\n     } else {\r\n      top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractWizardTitle")));out.write("\",\r\n         \"/webapp/wcs/tools/servlet/NotebookView?XMLFile=contract.ContractNotebook&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("&baseContract=false\",\r\n         true);\r\n     }\r\n   }\r\n\r\n   function createStore() {\r\n      //alert(\"/webapp/wcs/tools/servlet/WizardView?XMLFile=contract.StoreCreationWizard&fromAccelerator=true");
// contractType, worked out from the store type earlier, is placed inside the wizard URL literal,
// and constructURL then adds the current search and sort values.
out.print(contractType);out.write("&includeEmptyCatalog=false&storeViewName=ABC\");\r\n      top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractCreateResellerTitle")));out.write("\",\r\n            constructURL(\"/webapp/wcs/tools/servlet/WizardView?XMLFile=contract.StoreCreationWizard&fromAccelerator=true");
out.print(contractType);out.write("\"),\r\n            true);\r\n\r\n   }\r\n\r\n   function importContract() {\r\n      if (");
// Import opens one of three panels by usage. Only the plain contract panel receives accountId. All
// three go through constructURL.
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractImportResellerTitle")));out.write("\",\r\n               constructURL(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ResellerImportPanel&goBack=true&contractUsage=");
out.print(usageValue.intValue());out.write("\"),\r\n               true);\r\n   }\r\n   else if (");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractImportDistributorTitle")));out.write("\",\r\n         constructURL(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.DistributorImportPanel&goBack=true&contractUsage=");
out.print(usageValue.intValue());out.write("\"),\r\n      true);\r\n      }\r\n      else {\r\n   top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractImportTitle")));out.write("\",\r\n         constructURL(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractImportPanel&goBack=true&contractUsage=");
out.print(usageValue.intValue());out.write("&accountId=");
// The selection is turned into text and split on commas. Each row's checkbox value has the form
// id,state,storeId, so parms[0] is the contract id of the first selected row. The action also
// requires that checkButtons has not marked the export button disabled.
out.print(accountId);out.write("\"),\r\n         true);\r\n      }\r\n\r\n   }\r\n\r\n   function exportContract() {\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.exportButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("exportBCT")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractExportPanel&contractId=\" + contractId +\r\n            \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("&state=");
out.print(UIUtil.toJavaScript(state));out.write("\",\r\n            true);\r\n      }\r\n   }\r\n\r\n   function changeContract(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.changeButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         if (\"");
out.print(isBaseAccount);out.write("\" == \"true\") {\r\n           top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractNotebookTitle")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/NotebookView?XMLFile=contract.ContractNotebook&contractId=\" + contractId +\r\n            \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("&baseContract=true\",\r\n            true);\r\n         } else {\r\n           top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractNotebookTitle")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/NotebookView?XMLFile=contract.ContractNotebook&contractId=\" + contractId +\r\n            \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
// filterContract is gated by updateCatalogFilterButton and sends only the contract id.
// filterHostingContract, just after it, is gated by filterCatalogButton and also sends
// hosting=true and the store id from the third checkbox field.
out.print(usageValue.intValue());out.write("&baseContract=false\",\r\n            true);\r\n         }\r\n      }\r\n   }\r\n\r\n   function filterContract(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.updateCatalogFilterButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         if (\"");
out.print(isBaseAccount);out.write("\" == \"true\") {\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("filterCatalog")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.CatalogFilterDialog&contractId=\" + contractId +\r\n               \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("&baseContract=true\",\r\n               true);\r\n         } else {\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("filterCatalog")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.CatalogFilterDialog&contractId=\" + contractId +\r\n               \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("&baseContract=false\",\r\n               true);\r\n         }\r\n      }\r\n   }\r\n\r\n   function filterHostingContract(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.filterCatalogButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var contractStoreId = parms[2];\r\n         if (\"");
out.print(isBaseAccount);out.write("\" == \"true\") {\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("filterCatalog")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.CatalogFilterDialog&contractId=\" + contractId +\r\n               \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("\"\r\n               + \"&baseContract=true&hosting=true&contractStoreId=\" + contractStoreId,\r\n               true);\r\n         } else {\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("filterCatalog")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.CatalogFilterDialog&contractId=\" + contractId +\r\n               \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
// changeContractById is the link on a Draft or Rejected contract name in the plain list. It
// receives one checkbox-style value and checks only that the change button exists, not whether it
// is marked disabled.
out.print(usageValue.intValue());out.write("\"\r\n               + \"&baseContract=false&hosting=true&contractStoreId=\" + contractStoreId,\r\n               true);\r\n         }\r\n      }\r\n   }\r\n\r\n   function changeContractById(checked) {\r\n      if (checked.length > 0 && defined(parent.buttons.buttonForm.changeButton)) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         if (\"");
out.print(isBaseAccount);out.write("\" == \"true\") {\r\n           top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractNotebookTitle")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/NotebookView?XMLFile=contract.ContractNotebook&contractId=\" + contractId +\r\n            \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("&baseContract=true\",\r\n            true);\r\n         } else {\r\n           top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractNotebookTitle")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/NotebookView?XMLFile=contract.ContractNotebook&contractId=\" + contractId +\r\n            \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
// A row with no store id carries the text null in its checkbox value, so both that text and a real
// null are mapped to -1 before the store id goes into the summary URL. Plain contracts open the
// contract summary with accountId instead of a store id.
out.print(usageValue.intValue());out.write("&baseContract=false\",\r\n            true);\r\n         }\r\n      }\r\n   }\r\n\r\n   function viewContract() {\r\n      var checked = parent.getChecked().toString();\r\n\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.viewButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var contractStoreId = parms[2];\r\n         if(contractStoreId == \"null\" || contractStoreId == null){\r\n            contractStoreId =\"-1\";\r\n         }\r\n\r\n         if (");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("summaryBCT")));out.write("\",\r\n               \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ResellerSummary&contractId=\" + contractId +\r\n               \"&contractUsage=");
out.print(usageValue.intValue());out.write("&contractStoreId=\" + contractStoreId,\r\n               true);\r\n         }\r\n         else if (");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("summaryBCT")));out.write("\",\r\n               \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.DistributorSummary&contractId=\" + contractId +\r\n               \"&contractUsage=");
out.print(usageValue.intValue());out.write("&contractStoreId=\" + contractStoreId,\r\n               true);\r\n         }\r\n         else {\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("summaryBCT")));out.write("\",\r\n               \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractSummary&contractId=\" + contractId +\r\n               \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
// viewContractById is the link on contract names in hosting and referral rows. It gets the
// contract id and store id as separate arguments. It maps null the same way, here to the number
// -1, which prints as -1 in the URL just like the string form.
out.print(usageValue.intValue());out.write("\",\r\n               true);\r\n\r\n         }\r\n\r\n      }\r\n   }\r\n\r\n   function viewContractById(checked, contractStoreId) {\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.viewButton) == false) {\r\n            //alert(\"checked: \" + checked);\r\n            var parms = checked.split(',');\r\n            var contractId = parms[0];\r\n            if(contractStoreId == \"null\" || contractStoreId == null){\r\n               contractStoreId =-1;\r\n            }\r\n            //alert(\"contractStoreId: \" + contractStoreId);\r\n            if (");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("summaryBCT")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ResellerSummary&contractId=\" + contractId +\r\n                  \"&contractUsage=");
out.print(usageValue.intValue());out.write("&contractStoreId=\" + contractStoreId,\r\n                  true);\r\n            }\r\n            else if (");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("summaryBCT")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.DistributorSummary&contractId=\" + contractId +\r\n                  \"&contractUsage=");
out.print(usageValue.intValue());out.write("&contractStoreId=\" + contractStoreId,\r\n                  true);\r\n            }\r\n            else {\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("summaryBCT")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractSummary&contractId=\" + contractId +\r\n                  \"&accountId=");
out.print(accountId);out.write("&contractUsage=");
out.print(usageValue.intValue());out.write("\",\r\n                  true);\r\n            }\r\n         }\r\n   }\r\n\r\n   function copyContract() {\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.copyButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("duplicateBCT")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractDuplicate&contractId=\" + contractId +\r\n            \"&accountId=");
// Unlike the single-selection actions, the delete functions read the selection as a list and split
// each entry separately, so every selected row is handled.
out.print(accountId);out.write("\",\r\n            true);\r\n      }\r\n   }\r\n\r\n   function cancelDeleteContract(){\r\n      var checked = parent.getChecked();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.deleteButton) == false) {\r\n\r\n      ");
// The confirmation text for cancel-and-delete is chosen on the server and printed into the
// confirmDialog call. Referral usage gets the distributor message, hosting usage the reseller
// message, and any other usage an empty string.
String deleteConfirmMessage ="";
	
	if (ContractCmdUtil.isReferralContract(usageValue))
	{
		deleteConfirmMessage = UIUtil.toJavaScript((String)contractRB.get("distributorListDeleteConfirmation"));
	}
	else if(ContractCmdUtil.isHostingContract(usageValue))
	{
		deleteConfirmMessage = UIUtil.toJavaScript((String)contractRB.get("resellerListDeleteConfirmation"));
	}

	
      out.write("\r\n         if (confirmDialog(\"");
// For each selected entry, a ContractCancel URL with deleteContract=true is built and given the
// search, redirect, usage and state parameters. It is then loaded into the parent frame with
// location.replace, which keeps the action out of the browser history.
out.print(deleteConfirmMessage);out.write("\")) {\r\n            var parms = checked[0].split(',');\r\n            var contractId = parms[0];\r\n            var url = \"/webapp/wcs/tools/servlet/ContractCancel?contractId=\" + contractId + \"&deleteContract=true\";\r\n            url = constructURL (url);\r\n            url = constructRedirURL (url);\r\n            url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n            url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n            parent.location.replace(url);\r\n            for (var i = 1; i < checked.length; i++) {\r\n               parms = checked[i].split(',');\r\n               contractId = parms[0];\r\n               url = \"/webapp/wcs/tools/servlet/ContractCancel?contractId=\" + contractId + \"&deleteContract=true\";\r\n               url = constructURL (url);\r\n               url = constructRedirURL (url);\r\n               url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n               url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               parent.location.replace(url);\r\n            }\r\n\r\n         }\r\n      }\r\n   }\r\n\r\n\r\n   function deleteContract() {\r\n      var checked = parent.getChecked();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.deleteButton) == false) {\r\n\r\n      ");
String listDeleteConfirmMessage = UIUtil.toJavaScript((String)contractRB.get("contractListDeleteConfirmation"));
	
      out.write("\r\n         if (confirmDialog(\"");
// deleteContract sends a single request for the whole selection by repeating contractId. With
// entries 11,x,null and 12,x,null the base URL becomes ContractDelete?contractId=11&contractId=12,
// and then the search, redirect, account, usage and state parameters are appended.
out.print(listDeleteConfirmMessage);out.write("\")) {\r\n            var parms = checked[0].split(',');\r\n            var contractId = parms[0];\r\n            var url = \"/webapp/wcs/tools/servlet/ContractDelete?contractId=\" + contractId;\r\n            for (var i = 1; i < checked.length; i++) {\r\n               parms = checked[i].split(',');\r\n               contractId = parms[0];\r\n               url += \"&contractId=\" + contractId;\r\n\r\n            }\r\n            url = constructURL (url);\r\n            url = constructRedirURL (url);\r\n            url+=\"&accountId=");
out.print(accountId);out.write("\";\r\n            url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n            url+=\"&state=");
// refreshContract saves the current page number under refreshedPage. The body script of the
// reloaded list reads it back into parent.page and removes it, so a refresh returns to the same
// page once and later loads start normally.
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n            parent.location.replace(url);\r\n         }\r\n      }\r\n   }\r\n\r\n   function refreshContract() {\r\n      //pass in 'refreshedPage' variable to store current page before refresh\r\n      top.put (\"refreshedPage\", parent.page);\r\n\r\n      if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n         if(");
// tmpreportMode is printed without quotes, so with report mode 1 the script reads if(1 == "1"),
// which is true under JavaScript's loose equality. With the default 0 it is false, and the
// reseller list or its search results are reloaded instead.
out.print(tmpreportMode);out.write(" == \"1\"){\r\n            top.setContent(getListTitle(),\r\n               constructURL (\"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=contract.ResellerReportList&cmd=ContractListView&state=");
out.print(UIUtil.toJavaScript(state));out.write("&contractUsage=");
out.print(ECContractConstants.EC_CONTRACT_USAGE_TYPE_RESELLER);out.write("&startindex=");
// startindex is parsed again from the request and printed as a plain integer, so the refresh
// reloads from the same start index in canonical form; for example, 020 is printed as 20.
out.print(Integer.parseInt(request.getParameter("startindex")));out.write("\"),\r\n               false);\r\n         }\r\n         else {\r\n            if (getSearchMode() == \"1\" ) {\r\n                //Refresh will bring back to results list with All in view.\r\n             top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("searchResults")));out.write("\",\r\n               constructURL (\"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=contract.ResellerSearchResultsList&cmd=ContractListView&state=AllList&contractUsage=");
out.print(ECContractConstants.EC_CONTRACT_USAGE_TYPE_RESELLER);out.write("&startindex=");
out.print(Integer.parseInt(request.getParameter("startindex")));out.write("\"),\r\n               false);\r\n            } else {\r\n             top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("resellerListTitle")));out.write("\",\r\n               \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=contract.ResellerList&cmd=ContractListView&state=");
out.print(UIUtil.toJavaScript(state));out.write("&contractUsage=");
out.print(ECContractConstants.EC_CONTRACT_USAGE_TYPE_RESELLER);out.write("&startindex=");
out.print(Integer.parseInt(request.getParameter("startindex")));out.write("&hostingMode=\" + getHostingMode() + \"&orderby=");
out.print(UIUtil.toJavaScript(orderby));out.write("\",\r\n               false);\r\n            }\r\n         }\r\n      }//end of reseller type\r\n      else if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n         if (getSearchMode() == \"1\" ) {\r\n         //Refresh will bring back to results list with All in view.\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("searchResults")));out.write("\",\r\n            constructURL (\"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=contract.DistributorSearchResultsList&cmd=ContractListView&state=AllList&contractUsage=");
out.print(ECContractConstants.EC_CONTRACT_USAGE_TYPE_REFERRAL);out.write("&startindex=");
out.print(Integer.parseInt(request.getParameter("startindex")));out.write("\"),\r\n            false);\r\n      } else {\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("distributorListTitle")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=contract.DistributorList&cmd=ContractListView&state=");
out.print(UIUtil.toJavaScript(state));out.write("&contractUsage=");
out.print(ECContractConstants.EC_CONTRACT_USAGE_TYPE_REFERRAL);out.write("&startindex=");
out.print(Integer.parseInt(request.getParameter("startindex")));out.write("&orderby=");
out.print(UIUtil.toJavaScript(orderby));out.write("\",\r\n            false);\r\n         }\r\n      }//end of distributor/referral type\r\n      else {\r\n         if (getSearchMode() == \"1\" ) {\r\n            //Refresh will bring back to results list with All in view.\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("searchResults")));out.write("\",\r\n            constructURL (\"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=contract.ContractSearchResultsList&cmd=ContractListView&state=AllList&accountId=");
out.print(accountId);out.write("&startindex=");
out.print(Integer.parseInt(request.getParameter("startindex")));out.write("\"),\r\n               false);\r\n         } else {\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractListTitle")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=contract.ContractList&cmd=ContractListView&state=");
out.print(UIUtil.toJavaScript(state));out.write("&accountId=");
out.print(accountId);out.write("&startindex=");
out.print(Integer.parseInt(request.getParameter("startindex")));out.write("&orderby=");
// disableButton marks a button in three ways: disabled, class disabled and id disabled.
// isButtonDisabled reports true only when both the class and the id say disabled, which is how
// each action function tells whether checkButtons has ruled it out. disableButton skips buttons
// that are not defined, so a state branch can name buttons that only some usages show.
out.print(UIUtil.toJavaScript(orderby));out.write("\",\r\n            false);\r\n         }\r\n      }\r\n   }\r\n\r\n   function disableButton(b) {\r\n      if (defined(b)) {\r\n         b.disabled=true;\r\n         b.className='disabled';\r\n         b.id='disabled';\r\n      }\r\n   }\r\n\r\n   function isButtonDisabled(b) {\r\n      if (b.className =='disabled' &&  b.id == 'disabled')\r\n         return true;\r\n      return false;\r\n   }\r\n\r\n   function selectAllButtons() {\r\n      parent.selectDeselectAll();\r\n      checkButtons();\r\n   }\r\n\r\n\r\n   // This function will enable or disable buttons based on the status of the selected contract\r\n   function checkButtons() {\r\n      var checked = parent.getChecked();\r\n      if (checked.length == 1) {\r\n         var parms = checked[0].split(',');\r\n         var contractState = parms[1];\r\n\r\n         var contractStoreId = parms[2];\r\n         if(contractStoreId == \"null\"){\r\n            contractStoreId =null;\r\n         }\r\n         if (contractState == \"");
// With exactly one row checked, checkButtons disables the buttons that do not fit that row's
// state. With any other count it only decides whether delete stays available. The state is the
// second checkbox field, which for hosting and referral rows holds the store status when one
// exists, and it is compared with the printed ECContractConstants values. The function only
// disables buttons and never turns one back on.
out.print(ECContractConstants.EC_STATE_DRAFT.toString());out.write("\") {\r\n                  if (");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" || ");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n                     //state is in inactive for distributor(not used), closed for reseller if store exists, otherwise this state does not exist\r\n                     //alert(\"Store Inactive or Closed\");\r\n                     //Distributor buttons\r\n                     //disableButton(parent.buttons.buttonForm.activateButton);\r\n                     disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                     disableButton(parent.buttons.buttonForm.deployButton);\r\n                     disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                     //Reseller buttons\r\n                     //disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                     if(");
// For hosting and referral usage, the Draft branch disables only deactivate, deploy,
// deploy-to-store, close store and resume store, plus suspend store for referral. Plain usage
// disables version, deploy, deploy-to-store, catalog filter update, activate, deactivate, resume,
// suspend, open and close store, reports and cancel.
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n                        disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                     }\r\n                  } else {\r\n                  // state is Draft\r\n                     disableButton(parent.buttons.buttonForm.versionButton);\r\n                     //disableButton(parent.buttons.buttonForm.approveButton);\r\n                     //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                     disableButton(parent.buttons.buttonForm.deployButton);\r\n                     disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.updateCatalogFilterButton);\r\n                     disableButton(parent.buttons.buttonForm.activateButton);\r\n                     disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                     disableButton(parent.buttons.buttonForm.resumeButton);\r\n                     disableButton(parent.buttons.buttonForm.suspendButton);\r\n                     disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.reportsButton);\r\n                     disableButton(parent.buttons.buttonForm.cancelButton);\r\n                  }//end of organisation states\r\n         } else if (contractState == \"");
out.print(ECContractConstants.EC_STATE_PENDING.toString());out.write("\") {\r\n                  if (");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" || ");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n                     //alert(\"Store in Active or Open\");\r\n                     //state is in active for distributor, open for reseller if store exists, otherwise this state does not exist\r\n                     //distributor buttons\r\n                     disableButton(parent.buttons.buttonForm.activateButton);\r\n                     //disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                     disableButton(parent.buttons.buttonForm.deployButton);\r\n                     disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                     //reseller buttons\r\n                     disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                     //disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                     //disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                  } else {\r\n                  // state is Submitted\r\n                     disableButton(parent.buttons.buttonForm.versionButton);\r\n                     disableButton(parent.buttons.buttonForm.changeButton);\r\n                     disableButton(parent.buttons.buttonForm.updateCatalogFilterButton);\r\n                     disableButton(parent.buttons.buttonForm.submitButton);\r\n                     disableButton(parent.buttons.buttonForm.deployButton);\r\n                     disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.activateButton);\r\n                     disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                     disableButton(parent.buttons.buttonForm.resumeButton);\r\n                     disableButton(parent.buttons.buttonForm.suspendButton);\r\n                     disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.reportsButton);\r\n                     disableButton(parent.buttons.buttonForm.deleteButton);\r\n                  }//end of organisation states\r\n         } else if (contractState == \"");
// In the Approved branch, delete stays enabled only for hosting and referral usage. For plain
// contracts both printed tests are false, so the negated check is true and delete is disabled. The
// Active, Suspended and Deploy Failed branches treat delete the same way.
out.print(ECContractConstants.EC_STATE_APPROVED.toString());out.write("\") {\r\n                  // state is Approved\r\n                  disableButton(parent.buttons.buttonForm.changeButton);\r\n                  disableButton(parent.buttons.buttonForm.updateCatalogFilterButton);\r\n                  disableButton(parent.buttons.buttonForm.filterCatalogButton);\r\n                  disableButton(parent.buttons.buttonForm.submitButton);\r\n                  //disableButton(parent.buttons.buttonForm.approveButton);\r\n                  //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                  disableButton(parent.buttons.buttonForm.activateButton);\r\n                  disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.reportsButton);\r\n                  disableButton(parent.buttons.buttonForm.changeCategoryButton);\r\n                  if (!");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" && !");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n                        disableButton(parent.buttons.buttonForm.deleteButton);\r\n                  }\r\n         } else if (contractState == \"");
out.print(ECContractConstants.EC_STATE_REJECTED.toString());out.write("\") {\r\n                  // state is Rejected\r\n                  disableButton(parent.buttons.buttonForm.versionButton);\r\n                  disableButton(parent.buttons.buttonForm.updateCatalogFilterButton);\r\n                  disableButton(parent.buttons.buttonForm.filterCatalogButton);\r\n                  disableButton(parent.buttons.buttonForm.submitButton);\r\n                  //disableButton(parent.buttons.buttonForm.approveButton);\r\n                  //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                  disableButton(parent.buttons.buttonForm.deployButton);\r\n                  disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.activateButton);\r\n                  disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.reportsButton);\r\n                  disableButton(parent.buttons.buttonForm.changeCategoryButton);\r\n                  disableButton(parent.buttons.buttonForm.deleteButton);\r\n         } else if (contractState == \"");
out.print(ECContractConstants.EC_STATE_ACTIVE.toString());out.write("\") {\r\n                  // state is Activated\r\n                  disableButton(parent.buttons.buttonForm.changeButton);\r\n                  disableButton(parent.buttons.buttonForm.submitButton);\r\n                  //disableButton(parent.buttons.buttonForm.approveButton);\r\n                  //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                  disableButton(parent.buttons.buttonForm.deployButton);\r\n                  disableButton(parent.buttons.buttonForm.activateButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                  if (!");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" && !");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write(") {\r\n                     // BRM need to cancel contract first\r\n                     disableButton(parent.buttons.buttonForm.deleteButton);\r\n                  }\r\n         } else if (contractState == \"");
out.print(ECContractConstants.EC_STATE_SUSPENDED.toString());out.write("\") {\r\n                  // state is Inactive or Suspended\r\n                  disableButton(parent.buttons.buttonForm.changeButton);\r\n                  disableButton(parent.buttons.buttonForm.submitButton);\r\n                  //disableButton(parent.buttons.buttonForm.approveButton);\r\n                  //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                  disableButton(parent.buttons.buttonForm.deployButton);\r\n                  disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.changeCategoryButton);\r\n                  if (!");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" && !");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n                        disableButton(parent.buttons.buttonForm.deleteButton);\r\n                  }\r\n         } else if (contractState == \"");
out.print(ECContractConstants.EC_STATE_CLOSED.toString());out.write("\") {\r\n                  // state is Closed\r\n                  disableButton(parent.buttons.buttonForm.versionButton);\r\n                  disableButton(parent.buttons.buttonForm.changeButton);\r\n                  disableButton(parent.buttons.buttonForm.updateCatalogFilterButton);\r\n                  disableButton(parent.buttons.buttonForm.filterCatalogButton);\r\n                  disableButton(parent.buttons.buttonForm.submitButton);\r\n                  //disableButton(parent.buttons.buttonForm.approveButton);\r\n                  //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                  disableButton(parent.buttons.buttonForm.deployButton);\r\n                  disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.activateButton);\r\n                  disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                  //disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.cancelButton);\r\n         } else if (contractState == \"");
out.print(ECContractConstants.EC_STATE_CANCELED.toString());out.write("\") {\r\n                  // state is Cancelled\r\n                  disableButton(parent.buttons.buttonForm.versionButton);\r\n                  disableButton(parent.buttons.buttonForm.changeButton);\r\n                  disableButton(parent.buttons.buttonForm.updateCatalogFilterButton);\r\n                  disableButton(parent.buttons.buttonForm.filterCatalogButton);\r\n                  disableButton(parent.buttons.buttonForm.submitButton);\r\n                  //disableButton(parent.buttons.buttonForm.approveButton);\r\n                  //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                  disableButton(parent.buttons.buttonForm.deployButton);\r\n                  disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.activateButton);\r\n                  disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.cancelButton);\r\n                  disableButton(parent.buttons.buttonForm.changeCategoryButton);\r\n         } else if (contractState == \"");
// Deployment in progress splits on usage and on whether the row has a store id. Hosting or
// referral rows with a store lose only deploy, store, category and catalog filter related buttons.
// Every other row loses nearly every action, including export, reports, cancel and delete.
out.print(ECContractConstants.EC_STATE_DEPLOY_IN_PROGRESS.toString());out.write("\") {\r\n                  if ((");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" || ");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write(") && contractStoreId !=null){\r\n                     //state is in inactive for distributor, suspended for reseller if store exists, otherwise this in deploying state\r\n                     //alert(\"Store Inactive or Suspended StoreID: \" + contractStoreId);\r\n                     //distributor buttons\r\n                     //disableButton(parent.buttons.buttonForm.activateButton);\r\n                     disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                     disableButton(parent.buttons.buttonForm.deployButton);\r\n                     disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                     //reseller buttons\r\n                     //disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.changeCategoryButton);\r\n                     disableButton(parent.buttons.buttonForm.filterCatalogButton);\r\n                  } else {\r\n                     // state is DeploymentInProgress\r\n                     disableButton(parent.buttons.buttonForm.versionButton);\r\n                     disableButton(parent.buttons.buttonForm.changeButton);\r\n                     disableButton(parent.buttons.buttonForm.updateCatalogFilterButton);\r\n                     disableButton(parent.buttons.buttonForm.submitButton);\r\n                     //disableButton(parent.buttons.buttonForm.approveButton);\r\n                     //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                     disableButton(parent.buttons.buttonForm.deployButton);\r\n                     disableButton(parent.buttons.buttonForm.deployToStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.activateButton);\r\n                     disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                     disableButton(parent.buttons.buttonForm.resumeButton);\r\n                     disableButton(parent.buttons.buttonForm.suspendButton);\r\n                     disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                     disableButton(parent.buttons.buttonForm.exportButton);\r\n                     disableButton(parent.buttons.buttonForm.cancelButton);\r\n                     disableButton(parent.buttons.buttonForm.reportsButton);\r\n                     disableButton(parent.buttons.buttonForm.deleteButton);\r\n               }\r\n         } else if (contractState == \"");
out.print(ECContractConstants.EC_STATE_DEPLOY_FAILED.toString());out.write("\") {\r\n                  // state is Deployment Failed\r\n                  //this is the same for Reseller/Distributors\r\n                  disableButton(parent.buttons.buttonForm.versionButton);\r\n                  disableButton(parent.buttons.buttonForm.changeButton);\r\n                  disableButton(parent.buttons.buttonForm.updateCatalogFilterButton);\r\n                  disableButton(parent.buttons.buttonForm.filterCatalogButton);\r\n                  disableButton(parent.buttons.buttonForm.submitButton);\r\n                  //disableButton(parent.buttons.buttonForm.approveButton);\r\n                  //disableButton(parent.buttons.buttonForm.rejectButton);\r\n                  disableButton(parent.buttons.buttonForm.activateButton);\r\n                  disableButton(parent.buttons.buttonForm.deactivateButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendButton);\r\n                  disableButton(parent.buttons.buttonForm.resumeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.suspendStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.openStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.closeStoreButton);\r\n                  disableButton(parent.buttons.buttonForm.reportsButton);\r\n                  disableButton(parent.buttons.buttonForm.changeCategoryButton);\r\n                  disableButton(parent.buttons.buttonForm.exportButton);\r\n                  if (!");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" && !");
// With zero or several rows checked, plain usage keeps delete only when every row is Draft, Closed
// or Canceled. The first other state disables it and stops the loop. For hosting and referral
// usage both inner branches set wrongState, so any selection of one or more rows there disables
// delete.
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n                        disableButton(parent.buttons.buttonForm.deleteButton);\r\n                  }\r\n         }\r\n      } else {\r\n      var wrongState = false;\r\n      // can only delete draft, cancelled, closed\r\n      for (index = 0; index < checked.length; index++) {\r\n         var parms = checked[index].split(',');\r\n         var contractState = parms[1];\r\n         var contractStoreId = parms[2];\r\n         if(contractStoreId == \"null\"){\r\n            contractStoreId =null;\r\n         }\r\n            if (");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" || ");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if (contractState == \"");
out.print(ECContractConstants.EC_STATE_DEPLOY_IN_PROGRESS.toString());out.write("\" && contractStoreId ==null ){\r\n                  wrongState = true;\r\n                  break;\r\n            }\r\n            else {\r\n                  wrongState = true;");
out.write("\r\n            }\r\n         }\r\n         else {\r\n            if (!(contractState == \"");
out.print(ECContractConstants.EC_STATE_DRAFT.toString());out.write("\" ||\r\n                  contractState == \"");
out.print(ECContractConstants.EC_STATE_CLOSED.toString());out.write("\" ||\r\n                  contractState == \"");
// versionContract redirects back to the plain contract list or its search results with the account
// and state, whatever this page's usage is.
out.print(ECContractConstants.EC_STATE_CANCELED.toString());out.write("\")) {\r\n               wrongState = true;\r\n               break;\r\n            }\r\n         }\r\n\r\n      }\r\n      if (wrongState == true)\r\n                  disableButton(parent.buttons.buttonForm.deleteButton);\r\n      }\r\n   }\r\n\r\n   function versionContract() {\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.versionButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var url = \"/webapp/wcs/tools/servlet/ContractNewVersion?contractId=\" + contractId;\r\n         if (getSearchMode() == \"1\" ) {\r\n            url+=\"&redirecturl=NewDynamicListView&ActionXMLFile=contract.ContractSearchResultsList&cmd=ContractListView\";\r\n         } else {\r\n            url+=\"&redirecturl=NewDynamicListView&ActionXMLFile=contract.ContractList&cmd=ContractListView\";\r\n            }\r\n         url+=\"&accountId=");
out.print(accountId);out.write("\";\r\n         url+=\"&state=");
// The submit URL carries the store from the command context, the redirect target, the state and
// the usage. accountId is added unless both printed usage tests are true. The search and sort
// values are appended last by constructURL.
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n         url = constructURL (url);\r\n         //alert (url);\r\n         parent.location.replace(url);\r\n      }\r\n   }\r\n\r\n   function submitContract() {\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.submitButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var url = \"\";\r\n\r\n         url = \"/webapp/wcs/tools/servlet/ContractSubmit?contractId=\" + contractId;\r\n         url+=\"&storeId=");
out.print(commandContext.getStoreId());out.write("\";\r\n         url = constructRedirURL (url);\r\n         url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n         url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n\r\n         if ( !((");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(") &&\r\n               (");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("))\r\n            ) {\r\n            url+=\"&accountId=");
out.print(accountId);out.write("\";\r\n            }\r\n\r\n         url = constructURL (url);\r\n         //alert(url);\r\n         parent.location.replace(url);\r\n      }\r\n   }\r\n\r\n   function deployContract(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.deployButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var url = \"\";\r\n         url = \"/webapp/wcs/tools/servlet/ContractDeploy?contractId=\" + contractId;\r\n         url+=\"&targetStoreId=");
// deployContract targets the current store and follows the same account rule as submit, but does
// not send the usage.
out.print(commandContext.getStoreId());out.write("\";\r\n         url = constructRedirURL (url);\r\n         url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n\r\n         if ( !((");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(") &&\r\n               (");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("))\r\n            ) {\r\n            url+=\"&accountId=");
out.print(accountId);out.write("\";\r\n             }\r\n         url = constructURL (url);\r\n         //alert(url);\r\n         parent.location.replace(url);\r\n      }\r\n   }\r\n\r\n   function deployContractToStore(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.deployToStoreButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript((String)contractRB.get("deployBCT")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractDeploy&contractId=\" + contractId +\r\n            \"&accountId=");
out.print(accountId);out.write("&targetStoreId=");
// Activation maps to ContractResume for every usage, but the button that must be enabled depends
// on usage: activate for referral, resume store for hosting, and resume for plain contracts. Only
// the hosting and plain branches send contractUsage; in the referral branch that parameter is
// printed inside a script comment.
out.print(commandContext.getStoreId());out.write("\",\r\n            true);\r\n      }\r\n   }\r\n   function activateContract(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0) {\r\n\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var contractStoreId = parms[2];\r\n         //if in the store inactive state\r\n\r\n         var url = \"\";\r\n         if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n            if(isButtonDisabled(parent.buttons.buttonForm.activateButton) == false){\r\n               url = \"/webapp/wcs/tools/servlet/ContractResume?contractId=\" + contractId;\r\n               url = constructRedirURL (url);\r\n               url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               //url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n               url = constructURL (url);\r\n\r\n               //alert(url);\r\n               parent.location.replace(url);\r\n            }\r\n         }\r\n         else if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if(isButtonDisabled(parent.buttons.buttonForm.resumeStoreButton) == false ){\r\n               url = \"/webapp/wcs/tools/servlet/ContractResume?contractId=\" + contractId;\r\n               url = constructRedirURL (url);\r\n               url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n               url = constructURL (url);\r\n\r\n               //alert(url);\r\n               parent.location.replace(url);\r\n            }\r\n         }\r\n         else {\r\n            if(isButtonDisabled(parent.buttons.buttonForm.resumeButton) == false){\r\n               url = \"/webapp/wcs/tools/servlet/ContractResume?contractId=\" + contractId;\r\n               url = constructRedirURL (url);\r\n               url+=\"&accountId=");
out.print(accountId);out.write("\";\r\n               url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n               url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               url = constructURL (url);\r\n\r\n               //alert(url);\r\n               parent.location.replace(url);\r\n            }\r\n         }\r\n\r\n      }\r\n   }\r\n\r\n   function deactivateContract() {\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var url = \"\";\r\n\r\n         if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n            if( isButtonDisabled(parent.buttons.buttonForm.deactivateButton) == false){\r\n               url = \"/webapp/wcs/tools/servlet/ContractSuspend?contractId=\" + contractId;\r\n               url = constructRedirURL (url);\r\n               url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n               url = constructURL (url);\r\n\r\n               //alert(url);\r\n               parent.location.replace(url);\r\n            }\r\n         }\r\n         else if(");
// Deactivation maps to ContractSuspend. The hosting branch proceeds when either the close store or
// the open store button is still enabled. Referral needs deactivate and plain contracts need
// suspend.
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if( isButtonDisabled(parent.buttons.buttonForm.closeStoreButton) == false || isButtonDisabled(parent.buttons.buttonForm.openStoreButton) == false){\r\n               url = \"/webapp/wcs/tools/servlet/ContractSuspend?contractId=\" + contractId;\r\n               url = constructRedirURL (url);\r\n               url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n               url = constructURL (url);\r\n               //alert(url);\r\n               parent.location.replace(url);\r\n            }\r\n         }\r\n         else {\r\n            if( isButtonDisabled(parent.buttons.buttonForm.suspendButton) == false){\r\n               url = \"/webapp/wcs/tools/servlet/ContractSuspend?contractId=\" + contractId;\r\n               url = constructRedirURL (url);\r\n               url+=\"&accountId=");
out.print(accountId);out.write("\";\r\n               url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n               url+=\"&state=");
// cancelContract reads the current selection itself and sends ContractCancel without
// deleteContract=true, unlike cancelDeleteContract, adding state, usage, account and the search
// values.
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               url = constructURL (url);\r\n\r\n               //alert(url);\r\n               parent.location.replace(url);\r\n            }\r\n         }\r\n      }\r\n   }\r\n\r\n   function cancelContract(checked, deleteId){\r\n      var checked = parent.getChecked().toString();\r\n\r\n      if(checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.cancelButton) == false){\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var url = \"/webapp/wcs/tools/servlet/ContractCancel?contractId=\" + contractId;\r\n         url = constructRedirURL (url);\r\n         url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n         url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n         url+=\"&accountId=");
// In search mode, the search button returns to the previous screen. Otherwise the current list
// location, with its search values, and the list title are saved on trail entry 1 for the search
// dialog. The reseller report search in report mode skips that step.
out.print(accountId);out.write("\";\r\n         url = constructURL (url);\r\n         //alert(url);\r\n         parent.location.replace(url);\r\n      }//end of checked if\r\n   }\r\n\r\n\r\n   function findContract() {\r\n      if (getSearchMode() == \"1\" ) {\r\n         top.goBack();\r\n      } else\r\n         if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if(");
out.print(reportMode.intValue());out.write(" == 1){\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchResellerReportTitle")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/SearchDialogView?ActionXMLFile=contract.ResellerReportSearchDialog&contractUsage=");
out.print(usageValue.intValue());out.write("&hostingMode=\" + getHostingMode(),\r\n                  false);\r\n            }\r\n         else {\r\n            //Pass in current location, tile and search parameters for cancel button in search dialog\r\n            top.mccbanner.trail[1].prevSearchLocation = constructURL (top.mccbanner.trail[top.mccbanner.counter].location);\r\n            top.mccbanner.trail[1].prevSearchTitle = getListTitle();\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchResellerTitle")));out.write("\",\r\n               \"/webapp/wcs/tools/servlet/SearchDialogView?ActionXMLFile=contract.ResellerSearchDialog&contractUsage=");
out.print(usageValue.intValue());out.write("&hostingMode=\" + getHostingMode(),\r\n               true);\r\n         }\r\n      }\r\n      else if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n         //Pass in current location, tile and search parameters for cancel button in search dialog\r\n         top.mccbanner.trail[1].prevSearchLocation = constructURL (top.mccbanner.trail[top.mccbanner.counter].location);\r\n         top.mccbanner.trail[1].prevSearchTitle = getListTitle();\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchDistributorTitle")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/SearchDialogView?ActionXMLFile=contract.DistributorSearchDialog&contractUsage=");
out.print(usageValue.intValue());out.write("\",\r\n            true);\r\n      }\r\n      else {\r\n         //Pass in current location, tile and search parameters for cancel button in search dialog\r\n         top.mccbanner.trail[1].prevSearchLocation = constructURL (top.mccbanner.trail[top.mccbanner.counter].location);\r\n         top.mccbanner.trail[1].prevSearchTitle = getListTitle();\r\n         top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchTitle")));out.write("\",\r\n            \"/webapp/wcs/tools/servlet/SearchDialogView?ActionXMLFile=contract.ContractSearchDialog&contractUsage=");
out.print(usageValue.intValue());out.write("&accountId=");
// The report view depends on usage. Hosting rows open the reseller reports home in hosting mode 0
// and the store level reports home otherwise. Referral rows also open the reseller reports home.
// Plain contracts open the contract report context list with the account. A missing store id
// becomes -1.
out.print(accountId);out.write("\",\r\n            true);\r\n      }\r\n   }\r\n\r\n   function reportContract(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.reportsButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var contractStoreId = parms[2];\r\n         if(contractStoreId == \"null\" || contractStoreId == null){\r\n            contractStoreId =-1;\r\n         }\r\n\r\n         if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if (getHostingMode() == \"0\") {\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("reports")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/ResellerReportsHomeView?HostedStoreId=\" + contractStoreId,\r\n                  \"&contractId=\" + contractId + \"&contractUsage=");
out.print(usageValue.intValue());out.write("\",\r\n                  true);\r\n            }\r\n            else {\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("reports")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/StoreLevelReportsHomeView?HostedStoreId=\" + contractStoreId,\r\n               \"&contractId=\" + contractId + \"&contractUsage=");
out.print(usageValue.intValue());out.write("\",\r\n               true);\r\n            }\r\n         }\r\n         else if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n            //there are currently no distributor/referral reports available.  This may be implemented in the future.\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("reports")));out.write("\",\r\n               \"/webapp/wcs/tools/servlet/ResellerReportsHomeView?HostedStoreId=\" + contractStoreId,\r\n               \"&contractId=\" + contractId + \"&contractUsage=");
out.print(usageValue.intValue());out.write("\",\r\n               true);\r\n         }\r\n         else {\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("reports")));out.write("\",\r\n               \"/webapp/wcs/tools/servlet/ShowContextList?context=contract&contextConfigXML=contract.brmReportContext&ActionXMLFile=contract.rptContractContextList\" +\r\n               \"&contractId=\" + contractId +\"&contractUsage=");
out.print(usageValue.intValue());out.write("&accountId=");
// changeCategory acts only for hosting usage in hosting mode 1, opening the store category dialog
// for the row's store. Every other case does nothing.
out.print(accountId);out.write("\",\r\n               true);\r\n         }\r\n      }\r\n   }\r\n\r\n   function changeCategory(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0 && isButtonDisabled(parent.buttons.buttonForm.changeCategoryButton) == false) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var contractStoreId = parms[2];\r\n\r\n         if(contractStoreId == \"null\" || contractStoreId == null){\r\n            contractStoreId =-1;\r\n         }\r\n\r\n         if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if (getHostingMode() == \"1\") {\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("changeCategoryTitle")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/DialogView?XMLFile=store.StoreCategoryUpdate&targetStoreId=\" + contractStoreId +\r\n                  \"&contractId=\" + contractId + \"&contractUsage=");
// Called from name links in report mode. In hosting mode 0 it names the store parameter
// ResellerStoreId, unlike reportContract, which uses HostedStoreId. Referral usage opens the
// contract report context list without an account.
out.print(usageValue.intValue());out.write("\",\r\n                  true);\r\n            }\r\n         }\r\n         else {\r\n               // Do nothing.  Only for Reseller type in Hosting.\r\n         }\r\n      }\r\n   }\r\n\r\n   function reportContractById(checked, contractStoreId) {\r\n      if (checked.length > 0) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n\r\n         if(contractStoreId == \"null\" || contractStoreId == null){\r\n            contractStoreId =-1;\r\n         }\r\n\r\n         if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if (getHostingMode() == \"0\") {\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("reports")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/ResellerReportsHomeView?ResellerStoreId=\" + contractStoreId,\r\n                  \"&contractId=\" + contractId + \"&contractUsage=");
out.print(usageValue.intValue());out.write("\",\r\n                  true);\r\n            }\r\n            else {\r\n               top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("reports")));out.write("\",\r\n                  \"/webapp/wcs/tools/servlet/StoreLevelReportsHomeView?HostedStoreId=\" + contractStoreId,\r\n                  \"&contractId=\" + contractId + \"&contractUsage=");
out.print(usageValue.intValue());out.write("\",\r\n                  true);\r\n            }\r\n         }\r\n         else if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n            top.setContent(\"");
out.print(UIUtil.toJavaScript(contractRB.get("reports")));out.write("\",\r\n               \"/webapp/wcs/tools/servlet/ShowContextList?context=contract&contextConfigXML=contract.brmReportContext&ActionXMLFile=contract.rptContractContextList\" +\r\n               \"&contractId=\" + contractId + \"&contractUsage=");
// Store open and close act on the store id from the third checkbox field. They return to the
// reseller list or its search results through a URL parameter rather than redirecturl. They run
// only for hosting usage, and only while the matching store button or resume store is still
// enabled.
out.print(usageValue.intValue());out.write("\",\r\n               true);\r\n         }\r\n         else {\r\n               //If not Reseller or Distributor this function should not be available\r\n         }\r\n      }\r\n   }\r\n\r\n   //Reseller Store Functions\r\n   function openStore(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0) {\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var contractStoreId = parms[2];\r\n         //alert(\"In Open Store.  parms: \" + parms );\r\n         //if in the store inactive state\r\n\r\n         var url = \"\";\r\n         if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n            //no open store in distributor, should not be using this method\r\n         }\r\n         else if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if(isButtonDisabled(parent.buttons.buttonForm.openStoreButton) == false || isButtonDisabled(parent.buttons.buttonForm.resumeStoreButton) == false ){\r\n               url = \"/webapp/wcs/tools/servlet/StoreOpen?targetStoreId=\" + contractStoreId;\r\n               if (getSearchMode() == \"1\" ) {\r\n                  url+=\"&URL=NewDynamicListView&ActionXMLFile=contract.ResellerSearchResultsList&cmd=ContractListView\";\r\n               } else {\r\n                  url+=\"&URL=NewDynamicListView&ActionXMLFile=contract.ResellerList&cmd=ContractListView\";\r\n               }\r\n               url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               url+=\"&contractUsage=");
out.print(usageValue.intValue());out.write("\";\r\n               url = constructURL (url);\r\n\r\n               //alert(url);\r\n               parent.location.replace(url);\r\n            }\r\n         }\r\n         else {\r\n            //should not be using this method\r\n         }\r\n      }\r\n   }\r\n\r\n   //Reseller Store Functions\r\n   function closeStore(){\r\n      var checked = parent.getChecked().toString();\r\n      if (checked.length > 0) {\r\n\r\n         var parms = checked.split(',');\r\n         var contractId = parms[0];\r\n         var contractStoreId = parms[2];\r\n         //if in the store inactive state\r\n\r\n         var url = \"\";\r\n         if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(" && isButtonDisabled(parent.buttons.buttonForm.activateButton) == false){\r\n               //should not be using this method\r\n         }\r\n         else if(");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n            if(isButtonDisabled(parent.buttons.buttonForm.closeStoreButton) == false || isButtonDisabled(parent.buttons.buttonForm.resumeStoreButton) == false ){\r\n               url = \"/webapp/wcs/tools/servlet/StoreClose?targetStoreId=\" + contractStoreId;\r\n               if (getSearchMode() == \"1\" ) {\r\n                  url+=\"&URL=NewDynamicListView&ActionXMLFile=contract.ResellerSearchResultsList&cmd=ContractListView\";\r\n               } else {\r\n                  url+=\"&URL=NewDynamicListView&ActionXMLFile=contract.ResellerList&cmd=ContractListView\";\r\n               }\r\n               url+=\"&state=");
out.print(UIUtil.toJavaScript(state));out.write("\";\r\n               url+=\"&contractUsage=");
// Builds an http address from the host this tools page was loaded from plus the store path passed
// in by the row link, then shows it in a prompt dialog whose field length matches the address.
out.print(usageValue.intValue());out.write("\";\r\n               url = constructURL (url);\r\n\r\n               //alert(url);\r\n               parent.location.replace(url);\r\n            }\r\n         }\r\n         else {\r\n            //should not be using this method\r\n         }\r\n      }\r\n   }\r\n\r\n   function popupStoreHomepage(link) {\r\n      var store_url = \"http://\";\r\n      store_url += self.location.hostname;\r\n      store_url += link;\r\n      promptDialog('");
out.print(UIUtil.toJavaScript((String)contractRB.get("confirmationInstruction2")));out.write("', store_url, store_url.length);\r\n      /*\r\n      popupWindow = window.open(store_url,\r\n         'storeHomepage',\r\n         'toolbar=yes,menubar=yes,location=yes,scrollbars=yes,resize=yes,status=yes',\r\n         false);\r\n      popupWindow.focus();\r\n      */\r\n   }\r\n\r\n   if(");
// This runs while the head is parsed. The change category button is hidden only for hosting usage
// in hosting mode 0 outside report mode; every other combination leaves the button as the frame
// set it.
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write(" && getHostingMode() == \"0\"\r\n      && ");
// onLoad is called here when document.all exists. The saved refreshedPage is applied once and
// removed. Trail entry 1's saved search location and title are cleared, so a search dialog opened
// later starts without stale cancel data.
out.print(reportMode.intValue());out.write(" != 1) {\r\n      parent.hideButton(\"changeCategory\");\r\n   }\r\n\r\n\r\n</script>\r\n\r\n   </head>\r\n\r\n   <body class=\"content_list\">\r\n\r\n      <script>\r\n   <!--\r\n      // For IE\r\n      if (document.all) {\r\n         onLoad();\r\n      }\r\n      //-->\r\n\r\n   //look for refreshedPage variable to see if this page is previously refreshed, and set the page number.\r\n   if (top.get (\"refreshedPage\", null) != null) {\r\n      parent.page = top.get (\"refreshedPage\", null);\r\n      top.remove (\"refreshedPage\");\r\n   }\r\n\r\n   //Reset previous search location so Reseller Report will go back to HOME.\r\n   top.mccbanner.trail[1].prevSearchLocation = \"\";\r\n   top.mccbanner.trail[1].prevSearchTitle = \"\";\r\n\r\n   //DISPLAY SEARCH CRITERIA\r\n   if (getSearchMode() == \"1\" ) {\r\n\r\n   var displayState=\"\";\r\n   numOfCriteria=0;\r\n\r\n   if (\"");
// In search mode, the state name is mapped to its bundle label and shown with the search criteria.
// A state outside the listed names leaves displayState empty.
out.print(UIUtil.toJavaScript(state));out.write("\" == \"AllList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("AllList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DraftList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("DraftList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"SubmittedList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("SubmittedList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"ApprovedList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("ApprovedList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"RejectedList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("RejectedList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DeployingList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("DeployingList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DeployFailList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("DeployFailList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"ActivatedList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("ActivatedList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"ClosedList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("ClosedList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"OpenedList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("OpenedList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"SuspendedList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("SuspendedList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"CancelledList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("CancelledList")));out.write("\";\r\n   else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"InactiveList\")\r\n      displayState=\"");
out.print(UIUtil.toJavaScript(contractRB.get("InactiveList")));out.write("\";\r\n\r\n   document.write (\"<B>");
out.print(UIUtil.toJavaScript(contractRB.get("contractListSearchCriteriaHeader")));out.write("</B>&nbsp;\");\r\n\r\n\r\n   //Display distributor search criteria\r\n   if(");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write(") {\r\n      if (getcontractSearchName() != null && getcontractSearchName().length > 0) {\r\n         document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchDistributorName")));out.write(": <I>\" + htmlEncode(getcontractSearchName()) + \"</I><BR></dd>\");\r\n         numOfCriteria++;\r\n      }\r\n      if (getcontractSearchShortDesc() != null && getcontractSearchShortDesc().length > 0) {\r\n            document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchDistributorShortDesc")));out.write(": <I>\" + htmlEncode(getcontractSearchShortDesc()) + \"</I><BR></dd>\");\r\n            numOfCriteria++;\r\n         }\r\n      document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchDistributorStatus")));out.write(": <I>\" + displayState +\"</I><BR></dd>\");\r\n   }\r\n   //Display hosted reseller search criteria\r\n   else if (");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n      if (getcontractSearchName() != null && getcontractSearchName().length > 0) {\r\n         document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchResellerName")));out.write(": <I>\" + htmlEncode(getcontractSearchName()) + \"</I><BR></dd>\");\r\n         numOfCriteria++;\r\n      }\r\n      if (getcontractSearchShortDesc() != null && getcontractSearchShortDesc().length > 0) {\r\n         document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchResellerShortDesc")));out.write(": <I>\" + htmlEncode(getcontractSearchShortDesc()) + \"</I><BR></dd>\");\r\n         numOfCriteria++;\r\n      }\r\n      if (getcontractSearchStoreName() != null && getcontractSearchStoreName().length > 0) {\r\n         document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchResellerStoreName")));out.write(": <I>\" + htmlEncode(getcontractSearchStoreName()) + \"</I><BR></dd>\");\r\n         numOfCriteria++;\r\n      }\r\n      document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchResellerStoreState")));out.write(": <I>\" + displayState +\"</I><BR></dd>\");\r\n   }\r\n   //Display search criteria\r\n   else {\r\n      if (getcontractSearchName() != null && getcontractSearchName().length > 0) {\r\n         document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchName")));out.write(": <I>\" + htmlEncode(getcontractSearchName()) + \"</I><BR></dd>\");\r\n         numOfCriteria++;\r\n      }\r\n      if (getcontractSearchShortDesc() != null && getcontractSearchShortDesc().length > 0) {\r\n         document.write (\"<dd>");
out.print(UIUtil.toJavaScript(contractRB.get("contractSearchShortDesc")));out.write(": <I>\" + htmlEncode(getcontractSearchShortDesc()) + \"</I><BR></dd>\");\r\n         numOfCriteria++;\r\n      }\r\n      document.write (\"<dd>");
// numOfCriteria counts only name, description and store name, not the status line, and picks the
// button bar offset: 0 gives 52px, 1 gives 67px, 2 gives 83px and 3 gives 99px. For example, a
// distributor search on name and description gives 83px. None of this runs outside search mode.
out.print(contractRB.get("contractSearchStatus"));out.write(": <I>\" + displayState +\"</I><BR></dd>\");\r\n   }\r\n\r\n   //dynamically align list and button depending on how many criteria\r\n   if (numOfCriteria == 0)\r\n      parent.setButtonPos('0px','52px');\r\n   else if (numOfCriteria == 1)\r\n      parent.setButtonPos('0px','67px');\r\n   else if (numOfCriteria == 2)\r\n      parent.setButtonPos('0px','83px');\r\n   else if (numOfCriteria == 3)\r\n      parent.setButtonPos('0px','99px');\r\n\r\n}\r\nparent.set_t_item_page(");
// The paging control gets the total number of matches and the page size, which it needs to work
// out the page count.
out.print(totalSize);out.write(", ");
out.print(Size);out.write(");\r\n\r\n</script>\r\n      <form NAME=\"ContractListFORM\" id=\"ContractListFORM\">\r\n         ");
// The table opens with a select-all checkbox heading whose handler selects every row and then
// reruns checkButtons.
out.print(comm.startDlistTable((String)contractRB.get("contractListSummary")));out.write("\r\n         ");
out.print(comm.startDlistRowHeading());out.write("\r\n         ");
out.print(comm.addDlistCheckHeading(true, "selectAllButtons()"));out.write("\r\n\r\n         ");
// Headings differ by usage: four for hosting, three for referral and six for plain contracts. The
// third argument marks the heading whose key matches orderby as the current sort column, so
// orderby must be present here.
if (ContractCmdUtil.isHostingContract(usageValue)) {

         out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListStoreNameColumn"),"storename", orderby.equals("storename")));
         out.print(comm.addDlistColumnHeading((String)contractRB.get("resellerListNameColumn"),"name", orderby.equals("name")));
	 out.print(comm.addDlistColumnHeading((String)contractRB.get("resellerListStateColumn"),"storestate", orderby.equals("storestate")));
         out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListVersionColumn"),"version", orderby.equals("version")));     
      
      } else if (ContractCmdUtil.isReferralContract(usageValue)) {
										
         out.print(comm.addDlistColumnHeading((String)contractRB.get("resellerListNameColumn"),"name", orderby.equals("name")));
         out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListTitleColumn"),"description", orderby.equals("description")));										
	 out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListStateColumn"),"state", orderby.equals("state")));
             
      } else {

	 out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListNameColumn"),"name", orderby.equals("name")));  
         out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListTitleColumn"),"description", orderby.equals("description")));
         out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListStartColumn"),"startdate", orderby.equals("startdate")));
         out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListEndColumn"),"enddate", orderby.equals("enddate")));
         out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListStateColumn"),"state", orderby.equals("state")));
         out.print(comm.addDlistColumnHeading((String)contractRB.get("contractListVersionColumn"),"version", orderby.equals("version")));

       }    
        
        out.print(comm.endDlistRow());        
        if(End > totalSize) End = totalSize;

        int orgBegin = Begin;

        // Writes one row per contract on this page. contractListSize is zero when the bean
        // returned no list, so in that case the loop body never runs.
        for (count =0; count<contractListSize; count++) {

		ContractDataBean contract = contractList[count];

		out.write("\r\n            ");
out.print(comm.startDlistRow(color));out.write("\r\n\r\n            ");
if (ContractCmdUtil.isHostingContract(usageValue)) {

                  // The checkbox value is the contract id, a status and the store id joined by
                  // commas, and clicking it updates the parent's selection and reruns
                  // checkButtons. The middle field is the store status when the row has one,
                  // otherwise the contract state. A null store id prints as the text null; for
                  // example, id 10001 with no store status, state S and no store gives
                  // 10001,S,null.
                  if(contract.getContractStoreStatus() == null)
                  	out.print(comm.addDlistCheck(contract.getContractId()+","+contract.getContractState()+","+contract.getContractStoreId(),"parent.setChecked();checkButtons();"));
                  else
                  	out.print(comm.addDlistCheck(contract.getContractId()+","+contract.getContractStoreStatus()+","+contract.getContractStoreId(),"parent.setChecked();checkButtons();"));

                  // The store name column shows only the first identifier, linked to the store
                  // address popup when a store URL exists. A row without identifiers shows a
                  // non-breaking space so the column stays in place.
                  String[] storeNames = contract.getStoreentIndentifiersFromContract();
		  if ((storeNames != null) && (storeNames.length > 0)){

		  	if(contract.getContractStoreURL() != null){

		 	out.print(comm.addDlistColumn(storeNames[0] ,"javascript:popupStoreHomepage('"+contract.getContractStoreURL()+"')"));	
                          }
			else
				out.print(comm.addDlistColumn(storeNames[0] ,"none"));			
		  } else {
				out.print(comm.addDlistColumn("&nbsp;" ,"none"));			
		}                 
                  String tmpName = "";
                  // In report mode the name opens that contract's reports; otherwise it opens its
                  // summary. Both links pass the id and store id as quoted strings, so a missing
                  // store id arrives as the text null.
                  if (reportMode.intValue() == 1) {
                  	tmpName = contract.getContractName();
			out.print(comm.addDlistColumn(tmpName, "javascript: reportContractById('"+contract.getContractId()+"','"+contract.getContractStoreId()+"'  )"));
                  } else {
                  	tmpName = contract.getContractName();
		  	out.print(comm.addDlistColumn(tmpName, "javascript: viewContractById('"+contract.getContractId()+"','"+contract.getContractStoreId()+"'  )"));                  	
                  }
        
               // The status label comes from the bundle, under a key built from a prefix and a
               // code. A store status wins unless the contract is in the deploy failed state.
               // Otherwise a contract in state 3 whose end date is earlier than now shows the
               // expired label, and every other case uses the contract state; for example, store
               // status X gives the key resellerStoreStatusX.
               if(contract.getContractStoreStatus() != null && !contract.getContractState().equals(ECContractConstants.EC_STATE_DEPLOY_FAILED.toString()))
			out.print(comm.addDlistColumn((String)contractRB.get("resellerStoreStatus"+ contract.getContractStoreStatus()) ,"none"));   
		else if("3".equals(contract.getContractState()) && contract.getEndDate() != null &&
				 TimestampHelper.systemCurrentTimestamp().getTime() - contract.getEndDate().getTime() > 0) 
		 	out.print(comm.addDlistColumn((String)contractRB.get("resellerStatusExpired") ,"none"));		     
               else
			out.print(comm.addDlistColumn((String)contractRB.get("resellerStatus"+ contract.getContractState()) ,"none"));  
             
               // The creation date is formatted for the request locale and fills the last column
               // of a hosting row.
               out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp(contract.getCreateDate(), locale),"none"));
				
	}else if (ContractCmdUtil.isReferralContract(usageValue)) {
                		
			// Referral rows use the same checkbox value format as hosting rows, so checkButtons
			// and the store id handling treat both alike.
			if(contract.getContractStoreStatus() == null)
                  		out.print(comm.addDlistCheck(contract.getContractId()+","+contract.getContractState()+","+contract.getContractStoreId(),"parent.setChecked();checkButtons();"));
                 	else
                  		out.print(comm.addDlistCheck(contract.getContractId()+","+contract.getContractStoreStatus()+","+contract.getContractStoreId(),"parent.setChecked();checkButtons();"));

                  	String tmpName = ""; 
                  	if (reportMode.intValue() == 1) {
                			//view the drill down from reseller report list
                    		tmpName = contract.getContractName();
                    		out.print(comm.addDlistColumn(tmpName, "javascript: reportContractById('"+contract.getContractId()+"','"+contract.getContractStoreId()+"'  )"));
                 	} else {
                    		tmpName = contract.getContractName();
		    		out.print(comm.addDlistColumn(tmpName, "javascript: viewContractById('"+contract.getContractId()+"','"+contract.getContractStoreId()+"'  )"));
                 	}

                  	out.print(comm.addDlistColumn(contract.getContractTitle(),"none"));

               		// Same choice as for hosting rows, but with distributor prefixes on the bundle
               		// keys.
               		if(contract.getContractStoreStatus() != null && !contract.getContractState().equals(ECContractConstants.EC_STATE_DEPLOY_FAILED.toString()))
				out.print(comm.addDlistColumn((String)contractRB.get("distributorStoreStatus"+ contract.getContractStoreStatus()) ,"none"));
			else if("3".equals(contract.getContractState()) && contract.getEndDate() != null &&
				 TimestampHelper.systemCurrentTimestamp().getTime() - contract.getEndDate().getTime() > 0) 
		 		out.print(comm.addDlistColumn((String)contractRB.get("distributorStatusExpired") ,"none"));
			else
				out.print(comm.addDlistColumn((String)contractRB.get("distributorStatus"+ contract.getContractState()) ,"none"));  
		  

		} else {
			// Plain rows always carry the contract state in the middle field, even when a store
			// status exists.
			out.print(comm.addDlistCheck(contract.getContractId()+","+contract.getContractState()+","+contract.getContractStoreId(),"parent.setChecked();checkButtons();")); 

			 // Only Draft or Rejected contracts get a name link, which opens the notebook;
			 // contracts in any other state show plain text.
			 if (contract.getContractState().equals(ECContractConstants.EC_STATE_DRAFT.toString())
				|| contract.getContractState().equals(ECContractConstants.EC_STATE_REJECTED.toString())) {
                  		out.print(comm.addDlistColumn(contract.getContractName(), "javascript: changeContractById('"+contract.getContractId()+"')"));
		 	} else {
                  		out.print(comm.addDlistColumn(contract.getContractName(), "none"));
                  	}
        
			out.print(comm.addDlistColumn(contract.getContractTitle(), "none"));

               // A missing start date shows the contractNoStartDate text instead of a formatted
               // date; a missing end date is handled the same way just below.
               if(contract.getStartDate() == null)
			out.print(comm.addDlistColumn((String)contractRB.get("contractNoStartDate"),"none"));
		 else
			out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp(contract.getStartDate(), locale), "none"));

		 if(contract.getEndDate() == null)
			out.print(comm.addDlistColumn((String)contractRB.get("contractNoExpiryDate"),"none"));
		 else
			out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp(contract.getEndDate(), locale),"none"));

               // The end date is compared with the system time in milliseconds. A contract in
               // state 3 whose end date has passed by even one millisecond shows the expired
               // label, while a null end date never does.
               if("3".equals(contract.getContractState()) && contract.getEndDate() != null &&
				 TimestampHelper.systemCurrentTimestamp().getTime() - contract.getEndDate().getTime() > 0) 
		 	out.print(comm.addDlistColumn((String)contractRB.get("contractStatusExpired") ,"none"));
		else
			out.print(comm.addDlistColumn((String)contractRB.get("contractStatus"+ contract.getContractState()), "none"));

		out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp(contract.getCreateDate(), locale),"none"));				

		}
        
out.print(comm.endDlistRow());
 
          		// Flipping after every row gives styles 1, 2, 1, 2 down the table.
          		if (color == 1)
	      			color = 2;
 	      		else
          			color = 1;
			 }
        
		out.write("\r\n         ");
out.print(comm.endDlistTable());out.write("\r\n\r\n         ");
// The empty text is picked by usage, and for hosting also by report mode. The table has already
// been closed at this point, so the message appears below the empty table.
if (contractListSize == 0)
         {
		out.write("\r\n\r\n            <p><p>\r\n             ");
 if (ContractCmdUtil.isReferralContract(usageValue))
		{
			out.write("\r\n               ");
out.print(contractRB.get("distributorListEmpty"));out.write("\r\n            ");
} 
               else if (ContractCmdUtil.isHostingContract(usageValue))
		{
                  if (reportMode.intValue() == 1) {
                  	out.write("\r\n                  ");
out.print(contractRB.get("resellerReportListEmpty"));out.write("\r\n            ");
} else {
                  	out.write("\r\n                  ");
out.print(contractRB.get("resellerListEmpty"));out.write("\r\n            ");
}   	    	      
             }
		else
		{
			out.write("\r\n               ");
out.print(contractRB.get("contractListEmpty"));out.write("\r\n            ");
}              
		out.write("\r\n         ");

         }
        
		// afterLoads runs once the table exists. The dropdown index lists differ by usage, so the
		// same state name can map to different positions: DeployingList is 1 for hosting and
		// referral but 5 for plain contracts. A state outside the list leaves the option
		// unchanged.
		out.write("\r\n\r\n   </form>\r\n\r\n   <script>\r\n        <!--\r\n        parent.afterLoads();\r\n\r\n   // set the right option in the view drop down menu\r\n   if (");
out.print(ContractCmdUtil.isHostingContract(usageValue));out.write("){\r\n      if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"AllList\")\r\n            parent.setoption(0);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DeployingList\")\r\n            parent.setoption(1);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DeployFailList\")\r\n            parent.setoption(2);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"OpenedList\")\r\n               parent.setoption(3);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"ClosedList\")\r\n            parent.setoption(4);\r\n         else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"SuspendedList\")\r\n            parent.setoption(5);\r\n   }\r\n   else if (");
out.print(ContractCmdUtil.isReferralContract(usageValue));out.write("){\r\n      if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"AllList\")\r\n            parent.setoption(0);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DeployingList\")\r\n            parent.setoption(1);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DeployFailList\")\r\n            parent.setoption(2);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"ActivatedList\")\r\n               parent.setoption(3);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"InactiveList\")\r\n            parent.setoption(4);\r\n   }\r\n   else {\r\n      if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"AllList\")\r\n            parent.setoption(0);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DraftList\")\r\n            parent.setoption(1);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"SubmittedList\")\r\n         parent.setoption(2);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"ApprovedList\")\r\n            parent.setoption(3);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"RejectedList\")\r\n            parent.setoption(4);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DeployingList\")\r\n            parent.setoption(5);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"DeployFailList\")\r\n                  parent.setoption(6);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"ActivatedList\")\r\n                  parent.setoption(7);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"InactiveList\")\r\n                  parent.setoption(8);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"ClosedList\")\r\n                  parent.setoption(9);\r\n      else if (\"");
out.print(UIUtil.toJavaScript(state));out.write("\" == \"CancelledList\")\r\n                  parent.setoption(10);\r\n\r\n   }\r\n   parent.setResultssize(getResultsSize());\r\n\r\n    ");
// The alert appears only when a message was found. A bundle without the chosen key gives null and
// no alert, even though the status was non-empty.
if (SubmitErrorMessage != null){
		out.write("\r\n      alertDialog('");
out.print(UIUtil.toJavaScript(SubmitErrorMessage));out.write("');\r\n    ");
}
		out.write("\r\n      //-->\r\n\r\n</script>\r\n\r\n   </body>\r\n\r\n</html>\r\n\r\n\r\n");
}
catch(Throwable t){
	// On any error the buffered, unflushed output is cleared so a partial page is not mixed with
	// the error output, then the page context handles the throwable. No error page was registered
	// when the context was opened.
	if (out != null && out.getBufferSize() != 0)
	  out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
}
	finally {
		  // Runs on success, on error and on the early return. Each tag left on the stack is
		  // released, and the page context goes back to the factory that created it.
		  while(!_jspx_tags.empty())
		    ((Tag) _jspx_tags.pop()).release();
		  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
  }
}
