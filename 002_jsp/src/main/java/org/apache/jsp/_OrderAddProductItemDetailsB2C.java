/*
 * Renders a page that shows one catalog item's name, part number, short description, contract
 * prices and attributes, inside a form that posts the entered quantity to OrderItemAdd.
 * _jspService reads the command context and request parameters, activates the item and error data
 * beans, and then writes the HTML and the client-side script. The price cell comes from
 * getContractPriceB2C, which is fed by the two-argument getCustomerTradingIds; both call the
 * contract unit price command and use getFormattedAmount for each amount. Each helper catches
 * every exception and returns an empty string, null, or the markup built so far, so a failed
 * lookup leaves a gap on the page instead of aborting it.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.catalog.beans.AttributeValueDataBean;
import com.ibm.commerce.catalog.beans.ItemDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CacheableECCommand;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.contract.beans.ContractDataBean;
import com.ibm.commerce.contract.objects.ContractAccessBean;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.contract.util.ContractCmdUtil;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.price.commands.GetContractUnitPriceCmd;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Page showing the details of a catalog item, with a form
 * to add the item to an order.
 */

public class _OrderAddProductItemDetailsB2C extends HttpJspBase
{

	static final String fHeader= "";
/**
 * Wraps the value and currency in a MonetaryAmount and formats it for the given store and scale
 * through FormattedMonetaryAmountDataBean, returning the primary formatted price as a string.
 */
public String getFormattedAmount(BigDecimal bValue, String sCurrency, Integer dbColDataScale, String storeId){

		
		try{
			StoreDataBean storeDb = new StoreDataBean();
			// Only the store id is set on the store bean before the formatting bean receives it
			// along with the amount and scale.
			storeDb.setStoreId(storeId);

			MonetaryAmount monitaryAmount_ = new MonetaryAmount(bValue, sCurrency);
			FormattedMonetaryAmountDataBean ma_ = new FormattedMonetaryAmountDataBean(monitaryAmount_, storeDb, dbColDataScale);
			
			
			return ma_.getPrimaryFormattedPrice().getFormattedValue().toString();
		}catch(Exception ea){	
			return "";
		}
	}

	
	


/**
 * Looks up a trading agreement's name by activating a ContractDataBean for the id against the
 * request; a null or empty id returns an empty string without any lookup.
 */
public String getContractName(String contractId, HttpServletRequest request){
	
	
	try{
		if(contractId != null && (!contractId.equals(""))){
			ContractDataBean contractDb = new ContractDataBean();
			contractDb.setDataBeanKeyReferenceNumber(contractId);;
			DataBeanManager.activate(contractDb, request);

			// The activated data bean is read through the ContractAccessBean type to get the name.
			ContractAccessBean contract=(ContractAccessBean)contractDb;
			return (contract.getName());
		}
		else{
			return "";
		}
	}catch(Exception e){	
      return "";
	}
}

/**
 * Finds the agreements the user is entitled to under the store, keeps those ContractCmdUtil
 * accepts as eligible, and converts their string ids to Long; for example {"10001","10002"}
 * becomes {10001L, 10002L}, and an empty eligible list becomes an empty array.
 */
public Long[] getCustomerTradingIds(String userId, Integer pStoreId){


	try{
		TradingAgreementAccessBean contract_agreement = new TradingAgreementAccessBean();
		// A null or non-numeric userId makes new Long throw NumberFormatException, so the method
		// returns null; getContractPriceB2C then emits no price rows for a null array.
		Enumeration customerEnum = contract_agreement.findEntitledTradingAgreementForBuyerUnderStore(new Long(userId), pStoreId);
		
		String[] contracts = ContractCmdUtil.getEligibleTradingAgreements(customerEnum,pStoreId);
			
		Long lContractIds[] = new Long[contracts.length];
		
		for(int i =0; i< contracts.length ; i++){
				lContractIds[i] = new Long(contracts[i]);
		}
			
		return lContractIds;
	}catch(Exception e){
		return null;
	}
	

}


	/**
	 * Same lookup as the two-argument form, but it also passes the buyer's organization to the
	 * entitlement search so agreements are resolved in that organization's context.
	 */
	public Long[] getCustomerTradingIds(String userId, Integer pStoreId, HttpServletRequest request, Long loginBuyerOrganizationId){

		try {

			if (loginBuyerOrganizationId == null){
				// fall back to the parent organization of the user
				UserRegistrationDataBean userDB = new UserRegistrationDataBean();
	
				try {
					userDB.setUserId(userId);
					DataBeanManager.activate(userDB, request);
					loginBuyerOrganizationId = new Long(userDB.getParentMemberId());
				} catch (Exception ex) {
					// No organization: loginBuyerOrganizationId remains null
				}
			}
			
			TradingAgreementAccessBean contract_agreement = new TradingAgreementAccessBean();
			// loginBuyerOrganizationId can still be null here if the fallback above failed, and it
			// is passed on as null.
			Enumeration customerEnum = contract_agreement.findEntitledTradingAgreementForBuyerUnderStore(new Long(userId), pStoreId, loginBuyerOrganizationId);
			
			String[] contracts = ContractCmdUtil.getEligibleTradingAgreements(customerEnum,pStoreId);
				
			Long lContractIds[] = new Long[contracts.length];
			
			for(int i =0; i< contracts.length ; i++){
					lContractIds[i] = new Long(contracts[i]);
			}
				
			return lContractIds;
		}catch(Exception e){
			return null;
		}
		

	}


	/**
	 * Runs GetContractUnitPriceCmd for one catalog entry, member, store, organization and set of
	 * trading ids, then renders one line per priced agreement: an input, the bracketed currency,
	 * the formatted price and the agreement name, followed by <BR>. With more than one id the
	 * inputs are radio buttons; with exactly one id the input is hidden; with a null or empty
	 * array nothing is rendered.
	 */
	public  String getContractPriceB2B(String catalogEntryID,String userCurrency,String customerId,Integer storeId,Long[] tradingIds,Long pTradingId,Integer scale,int index,CommandContext command, HttpServletRequest request, Long organizationId)  {
		StringBuffer html_code = new StringBuffer();
		GetContractUnitPriceCmd getUnitPriceCmd;
		StringBuffer userCurrencyTxt = new StringBuffer();
		// Builds the currency tag once for all rows, for example "USD" becomes "[USD]" after HTML
		// escaping; for a null or empty currency the tag is empty and each row starts with a
		// space.
		if(userCurrency != null && !userCurrency.equals("")){
			userCurrencyTxt.append("[");
			userCurrencyTxt.append(UIUtil.toHTML(userCurrency));
			userCurrencyTxt.append("]");
		}


		try {
			// The command is created through CommandFactory for the store and used through the
			// price command interface.
			getUnitPriceCmd = (GetContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);

			// If the factory returns null, no markup is built and the method returns an empty
			// string.
			if (getUnitPriceCmd != null)
			{
				getUnitPriceCmd.setCurrency(userCurrency);
				// customerId and catalogEntryID are parsed to Long here, so a non-numeric value
				// throws and the catch below returns whatever markup exists, which is still empty
				// at this point.
				getUnitPriceCmd.setMemberId(new Long(customerId));
				getUnitPriceCmd.setStoreId(storeId);
				getUnitPriceCmd.setCatEntryId(new Long(catalogEntryID));


				getUnitPriceCmd.setTradingIds(tradingIds);
				
				getUnitPriceCmd.setCommandContext(command);
				
				getUnitPriceCmd.setOrganizationId(organizationId);
				
				((CacheableECCommand)getUnitPriceCmd).execute();

				// Prices are read with the same index as tradingIds, so entry i is taken as the
				// price under agreement i.
				MonetaryAmount[] applicableTradingUnitPrices = getUnitPriceCmd.getApplicableTradingUnitPrices();

				if(tradingIds != null){
				
					if(tradingIds.length > 1){
					
						for(int i =0; i < tradingIds.length; i++){
							String isChecked = "";
							
							// Chooses the pre-selected radio: with ids {5, 7, 9} and pTradingId 7
							// the second is CHECKED; with pTradingId null only the first is; if
							// pTradingId matches none of them, none is checked.
							if(pTradingId == null ){
								if(i == 0){
									isChecked = "CHECKED";
								}
							}
							else if(tradingIds[i].compareTo(pTradingId) == 0){
								isChecked = "CHECKED";
							}
											
							// An agreement without an applicable price gets no radio button; if
							// this skips index 0 while pTradingId is null, the rendered group has
							// no checked button.
							if(applicableTradingUnitPrices[i] != null){
								// A nonzero index is appended to the field name, so index 3 gives
								// contractId_3 while index 0 gives plain contractId.
								if(index != 0){
									html_code.append("<INPUT TYPE='RADIO' NAME='");
									html_code.append("contractId");
									html_code.append("_");
									html_code.append(index);
									html_code.append("' VALUE='");
									html_code.append(tradingIds[i]);
									html_code.append("' ");
									html_code.append(isChecked);
									html_code.append(">");
									html_code.append(userCurrencyTxt.toString());
									html_code.append(" ");
									html_code.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(), userCurrency, scale, storeId.toString()));
									html_code.append(" ");
									html_code.append(getContractName(tradingIds[i].toString(), request));							
									html_code.append("<BR>");
								}
								else{
									html_code.append("<INPUT TYPE='RADIO' NAME='");
									html_code.append("contractId");
									html_code.append("' VALUE='");
									html_code.append(tradingIds[i]);
									html_code.append("' ");
									html_code.append(isChecked);
									html_code.append(">");
									html_code.append(userCurrencyTxt.toString());
									html_code.append(" ");
									html_code.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(), userCurrency, scale, storeId.toString()));								
									html_code.append(" ");
									html_code.append(getContractName(tradingIds[i].toString(), request));								
									html_code.append("<BR>");
								}
							}
						}
					}
					else if(tradingIds.length == 1){
						if(applicableTradingUnitPrices[0] != null){
								if(index != 0){
								
									html_code.append("<INPUT TYPE='hidden' NAME='");
									html_code.append("contractId");
									html_code.append("_");
									html_code.append(index);
									html_code.append("' VALUE='");
									html_code.append(tradingIds[0]);									
									html_code.append("'>");
									html_code.append(userCurrencyTxt.toString());
									html_code.append(" ");
									html_code.append(getFormattedAmount(applicableTradingUnitPrices[0].getValue(), userCurrency, scale, storeId.toString()));									
									html_code.append(" ");
									html_code.append(getContractName(tradingIds[0].toString(), request));								
									html_code.append("<BR>");
								}
								else{
									html_code.append("<INPUT TYPE='hidden' NAME='");
									html_code.append("contractId");
									html_code.append("' VALUE='");
									html_code.append(tradingIds[0]);								
									html_code.append("'>");
									html_code.append(userCurrencyTxt.toString());
									html_code.append(" ");
									html_code.append(getFormattedAmount(applicableTradingUnitPrices[0].getValue(), userCurrency, scale, storeId.toString()));									
									html_code.append(" ");
									html_code.append(getContractName(tradingIds[0].toString(), request));								
									html_code.append("<BR>");
								}
						}
					}					
				
				}
			}
		}catch(Exception e){
			// An exception part-way through, for example from the command's execute, returns the
			// rows appended before it, so the output can be a partial list.
			return html_code.toString();
		}

		return html_code.toString();

	}

		



	/**
	 * Same as the eleven-argument builder except that no organization id is set on the command, so
	 * the price lookup runs without one.
	 */
	public  String getContractPriceB2B(String catalogEntryID,String userCurrency,String customerId,Integer storeId,Long[] tradingIds,Long pTradingId,Integer scale,int index,CommandContext command, HttpServletRequest request)  {
		StringBuffer html_code = new StringBuffer();
		GetContractUnitPriceCmd getUnitPriceCmd;
		StringBuffer userCurrencyTxt = new StringBuffer();
		if(userCurrency != null && !userCurrency.equals("")){
			userCurrencyTxt.append("[");
			userCurrencyTxt.append(UIUtil.toHTML(userCurrency));
			userCurrencyTxt.append("]");
		}


		try {
			// The command is created per call; a null result from the factory leaves the output
			// empty.
			getUnitPriceCmd = (GetContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);

			if (getUnitPriceCmd != null)
			{
				getUnitPriceCmd.setCurrency(userCurrency);
				getUnitPriceCmd.setMemberId(new Long(customerId));
				getUnitPriceCmd.setStoreId(storeId);
				getUnitPriceCmd.setCatEntryId(new Long(catalogEntryID));


				getUnitPriceCmd.setTradingIds(tradingIds);
				
				getUnitPriceCmd.setCommandContext(command);
				
				((CacheableECCommand)getUnitPriceCmd).execute();

				// As in the other builder, price i is taken as the price for tradingIds[i].
				MonetaryAmount[] applicableTradingUnitPrices = getUnitPriceCmd.getApplicableTradingUnitPrices();

				if(tradingIds != null){
				
					if(tradingIds.length > 1){
					
						for(int i =0; i < tradingIds.length; i++){
							String isChecked = "";
							
							// pTradingId null pre-selects the first agreement; otherwise the
							// matching id is checked, compared numerically through compareTo.
							if(pTradingId == null ){
								if(i == 0){
									isChecked = "CHECKED";
								}
							}
							else if(tradingIds[i].compareTo(pTradingId) == 0){
								isChecked = "CHECKED";
							}
											
							if(applicableTradingUnitPrices[i] != null){
								// index 0 yields the field name contractId, any other index yields
								// contractId_<index>.
								if(index != 0){
									html_code.append("<INPUT TYPE='RADIO' NAME='");
									html_code.append("contractId");
									html_code.append("_");
									html_code.append(index);
									html_code.append("' VALUE='");
									html_code.append(tradingIds[i]);
									html_code.append("' ");
									html_code.append(isChecked);
									html_code.append(">");
									html_code.append(userCurrencyTxt.toString());
									html_code.append(" ");
									html_code.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(), userCurrency, scale, storeId.toString()));
									html_code.append(" ");
									html_code.append(getContractName(tradingIds[i].toString(), request));							
									html_code.append("<BR>");
								}
								else{
									html_code.append("<INPUT TYPE='RADIO' NAME='");
									html_code.append("contractId");
									html_code.append("' VALUE='");
									html_code.append(tradingIds[i]);
									html_code.append("' ");
									html_code.append(isChecked);
									html_code.append(">");
									html_code.append(userCurrencyTxt.toString());
									html_code.append(" ");
									html_code.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(), userCurrency, scale, storeId.toString()));								
									html_code.append(" ");
									html_code.append(getContractName(tradingIds[i].toString(), request));								
									html_code.append("<BR>");
								}
							}
						}
					}
					else if(tradingIds.length == 1){
						if(applicableTradingUnitPrices[0] != null){
								if(index != 0){
								
									html_code.append("<INPUT TYPE='hidden' NAME='");
									html_code.append("contractId");
									html_code.append("_");
									html_code.append(index);
									html_code.append("' VALUE='");
									html_code.append(tradingIds[0]);									
									html_code.append("'>");
									html_code.append(userCurrencyTxt.toString());
									html_code.append(" ");
									html_code.append(getFormattedAmount(applicableTradingUnitPrices[0].getValue(), userCurrency, scale, storeId.toString()));									
									html_code.append(" ");
									html_code.append(getContractName(tradingIds[0].toString(), request));								
									html_code.append("<BR>");
								}
								else{
									html_code.append("<INPUT TYPE='hidden' NAME='");
									html_code.append("contractId");
									html_code.append("' VALUE='");
									html_code.append(tradingIds[0]);								
									html_code.append("'>");
									html_code.append(userCurrencyTxt.toString());
									html_code.append(" ");
									html_code.append(getFormattedAmount(applicableTradingUnitPrices[0].getValue(), userCurrency, scale, storeId.toString()));									
									html_code.append(" ");
									html_code.append(getContractName(tradingIds[0].toString(), request));								
									html_code.append("<BR>");
								}
						}
					}					
				
				}
			}
		}catch(Exception e){
			// On any exception the rows already appended are returned, as in the other builders.
			return html_code.toString();
		}

		return html_code.toString();

	}

		
	/**
	 * Consumer variant: every trading id with a price gets a hidden contractId field and its
	 * formatted price, with no choice offered and no contract name. As in the B2B builders, a null
	 * price entry is skipped.
	 */
	public  String getContractPriceB2C(String catalogEntryID,String userCurrency,String customerId,Integer storeId,Long[] tradingIds,Integer scale,int index,CommandContext command)  {
		StringBuffer html_code = new StringBuffer();
		GetContractUnitPriceCmd getUnitPriceCmd;
		StringBuffer userCurrencyTxt = new StringBuffer();
		// Empty or null currency produces no bracketed tag; otherwise the escaped code is wrapped,
		// for example "[EUR]".
		if(userCurrency != null && !userCurrency.equals("")){
			userCurrencyTxt.append("[");
			userCurrencyTxt.append(UIUtil.toHTML(userCurrency));
			userCurrencyTxt.append("]");
		}

	

		try {
			// A null command from the factory skips all rendering and returns an empty string.
			getUnitPriceCmd = (GetContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);

			if (getUnitPriceCmd != null)
			{
				getUnitPriceCmd.setCurrency(userCurrency);
				// Non-numeric customer or catalog entry ids throw here and fall to the catch,
				// which returns an empty string.
				getUnitPriceCmd.setMemberId(new Long(customerId));
				getUnitPriceCmd.setStoreId(storeId);
				getUnitPriceCmd.setCatEntryId(new Long(catalogEntryID));
				
				
				getUnitPriceCmd.setTradingIds(tradingIds);
				
				getUnitPriceCmd.setCommandContext(command);
				
				((CacheableECCommand)getUnitPriceCmd).execute();
				
				// Prices are matched to trading ids by position, so the loop reads
				// applicableTradingUnitPrices[i] for tradingIds[i].
				MonetaryAmount[] applicableTradingUnitPrices = getUnitPriceCmd.getApplicableTradingUnitPrices();

				if(tradingIds != null){
				
					for(int i =0; i < tradingIds.length; i++){
					
						if(applicableTradingUnitPrices[i] == null) continue;
						// index 0 names each field contractId; a nonzero index such as 2 names it
						// contractId_2, and every priced agreement gets its own hidden field under
						// that same name.
						if(index != 0){

							html_code.append("<INPUT TYPE='hidden' NAME='");
							html_code.append("contractId");
							html_code.append("_");
							html_code.append(index);
							html_code.append("' VALUE='");
							html_code.append(tradingIds[i]);								
							html_code.append("'>");
							html_code.append(userCurrencyTxt.toString());
							html_code.append(" ");
							html_code.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(), userCurrency, scale, storeId.toString()));							
							html_code.append("<BR>");
						}
						else{
							html_code.append("<INPUT TYPE='hidden' NAME='");
							html_code.append("contractId");
							html_code.append("' VALUE='");
							html_code.append(tradingIds[i]);								
							html_code.append("'>");
							html_code.append(userCurrencyTxt.toString());	
							html_code.append(" ");
							html_code.append(getFormattedAmount(applicableTradingUnitPrices[i].getValue(), userCurrency, scale, storeId.toString()));
							html_code.append("<BR>");
						}
						
					}
				}
			}
		}catch(Exception e){
		// An exception during execute or formatting returns the rows written so far.
		return html_code.toString();
		}
		
		return html_code.toString();
		
	}	

/**
 * Activates the registration bean for the user and returns its logon id; a null or empty id, a
 * null logon id or any exception all yield an empty string.
 */
public String getUserLogon(String userId, HttpServletRequest request){
	
	
	try{
		if(userId != null && (!userId.equals(""))){
			
			UserRegistrationDataBean customer = new UserRegistrationDataBean();
			customer.setUserId(userId);
			DataBeanManager.activate(customer, request);
			
			
			if(customer.getLogonId() != null){
				return customer.getLogonId();
			}
			else{
				return "";
			}
		}
		else{
			return "";
		}
	}catch(Exception e){	
      return "";
	}
}

    /**
     * Shared by all requests to this servlet class, so _jspx_init is guarded to run once rather
     * than per request.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
	throws JspException	{
    }
	
	/**
	 * Writes the page in a fixed order: markup preamble, content-type and no-cache headers,
	 * context and item lookups, the error message, then the head with its script and the body with
	 * the form and item table.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse  response)
		throws IOException, ServletException
	{

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
  JspWriter out = null;
  Object page = this;
  JspWriter _jspx_out = null;
	// The finally block pops and releases every tag left on this stack.
	Stack t_fStack = new Stack();
	try
	{
        // The flag is tested again inside the lock so a thread that waited for it does not run
        // _jspx_init a second time.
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
        // Page context with no error page URL, no session, an 8192-byte buffer and autoflush
        // enabled.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();
        _jspx_out = out;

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
      out.write("\r\n");
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
response.setDateHeader("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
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

	
	// The CommandContext request attribute is a precondition; if it is missing, the getLocale call
	// below throws and the Throwable handler passes it to handlePageException.
	CommandContext		commandContext = (CommandContext)((ServletRequest)request).getAttribute("CommandContext");

	Locale		mLocale =  commandContext.getLocale();

	Integer		languageId = commandContext.getLanguageId();
	Integer		storeId    = commandContext.getStoreId();
	// Localized labels and error texts for this page come from this table, keyed by names such as
	// addProductPageItemDetails.
	Hashtable	resource1 = (Hashtable)ResourceDirectory.lookup("order.orderAddProducts", mLocale);

	JSPHelper jspHelper = new JSPHelper(request);
	// These parameters may be null; the hidden fields below print them through String.valueOf,
	// which writes the text "null" for a missing value.
	String customerId = jspHelper.getParameter("customerId");
	String catEntryId = jspHelper.getParameter("catEntryId");
	String quantity   = jspHelper.getParameter("quantity");
	String userCurrency = jspHelper.getParameter("currency");

	// An absent quantity is treated as empty so the quantity input is rendered with an empty
	// value.
	if (quantity == null) {
		quantity = "";
	}

 
	ItemDataBean mItemDataBean = new ItemDataBean();
	mItemDataBean.setItemID(catEntryId);

	// Loads the item for catEntryId; its description and attribute values below come from this
	// activation, and attributes are read in the context's language.
	DataBeanManager.activate(mItemDataBean, request);

	CatalogEntryDescriptionAccessBean itemDescription = mItemDataBean.getDescription();
	// attValues may be null or empty, and the attribute section below is written only when it has
	// entries.
	AttributeValueDataBean[] attValues = mItemDataBean.getAttributeValueDataBeans(languageId);
	String systemMessage = "";
	   // retrieve the error message
      out.write("\r\n\r\n");
      out.write("\r\n");
	

	// Builds the message shown by the alert: the system or regular message text, replaced by the
	// first parameter for _ERR_GENERIC, with part numbers of entries lacking inventory appended.
	StringBuffer errCatRef = null;
	String errorMsgKey = "";
	ErrorDataBean exceptionErrorInfo =
		new ErrorDataBean();
	try {
		
		// Any exception in this block, including activation failing or a null message key at the
		// equals call, resets systemMessage to empty, which suppresses the alert.
		DataBeanManager.activate(exceptionErrorInfo, request);
	
		String msgKey = exceptionErrorInfo.getMessageKey();
        
        // message type 2: use the system message text
        if(exceptionErrorInfo.getECMessage().getType() == 2){
        	systemMessage = exceptionErrorInfo.getSystemMessage();
        }else{
        	systemMessage = exceptionErrorInfo.getMessage();
        }
		
	  if(msgKey.equals("_ERR_GENERIC")){
	  	// For the generic error key, the message becomes the first element of the message
	  	// parameters, read as a String array.
	  	systemMessage = ((String [])exceptionErrorInfo.getMessageParam())[0];
	  }
		
		// noInventory holds a Vector of catalog entry reference numbers; each is resolved to a
		// part number and appended between spaces, so references for parts A1 and B2 give " A1  B2
		// ".
		if ((exceptionErrorInfo.getExceptionData() != null) &&
			(exceptionErrorInfo.getExceptionData().get("noInventory", null) != null)) {
					errCatRef = new StringBuffer();
					Enumeration enum1 = 
						((Vector)exceptionErrorInfo.getExceptionData().get("noInventory", null)).elements();
					while (enum1 != null && enum1.hasMoreElements()) {
						String ref = enum1.nextElement().toString();
						CatalogEntryAccessBean catEntController = 
							new CatalogEntryAccessBean();
						// The part number is read after only the init key is set, so a reference
						// that cannot be found throws and the catch clears the whole message.
						catEntController.setInitKey_catalogEntryReferenceNumber(ref);
						errCatRef.append(" " + catEntController.getPartNumber() + " ");
					}
		}
		
		if (errCatRef != null) systemMessage += errCatRef.toString();
	 			
	} catch (Exception e) {
		systemMessage = "";
	}

      out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(mLocale) );
      out.write("\"\r\n\ttype=\"text/css\" />\r\n<title>");
      out.print( UIUtil.toHTML((String)resource1.get("addProductPageItemDetails")) );
      out.write("</title>\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\tfunction initializeState() {\r\n\t\tif (\"");
      // The message is escaped for a JavaScript string literal; initializeState shows the alert
      // only when it is non-empty.
      out.print( UIUtil.toJavaScript(systemMessage) );
      out.write("\" != \"\")\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(systemMessage) );
      // defineXMLObject copies the billing address id, customer id and first order id from the
      // wizard model into the parent frame's order object. isValidQuantity rejects '0' and values
      // that compare below '0', and accepts only what parent.strToNumber can parse for this page's
      // language id.
      out.write("\");\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tdefineXMLObject();\r\n\t}\r\n\r\n\t/******************************\r\n\t* prepare the xml object\r\n\t* pre: \tassume that the wizard xml object is placed in the banner\r\n\t* post: an xml object for local use in defined\r\n\t*******************************/\r\n\tfunction defineXMLObject() {\r\n\t\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\t\tvar order = parent.get(\"order\");\r\n\t\tif ((order == null) || (!defined(order))) \r\n\t\t\torder = new Object();\r\n\t\t\r\n\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\t\torder.customerId \t= XMLObject.order.customerId;\r\n\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\t\tparent.put(\"order\", order);\r\n\t}\r\n\t\r\n\t/******************************\r\n\t* returns true if the input is a valid quantity, false otherwise\r\n\t*******************************/\r\n\tfunction isValidQuantity(quantity)\r\n\t{\r\n\t\tif (quantity == '0') return false;\r\n\t\tif (quantity < '0') return false;\r\n\t\tnumber = parent.strToNumber(quantity, ");
      out.print( languageId );
      out.write(");\r\n\t\tif (number == null) {return false;}\r\n\t\tif (number.toString() == \"NaN\") {return false;}\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateQuantity() {\r\n\t\tif (document.addForm[\"");
      out.print( "quantity" );
      out.write("\"].value == \"\") {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resource1.get("addProductPageDetailsNoQuantityError")) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidQuantity(document.addForm[\"");
      out.print( "quantity" );
      out.write("\"].value)) {\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)resource1.get("addProductPageDetailsQuantityError")) );
      // addItem stops if validation fails, copies the wizard's order id into the orderId field
      // when one is defined, marks the content frame as not loaded and submits the form.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\t\r\n\tfunction addItem()\r\n\t{\r\n\t\tvar order = parent.get(\"order\");\r\n\t\t\r\n\t\t// do validation of SKUa and quantity\r\n\t\tif (!validateQuantity())\r\n\t\t\treturn false;\r\n\t\t\r\n\t\tif (defined(order.orderId) && (order.orderId != null))\r\n\t\t\tdocument.addForm[\"");
      out.print( "orderId" );
      out.write("\"].value = order.orderId;\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(false);\r\n\t\tdocument.addForm.submit();\r\n\t}\r\n\r\n\tfunction closeDialog()\r\n\t{\r\n  \t\ttop.goBack();\r\n\t}\r\n\t//[[>-->\r\n    </script>\r\n</head>\r\n\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<h1>");
      out.print( UIUtil.toHTML((String)resource1.get("addProductPageItemDetails")) );
      out.write("</h1>\r\n<p>");
      out.print( (String)resource1.get("addProductPageItemDetailsDescription") );
      // The form posts to OrderItemAdd, naming this page's view as errorViewName and
      // OrderAddProductRedirect as the URL field.
      out.write("</p>\r\n<form name=\"addForm\" method=\"post\" action=\"OrderItemAdd\">\r\n  <input type=\"hidden\" name=\"");
      out.print( "storeId" );
      out.write("\"\r\n\tvalue=\"");
      out.print( storeId.toString() );
      out.write("\" /> <input type=\"hidden\"\r\n\tname=\"");
      out.print( "langId" );
      out.write("\" value=\"");
      out.print( languageId.toString() );
      out.write("\" />\r\n  <input type=\"hidden\" name=\"");
      out.print( "forUserId" );
      out.write("\"\r\n\tvalue=\"");
      // The customer id is written both as forUserId and as customerId.
      out.print( UIUtil.toHTML(String.valueOf(customerId)) );
      out.write("\" /> <input type=\"hidden\"\r\n\tname=\"");
      out.print( "clearForUser" );
      out.write("\" value=\"true\" /> \r\n  <input type=\"hidden\" name=\"");
      out.print( "errorViewName" );
      out.write("\"\r\n\tvalue=\"OrderAddProductItemDetailsB2C\" /> <input type=\"hidden\"\r\n\tname=\"");
      out.print( "URL" );
      out.write("\" value=\"OrderAddProductRedirect\" /> \r\n  <input type=\"hidden\" name=\"customerId\" value=\"");
      out.print( UIUtil.toHTML(String.valueOf(customerId)) );
      out.write("\" /> \r\n  <input type=\"hidden\" name=\"");
      out.print( "catEntryId" );
      out.write("\"\r\n\tvalue=\"");
      out.print( UIUtil.toHTML(String.valueOf(catEntryId))
	);
      out.write("\" /> <input type=\"hidden\"\r\n\tname=\"");
      out.print( "allocate" );
      out.write("\" value=\"**\" /> \r\n  <input type=\"hidden\" name=\"");
      out.print( "backorder" );
      out.write("\" value=\"**\" /> \r\n  <input type=\"hidden\" name=\"");
      out.print( "reverse" );
      out.write("\" value=\"*n\" /> \r\n  <input type=\"hidden\" name=\"");
      out.print( "check" );
      out.write("\" value=\"*n\" /> \r\n  <input type=\"hidden\" name=\"");
      out.print( "merge" );
      out.write("\" value=\"*n\" /> \r\n  <input type=\"hidden\" name=\"");
      out.print( "remerge" );
      out.write("\" value=\"*n\" /> \r\n  <input type=\"hidden\" name=\"");
      out.print( "orderId" );
      // orderId starts as "**" and is overwritten by addItem when the wizard has an order.
      out.write("\" value=\"**\" />\r\n  <input type=\"hidden\" name=\"");
      out.print( "currency" );
      out.write("\" value=\"");
      out.print( UIUtil.toHTML(String.valueOf(userCurrency)) );
      out.write("\" />\r\n\r\n  <p></p>\r\n  <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n\t<tr>\r\n\t\t<td valign=\"bottom\" align=\"left\">");
      out.print( UIUtil.toHTML((String)resource1.get("addProductPageDetailsProductName")) );
      out.write("\r\n\t\t</td>\r\n\t\t<td>&nbsp;&nbsp;</td>\r\n\t\t<td valign=\"bottom\" align=\"left\"><i>");
      out.print( UIUtil.toHTML(itemDescription.getName()) );
      out.write("</i>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"bottom\" align=\"left\">&nbsp;<br />\r\n\t\t");
      out.print( UIUtil.toHTML((String)resource1.get("addProductPageDetailsProductSKU")) );
      out.write("\r\n\t\t</td>\r\n\t\t<td>&nbsp;&nbsp;</td>\r\n\t\t<td valign=\"bottom\" align=\"left\"><i>");
      out.print( UIUtil.toHTML(mItemDataBean.getPartNumber()) );
      out.write("</i>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"bottom\" align=\"left\">&nbsp;<br />\r\n\t\t");
      out.print( UIUtil.toHTML((String)resource1.get("addProductPageDetailsProductDesc")) );
      out.write("\r\n\t\t</td>\r\n\t\t<td>&nbsp;&nbsp;</td>\r\n\t\t<td valign=\"bottom\" align=\"left\"><i>");
      out.print( UIUtil.toHTML(itemDescription.getShortDescription()) );
      out.write("</i>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"bottom\" align=\"left\">&nbsp;<br />\r\n\t\t<label for=\"addItemQuantity\">");
      out.print( UIUtil.toHTML((String)resource1.get("addProductPageDetailsQuantity")) );
      out.write("</label>\r\n\t\t</td>\r\n\t\t<td>&nbsp;&nbsp;</td>\r\n\t\t<td valign=\"bottom\" align=\"left\"><input type=\"text\"\r\n\t\t\tname=\"");
      out.print( "quantity" );
      out.write("\" size=\"10\" maxlength=\"10\"\r\n\t\t\tid=\"addItemQuantity\" value=\"");
      // The quantity from the request is written back, escaped, as the input's initial value.
      out.print( UIUtil.toHTML(quantity) );
      out.write("\" /></td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td valign=\"middle\" align=\"left\">&nbsp;<br />\r\n\t\t");
      out.print( UIUtil.toHTML((String)resource1.get("addProductPageDetailsPrice")) );
      out.write("\r\n\t\t</td>\r\n\t\t<td>&nbsp;&nbsp;</td>\r\n\t\t<td valign=\"bottom\" align=\"left\"><br />\r\n\t\t");
      // Price cell: trading ids for the customer feed getContractPriceB2C with index 0, so its
      // hidden fields are named plain contractId; a null id array gives an empty cell.
      out.print( getContractPriceB2C(catEntryId, userCurrency, customerId, storeId, getCustomerTradingIds(customerId, storeId), languageId, 0, commandContext) );
      out.write("\r\n\t\t</td>\r\n\t</tr>\r\n\r\n\r\n\t");
 // The attribute header and rows are written only when the item has at least one attribute value.
 if (attValues != null && attValues.length > 0) { 
      out.write("\r\n\t<tr>\r\n\t\t<td valign=\"bottom\" align=\"left\">&nbsp;<br />\r\n\t\t");
      out.print( UIUtil.toHTML((String)resource1.get("addProductPageDetailsAttributes")) );
      out.write("\r\n\t\t</td>\r\n\t</tr>\r\n\t");
 // Each attribute becomes a row of its escaped name, a colon, and its escaped value in italics.
 for (int i = 0; i < attValues.length; i++) { 
      out.write("\r\n\t<tr>\r\n\t\t<td valign=\"bottom\" align=\"left\">");
      out.print( UIUtil.toHTML(attValues[i].getAttributeDataBean().getName()) );
      out.write(":\r\n\t\t</td>\r\n\t\t<td>&nbsp;&nbsp;</td>\r\n\t\t<td valign=\"bottom\" align=\"left\"><i>");
      out.print( UIUtil.toHTML(attValues[i].getValue()) );
      out.write("</i>\r\n\t\t</td>\r\n\t</tr>\r\n\t");
 } 
 } 
      out.write("\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
	}
	catch( Throwable t )
	{
		// Buffered output is discarded before handing the error over, so partial page HTML is not
		// mixed with the error output; an unbuffered writer, with size 0, has nothing to clear.
		if (out != null && out.getBufferSize() != 0) {
			out.clearBuffer();
		}
		if (pageContext != null) pageContext.handlePageException( t );
	}
	finally
	{
		// Releases any tags still on the stack whether or not the page threw.
		while (!t_fStack.empty()) {
		((Tag)t_fStack.pop()).release();
	}
    // Returns the page context to the factory so it can be reused for later requests.
    if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
