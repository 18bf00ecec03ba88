/*
 * Renders one page of a shopper search as a sortable HTML list: logon ID, first and last name,
 * phone, city, zip and the account of each user's organization. _jspService reads the search and
 * paging parameters and loads the account list into a request attribute. It then runs a user
 * search bean and builds a row of strings for each returned user ID from registry and self-address
 * lookups. getAccountName and getAccountId both go through getUserOrgAccount, which walks the
 * user's ancestors with getAncestors and matches one ancestor against the stored accounts, so the
 * attribute must be set before any of them run. The page writes a script block holding each user's
 * account ID and profile type for the button-state functions, followed by the control panel and
 * the list table.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.ECStringConverter;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AccountListDataBean;
import com.ibm.commerce.tools.optools.user.beans.UserSearchDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.UserDataBean;
import com.ibm.commerce.user.beans.UserRegistryDataBean;
import com.ibm.commerce.user.objects.AddressAccessBean;
import com.ibm.commerce.user.objects.MemberRelationshipsAccessBean;
import com.ibm.commerce.user.objects.MemberRelationshipsKey;
import com.ibm.commerce.user.objects.UserAccessBean;
import com.ibm.commerce.user.objects.UserRegistryAccessBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Holds no per-request state in fields; the only mutable field is the static _jspx_inited flag
 * guarding the empty init hook, and each request passes its data through locals and one request
 * attribute.
 */
public class _ShopperListB2B extends HttpJspBase {

	
	static final String fHeader = "";

	/**
	 * The request attribute that holds the accounts _jspService loads on each request;
	 * getUserOrgAccount reads them to map a user's organization to an account.
	 */
	private static final String ACCOUNT_LIST_ATTR = "_ShopperListB2B.accountList";

	/**
	 * Escapes a value for HTML with UIUtil.toHTML, but passes null through unchanged instead of
	 * handing it to the escaper, so missing address fields reach the column helpers as null.
	 */
	private static String htmlText(String value) {
		return value == null ? value : UIUtil.toHTML(value);
	}


	/**
	 * Returns the name of the account found by getUserOrgAccount, or an empty string when no
	 * account matches, so a user outside any account gets a blank account column rather than null.
	 */
	private String getAccountName(String userid, HttpServletRequest request) {
		String retVal = "";
		AccountDataBean account = getUserOrgAccount(userid, request);
		if (account != null) {
			retVal = account.getAccountName();
		}
		return retVal;
	}
	
	/**
	 * Returns the matched account's ID or an empty string; the page script treats the empty string
	 * as "no account" when it disables the account summary and contracts buttons.
	 */
	private String getAccountId(String userid, HttpServletRequest request) {
		String retVal = "";
		AccountDataBean account = getUserOrgAccount(userid, request);
		if (account != null) {
			retVal = account.getAccountId();
		}
		return retVal;
	}		
	/**
	 * Activates a user data bean keyed by the member ID and returns its profile type; any failure
	 * is printed to stderr with the user ID and leaves the empty string as the result. The page
	 * script compares this value with "B" to choose between the summary and change actions.
	 */
	private String getUserProfileType(String userid, HttpServletRequest request) {
		UserAccessBean user = new UserDataBean();
		String profileType = "";
		try {
			user.setInitKey_MemberId(userid);
			DataBeanManager.activate(user, request);
			profileType = user.getProfileType();
		} catch (Exception e) {
			System.err.println("User ID: " + userid);
			e.printStackTrace();
		}
		return profileType;
	}

	/**
	 * Finds the account whose customer ID equals the chosen ancestor of the user, or returns null
	 * when the request attribute was never set or nothing matches. The user ID must be numeric:
	 * the Long conversion below throws NumberFormatException otherwise, and nothing here catches
	 * it, so during row building that user's row is dropped.
	 */
	private AccountDataBean getUserOrgAccount(String userid, HttpServletRequest request) {
		AccountDataBean theAccount = null;
		// Populated by _jspService before any row is built; reading it here avoids loading the
		// account list once per user.
		AccountDataBean[] accountList = (AccountDataBean[]) request.getAttribute(ACCOUNT_LIST_ATTR);
		if (accountList == null) {
			return theAccount;
		}
		int accLength = accountList.length;  
		Long theParentId = null;
		UserDataBean user = new UserDataBean();
		Long longParentId;		

		longParentId = new Long (userid);
		Long[] pParentIds = getAncestors(longParentId);
		if (pParentIds == null) { 
			return theAccount;
		}
		// Takes the last ID in the order findAncestors produced as the candidate organization.
		theParentId = pParentIds[pParentIds.length-1];
		// Worked case: when a user has no ancestors, getAncestors yields [-2000, -2001], so the
		// last entry is -2001 and the entry before it, -2000, is matched instead; a one-entry
		// array [-2001] keeps -2001.
		if (theParentId.toString().equals("-2001")) { // use the previous ancestor instead of -2001 when there is one
			if(pParentIds.length>1){
				theParentId = pParentIds[pParentIds.length-2];
			}
		}

		// Linear scan comparing string forms, so customer ID "7001" matches ancestor 7001L;
		// accounts with a null customer ID are skipped, and the break keeps the first match if two
		// accounts share a customer ID.
		for (int i=0; i<accLength; i++) {
			if (theParentId != null && accountList[i].getCustomerId() != null) {
				if (accountList[i].getCustomerId().equals(theParentId.toString())) {
					theAccount = accountList[i];
					break;
				}
			}
		}
		return theAccount;
	}

	/**
	 * Returns the ancestor IDs of a member in the order findAncestors enumerates them. When the
	 * member has no ancestors it returns the two fixed IDs -2000 then -2001, which
	 * getUserOrgAccount inspects. An exception is printed with the member ID, and the IDs gathered
	 * before it are still returned.
	 */
	private Long[] getAncestors(Long anId) {
		Vector pIdsVector = new Vector(); 
		Long[] pParentIds = null;
		MemberRelationshipsAccessBean memberRelationshipsAccessBean = new MemberRelationshipsAccessBean();
		Long longParentId;

		try {
			Enumeration ancestorEnum = memberRelationshipsAccessBean.findAncestors(anId);        
			if (ancestorEnum.hasMoreElements()) {  //parent exists
			   while (ancestorEnum.hasMoreElements()) {
			       // Each element is an access bean; the ancestor ID is read from the primary key
			       // of its EJB reference rather than from the bean itself.
			       longParentId = ((MemberRelationshipsKey)(((MemberRelationshipsAccessBean)ancestorEnum.nextElement()).getEJBRef()).getPrimaryKey()).AncestorId;
				   pIdsVector.addElement(longParentId);			       
			   }      
			} else {
				pIdsVector.addElement(new Long("-2000"));
				pIdsVector.addElement(new Long("-2001"));
			}
			
		} catch (Exception e) {
			System.err.println("User ID: " + anId);
			e.printStackTrace();
		}
		// copyInto needs a target at least as long as the vector, so the array is sized from the
		// vector's current count.
		pParentIds = new Long[pIdsVector.size()];
		pIdsVector.copyInto(pParentIds);
		return pParentIds;
	}



  /**
   * Becomes true after _jspx_init has run once; _jspService checks it before and inside a
   * synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Initialization hook run once before the first request is served; it does nothing here.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response. The outer try catches any Throwable, discards buffered output and
   * passes the error to the page context, while finally releases that context on every path. The
   * inner try around the page body catches Exception and only prints the trace, so on such
   * failures the closing body and html tags are still written.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked test: the unsynchronized check skips locking once initialized, and the
      // second check inside the lock stops two first requests from both running the hook.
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
      // No session is attached (false), output goes through an 8192-character buffer, and
      // autoflush is on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002, 2006\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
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
      // Replaces the ISO-8859-1 type set earlier; this works only while the response is
      // uncommitted, and the short text written so far sits in the page buffer.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // The three headers ask browsers and proxies not to cache the list, so a new search or a
      // password-reset reload shows current data; an Expires date of 0 lies in the past.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      try {
	// The command context must already be on the request; if it is missing, the getStoreId call
	// throws and the inner catch ends the page body early.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	commandContext.getStoreId();
	JSPHelper fJSPParameters = new JSPHelper(request);

	// Both message tables are looked up for the request locale and supply every label and title
	// printed below.
	Hashtable csrNLS = (Hashtable) ResourceDirectory.lookup("csr.userNLS", commandContext.getLocale());
	Hashtable returnsNLS = (Hashtable) ResourceDirectory.lookup("returns.ReturnsNLS", commandContext.getLocale());
	Hashtable nlsFormats = (Hashtable) ResourceDirectory.lookup("csr.nlsFormats");
	// Uses the locale's own format table when one exists and the default table otherwise;
	// nameOrder from it decides whether first or last name comes first.
	Hashtable nlsFormatTable=(Hashtable)XMLUtil.get(nlsFormats, "nlsFormats." + commandContext.getLocale().toString());
	if (nlsFormatTable==null){
		nlsFormatTable=(Hashtable)XMLUtil.get(nlsFormats, "nlsFormats.default");
	}
	String nameOrder=(String)XMLUtil.get(nlsFormatTable, "name.order");

	String actionXMLFile = fJSPParameters.getParameter("ActionXMLFile");
	// Both paging values must be numeric, or NumberFormatException ends the body through the inner
	// catch; startindex 0 with listsize 22 gives recordsetlen 22, which is clamped to resultsSize
	// further down.
	Integer startindex = new Integer( fJSPParameters.getParameter("startindex") );
	Integer listsize = new Integer( fJSPParameters.getParameter("listsize") );
	int recordsetlen = startindex.intValue() + listsize.intValue(); 
	int srow = 1;

	String logonid = fJSPParameters.getParameter("logonid");
	String firstname = fJSPParameters.getParameter("firstName");
	String lastname = fJSPParameters.getParameter("lastName");
	String phone = fJSPParameters.getParameter("phone");
	String email = fJSPParameters.getParameter("email");
	String city = fJSPParameters.getParameter("city");
	String zip = fJSPParameters.getParameter("zip");
	String account = fJSPParameters.getParameter("account");

	String orderby = fJSPParameters.getParameter("orderby");
	String passwordReset = fJSPParameters.getParameter("passwordReset");
	//parameters for the search types
	String logonidSearchType = fJSPParameters.getParameter("logonidSearchType");
	String firstnameSearchType = fJSPParameters.getParameter("firstNameSearchType");
	String lastnameSearchType = fJSPParameters.getParameter("lastNameSearchType");
	String phoneSearchType = fJSPParameters.getParameter("phoneSearchType");
	String emailSearchType = fJSPParameters.getParameter("emailSearchType");
	String citySearchType = fJSPParameters.getParameter("citySearchType");
	String zipSearchType = fJSPParameters.getParameter("zipSearchType");

	// most of the parameters are just pass back
	AccountListDataBean accountListBean = new AccountListDataBean();
	DataBeanManager.activate(accountListBean, request);
	// Must come before row building and the script loop, since getAccountName and getAccountId
	// find no accounts without this attribute.
	request.setAttribute(ACCOUNT_LIST_ATTR, accountListBean.getAccountList());

	// Gets every search criterion, its search type, the sort key and the paging window before
	// activation, because activation runs the search.
	UserSearchDataBean shopperData = new UserSearchDataBean();

	shopperData.setLogonId(logonid);
	shopperData.setFirstName(firstname);
	shopperData.setLastName(lastname);
	shopperData.setPhone(phone);
	shopperData.setEmail(email);
	shopperData.setCity(city);
	shopperData.setZip(zip);
	shopperData.setAccountId(account);
	shopperData.setOrderBy(orderby);
	shopperData.setStartIndex( startindex.toString() );
	shopperData.setListSize( listsize.toString() );
	//setting the search types into the search databean
	shopperData.setLogonIdSearchType(logonidSearchType);
	shopperData.setFirstNameSearchType(firstnameSearchType);
	shopperData.setLastNameSearchType(lastnameSearchType);
	shopperData.setPhoneSearchType(phoneSearchType);
	shopperData.setEmailSearchType(emailSearchType);
	shopperData.setCitySearchType(citySearchType);
	shopperData.setZipSearchType(zipSearchType);

	// After activation the bean supplies the matched user IDs and the total result count as a
	// string, which is parsed to an int.
	DataBeanManager.activate(shopperData, request);
	Vector userIdVector = shopperData.getUserIds();
	int resultsSize = Integer.parseInt( shopperData.getResultSize() );

	// The division rounds up, so 45 results at listsize 22 give 3. A listsize of 0 throws
	// ArithmeticException.
	int totalPages = (resultsSize + listsize.intValue() - 1) / listsize.intValue();
	int totalrow = 0;
	totalrow = userIdVector.size();
	Vector rowsvector = new Vector();
	AddressAccessBean theAddress = null;
	String[] rowinfo = null;
	// Builds one eight-string row per user ID: logon ID, first name, last name, phone, city, zip,
	// account name, and the raw user ID at index 7. Any exception in the registry, address or
	// account lookups drops that user's row after printing the ID, so rowsvector can hold fewer
	// rows than there are IDs.
	for (int v = 0; v < totalrow; v++) {
	    try {
	       UserRegistryAccessBean item = new UserRegistryDataBean();
		   item.setInitKey_UserId((String)userIdVector.get(v));
	       DataBeanManager.activate(item, request);
	       rowinfo = new String[8];
	       rowinfo[0] = item.getLogonId();
	       // The self address is looked up by the numeric member ID converted from the string ID.
	       theAddress = new AddressAccessBean().findSelfAddressByMember(ECStringConverter.StringToLong((String)userIdVector.get(v)));
	       rowinfo[1] = theAddress.getFirstName();
	       rowinfo[2] = theAddress.getLastName();
	       rowinfo[3] = theAddress.getPhone1();
	       rowinfo[4] = theAddress.getCity();
	       rowinfo[5] = theAddress.getZipCode();
	       rowinfo[6] = getAccountName((String)userIdVector.get(v), request);
	       // Index 7 keeps the raw user ID, which later serves as the checkbox value, the link
	       // argument and the key of the script's users map.
	       rowinfo[7] = (String) userIdVector.get(v);
	       rowsvector.addElement(rowinfo);
	    } catch (Exception e) {
			System.err.println("User ID: " + (String)userIdVector.get(v));
			e.printStackTrace();
	    }
	}
	// Each inner array created here is replaced by the row array from the vector; the 8 only fixes
	// the initial shape.
	String[][] rows = new String[rowsvector.size()][8];
	for (int x=0; x<rowsvector.size(); x++) {
	    rows[x] = (String[])rowsvector.get(x);
	}
	// if all the retrieved user's data was faulty skip to the end of the page
	// (even if resultsSize > 0 !!)
	if((resultsSize == totalrow) && rows.length == 0){
		resultsSize = 0;
	}
	
	// From here totalrow counts built rows only, so the loops below index only filled entries of
	// rows.
	totalrow = rowsvector.size();

      out.write("\r\n\r\n<html>\r\n<head>\r\n<link REL=stylesheet HREF=\"");
      out.print(UIUtil.getCSSFile(commandContext.getLocale()));
      out.write("\" TYPE=\"text/css\">\r\n<title>");
      out.print( csrNLS.get("listTableSummary") );
      out.write("</title>\r\n<script SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/csr/user.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\">\r\n<!--\r\n//---------------------------------------------------------------------\r\n//  Initialize the list data (Global)\r\n//---------------------------------------------------------------------\r\nvar users = new Object();\r\nvar aUser;\r\n\r\n");

	// Writes one users entry per row, keyed by user ID, with the escaped logon ID, the account ID
	// and the profile type; each entry repeats the ancestor walk and a user bean activation for
	// that ID.
	for (int j=0; j<totalrow; j++) {

      out.write("\r\n\taUser = new Object();\r\n\taUser[\"logonId\"] = \"");
      out.print(rows[j][0] == null ? rows[j][0] : UIUtil.toJavaScript(rows[j][0]));
      out.write("\";\r\n\t");

		String id = rows[j][7];

      out.write("\r\n\taUser[\"accountId\"] = \"");
      out.print(getAccountId(id, request));
      out.write("\";\r\n\taUser[\"userType\"] = \"");
      out.print(getUserProfileType(id, request));
      out.write("\";\r\n\tusers[\"");
      out.print(id);
      out.write("\"] = aUser;\r\n");

	}

      // The lookup functions return an empty string for unknown IDs. onLoad shows an alert when
      // passwordReset is "true" and reloads the same search at startindex 0 with
      // passwordReset=false, so the next load does not show it again.
      out.write("\r\n\r\nfunction getLogonId(userId) {\r\n       tmpUser = users[userId];\r\n       if (tmpUser != null) {\r\n              return tmpUser[\"logonId\"];\r\n       } else {\r\n              return \"\";\r\n       }\r\n}\r\nfunction getAccountId(userId) {\r\n       tmpUser = users[userId];\r\n       if (tmpUser != null) {\r\n              return tmpUser[\"accountId\"];\r\n       } else {\r\n              return \"\";\r\n       }\r\n}\r\nfunction getUserType(userId) {\r\n       tmpUser = users[userId];\r\n       if (tmpUser != null) {\r\n              return tmpUser[\"userType\"];\r\n       } else {\r\n              return \"\";\r\n       }\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for dynamic list\r\n//---------------------------------------------------------------------\r\nfunction onLoad() {\r\n       parent.loadFrames();\r\n       var resetPwdOk = \"");
      out.print(passwordReset == null ? passwordReset : UIUtil.toJavaScript(passwordReset));
      out.write("\";\r\n       if (resetPwdOk == \"true\") {\r\n              alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)csrNLS.get("passwdReset")));
      out.write("\");\r\n              redirectPage = \"/webapp/wcs/tools/servlet/NewDynamicListView?\"\r\n                         + \"ActionXMLFile=csr.shopperListB2B&cmd=ShopperListB2B\"\r\n                         + \"&listsize=22&startindex=0\"\r\n                         + \"&logonid=\" + \"");
      out.print(UIUtil.toJavaScript(logonid));
      out.write("\"\r\n                         + \"&firstName=\" + \"");
      out.print(UIUtil.toJavaScript(firstname));
      out.write("\"\r\n                         + \"&lastName=\" + \"");
      out.print(UIUtil.toJavaScript(lastname));
      out.write("\"\r\n                         + \"&phone=\" + \"");
      out.print(UIUtil.toJavaScript(phone));
      out.write("\"\r\n                         + \"&email=\" + \"");
      out.print(UIUtil.toJavaScript(email));
      out.write("\"\r\n                         + \"&city=\" + \"");
      out.print(UIUtil.toJavaScript(city));
      out.write("\"\r\n                         + \"&zip=\" + \"");
      out.print(UIUtil.toJavaScript(zip));
      out.write("\"\r\n                         + \"&account=\" + \"");
      out.print(account == null ? account : UIUtil.toJavaScript(account));
      out.write("\"\r\n                         + \"&orderby=\" + \"");
      out.print(orderby == null ? orderby : UIUtil.toJavaScript(orderby));
      out.write("\"\r\n                         + \"&passwordReset=false\";\r\n              top.showContent(redirectPage);\r\n       }\r\n}\r\n\r\n\r\nfunction getResultsSize() {\r\n       return ");
      // Prints the result count straight from the search bean, not the local resultsSize, which
      // may have been reset to 0 above.
      out.print( shopperData.getResultSize() );
      out.write(";\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  user defined javascript functions \r\n//---------------------------------------------------------------------\r\nfunction debugAlert(msg) {\r\n//       alert(\"DEBUG: \" + msg);\r\n}\r\n\r\nfunction getLocale() {\r\n       return ");
      out.print( commandContext.getLocale().toString());
      // updateButtonState runs when one row is checked: account summary is disabled without an
      // account, contracts without an account or for a non-"B" user, change for a "B" user, and
      // customer summary otherwise.
      out.write(";\r\n}       \r\n\r\nfunction customerLink(id) {\r\n       debugAlert(id);\r\n       if (getUserType(id) == \"B\") {\r\n              customerSummary(id);\r\n       } else {\r\n              changeCustomerInfo(id);\r\n       }\r\n}\r\n\r\nfunction updateButtonState() {\r\n       var checked = parent.getChecked();\r\n       if (checked.length == 1) {       \r\n              debugAlert(\"evaluate the button status\");\r\n              debugAlert(getAccountId(parent.getSelected()));\r\n              if (getAccountId(parent.getSelected()) == \"\") {\r\n                     parent.buttons.buttonForm.accountSummaryButton.className       = 'disabled';\r\n              }\r\n              if (getAccountId(parent.getSelected()) == \"\" || getUserType(parent.getSelected()) != \"B\") {\r\n                     parent.buttons.buttonForm.contractsButton.className              = 'disabled';\r\n              }\r\n              if (getUserType(parent.getSelected()) == \"B\") {\r\n                     parent.buttons.buttonForm.changeButton.className                     = 'disabled';\r\n              } else {\r\n                     parent.buttons.buttonForm.customerSummaryTitleButton.className       = 'disabled';\r\n              }\r\n       }\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  GUI functions - Button labels\r\n//---------------------------------------------------------------------\r\nfunction getNotebookTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("shopperPropertyNotebookTitle")));
      out.write("\";\r\n}\r\nfunction getWizardTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("shopperPropertyWizardTitle")));
      out.write("\";\r\n}\r\nfunction getOrdersTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("orderHistory")));
      out.write("\";\r\n}\r\nfunction getPlaceOrderTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("custPlaceOrder")));
      out.write("\";\r\n}\r\nfunction getReturnListTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) returnsNLS.get("returnListTitle")));
      out.write("\";\r\n}\r\nfunction getNewReturnTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("custNewReturn")));
      out.write("\";       \r\n}\r\nfunction getResetPasswordTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("resetPassword")));
      out.write("\";\r\n}\r\nfunction getCustomerSummaryTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("customerSummaryTitle")));
      out.write("\";\r\n}\r\nfunction getContractsTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("contracts")));
      out.write("\";\r\n}\r\nfunction getAccountSummaryTitle() {\r\n       return \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("accountSummary")));
      // resetPassword prompts for the administrator password, returns on cancel and re-prompts
      // with the failure text when it is empty.
      out.write("\";\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  GUI functions - Button actions\r\n//---------------------------------------------------------------------\r\n// Reset Password button action\r\nfunction resetPassword(pMsg) {\r\n       debugAlert(parent.getSelected());\r\n       debugAlert(getLogonId(parent.getSelected()));\r\n       if (pMsg == null || pMsg == \"\") {\r\n              pMsg = \"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("passwdPrompt")));
      out.write("\";\r\n       }\r\n       var password = parent.promptDialog(pMsg, \"\", 80, true);\r\n   \r\n       // ResetPassword is cancel\r\n       if (password == null) {\r\n              debugAlert(\"password is null\");\r\n              return;\r\n       }\r\n       // administrator's password is not entered\r\n       if (password == \"\") {\r\n              debugAlert(\"password is empty\");\r\n              resetPassword(\"");
      out.print(UIUtil.toJavaScript((String) csrNLS.get("passwdFailure")));
      // The return URL repeats the current search with passwordReset=true, so the page loaded
      // after AdminResetPassword runs its alert branch in onLoad.
      out.write("\");\r\n              return;\r\n       }\r\n       \r\n       redirectPage = \"/webapp/wcs/tools/servlet/NewDynamicListView?\"\r\n                         + \"ActionXMLFile=csr.shopperListB2B&cmd=ShopperListB2B\"\r\n                         + \"&listsize=22&startindex=0\"\r\n                             + \"&logonid=\" + \"");
      out.print(UIUtil.toJavaScript(logonid));
      out.write("\"\r\n                             + \"&firstName=\" + \"");
      out.print(UIUtil.toJavaScript(firstname));
      out.write("\"\r\n                             + \"&lastName=\" + \"");
      out.print(UIUtil.toJavaScript(lastname));
      out.write("\"\r\n                             + \"&phone=\" + \"");
      out.print(UIUtil.toJavaScript(phone));
      out.write("\"\r\n                             + \"&email=\" + \"");
      out.print(UIUtil.toJavaScript(email));
      out.write("\"\r\n                             + \"&city=\" + \"");
      out.print(UIUtil.toJavaScript(city));
      out.write("\"\r\n                             + \"&zip=\" + \"");
      out.print(UIUtil.toJavaScript(zip));
      out.write("\"\r\n                             + \"&account=\" + \"");
      out.print(account == null ? account : UIUtil.toJavaScript(account));
      out.write("\"\r\n                             + \"&orderby=\" + \"");
      out.print(orderby == null ? orderby : UIUtil.toJavaScript(orderby));
      // changeCustomerInfo refuses "B" users and customerSummary refuses all others, so each
      // profile type reaches one of the two views.
      out.write("\"\r\n                             + \"&passwordReset=true\";\r\n                                          \r\n       var url = \"/webapp/wcs/tools/servlet/AdminResetPassword\";\r\n       var urlPara = new Object();\r\n       urlPara.logonId=getLogonId(parent.getSelected());\r\n       urlPara.administratorPassword=password;\r\n       urlPara.URL=redirectPage;\r\n                     \r\n       top.showContent(url, urlPara);\r\n}\r\n\r\nfunction createCustomerInfo() {\r\n       top.setContent(getWizardTitle(), '/webapp/wcs/tools/servlet/WizardView?XMLFile=csr.shopperWizard',true);\r\n       return;\r\n       \r\n}\r\n// Change button action\r\nfunction changeCustomerInfo(id) {       \r\n       if (id == null && parent.buttons.buttonForm.changeButton.className==\'disabled\') {\r\n              return;\r\n       }\r\n       if (id == null) {\r\n                     id = parent.getSelected();\r\n       }\r\n       \r\n       debugAlert(id);\r\n       \r\n       if (getUserType(id) == \"B\") {\r\n              debugAlert(\"selected user is a business user\");\r\n              // I need a message in case this is true:\r\n              return;\r\n       }\r\n              \r\n       // The following url will not contains NLS data\r\n       top.setContent(getNotebookTitle(), \'/webapp/wcs/tools/servlet/NotebookView?XMLFile=csr.shopperNotebook&amp;shrfnbr=\'+id+\'&amp;locale=");
      out.print( commandContext.getLocale().toString());
      out.write("\',true);\r\n       return;\r\n}\r\n\r\n// Summary button action\r\nfunction customerSummary(id) {\r\n       if (id == null && parent.buttons.buttonForm.customerSummaryTitleButton.className==\'disabled\') {\r\n              return;\r\n       }\r\n       if (id == null) {\r\n              id = parent.getSelected();\r\n       }\r\n\r\n       debugAlert(id);\r\n\r\n       if (getUserType(id) != \"B\") {\r\n              debugAlert(\"selected user is not a business user\");\r\n              // I need a message in case this is true:\r\n              return;\r\n       }\r\n\r\n       // The following url will not contains NLS data\r\n       top.setContent(getCustomerSummaryTitle(), \'/webapp/wcs/tools/servlet/DialogView?XMLFile=csr.shopperSummaryB2B&amp;shrfnbr=\'+id+\'&amp;locale=");
      out.print( commandContext.getLocale().toString());
      out.write("&amp;account=\'+getAccountId(id)+\'&amp;cmdStatus=0\',true);\r\n       return;\r\n}\r\n\r\n//\r\nfunction listContracts() {\r\n       // !!! Notice listContracts is to list all the contracts that are belonging to the customer\'s \r\n       // !!! organization account\r\n       if (parent.buttons.buttonForm.contractsButton.className==\'disabled\') {\r\n              return;\r\n       }\r\n       \r\n       \r\n       // The following url will not contains NLS data\r\n              top.setContent(getContractsTitle(),\'/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=contract.ContractList&amp;cmd=ContractListView&amp;accountId=\'+getAccountId(parent.getSelected()),true);\r\n       return;\r\n}\r\n\r\n// Account Summary buttona ction\r\nfunction listAccountSummary() {\r\n       if (parent.buttons.buttonForm.accountSummaryButton.className==\'disabled\') {\r\n              return;\r\n       }\r\n       debugAlert(getLogonId(parent.getSelected()));\r\n\r\n       if (getAccountId(parent.getSelected()) == \"\") {\r\n              debugAlert(\"selected user does not belong to an account\");\r\n              // I need a message in case this is true:\r\n              return;\r\n       }\r\n       \r\n       // The following url will not contains NLS data\r\n       top.setContent(getAccountSummaryTitle(),\'/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.AccountSummary&amp;accountId=\'+getAccountId(parent.getSelected()),true);       \r\n       return;\r\n} \r\n\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\">\r\n<script>\r\n<!--\r\n//for IE\r\nif (document.all) {\r\n       onLoad();\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n");

// The control panel gets the page count from the rounding-up division and the possibly reset
// result count.
out.print(comm.addControlPanel(htmlText(actionXMLFile), totalPages, resultsSize, commandContext.getLocale()));

      out.write("\r\n\r\n<form name='ShopperListForm' id='ShopperListForm'>\r\n       ");

out.print(comm.startDlistTable((String)csrNLS.get("listTableSummary")));

      out.write("\r\n       ");

out.print(comm.startDlistRowHeading());
String accountHeadText= (String)csrNLS.get("account");
      out.write("\r\n              ");
out.print(comm.addDlistCheckHeading());
      out.write("\r\n              ");
// orderby must be present: a null value throws NullPointerException here and ends the body through
// the inner catch. The third argument marks the column currently used for sorting.
out.print(comm.addDlistColumnHeading( (String) csrNLS.get("custLogon"), "LOGONID", orderby.equals("LOGONID")));

      out.write("\r\n              ");

//The name column order is determined by the "name.order" format entry.
if(nameOrder.indexOf("first")<nameOrder.indexOf("last")){

      out.write("\r\n                     ");

	// Reached when "first" occurs before "last" in nameOrder, for example "first last" gives 0 <
	// 6.
	out.print(comm.addDlistColumnHeading( (String) csrNLS.get("firstNameHeadline"), "FIRSTNAME" , orderby.equals("FIRSTNAME")));

      out.write("\r\n                     ");

	out.print(comm.addDlistColumnHeading( (String) csrNLS.get("lastNameHeadline"), "LASTNAME" , orderby.equals("LASTNAME")));

      out.write("\r\n              ");

}
else{

      out.write("       \r\n                     ");

	// Reached otherwise, for example "last first" gives indexOf("first") 5 and indexOf("last") 0,
	// so last name leads.
	out.print(comm.addDlistColumnHeading( (String) csrNLS.get("lastNameHeadline"), "LASTNAME" , orderby.equals("LASTNAME")));

      out.write("\r\n                     ");

	out.print(comm.addDlistColumnHeading( (String) csrNLS.get("firstNameHeadline"), "FIRSTNAME" , orderby.equals("FIRSTNAME")));

      out.write("\r\n              ");

}

      out.write("       \r\n              ");

out.print(comm.addDlistColumnHeading( (String) csrNLS.get("phoneNumberHeadline"), "PHONE1" , orderby.equals("PHONE1")));
      out.write("\r\n              ");
out.print(comm.addDlistColumnHeading( (String) csrNLS.get("city"), "CITY" , orderby.equals("CITY")));
      out.write("\r\n              ");
out.print(comm.addDlistColumnHeading( (String) csrNLS.get("zipHeadline"), "ZIPCODE" , orderby.equals("ZIPCODE")));
      out.write("\r\n              ");
// The account column gets a null sort key and is never marked as sorted, since the search bean is
// given no account sort field.
out.print(comm.addDlistColumnHeading( accountHeadText, null, false));

      out.write("\r\n       ");

out.print(comm.endDlistRow());

      out.write("\r\n\r\n       ");

// Clamps the window end to the result count, for example start 0 and size 22 with 5 results gives
// 5.
if( recordsetlen > resultsSize) {
	recordsetlen = resultsSize;
}
String userId = "";
// srow starts at 1 and alternates with 2 on each row, so consecutive rows get different row
// styles.
for (int i=0; i<totalrow; i++) {
	userId = rows[i][7];

      out.write("\r\n              ");
      out.print( comm.startDlistRow(srow) );
      out.write("\r\n                     ");
// The checkbox click marks the row checked and then re-evaluates which buttons stay enabled for
// that user.
String onRow = "parent.setChecked();updateButtonState("+userId+")"; 
	    	    out.print(comm.addDlistCheck(userId, onRow ));
      out.write("\r\n                     ");
// The logon ID links to customerLink, which opens the summary for "B" users and the change
// notebook for others.
out.print(comm.addDlistColumn(htmlText(rows[i][0]), "javascript:customerLink("+userId+")")); 
      out.write("\r\n                     ");

					// Uses the same name-order test as the headings so the two name cells line up
					// under their columns.
					if(nameOrder.indexOf("first")<nameOrder.indexOf("last")){
					
      out.write("\r\n                            ");
out.print(comm.addDlistColumn(htmlText(rows[i][1]), "none")); 
      out.write("\r\n                            ");
out.print(comm.addDlistColumn(htmlText(rows[i][2]), "none")); 
      out.write("\r\n                     ");
}
					else{

      out.write("\r\n                            ");
out.print(comm.addDlistColumn(htmlText(rows[i][2]), "none")); 
      out.write("\r\n                            ");
out.print(comm.addDlistColumn(htmlText(rows[i][1]), "none")); 
      out.write("                            \r\n                     ");
                }

      out.write("\r\n                     ");
out.print(comm.addDlistColumn(htmlText(rows[i][3]), "none")); 
      out.write("\r\n                     ");
out.print(comm.addDlistColumn(htmlText(rows[i][4]), "none")); 
      out.write("\r\n                     ");
out.print(comm.addDlistColumn(htmlText(rows[i][5]), "none")); 
      out.write("\r\n                     ");
// Index 6 holds the account name, empty for users without a matched account.
out.print(comm.addDlistColumn(htmlText(rows[i][6]), "none")); 
      out.write("\r\n              ");
out.print(comm.endDlistRow());

      out.write("\r\n\r\n       ");
if (srow == 1) {srow = 2; } else { srow = 1;}
}

      out.write("       \r\n       ");

out.print( comm.endDlistTable());

      out.write("\r\n\r\n\r\n");
// Shown both for an empty search and when every row failed and resultsSize was reset to 0.
if(resultsSize == 0) { 

      out.write("\r\n\r\n<p><p>\r\n<table CELLSPACING=0 CELLPADDING=3 BORDER=0 id=\"ShopperListB2B_Table_1\">\r\n<tr>\r\n       <td COLSPAN=7 id=\"ShopperListB2B_TableCell_1\">\r\n              ");
out.print( csrNLS.get("noCustomersToList") );
      out.write("\r\n       </td>\r\n</tr>\r\n</table>\r\n");
 }

      // Tells the parent frame that loading has finished and passes the same count the control
      // panel used.
      out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n<!--\r\n   parent.afterLoads();\r\n   parent.setResultssize(");
      out.print(resultsSize);
      out.write(");\r\n//-->\r\n\r\n</script>\r\n");
} catch (Exception e) { e.printStackTrace();  }
      // Written after the inner catch, so the document is closed even when the body stopped early.
      out.write("\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards partly buffered output before the page context handles the error; with no buffer
      // there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Returns the page context to the factory on success and on failure alike; the factory is
      // null only if the failure came before it was obtained.
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
