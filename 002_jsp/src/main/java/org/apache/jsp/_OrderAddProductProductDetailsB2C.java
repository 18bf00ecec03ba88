/*
 * Renders an HTML page, inside a frameset, that shows one catalog entry and lets the user add it
 * to a customer's order. It reads the customer, catalog entry, quantity and currency from the
 * request, loads the product's description and attributes, and writes a form that posts to
 * OrderItemAdd. The helper methods build parts of that page: getCustomerTradingIds finds the
 * buyer's eligible trading agreements, and getContractPriceB2C asks GetContractUnitPriceCmd for
 * each agreement's unit price and turns the priced ones into hidden contractId inputs, using
 * getFormattedAmount for the label. Any error message carried in the request becomes a script
 * alert when the page loads. The helpers catch their own exceptions and return empty or partial
 * text, or null, so a failed lookup shows as a missing price rather than an error page.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.catalog.beans.ProductDataBean;
import com.ibm.commerce.catalog.objects.AttributeAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.contract.util.ContractCmdUtil;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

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
import javax.servlet.jsp.tagext.Tag;

/**
 * The only fields are the header constant and the static init flag, so all request data lives in
 * locals of _jspService and in helper parameters, and the helpers can be called concurrently for
 * different requests.
 */
public class _OrderAddProductProductDetailsB2C extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

    static final String fHeader = "";

    
/**
 * Wraps the amount and currency in a MonetaryAmount and formats it for the given store and
 * language through FormattedMonetaryAmountDataBean, returning the primary formatted price. Any
 * exception, including a non-numeric storeId or a null amount, is caught and yields an empty
 * string, so callers always get text they can append.
 */
public String getFormattedAmount(java.math.BigDecimal amount, String currency, Integer languageId, String storeId){
	try{
		// A bare StoreDataBean carrying only the store id is enough here because the formatting
		// bean takes the store from it.
		com.ibm.commerce.common.beans.StoreDataBean sdb = new com.ibm.commerce.common.beans.StoreDataBean();
		sdb.setStoreId(storeId);
		com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean fmadb = new com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean(new com.ibm.commerce.price.utils.MonetaryAmount(amount,currency),sdb,languageId);
		return fmadb.getPrimaryFormattedPrice().getFormattedValue().toString();
	}catch(Exception ex){
	}
	return "";
}

/**
 * Returns the display name of a contract given its id as text, or an empty string when the id is
 * null or empty or when the lookup fails in any way.
 */
public String getContractName(String strContractId, javax.servlet.http.HttpServletRequest request){
	try{
		if (strContractId == null || strContractId.equals("")) return "";					
		com.ibm.commerce.contract.beans.ContractDataBean cdb = new com.ibm.commerce.contract.beans.ContractDataBean();
		// The id string is used as the data bean key, and activation loads the contract in the
		// context of the current request.
		cdb.setDataBeanKeyReferenceNumber(strContractId);  	
		com.ibm.commerce.beans.DataBeanManager.activate(cdb, request); 
		// The activated data bean is read through its ContractAccessBean type; a cast failure is
		// caught like any other error and gives an empty name.
		com.ibm.commerce.contract.objects.ContractAccessBean contract = (com.ibm.commerce.contract.objects.ContractAccessBean) cdb;
		return contract.getName();			
	}catch(Exception ex){
	}
	return "";
}
/**
 * Finds the trading agreements the buyer is entitled to under the store, narrows them with
 * ContractCmdUtil.getEligibleTradingAgreements and converts the resulting id strings to Longs in
 * the same order. A member id that is not a number, or any other failure, returns null rather than
 * an empty array.
 */
public Long[] getCustomerTradingIds( String strMemberId, Integer storeId){
		try {
			com.ibm.commerce.contract.objects.TradingAgreementAccessBean taab = new com.ibm.commerce.contract.objects.TradingAgreementAccessBean();
			Enumeration enumeration = taab.findEntitledTradingAgreementForBuyerUnderStore(new Long(strMemberId), storeId);
			String[] tradingIds = ContractCmdUtil.getEligibleTradingAgreements(enumeration, storeId);
			Long[] tradingIdsLong = new Long[tradingIds.length];
			for (int i = 0; i < tradingIds.length; i++) {
				// Each eligible id comes back as a string; a non-numeric one throws here and makes
				// the whole method return null.
				tradingIdsLong[i] = new Long(tradingIds[i]);
			}
			return tradingIdsLong;
		}
		catch (Exception ex) {
		}
		return null;
	}
	/**
	 * Same lookup as the two-argument form, but passes the buyer's parent member (organization) to
	 * the finder. When parentMemberId is null it is read from the user's registration first; if
	 * that lookup fails the inner catch leaves it null and the finder is still called with null.
	 */
	public Long[] getCustomerTradingIds( String strMemberId,  Integer storeId, javax.servlet.http.HttpServletRequest request, Long parentMemberId){
		try {
			if (parentMemberId == null) {
				com.ibm.commerce.user.beans.UserRegistrationDataBean urdb = new com.ibm.commerce.user.beans.UserRegistrationDataBean();
				try {
					urdb.setUserId(strMemberId);
					com.ibm.commerce.beans.DataBeanManager.activate(urdb, request);
					// getParentMemberId is returned as text, so it is parsed into a Long before
					// use.
					parentMemberId = new Long(urdb.getParentMemberId());
				}
				catch (Exception ex) {
				}
			}
			com.ibm.commerce.contract.objects.TradingAgreementAccessBean taab = new com.ibm.commerce.contract.objects.TradingAgreementAccessBean();
			Enumeration enumeration = taab.findEntitledTradingAgreementForBuyerUnderStore(new Long(strMemberId), storeId, parentMemberId);
			String[] tradingIds = ContractCmdUtil.getEligibleTradingAgreements(enumeration, storeId);
			Long[] tradingIdsLong = new Long[tradingIds.length];
			for (int i = 0; i < tradingIds.length; i++) {
				tradingIdsLong[i] = new Long(tradingIds[i]);
			}
			return tradingIdsLong;
		}
		catch (Exception ex) {
		}
		return null;
	}	
	/**
	 * Builds HTML that offers the product's contract prices for choice. The command returns unit
	 * prices in an array parallel to applicableTradingIds, so index i of one matches index i of
	 * the other. With two or more agreements each priced one becomes a radio button; with exactly
	 * one it becomes a hidden input; with none, or a null id array, the result is empty. An
	 * exception returns whatever HTML was built before it.
	 */
	public String getContractPriceB2B(String strProductId, String currency, String strMemberId,  Integer storeId, Long[] applicableTradingIds, Long contractId, Integer languageId, int activityIndex, com.ibm.commerce.command.CommandContext commandContext ,javax.servlet.http.HttpServletRequest request){				
		StringBuffer retValue = new StringBuffer();	

		StringBuffer strCurrency = new StringBuffer();
		// Builds the currency label, for example "USD" becomes "[USD]"; a null or empty currency
		// leaves the label empty.
		if (currency != null && !currency.equals("")) {
			strCurrency.append("[");
			strCurrency.append(currency); 
			strCurrency.append("]"); 
		}
		try{
			// The command is created for the store so the factory can pick that store's
			// implementation; a null result skips pricing and returns empty text.
			com.ibm.commerce.price.commands.GetContractUnitPriceCmd cmd = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)com.ibm.commerce.command.CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
			if (cmd != null) {
				cmd.setCurrency(currency);
				cmd.setMemberId(new Long(strMemberId));
				cmd.setStoreId(storeId);
				cmd.setCatEntryId(new Long(strProductId));
				cmd.setTradingIds(applicableTradingIds);
				cmd.setCommandContext(commandContext);
				cmd.execute();
				com.ibm.commerce.price.utils.MonetaryAmount[] applicableTradingUnitPrices = cmd.getApplicableTradingUnitPrices();
				if (applicableTradingIds != null) {
					if (applicableTradingIds.length > 1) {																		
						for (int i = 0; i < applicableTradingIds.length; i++) {	
							String chkString = "";
							// Decides which radio starts selected: with no contractId the first
							// agreement is checked, otherwise the one whose id equals contractId.
							// This is decided before the null-price test below, so if that
							// agreement has no price no radio is checked.
							if (contractId == null) {				
								if (i == 0)
									chkString = "CHECKED";								
							}
							else {
								if (applicableTradingIds[i].compareTo(contractId) == 0) 
									chkString = "CHECKED";								
							}
							// Agreements without a price for this product get no input at all.
							if (applicableTradingUnitPrices[i] != null) {
								// A non-zero activityIndex suffixes the field name, giving for
								// example contractId_3, so several rows on one form submit
								// separate choices; with 0 the name is plain contractId.
								if (activityIndex != 0) {
									retValue.append("<INPUT TYPE='RADIO' NAME='");
									retValue.append("contractId");
									retValue.append("_" );
									retValue.append(activityIndex);
									retValue.append("'");
									retValue.append(" VALUE='" );
									// For ids 10001 and 10002 with contractId 10002 and
									// activityIndex 3, the second entry renders as <INPUT
									// TYPE='RADIO' NAME='contractId_3' VALUE='10002' CHECKED>
									// followed by the currency label, formatted price and contract
									// name.
									retValue.append(applicableTradingIds[i]);
									retValue.append("' ");
									retValue.append( chkString);
									retValue.append(">"); 
									retValue.append(strCurrency.toString());
									retValue.append(" ");
									retValue.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(),currency,languageId,storeId.toString()));
									retValue.append(" ");
									retValue.append(getContractName(applicableTradingIds[i].toString(),request));
									retValue.append("<BR>");
								} else {
									retValue.append("<INPUT TYPE='RADIO' NAME='");
									retValue.append("contractId");
									retValue.append( "' VALUE='" );
									retValue.append(applicableTradingIds[i]);
									retValue.append("' ");
									retValue.append( chkString);
									retValue.append(">"); 
									retValue.append(strCurrency.toString());
									retValue.append(" ");
									retValue.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(),currency,languageId,storeId.toString()));
									retValue.append(" ");
									retValue.append( getContractName(applicableTradingIds[i].toString(),request));
									retValue.append("<BR>");
								}
							}
						}
					}
					else if (applicableTradingIds.length == 1) {
						if (applicableTradingUnitPrices[0] != null) {
							if (activityIndex != 0) {
								retValue.append("<INPUT TYPE='hidden' NAME='");
								retValue.append( "contractId");
								retValue.append( "_" );
								retValue.append( activityIndex);
								retValue.append("'");
								retValue.append(" VALUE='" );
								retValue.append(applicableTradingIds[0]);
								retValue.append("'>");
								retValue.append(strCurrency.toString());
								retValue.append(" ");
								retValue.append(getFormattedAmount(applicableTradingUnitPrices[0].getValue(),currency,languageId,storeId.toString()));
								retValue.append(" ");
								retValue.append( getContractName(applicableTradingIds[0].toString(),request));
								retValue.append("<BR>");			
							} else {
								retValue.append("<INPUT TYPE='hidden' NAME='");
								retValue.append("contractId");
								retValue.append("' VALUE='" );
								retValue.append(applicableTradingIds[0]);
								retValue.append("'>");
								retValue.append(strCurrency.toString());
								retValue.append(" ");
								retValue.append(getFormattedAmount(applicableTradingUnitPrices[0].getValue(),currency,languageId,storeId.toString()));
								retValue.append(" ");
								retValue.append( getContractName(applicableTradingIds[0].toString(),request));
								retValue.append("<BR>");
							}					
						}						
					}																		
				}												
			}		
		}
		catch(Exception ex){
			// The partially built text is returned so that entries rendered before the failure
			// still appear.
			return retValue.toString();
		}
		return retValue.toString();
	}

	/**
	 * Same output as the other getContractPriceB2B, except that suborgId is passed to the command
	 * as the organization id before it runs, so prices are looked up for that organization.
	 */
	public String getContractPriceB2B(String strProductId, String currency, String strMemberId,  Integer storeId, Long[] applicableTradingIds, Long contractId, Integer languageId, int activityIndex, com.ibm.commerce.command.CommandContext commandContext ,javax.servlet.http.HttpServletRequest request, Long suborgId){				
		StringBuffer retValue = new StringBuffer();	

		StringBuffer strCurrency = new StringBuffer();
		if (currency != null && !currency.equals("")) {
			strCurrency.append("[");
			strCurrency.append(currency); 
			strCurrency.append("]"); 
		}
		try{
			com.ibm.commerce.price.commands.GetContractUnitPriceCmd cmd = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)com.ibm.commerce.command.CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
			if (cmd != null) {
				cmd.setCurrency(currency);
				cmd.setMemberId(new Long(strMemberId));
				cmd.setStoreId(storeId);
				cmd.setCatEntryId(new Long(strProductId));
				cmd.setTradingIds(applicableTradingIds);
				cmd.setCommandContext(commandContext);
				// The only step that differs from the overload without suborgId.
				cmd.setOrganizationId(suborgId);
				cmd.execute();
				com.ibm.commerce.price.utils.MonetaryAmount[] applicableTradingUnitPrices = cmd.getApplicableTradingUnitPrices();
				if (applicableTradingIds != null) {
					if (applicableTradingIds.length > 1) {																		
						for (int i = 0; i < applicableTradingIds.length; i++) {	
							String chkString = "";
							if (contractId == null) {				
								if (i == 0)
									chkString = "CHECKED";								
							}
							else {
								if (applicableTradingIds[i].compareTo(contractId) == 0) 
									chkString = "CHECKED";								
							}
							if (applicableTradingUnitPrices[i] != null) {
								if (activityIndex != 0) {
									retValue.append("<INPUT TYPE='RADIO' NAME='");
									retValue.append("contractId");
									retValue.append("_" );
									retValue.append(activityIndex);
									retValue.append("'");
									retValue.append(" VALUE='" );
									retValue.append(applicableTradingIds[i]);
									retValue.append("' ");
									retValue.append( chkString);
									retValue.append(">"); 
									retValue.append(strCurrency.toString());
									retValue.append(" ");
									retValue.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(),currency,languageId,storeId.toString()));
									retValue.append(" ");
									retValue.append(getContractName(applicableTradingIds[i].toString(),request));
									retValue.append("<BR>");
								} else {
									retValue.append("<INPUT TYPE='RADIO' NAME='");
									retValue.append("contractId");
									retValue.append( "' VALUE='" );
									retValue.append(applicableTradingIds[i]);
									retValue.append("' ");
									retValue.append( chkString);
									retValue.append(">"); 
									retValue.append(strCurrency.toString());
									retValue.append(" ");
									retValue.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(),currency,languageId,storeId.toString()));
									retValue.append(" ");
									retValue.append( getContractName(applicableTradingIds[i].toString(),request));
									retValue.append("<BR>");
								}
							}
						}
					}
					else if (applicableTradingIds.length == 1) {
						if (applicableTradingUnitPrices[0] != null) {
							if (activityIndex != 0) {
								retValue.append("<INPUT TYPE='hidden' NAME='");
								retValue.append( "contractId");
								retValue.append( "_" );
								retValue.append( activityIndex);
								retValue.append("'");
								retValue.append(" VALUE='" );
								retValue.append(applicableTradingIds[0]);
								retValue.append("'>");
								retValue.append(strCurrency.toString());
								retValue.append(" ");
								retValue.append(getFormattedAmount(applicableTradingUnitPrices[0].getValue(),currency,languageId,storeId.toString()));
								retValue.append(" ");
								retValue.append( getContractName(applicableTradingIds[0].toString(),request));
								retValue.append("<BR>");			
							} else {
								retValue.append("<INPUT TYPE='hidden' NAME='");
								retValue.append("contractId");
								retValue.append("' VALUE='" );
								retValue.append(applicableTradingIds[0]);
								retValue.append("'>");
								retValue.append(strCurrency.toString());
								retValue.append(" ");
								retValue.append(getFormattedAmount(applicableTradingUnitPrices[0].getValue(),currency,languageId,storeId.toString()));
								retValue.append(" ");
								retValue.append( getContractName(applicableTradingIds[0].toString(),request));
								retValue.append("<BR>");
							}					
						}						
					}																		
				}												
			}		
		}
		catch(Exception ex){
			return retValue.toString();
		}
		return retValue.toString();
	}

	/**
	 * Builds one hidden contractId input per agreement that has a price, each followed by the
	 * currency label and the formatted price; unlike the B2B forms there is no radio choice and no
	 * contract name. The input name follows the same activityIndex rule as in getContractPriceB2B.
	 */
	public String getContractPriceB2C(String strProductId, String currency, String strMemberId,  Integer storeId, Long[] applicableTradingIds, Integer languageId, int activityIndex, com.ibm.commerce.command.CommandContext commandContext ){				
		StringBuffer retValue = new StringBuffer();	
		StringBuffer strCurrency = new StringBuffer();

		if (currency != null && !currency.equals("")) {
			strCurrency.append("[");
			strCurrency.append(currency); 
			strCurrency.append("]"); 
		}
		try{
			com.ibm.commerce.price.commands.GetContractUnitPriceCmd cmd = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)com.ibm.commerce.command.CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
			if (cmd != null) {
				cmd.setCurrency(currency);
				cmd.setMemberId(new Long(strMemberId));
				cmd.setStoreId(storeId);
				cmd.setCatEntryId(new Long(strProductId));
				cmd.setTradingIds(applicableTradingIds);
				cmd.setCommandContext(commandContext);
				cmd.execute();
				com.ibm.commerce.price.utils.MonetaryAmount[] applicableTradingUnitPrices = cmd.getApplicableTradingUnitPrices();
				// This loop has no null check on applicableTradingIds, unlike the B2B variants. A
				// missing array ends the loop through the catch, which returns whatever inputs were
				// already appended. Agreements with no price for this product are skipped.
				for (int i = 0; i < applicableTradingIds.length; i++) {
					if (applicableTradingUnitPrices[i] == null) continue;
					if (activityIndex != 0) {
						retValue.append("<INPUT TYPE='hidden' NAME='");
						retValue.append("contractId");
						retValue.append("_" );
						retValue.append(activityIndex);
						retValue.append( "'" );
						retValue.append(" VALUE='" );
						retValue.append(applicableTradingIds[i]);
						retValue.append("'>");
						retValue.append(strCurrency.toString());
						retValue.append(" ");
						retValue.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(),currency,languageId,storeId.toString()));
						retValue.append("<BR>");			
					} else {
						retValue.append("<INPUT TYPE='hidden' NAME='");
						retValue.append("contractId");
						retValue.append("' VALUE='" );
						retValue.append(applicableTradingIds[i]);
						retValue.append("'>");
						retValue.append(strCurrency.toString());
						retValue.append(" ");
						retValue.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(),currency,languageId,storeId.toString()));
						retValue.append("<BR>");
					}					
				}												
			}					
		}
		catch(Exception ex){
			return retValue.toString();
		}
		return retValue.toString();
	}
	/**
	 * Returns the logon id of the user with the given member id, or an empty string when the id is
	 * null or empty, when the user has no logon id, or when the lookup throws.
	 */
	public String getUserLogon(String strMemberId, javax.servlet.http.HttpServletRequest request){				
		try{
			if (strMemberId == null || strMemberId.equals("")) return "";		
			com.ibm.commerce.user.beans.UserRegistrationDataBean  urdb = new  com.ibm.commerce.user.beans.UserRegistrationDataBean();
			urdb.setUserId(strMemberId);  	
			com.ibm.commerce.beans.DataBeanManager.activate(urdb, request); 
			if (urdb.getLogonId() != null)
				return urdb.getLogonId();			 			
		}
		catch(Exception ex){
		}
		return "";
	}

  
  /**
   * Static flag read by _jspService to run _jspx_init once; the second check inside the
   * synchronized block stops two first requests on the same instance from both running it.
   */
  private static boolean _jspx_inited = false;


  /**
   * Has no body; it is only reached through the one-time flag check in _jspService.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Writes the whole page for one request: reads the command context and parameters, loads the
   * product and any error message, then streams the head, script, form and attribute rows. Any
   * Throwable clears buffered output and goes to the page context's exception handling, and the
   * finally block releases tag handlers and the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

    Stack _jspx_tagstack = new Stack();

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
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests a page context with no error page, no session, an 8192-character buffer and
      // automatic flushing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n");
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
      out.write('\r');
      out.write('\n');
      response.setHeader("Pragma", "No-cache");
      out.write('\r');
      out.write('\n');
      response.setDateHeader("Expires", 0);
      out.write('\r');
      out.write('\n');
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");

	// The command context must be present as a request attribute; if it is missing, the next line
	// throws and the page goes to handlePageException.
	com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");

	//Get the locale, languageId an storeId
	Locale locale = commandContext.getLocale();
	Integer languageId = commandContext.getLanguageId();
	Integer storeId = commandContext.getStoreId();

	//Get the resource bundle
	Hashtable rb = (Hashtable)ResourceDirectory.lookup("order.orderAddProducts", locale);

	//Variable declarations
	JSPHelper jspHelper = new JSPHelper(request);					
	// Parameters that are absent come back null; later fields print them with String.valueOf, so a
	// missing customerId is sent on as the text null.
	String strCustomerId	= jspHelper.getParameter("customerId");					// customerId's parameter
	String catalogEntryId	= jspHelper.getParameter("catEntryId");			// catalogEntryId's parameter
	String strProductQty	= jspHelper.getParameter("quantity");					// quantity parameter	
	String currency	= jspHelper.getParameter("currency");		
	
	// Keeps the quantity box empty instead of showing null when no quantity was posted.
	if(strProductQty  == null)
	strProductQty = "";

	ProductDataBean productDataBeanObj = new ProductDataBean();   	//bean for the selected product
	productDataBeanObj.setProductID(catalogEntryId);					//set the product Id as 'catalogEntryId'.
	// Activation loads the catalog entry by its id; a missing or unknown id makes it throw, which
	// ends the page through the outer catch.
	com.ibm.commerce.beans.DataBeanManager.activate(productDataBeanObj, request);	//activate the product bean
	CatalogEntryDescriptionAccessBean catalogEntryDescriptionAccessBeanObj = productDataBeanObj.getDescription();
	AttributeAccessBean aab[] = productDataBeanObj.getAttributes();
	
	out.write("\r\n\r\n");
	out.write("\r\n");

	//Check for error messages
	String errorMsg = "";
	StringBuffer sb = null;
	ErrorDataBean errorBean = new ErrorDataBean();

	try {
		// Collects any error passed to this page, for example when OrderItemAdd fails and comes
		// back here through errorViewName. Any exception in this block, such as a null message key
		// when there is no error, resets errorMsg to empty so no alert is shown.
		com.ibm.commerce.beans.DataBeanManager.activate(errorBean, request);
		String key = errorBean.getMessageKey();
		// message type 2 shows the system message
		if (errorBean.getECMessage().getType()==2) {
			// Type 2 messages show the system message text; all other types show the user-facing
			// message.
			errorMsg = errorBean.getSystemMessage();
		}
		else {
			errorMsg = errorBean.getMessage();
		}
		if(key.equals("_ERR_GENERIC")){
			// For the generic error key the text to show is the first message parameter, which
			// replaces whichever message was picked above.
			errorMsg = ((String[])errorBean.getMessageParam())[0];
		}
			
		// When the error carries a noInventory list, the part number of each listed catalog entry
		// is appended to the message so the user sees which items lack stock.
		if (((errorBean.getExceptionData()!=null) && (errorBean.getExceptionData().get("noInventory", null) != null)) ) {
			 sb = new StringBuffer();
			 for (Enumeration cEnumeration = ((Vector)errorBean.getExceptionData().get("noInventory", null)).elements(); cEnumeration != null && cEnumeration.hasMoreElements(); ) {
				String strInvId = cEnumeration.nextElement().toString();
				CatalogEntryAccessBean oCeab = new CatalogEntryAccessBean();
				// The access bean is keyed by the listed id, and its part number is read through
				// that key on the next call.
				oCeab.setInitKey_catalogEntryReferenceNumber(strInvId);
				sb.append(" ");
				sb.append(oCeab.getPartNumber());
				sb.append(" ");							 
			}
		}
		if (sb != null) {
			// For a message M and two entries with part numbers A and B, the result is "M A  B "
			// because each part number is wrapped in single spaces.
			errorMsg = errorMsg + sb.toString();
		}
	}
	catch (Exception e) {
		errorMsg = "";
	}


	out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(locale) );
      out.write("\" type=\"text/css\" /> \r\n    <title>");
      out.print( UIUtil.toHTML((String)rb.get("addProductPageProductDetails")) );
      out.write("</title>\r\n\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n      <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\tfunction initializeState() {\r\n\t\tif (\"");
      // toJavaScript makes the message fit inside a double-quoted script string, so the script
      // compares it with empty and alerts only when there is text.
      out.print( UIUtil.toJavaScript(errorMsg) );
      out.write("\" != \"\")\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(errorMsg) );
      out.write("\");\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tdefineXMLObject();\r\n\t}\r\n\r\n\t/******************************\r\n\t* prepare the xml object\r\n\t* pre: \tassume that the wizard xml object is placed in the banner\r\n\t* post: an xml object for local use in defined\r\n\t*******************************/\r\n\tfunction defineXMLObject() {\r\n\t\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\t\tvar order = parent.get(\"order\");\r\n\t\tif ((order == null) || (!defined(order))) \r\n\t\t\torder = new Object();\r\n\t\t\r\n\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\t\torder.customerId \t= XMLObject.order.customerId;\r\n\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\t\tparent.put(\"order\", order);\r\n\t}\r\n\t\r\n\t/******************************\r\n\t* returns true if the input is a valid quantity, false otherwise\r\n\t*******************************/\r\n\tfunction isValidQuantity(quantity)\r\n\t{\r\n\t\tif (quantity == '0')\r\n\t\t\treturn false;\r\n\r\n\t\tif (quantity < '0') \r\n\t\t\treturn false;\r\n\r\n\t\tnumber = parent.strToNumber(quantity, ");
      // The page's language id is written into the script call so parent.strToNumber parses the
      // typed quantity for that language.
      out.print(languageId);
      out.write(");\r\n\t\r\n\t\tif (number == null) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\tif (number.toString() == \"NaN\") {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateQuantity() {\r\n\t\tif (document.addForm[\"");
      out.print( "quantity" );
      out.write("\"].value == \"\") {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rb.get("addProductPageDetailsNoQuantityError")) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidQuantity(document.addForm[\"");
      out.print( "quantity" );
      out.write("\"].value)) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)rb.get("addProductPageDetailsQuantityError")) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\r\n\tfunction addProduct()\r\n\t{\r\n\t\tvar order = parent.get(\"order\");\r\n\t\t\r\n\t\t// do validation of SKUa and quantity\r\n\t\tif (!validateQuantity())\r\n\t\t\treturn false;\r\n\t\t\r\n\t\tif (defined(order.orderId) && (order.orderId != null))\r\n\t\t\tdocument.addForm[\"");
      out.print( "orderId" );
      // addProduct copies the order id kept in the parent frame into the orderId field before
      // submitting; without one the field keeps its default value.
      out.write("\"].value = order.orderId;\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(false);\r\n\t\tdocument.addForm.submit();\r\n\t}\r\n\r\n\tfunction closeDialog()\r\n\t{\r\n  \t\ttop.goBack();\r\n\t}\t\r\n\t//[[>-->\r\n    </script>\r\n\r\n  </head>\r\n\r\n\r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
      out.print( UIUtil.toHTML((String)rb.get("addProductPageProductDetails")) );
      out.write("</h1>\r\n  <p>");
      out.print( (String)rb.get("addProductPageProductDetailsDescription") );
      out.write("    \r\n\r\n    </p><form name=\"addForm\"\r\n          method=\"post\"\r\n          action=\"OrderItemAdd\">\r\n\r\n\t<input type=\"hidden\" name=\"");
      out.print( "storeId" );
      out.write("\" value=\"");
      out.print(storeId.toString());
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "langId" );
      out.write("\" value=\"");
      out.print(languageId.toString());
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "forUserId" );
      out.write("\" value=\"");
      out.print(UIUtil.toHTML(String.valueOf(strCustomerId)));
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "clearForUser" );
      out.write("\" value=\"true\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "errorViewName" );
      // errorViewName names this same page, so an OrderItemAdd failure renders it again with the
      // error that the block above turns into an alert.
      out.write("\" value=\"OrderAddProductProductDetailsB2C\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "URL" );
      out.write("\" value=\"OrderAddProductRedirect\" />\r\n\t<input type=\"hidden\" name=\"customerId\" value=\"");
      out.print(UIUtil.toHTML(String.valueOf(strCustomerId)));
      out.write("\" />\r\n\t\r\n\t<input type=\"hidden\" name=\"");
      out.print( "catEntryId" );
      out.write("\" value=\"");
      out.print(UIUtil.toHTML(String.valueOf(catalogEntryId)));
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "allocate" );
      out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "backorder" );
      out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "reverse" );
      out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "check" );
      out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "merge" );
      out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "remerge" );
      out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "orderId" );
      out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print( "currency" );
      out.write("\" value=\"");
      // String.valueOf turns a missing currency into the text null before HTML escaping, so the
      // field is never left without a value.
      out.print(UIUtil.toHTML(String.valueOf(currency)));
      out.write("\" />\r\n      \t\r\n      \t<p>\r\n\t</p><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            ");
      out.print( UIUtil.toHTML((String)rb.get("addProductPageDetailsProductName")) );
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      out.print( UIUtil.toHTML(catalogEntryDescriptionAccessBeanObj.getName()) );
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      out.print( UIUtil.toHTML((String)rb.get("addProductPageDetailsProductSKU")) );
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      out.print( UIUtil.toHTML(productDataBeanObj.getPartNumber()) );
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      out.print( UIUtil.toHTML((String)rb.get("addProductPageDetailsProductDesc")) );
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      out.print( UIUtil.toHTML(catalogEntryDescriptionAccessBeanObj.getShortDescription()) );
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br /><label for=\"productQuantity\">");
      out.print( UIUtil.toHTML((String)rb.get("addProductPageDetailsQuantity")) );
      out.write("</label>\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input id=\"productQuantity\" type=\"text\" name=\"");
      out.print( "quantity" );
      out.write("\" size=\"10\" maxlength=\"10\" value=\"");
      out.print(UIUtil.toHTML(strProductQty));
      out.write("\" />\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"middle\" align=\"left\">\r\n            &nbsp;<br />");
      out.print( UIUtil.toHTML((String)rb.get("addProductPageDetailsPrice")) );
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <br />\r\n            ");
      // The customer's trading ids are looked up and priced in one expression; activityIndex 0
      // gives plain contractId field names, and because these hidden inputs sit inside addForm
      // they are posted with the order item.
      out.print( getContractPriceB2C(catalogEntryId, currency, strCustomerId, storeId, (getCustomerTradingIds(strCustomerId, storeId)), languageId, 0, commandContext) );
      out.write("\r\n          </td>\r\n        </tr>\r\n\r\n        \r\n        ");

        // The attributes heading and rows are written only when the product has at least one
        // attribute.
        if ( aab != null && aab.length > 0 ) {
      out.write("\r\n           <tr>\r\n             <td valign=\"bottom\" align=\"left\">\r\n               &nbsp;<br />&nbsp;<br />");
      out.print( UIUtil.toHTML((String)rb.get("addProductPageDetailsAttributes")) );
      out.write("\r\n             </td>\r\n           </tr>\r\n           ");

                                for ( int i = 0; i < aab.length; i++ ) {
                                        // Each attribute gets its own element id so the label
                                        // points at its select, while every hidden attrName and
                                        // select attrValue share one name. They are written in the
                                        // same order, so the nth attrName value belongs with the
                                        // nth attrValue value.
                                        String id = "attrValue" + i;
           
      out.write("\r\n           <tr>\r\n             <td valign=\"bottom\" align=\"left\">\r\n               &nbsp;<br /><label for=\"");
      out.print(id);
      out.write("\">");
      out.print( UIUtil.toHTML(aab[i].getName()) );
      out.write("</label>:\r\n             </td>\r\n             <td>\r\n             <input type=\"hidden\" name=\"");
      out.print( "attrName" );
      out.write("\" value=\"");
      out.print( aab[i].getAttributeReferenceNumber() );
      out.write("\" />  \r\n             &nbsp;&nbsp;\r\n             </td>\r\n             <td valign=\"bottom\" align=\"left\">\r\n             <select id=\"");
      out.print(id);
      out.write("\" name=\"");
      out.print( "attrValue" );
      out.write("\">\r\n             ");
        	//List the distinct values of the attribute as options of the drop down list.
		Object[] attrValues = aab[i].getDistinctAttributeValues();
                                        	for (int inx = 0; inx < attrValues.length; inx++ ) {
                              				//String values are trimmed; other values are printed as they are.
				if (attrValues[inx] instanceof String) {
                                
      out.write("\r\n\t\t\t<option value=\"");
      out.print(UIUtil.toHTML(((String)attrValues[inx]).trim()));
      out.write("\" >");
      out.print(UIUtil.toHTML(((String)attrValues[inx]).trim()));
      out.write("</option>\r\n             ");
        	} else {
                                        
      out.write("\r\n             \t\t<option  value=\"");
      // Values that are not strings are printed through their toString form, without trimming.
      out.print(attrValues[inx]);
      out.write("\" >");
      out.print(attrValues[inx]);
      out.write("</option>\r\n             ");
}
                                        
				}
		
                                        
      out.write("\r\n             </select>\r\n             </td>\r\n           </tr>\r\n        ");
            }
        }
     
      out.write("       \r\n        \r\n\t</table>\r\n    </form>\r\n  </body>\r\n  </html>\r\n");
    } catch (Throwable t) {
      // Output already buffered is dropped so the exception handling does not follow a partly
      // written page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Pops and releases any tag handlers still on the stack, whether the page finished or
      // failed.
      while (!_jspx_tagstack.empty()) {
        ((Tag)_jspx_tagstack.pop()).release();
      }
      // Returns the page context to the factory; the null check covers a failure before the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
