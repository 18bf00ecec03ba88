/*
 * Renders a page that lists the parts of a catalog bundle for a customer and posts the chosen
 * quantities, attribute values and contract ids to OrderItemAdd. _jspService reads the command
 * context and request parameters, loads the bundle through a data bean and folds any pending error
 * into one message string. It then writes one table row per bundled item, product and package. A
 * shared counter i numbers the rows, and each row's form fields carry an _i suffix. The price cell
 * of each row comes from getContractPriceB2C, which prices the contract ids returned by
 * getCustomerTradingIds and formats each amount with getFormattedAmount. The script written at the
 * end uses the final counter to check and trim those numbered fields before the form is submitted.
 */
package org.apache.jsp;

import com.ibm.commerce.server.JSPHelper;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class _OrderAddProductBundleDetailsB2C extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

    static final String fHeader = "";

/* Determine the amount to be displayed, while using
* selected currency and language
*/
public String getFormattedAmount(java.math.BigDecimal anAmount, String currencyCode, Integer langId, String storeId)
	{
		try { 
			// The amount and the currency code are paired into one monetary value. A store bean
			// holding only the store id, together with the language id, tells the formatting bean
			// how to display it.
			com.ibm.commerce.price.utils.MonetaryAmount mArray = new com.ibm.commerce.price.utils.MonetaryAmount( anAmount, currencyCode);
			com.ibm.commerce.common.beans.StoreDataBean storeData = new com.ibm.commerce.common.beans.StoreDataBean();
			storeData.setStoreId(storeId);
			com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean formatPriceBean = new com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean( mArray, storeData, langId);
			// Only the primary formatted price is returned. Any exception thrown while building,
			// looking up or formatting lands in the catch, which returns an empty string, so
			// callers can append the result without checking it.
			String price = formatPriceBean.getPrimaryFormattedPrice().getFormattedValue().toString();			
			return price;
		}
		catch (Exception e){
			return new String("");
		}
	}  
	/**
     * This method gets the contract name.
     *
     * @param contractRefNumber the contract reference number.
     * @param req the current request.
     * @return the contract name, or an empty string if it cannot be found.
     */

    public String getContractName(String contractRefNumber, HttpServletRequest req)
    {
	try  {                        
		// A null or empty reference number returns an empty string at once and never reaches the
		// data layer.
		if (contractRefNumber != null  && !contractRefNumber.equals("")) {     
				com.ibm.commerce.contract.beans.ContractDataBean db = new com.ibm.commerce.contract.beans.ContractDataBean();
				db.setDataBeanKeyReferenceNumber( contractRefNumber);
				// Activation loads the contract for the reference number set just before, using
				// the request for context. It has to run before the name is read.
				com.ibm.commerce.beans.DataBeanManager.activate(db, req);
				// The name is read through the access-bean view of the same object. If the cast or
				// the lookup throws, the catch returns an empty string, so callers see a missing
				// contract and an empty name the same way.
				com.ibm.commerce.contract.objects.ContractAccessBean result = (com.ibm.commerce.contract.objects.ContractAccessBean) db;      
				return result.getName();
		}
		else return "";
	}
	catch (Exception e) {
		return "";
	}
    }	

/******************************
* Get the ids of the trading agreements the member is entitled to in the store
*
* @return the id list, or null on error
*****************************/
public Long[] getCustomerTradingIds(String memberId, Integer storeId)
	{
		// Finds the trading agreements the buyer is entitled to in the store and keeps the ones
		// the contract utility reports as eligible. Each id string becomes a Long, in the same
		// order. Example: eligible ids {"10001", "10002"} become [10001, 10002]. A memberId that
		// is not a number makes new Long throw, and any exception returns null rather than an
		// empty array.
		try {
			com.ibm.commerce.contract.objects.TradingAgreementAccessBean tradingAgreementBean = new com.ibm.commerce.contract.objects.TradingAgreementAccessBean();
			String[] entAgreements = com.ibm.commerce.contract.util.ContractCmdUtil.getEligibleTradingAgreements(tradingAgreementBean. findEntitledTradingAgreementForBuyerUnderStore( new Long(memberId), storeId), storeId);
			// There is one slot per eligible agreement. An empty eligible list gives a zero-length
			// array, not null.
			Long[] tradingIds = new Long[entAgreements.length];
			for(int j = 0; j < entAgreements.length; j++)
				tradingIds[j] = new Long(entAgreements[j]);
			return tradingIds;
		
		}catch(Exception e) {
			return null;
		}
	}
/******************************
* Get a list of contract Ids
*
* @param userId the user's id
* @param storeId the store's id
* @param parentMemberId the user's parent	
* @return an id list of trading agreements applicable to this combination of user/customer's id.
*****************************/

public Long[] getCustomerTradingIds(String userId, Integer storeId, HttpServletRequest req, Long parentMemberId)
	{
		com.ibm.commerce.user.beans.UserRegistrationDataBean registeredUserBean;

		try {
			// When no parent member id is given, it is read from the user's registration record. A
			// failed lookup is swallowed, parentMemberId stays null, and the search below still
			// runs with that null.
			if( parentMemberId == null) {
				try {
					registeredUserBean = new com.ibm.commerce.user.beans.UserRegistrationDataBean();
					registeredUserBean.setUserId(userId);
					com.ibm.commerce.beans.DataBeanManager.activate(registeredUserBean, req);
					parentMemberId = new Long(registeredUserBean.getParentMemberId());
				} catch (Exception e) {
				}				
			}
			com.ibm.commerce.contract.objects.TradingAgreementAccessBean tradingAgreementBean = new com.ibm.commerce.contract.objects.TradingAgreementAccessBean();
			// Unlike the two-argument overload, this search passes the parent member id along with
			// the user id. userId must parse as a Long, or the catch returns null.
			String[] etngAgreements = com.ibm.commerce.contract.util.ContractCmdUtil.getEligibleTradingAgreements(tradingAgreementBean.findEntitledTradingAgreementForBuyerUnderStore( new Long(userId), storeId, parentMemberId), storeId);
			Long[] tradingIds = new Long[etngAgreements.length];
			for(int j = 0; j < etngAgreements.length; j++) {
				tradingIds[j] = new Long(etngAgreements[j]);
			}
			return tradingIds;
		
		}catch(Exception e) {
		       	return null;
		}
	}

/******************************
* returns contract name and formatted price of a trading contract in a HTML string, to be used in the selection of one contract
*
* @return contract selection string for B2B
*****************************/  
public String getContractPriceB2B(String catalogEntryReferenceNumber, String currency, String memberId, Integer storeId, Long[] contractIds, Long hasContractId, Integer languageId, int i, com.ibm.commerce.command.CommandContext commandContext, HttpServletRequest req)
       {
           com.ibm.commerce.command.CacheableECCommand priceCmd;
           com.ibm.commerce.price.utils.MonetaryAmount[] listOfMonetaryAmounts;
           // Holds the HTML returned to the caller. Whatever it holds at the moment of a failure
           // is returned as is.
           StringBuffer contractSelectionText = new StringBuffer();
           StringBuffer currencyCode = new StringBuffer();

           contractSelectionText.append("");
           // The currency label is built once and reused for every contract. For currency "USD" it
           // is "[USD]" after htmlValue. For a null or empty currency it stays empty, so each line
           // then starts with a bare space before the price.
           if(currency != null && !currency.equals(""))
           {
               currencyCode.append("[");
               currencyCode.append(htmlValue(currency));
               currencyCode.append("]");
           }
           try {
            // The price command is created through the factory for this store and then given the
            // currency, member, catalog entry and candidate contract ids. memberId and
            // catalogEntryReferenceNumber must parse as Longs, or the catch returns the
            // still-empty text.
            priceCmd = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)com.ibm.commerce.command.CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
            if(priceCmd != null) {
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setCurrency(currency);
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setMemberId(new Long(memberId));
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setStoreId(storeId);
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setCatEntryId(new Long(catalogEntryReferenceNumber));
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setTradingIds(contractIds);

	       	// The caller's command context is attached before execute, and the prices are read
	       	// only after execute has run.
	       	priceCmd.setCommandContext(commandContext);
		priceCmd.execute();
                // The prices are indexed like contractIds: entry j is the price under contract j.
                // A null entry means that contract gives no price, and its line is left out.
                listOfMonetaryAmounts = ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).getApplicableTradingUnitPrices();
                // A null contractIds array gives empty text. Several contracts give a radio group,
                // exactly one gives a hidden field, and none gives nothing at all.
                if(contractIds != null)
                    if(contractIds.length > 1)
                    {
                        for(int j = 0; j < contractIds.length; j++)
                        {
                            String buttonChecked = "";
                            // When hasContractId is null, the first contract (index 0) is checked.
                            // Otherwise the contract whose id equals hasContractId by value is
                            // checked. Example: ids [10001, 10002] with hasContractId 10002 check
                            // only the second button. If the contract that would be checked has no
                            // price, no button in the group is preselected.
                            if(hasContractId == null)
                            {
                                if(j == 0)
                                  buttonChecked = "CHECKED";
                            } else  
                            if(contractIds[j].compareTo(hasContractId) == 0)
                                  buttonChecked = "CHECKED";
                            if(listOfMonetaryAmounts[j] != null)
                            {
				// A nonzero i adds a suffix to the field name, so each row of a multi-row form
				// keeps its own selection. Example: i = 3, contract 10001, checked, currency USD
				// gives <INPUT TYPE='RADIO' NAME='contractId_3' VALUE='10001' CHECKED>[USD] price
				// name<BR>. With i = 0 the name is just contractId.
				if (i != 0) {
					contractSelectionText.append("<INPUT TYPE='RADIO' NAME='");
					contractSelectionText.append("contractId");
					contractSelectionText.append("_");
					contractSelectionText.append(i);
					contractSelectionText.append("' VALUE='");
					contractSelectionText.append(contractIds[j]);
					contractSelectionText.append("' ");
					contractSelectionText.append(buttonChecked);
					contractSelectionText.append(">");            
					contractSelectionText.append(currencyCode.toString());
					contractSelectionText.append(" ");
					contractSelectionText.append( getFormattedAmount(listOfMonetaryAmounts[j].getValue(), currency, languageId, storeId.toString()));
					contractSelectionText.append(" ");
			       		// The contract id doubles as the reference number for the name lookup. A
			       		// failed lookup leaves the name empty but still writes the line.
			       		contractSelectionText.append(getContractName(contractIds[j].toString(), req));
					contractSelectionText.append("<BR>");
				}
				else {
					contractSelectionText.append("<INPUT TYPE='RADIO' NAME='");
					contractSelectionText.append("contractId");
					contractSelectionText.append("' VALUE='");
					contractSelectionText.append(contractIds[j]);
					contractSelectionText.append("' ");
					contractSelectionText.append(buttonChecked);
					contractSelectionText.append(">");            
					contractSelectionText.append(currencyCode.toString());
					contractSelectionText.append(" ");
					contractSelectionText.append( getFormattedAmount(listOfMonetaryAmounts[j].getValue(), currency, languageId, storeId.toString()));
					contractSelectionText.append(" ");
			       		contractSelectionText.append(getContractName(contractIds[j].toString(), req));
					contractSelectionText.append("<BR>");
				}
                            }
                        }
                    } else
                    if(contractIds.length == 1 && (listOfMonetaryAmounts[0] != null))
                    {
						if (i != 0) {
							contractSelectionText.append("<INPUT TYPE='hidden' NAME='");
							contractSelectionText.append("contractId");
							contractSelectionText.append("_");
							contractSelectionText.append(i);
							contractSelectionText.append("' VALUE='");
							contractSelectionText.append(contractIds[0]);
							contractSelectionText.append("'>");            
							contractSelectionText.append(currencyCode.toString());
							contractSelectionText.append(" ");
							contractSelectionText.append(getFormattedAmount(listOfMonetaryAmounts[0].getValue(), currency, languageId, storeId.toString()));
							contractSelectionText.append(" ");
							contractSelectionText.append(getContractName(contractIds[0].toString(), req));
							contractSelectionText.append("<BR>");
						}
						else {
							contractSelectionText.append("<INPUT TYPE='hidden' NAME='");
							contractSelectionText.append("contractId");
							contractSelectionText.append("' VALUE='");
							contractSelectionText.append(contractIds[0]);
							contractSelectionText.append("'>");            
							contractSelectionText.append(currencyCode.toString());
							contractSelectionText.append(" ");
							contractSelectionText.append(getFormattedAmount(listOfMonetaryAmounts[0].getValue(), currency, languageId, storeId.toString()));
							contractSelectionText.append(" ");
							contractSelectionText.append(getContractName(contractIds[0].toString(), req));
							contractSelectionText.append("<BR>");
						}
                    }
            }
        }
        catch(Exception e)
        {
            // Lines appended before the failure are returned, so a failure partway through the
            // loop gives a partial list rather than nothing.
            return contractSelectionText.toString();
        }
        return contractSelectionText.toString();
   }
/******************************
* returns contract name and formatted price of a trading contract in a HTML string, to be used in the selection of one contract
*
* @return contract selection string for B2B, priced for the given organization
*****************************/  
public String getContractPriceB2B(String catalogEntryReferenceNumber, String currency, String memberId, Integer storeId, Long[] contractIds, Long hasContractId, Integer languageId, int i, com.ibm.commerce.command.CommandContext commandContext, HttpServletRequest req, Long organizationId)
       {
           // Builds the same radio or hidden contract markup as the overload above, with the same
           // preselection, naming and skip rules. The only difference is the organization id
           // handed to the price command.
           com.ibm.commerce.command.CacheableECCommand priceCmd;
           com.ibm.commerce.price.utils.MonetaryAmount[] listOfMonetaryAmounts;
           StringBuffer contractSelectionText = new StringBuffer();
           StringBuffer currencyCode = new StringBuffer();

           contractSelectionText.append("");
           if(currency != null && !currency.equals(""))
           {
               currencyCode.append("[");
               currencyCode.append(htmlValue(currency));
               currencyCode.append("]");
           }
           try {
            priceCmd = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)com.ibm.commerce.command.CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
            if(priceCmd != null) {
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setCurrency(currency);
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setMemberId(new Long(memberId));
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setStoreId(storeId);
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setCatEntryId(new Long(catalogEntryReferenceNumber));
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setTradingIds(contractIds);

	       	priceCmd.setCommandContext(commandContext);
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setOrganizationId(organizationId);
		priceCmd.execute();
                // As in the overload above, price j belongs to contract j, and a null price drops
                // that contract's line.
                listOfMonetaryAmounts = ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).getApplicableTradingUnitPrices();
                if(contractIds != null)
                    if(contractIds.length > 1)
                    {
                        for(int j = 0; j < contractIds.length; j++)
                        {
                            String buttonChecked = "";
                            if(hasContractId == null)
                            {
                                if(j == 0)
                                  buttonChecked = "CHECKED";
                            } else  
                            if(contractIds[j].compareTo(hasContractId) == 0)
                                  buttonChecked = "CHECKED";
                            if(listOfMonetaryAmounts[j] != null)
                            {
				if (i != 0) {
					contractSelectionText.append("<INPUT TYPE='RADIO' NAME='");
					contractSelectionText.append("contractId");
					contractSelectionText.append("_");
					contractSelectionText.append(i);
					contractSelectionText.append("' VALUE='");
					contractSelectionText.append(contractIds[j]);
					contractSelectionText.append("' ");
					contractSelectionText.append(buttonChecked);
					contractSelectionText.append(">");            
					contractSelectionText.append(currencyCode.toString());
					contractSelectionText.append(" ");
					contractSelectionText.append( getFormattedAmount(listOfMonetaryAmounts[j].getValue(), currency, languageId, storeId.toString()));
					contractSelectionText.append(" ");
			       		contractSelectionText.append(getContractName(contractIds[j].toString(), req));
					contractSelectionText.append("<BR>");
				}
				else {
					contractSelectionText.append("<INPUT TYPE='RADIO' NAME='");
					contractSelectionText.append("contractId");
					contractSelectionText.append("' VALUE='");
					contractSelectionText.append(contractIds[j]);
					contractSelectionText.append("' ");
					contractSelectionText.append(buttonChecked);
					contractSelectionText.append(">");            
					contractSelectionText.append(currencyCode.toString());
					contractSelectionText.append(" ");
					contractSelectionText.append( getFormattedAmount(listOfMonetaryAmounts[j].getValue(), currency, languageId, storeId.toString()));
					contractSelectionText.append(" ");
			       		contractSelectionText.append(getContractName(contractIds[j].toString(), req));
					contractSelectionText.append("<BR>");
				}
                            }
                        }
                    } else
                    if(contractIds.length == 1 && (listOfMonetaryAmounts[0] != null))
                    {
						if (i != 0) {
							contractSelectionText.append("<INPUT TYPE='hidden' NAME='");
							contractSelectionText.append("contractId");
							contractSelectionText.append("_");
							contractSelectionText.append(i);
							contractSelectionText.append("' VALUE='");
							contractSelectionText.append(contractIds[0]);
							contractSelectionText.append("'>");            
							contractSelectionText.append(currencyCode.toString());
							contractSelectionText.append(" ");
							contractSelectionText.append(getFormattedAmount(listOfMonetaryAmounts[0].getValue(), currency, languageId, storeId.toString()));
							contractSelectionText.append(" ");
							contractSelectionText.append(getContractName(contractIds[0].toString(), req));
							contractSelectionText.append("<BR>");
						}
						else {
							contractSelectionText.append("<INPUT TYPE='hidden' NAME='");
							contractSelectionText.append("contractId");
							contractSelectionText.append("' VALUE='");
							contractSelectionText.append(contractIds[0]);
							contractSelectionText.append("'>");            
							contractSelectionText.append(currencyCode.toString());
							contractSelectionText.append(" ");
							contractSelectionText.append(getFormattedAmount(listOfMonetaryAmounts[0].getValue(), currency, languageId, storeId.toString()));
							contractSelectionText.append(" ");
							contractSelectionText.append(getContractName(contractIds[0].toString(), req));
							contractSelectionText.append("<BR>");
						}
                    }
            }
        }
        catch(Exception e)
        {
            return contractSelectionText.toString();
        }
        return contractSelectionText.toString();
   }
/******************************
* returns hidden contract id fields with the formatted contract prices in a HTML string
*
* @return contract price string
*****************************/  
public String getContractPriceB2C(String catalogEntryReferenceNumber, String currency, String memberId, Integer storeId, Long[] contractIds, Integer languageId, int i, com.ibm.commerce.command.CommandContext commandContext)
       {
           // Writes every priced contract without offering a choice. Each one becomes a hidden
           // contract id field, then the currency label and the formatted price, with no contract
           // name. With several priced contracts the same field name is written once per contract.
           com.ibm.commerce.command.CacheableECCommand priceCmd;
           com.ibm.commerce.price.utils.MonetaryAmount[] listOfMonetaryAmounts;
           StringBuffer contractSelectionText = new StringBuffer();
           StringBuffer currencyCode = new StringBuffer();

           contractSelectionText.append("");
           if(currency != null && !currency.equals(""))
           {
               currencyCode.append("[");
               currencyCode.append(htmlValue(currency));
               currencyCode.append("]");
           }
           try {
            // The price command is set up and run as in the B2B builders. memberId and
            // catalogEntryReferenceNumber must parse as Longs, and any exception returns the text
            // gathered so far.
            priceCmd = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)com.ibm.commerce.command.CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
            if(priceCmd != null) {
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setCurrency(currency);
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setMemberId(new Long(memberId));
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setStoreId(storeId);
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setCatEntryId(new Long(catalogEntryReferenceNumber));
                ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).setTradingIds(contractIds);

  	       	priceCmd.setCommandContext(commandContext);

		priceCmd.execute();
                listOfMonetaryAmounts = ((com.ibm.commerce.price.commands.GetContractUnitPriceCmd)priceCmd).getApplicableTradingUnitPrices();
                        // No null check on contractIds here, unlike the B2B variants; a null array
                        // throws and the caught exception returns whatever text was built so far.
                        // Each id j is paired with price j, so the price array must be at least as
                        // long as contractIds; a contract without a price is skipped.
                        for(int j = 0; j < contractIds.length; j++)
				{
				if (listOfMonetaryAmounts[j] == null) continue;
				// Example: i = 2, contract 10001, currency USD gives <INPUT TYPE='hidden'
				// NAME='contractId_2' VALUE='10001'>[USD] price<BR>. The page below passes row
				// numbers that start at 1 and only grow, so its calls get the suffixed form.
				if (i != 0) {
					contractSelectionText.append("<INPUT TYPE='hidden' NAME='");
					contractSelectionText.append("contractId");
					contractSelectionText.append("_");
					contractSelectionText.append(i);
					contractSelectionText.append("' VALUE='");
					contractSelectionText.append(contractIds[j]);
					contractSelectionText.append("'>");            
					contractSelectionText.append(currencyCode.toString());
					contractSelectionText.append(" ");
					contractSelectionText.append(getFormattedAmount(listOfMonetaryAmounts[j].getValue(), currency, languageId, storeId.toString()));
					contractSelectionText.append("<BR>");
				}
				else {
					contractSelectionText.append("<INPUT TYPE='hidden' NAME='");
					contractSelectionText.append("contractId");
					contractSelectionText.append("' VALUE='");
					contractSelectionText.append(contractIds[j]);
					contractSelectionText.append("'>");            
					contractSelectionText.append(currencyCode.toString());
					contractSelectionText.append(" ");
					contractSelectionText.append(getFormattedAmount(listOfMonetaryAmounts[j].getValue(), currency, languageId, storeId.toString()));
					contractSelectionText.append("<BR>");
				}
                            }
                }
            }
        catch(Exception e)
        {
            return contractSelectionText.toString();
        }
        return contractSelectionText.toString();
   }

	public String getUserLogon( String userId, HttpServletRequest req)
	{
		com.ibm.commerce.user.beans.UserRegistrationDataBean registeredUserBean;

		try {
			// Returns the logon id of the user with this id, read from the activated registration
			// record. A null or empty userId, a null logon id or any failed lookup gives an empty
			// string.
			if( userId != null && !userId.equals("")){
				registeredUserBean = new com.ibm.commerce.user.beans.UserRegistrationDataBean();
				registeredUserBean.setUserId(userId);
				com.ibm.commerce.beans.DataBeanManager.activate(registeredUserBean, req);
				if( registeredUserBean.getLogonId() != null) {
				 		return registeredUserBean.getLogonId();				
				}	
			}						
			return "";
		}catch(Exception e) {
		     	return "";
		}
	}

	/* escapes a request value for output in an HTML attribute; null is printed as before */
	private static String htmlValue(String value)
	{
		// Non-null text goes through UIUtil.toHTML before it is placed in a value attribute. The
		// page uses this for request parameters such as currency, customerId and the row
		// quantities.
		return value == null ? null : com.ibm.commerce.tools.util.UIUtil.toHTML(value);
	}


    /**
     * A static flag shared by every instance of the class. The first request that finds it false
     * runs _jspx_init and sets it.
     */
    private static boolean _jspx_inited = false;

    /**
     * The one-time setup hook has an empty body here, so the first request only flips the flag.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        javax.servlet.jsp.JspFactory _jf = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        Object page = this;

	// Holds any tag handlers pushed while the page renders. The finally block pops and releases
	// each one, however the page exits.
	java.util.Stack _jspx_iContextStack = new java.util.Stack();
        try {
            // The flag is checked a second time inside the lock, so two requests that both saw
            // false on this instance do not both run _jspx_init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jf = javax.servlet.jsp.JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page context is obtained with no error page, no session, a buffer of 8192 and
            // auto-flush on. The writer, servlet context and config below all come from it.
            pageContext = _jf.getPageContext(this, request, response,
			"", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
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
      out.write("\r\n");
response.setHeader("Pragma","No-cache");
      out.write("\r\n");
response.setDateHeader("Expires",0);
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
 
	// The command context has to be present as a request attribute. If it is missing, the next
	// line throws and the handler at the bottom takes over. Locale, language and store all come
	// from this context, not from request parameters.
	com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute( "CommandContext");
	java.util.Locale locale = commandContext.getLocale();
	java.lang.Integer languageId = commandContext.getLanguageId();
	Integer storeId = commandContext.getStoreId();

	// Page labels are read from the order.orderAddProducts resource for the context locale. Each
	// label is looked up by key and cast to String where it is printed.
	java.util.Hashtable orderNLS = (java.util.Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("order.orderAddProducts", locale);
	JSPHelper helper = new JSPHelper(request);
	// customerId is the member the order is placed for. It goes back into the form as both
	// forUserId and customerId, and it is the member id used for contract pricing.
	String customerId = helper.getParameter("customerId");
        String catalogEntryReferenceNumber = helper.getParameter("catEntryId");
       	// The form below posts the bundle id back as originalCatentryId. A request that carries
       	// that field but no catEntryId still resolves the same bundle.
       	if (catalogEntryReferenceNumber == null) {
		catalogEntryReferenceNumber = helper.getParameter("originalCatentryId");
	}
	String currency = helper.getParameter("currency");

	com.ibm.commerce.catalog.beans.BundleDataBean bundleDataBean = new com.ibm.commerce.catalog.beans.BundleDataBean();
	bundleDataBean.setBundleID(catalogEntryReferenceNumber);
	// Activation loads the bundle for the id just set. The description and the three part arrays
	// are then read from the loaded bean, and those arrays drive the three row loops.
	com.ibm.commerce.beans.DataBeanManager.activate(bundleDataBean, request);
	com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean catEntDesc = bundleDataBean.getDescription();
	com.ibm.commerce.catalog.beans.CompositeItemDataBean[] bundledItems = bundleDataBean.getBundledItems();
	com.ibm.commerce.catalog.beans.CompositeProductDataBean[] bundledProducts = bundleDataBean.getBundledProducts();
	com.ibm.commerce.catalog.beans.CompositePackageDataBean[] bundledPackages = bundleDataBean.getBundledPackages();
 
      out.write("\r\n\r\n");
      out.write("\r\n");

	// errorMessage stays empty unless the error bean supplies text. The initializeState script
	// written below shows an alert only when the message is not empty.
	String errorMessage = "";
	StringBuffer itemsInvList = null;

	try {
		com.ibm.commerce.beans.ErrorDataBean errorBean = new com.ibm.commerce.beans.ErrorDataBean();

          	com.ibm.commerce.beans.DataBeanManager.activate(errorBean, request);
		String messageKey = errorBean.getMessageKey() ; 

            	// A message of type 2 shows the system text, and any other type shows the user
            	// text. The _ERR_GENERIC key replaces either one with its first message parameter.
            	if (errorBean.getECMessage().getType() == 2)
                	errorMessage = errorBean.getSystemMessage();
            	else
                	errorMessage = errorBean.getMessage();


		if (messageKey.equals("_ERR_GENERIC"))
			errorMessage = ((String[])errorBean.getMessageParam( ))[0] ;


		// When the error carries a noInventory list, each entry is taken as a catalog entry
		// reference number, and that entry's part number is appended wrapped in spaces. Example:
		// two entries with part numbers A1 and B2 add " A1  B2 " after the message.
		if (errorBean != null && errorBean.getExceptionData() != null && errorBean.getExceptionData().get("noInventory", null) != null )
		{
			itemsInvList = new StringBuffer();
			java.util.Enumeration e = ((java.util.Vector)errorBean.getExceptionData().get("noInventory", null)).elements();

			while (e != null && e.hasMoreElements())
			{
				String invReferenceNumber = e.nextElement().toString();

				com.ibm.commerce.catalog.objects.CatalogEntryAccessBean catalogEntry = new com.ibm.commerce.catalog.objects.CatalogEntryAccessBean();

				// Setting the init key points the access bean at that catalog entry, and its part
				// number is read from it.
				catalogEntry.setInitKey_catalogEntryReferenceNumber(invReferenceNumber);
				itemsInvList.append(" " + catalogEntry.getPartNumber() + " ");

			}

		}
		if (itemsInvList != null)
		{
			String invPartList = itemsInvList.toString();
			errorMessage = errorMessage + invPartList;
	    	}



  	} catch (Exception ex) {
        	// Any exception while reading the error leaves the message empty, so the page renders
        	// without an alert.
        	errorMessage = "";
        }
  

      out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen for the context locale.
      out.print(com.ibm.commerce.tools.util.UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\" /> \r\n    <title>");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetails")));
      out.write("</title>\r\n\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n    <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\tfunction initializeState() {\r\n\t\tif (\"");
      // The message goes through toJavaScript because it is placed inside string literals of the
      // initializeState script.
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript(errorMessage));
      out.write("\" != \"\")\r\n\t\t\talertDialog(\"");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript(errorMessage));
      // defineXMLObject copies the billing address id and the customer id from the wizard model
      // into the parent frame's shared order object. When a first order exists, it copies that
      // order's id too. addBundle later reads the order id from this object.
      out.write("\");\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tdefineXMLObject();\r\n\t}\r\n\r\n\t/******************************\r\n\t* prepare the xml object\r\n\t* pre: \tassume that the wizard xml object is placed in the banner\r\n\t* post: an xml object for local use in defined\r\n\t*******************************/\r\n\tfunction defineXMLObject() {\r\n\t\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\t\tvar order = parent.get(\"order\");\r\n\t\tif ((order == null) || (!defined(order))) \r\n\t\t\torder = new Object();\r\n\t\t\r\n\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\t\torder.customerId \t= XMLObject.order.customerId;\r\n\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\t\tparent.put(\"order\", order);\r\n\t}\t\r\n\t//[[>-->\t\r\n    </script>\r\n\r\n  </head>\r\n  \r\n  \r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetails")));
      out.write("</h1>\r\n  <p>");
      out.print( (String) orderNLS.get("addProductPageBundleDetailsDescription"));
      // Fields posted to OrderItemAdd: store and language from the context, the customer as
      // forUserId, this page as errorViewName and OrderAddProductRedirect as URL. The fixed values
      // of allocate, backorder, reverse, check, merge, remerge and orderId are sent as written,
      // except that addBundle overwrites orderId when the parent order has an id.
      out.write("    \r\n\r\n    </p><form name=\"addForm\"\r\n          method=\"post\"\r\n          action=\"OrderItemAdd\">\r\n\r\n\t<input type=\"hidden\" name=\"");
      out.print("storeId");
      out.write("\" value=\"");
      out.print(storeId.toString());
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("langId");
      out.write("\" value=\"");
      out.print(languageId.toString());
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("forUserId");
      out.write("\" value=\"");
      out.print(htmlValue(customerId));
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("clearForUser");
      out.write("\" value=\"true\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("errorViewName");
      out.write("\" value=\"OrderAddProductBundleDetailsB2C\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("URL");
      out.write("\" value=\"OrderAddProductRedirect\" />\r\n\t<input type=\"hidden\" name=\"customerId\" value=\"");
      out.print(htmlValue(customerId));
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"originalCatentryId\" value=\"");
      out.print(htmlValue(catalogEntryReferenceNumber));
      out.write("\" />\r\n\t\r\n\t<input type=\"hidden\" name=\"");
      out.print("allocate");
      out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("backorder");
      out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("reverse");
      out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("check");
      out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("merge");
      out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("remerge");
      out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("orderId");
      out.write("\" value=\"**\" />\r\n    <input type=\"hidden\" name=\"");
      out.print("currency");
      out.write("\" value=\"");
      out.print(htmlValue(currency));
      out.write("\" />  \t\r\n      \t<p>\r\n\t</p><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            ");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetailsPackageName")));
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      // The bundle's name, part number and short description fill the header table, each passed
      // through toHTML.
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML(catEntDesc.getName()));
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageDetailsProductSKU")));
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML(bundleDataBean.getBundlePartNumber()));
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageDetailsProductDesc")));
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML(catEntDesc.getShortDescription()));
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetailsContents")));
      out.write("\r\n          </td>\r\n        </tr>\r\n        </table>\r\n        \r\n        \r\n\t<table class=\"list\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" width=\"100%\">\r\n\t<tr class=\"list_roles\">\r\n\t<th bgcolor=\"#1B436F\" width=\"20%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetailsName")));
      out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t<th bgcolor=\"#1B436F\" width=\"15%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetailsSKU")));
      out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t<th bgcolor=\"#1B436F\" width=\"15%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetailsQuantity")));
      out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t<th bgcolor=\"#1B436F\" width=\"25%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\" >\r\n\t\t");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetailsAttributes")));
      out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t<th bgcolor=\"#1B436F\" width=\"25%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML((String) orderNLS.get("addProductPageBundleDetailsPrice")));
      out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t</tr>\r\n\t\r\n\t\r\n        ");

        //Initialize the color for rows
        int colorFlip = 1;
        String rowColor = "#FFFFFF";
	// rowColor alternates between white and #EBF0EE, and i numbers rows from 1 across all three
	// loops without resetting. Example: two items, one product and one package give rows 1, 2, 3
	// and 4, coloured white, tinted, white, tinted.
	int i = 1; // counts the sequence number of the row items
		
	for (int j=0; j < bundledItems.length; j++) {
		
		// Each bundled item row posts its item id as catEntryId_i and a quantity as quantity_i. It
		// shows the item's attribute values as plain text rather than as choices.
		com.ibm.commerce.catalog.beans.ItemDataBean itemDataBean= bundledItems[j].getItem();
		com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean catEntDesc1 = itemDataBean.getDescription();  

      out.write("\r\n\t\t<tr>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"20%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      out.print(catEntDesc1.getName());
      out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      out.print(itemDataBean.getPartNumber());
      out.write("\r\n\t\t\t<input type=\"hidden\" name=\"");
      out.print("catEntryId");
      out.write('_');
      out.print(i);
      out.write("\" value=\"");
      out.print(itemDataBean.getItemID());
      out.write("\" />\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");

		StringBuffer scName =  new StringBuffer();
		scName.append("quantity");
		scName.append('_');
		scName.append(i);

		// A quantity already submitted for this row wins over the bundle's own quantity, so a form
		// shown again keeps what was typed. An empty submitted value falls back to the bundle's
		// quantity.
		String quantity = helper.getParameter("quantity_" + i);
		if (quantity == null || quantity.equals("")) {
			quantity = bundledItems[j].getQuantity();
		}
		
      // Element ids use the loop index j with a prefix per loop (itemQuantity, packageQuantity,
      // bundleQuantity), while field names use the running row number i. Example: after two items,
      // the first product's field has id packageQuantity0 but name quantity_3.
      out.write("\r\n\t\t\t<input id=\"itemQuantity");
      out.print(j);
      out.write("\" type=\"text\" name=\"");
      out.print("quantity");
      out.write('_');
      out.print(i);
      out.write("\" size=\"10\" maxlength=\"10\" value=\"");
      out.print(htmlValue(quantity));
      out.write("\" />\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");

		// Attribute values are fetched for the context language, and each is printed on its own
		// line as name: value.
		com.ibm.commerce.catalog.beans.AttributeValueDataBean attributes[] = itemDataBean.getAttributeValueDataBeans(languageId);
		
                for( int k=0; k<attributes.length; k++ )
		{
		
      out.write("\r\n\t\t\t\t");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML(attributes[k].getAttributeDataBean().getName()));
      out.write(": ");
      out.print(com.ibm.commerce.tools.util.UIUtil.toHTML(attributes[k].getValue()));
      out.write("<br />\r\n\t\t\t");

		}
		
      out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      // getCustomerTradingIds runs again for every row with the same customer and store. If it
      // returns null, getContractPriceB2C returns empty text and the price cell stays blank.
      out.print(getContractPriceB2C(itemDataBean.getItemID(), currency, customerId, storeId, getCustomerTradingIds(customerId, storeId), languageId, i, commandContext));
      out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n        \t");

		//Change colors
		if (colorFlip == 1) {
			// Because colorFlip and rowColor live outside the loops, the stripes continue unbroken
			// from items into products and packages.
			colorFlip = 2;
			rowColor = "#EBF0EE";
		} else {
			colorFlip = 1;
			rowColor = "#FFFFFF";
		}

		// i moves on only after every field of the row has been written with the current number.
		i++;
	}

	for (int j=0; j < bundledProducts.length; j++) {
		
		// Product rows post the product id as catEntryId_i. Each attribute becomes a hidden
		// attrName_i field plus an attrValue_i select that lists the product's distinct values.
		com.ibm.commerce.catalog.beans.ProductDataBean prodDataBean = bundledProducts[j].getProduct();
		com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean catEntDesc1 = prodDataBean.getDescription(); 

      out.write("\r\n\t\t</tr><tr>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"20%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      out.print(catEntDesc1.getName());
      out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      out.print(prodDataBean.getPartNumber());
      out.write("\r\n\t\t\t<input type=\"hidden\" name=\"");
      out.print("catEntryId");
      out.write('_');
      out.print(i);
      out.write("\" value=\"");
      out.print(prodDataBean.getProductID());
      out.write("\" />\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");

		StringBuffer scName =  new StringBuffer();
		scName.append("quantity");
		scName.append('_');
		scName.append(i);

		String quantity = helper.getParameter("quantity_" + i);
		if (quantity == null || quantity.equals("")) {
			quantity = bundledProducts[j].getQuantity();
		}
		
      out.write("\r\n\t\t\t<input id=\"packageQuantity");
      out.print(j);
      out.write("\" type=\"text\" name=\"");
      out.print("quantity");
      out.write('_');
      out.print(i);
      out.write("\" size=\"10\" maxlength=\"10\" value=\"");
      out.print(htmlValue(quantity));
      out.write("\" />\t\t\t\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">        \t\r\n\t\t\t");

		com.ibm.commerce.catalog.objects.AttributeAccessBean attributes[] = prodDataBean.getAttributes();
                for (int k=0; k<attributes.length; k++)
		{
		
      // Each attribute's reference number in attrName_i is written directly before its attrValue_i
      // select, so within a row the k-th name and the k-th value appear in the same order in the
      // form. Example: two attributes in row 3 give attrName_3, attrValue_3, attrName_3,
      // attrValue_3.
      out.write("\r\n\t\t\t\t<input type=\"hidden\" name=\"");
      out.print("attrName");
      out.write('_');
      out.print(i);
      out.write("\" value=\"");
      out.print(attributes[k].getAttributeReferenceNumber());
      out.write("\" />\r\n\t\t\t\t");
// A line break goes before every attribute except the first, so the cell never starts with an
// empty line.
if (k != 0) {
      out.write("\r\n\t\t\t\t\t<br />\r\n\t\t\t\t");
}
      // Label and select ids combine the product index j and the attribute index k. Example:
      // attrVal_0_1 is the second attribute of the first product, so each label points at its own
      // select.
      out.write("\r\n\t\t\t\t<label for=\"attrVal_");
      out.print(j);
      out.write('_');
      out.print(k);
      out.write("\">");
      out.print(attributes[k].getName());
      out.write("</label>:&nbsp;\r\n\t\t\t\t<select id=\"attrVal_");
      out.print(j);
      out.write('_');
      out.print(k);
      out.write("\" name=\"");
      out.print("attrValue");
      out.write('_');
      out.print(i);
      out.write("\">\r\n\t\t\t\t");

				// Each distinct value becomes an option whose value and text are both the value
				// itself. No option is marked selected, so the browser starts on the first one.
				Object values[] = attributes[k].getDistinctAttributeValues();
				for (int l=0; l<values.length; l++)
				{
				
      out.write("\r\n\t\t\t\t\t<option  value=\"");
      out.print(values[l]);
      out.write("\" >");
      out.print(values[l]);
      out.write("</option>\r\n\t\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t</select>\r\n\t\t\t");
}
      out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      out.print(getContractPriceB2C(prodDataBean.getProductID(), currency, customerId, storeId, getCustomerTradingIds(customerId, storeId), languageId, i, commandContext));
      out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n        \t");

		//Change colors
		if (colorFlip == 1) {
			colorFlip = 2;
			rowColor = "#EBF0EE";
		} else {
			colorFlip = 1;
			rowColor = "#FFFFFF";
		}

		i++;
	}

	for (int j=0; j<bundledPackages.length; j++) {
		
		// Package rows post the package id as catEntryId_i and a quantity, and leave the
		// attributes cell blank.
		com.ibm.commerce.catalog.beans.PackageDataBean pkgDataBean = bundledPackages[j].getPackage();
		com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean catEntDesc1 = pkgDataBean.getDescription();  

      out.write("\r\n\t\t</tr><tr>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"20%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      out.print(catEntDesc1.getName());
      out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      out.print(pkgDataBean.getPartNumber());
      out.write("\r\n\t\t\t<input type=\"hidden\" name=\"");
      out.print("catEntryId");
      out.write('_');
      out.print(i);
      out.write("\" value=\"");
      out.print(pkgDataBean.getPackageID());
      out.write("\" />\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");

		StringBuffer scName =  new StringBuffer();
		scName.append("quantity");
		scName.append('_');
		scName.append(i);

		String quantity = helper.getParameter("quantity_" + i);
		if (quantity == null || quantity.equals("")) {
			quantity = bundledPackages[j].getQuantity();
		}
		
      out.write("\r\n\t\t\t<input id=\"bundleQuantity");
      out.print(j);
      out.write("\" type=\"text\" name=\"");
      out.print("quantity");
      out.write('_');
      out.print(i);
      out.write("\" size=\"10\" maxlength=\"10\" value=\"");
      out.print(htmlValue(quantity));
      out.write("\" />\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t&nbsp;\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
      out.print(rowColor);
      out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
      // The package id is priced the same way as items and products, with the row number i naming
      // its contract fields.
      out.print(getContractPriceB2C(pkgDataBean.getPackageID(), currency, customerId, storeId, getCustomerTradingIds(customerId, storeId), languageId, i, commandContext));
      out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n        \t");

		//Change colors
		if (colorFlip == 1) {
			colorFlip = 2;
			rowColor = "#EBF0EE";
		} else {
			colorFlip = 1;
			rowColor = "#FFFFFF";
		}

		i++;
	}
	
      // isValidQuantity rejects "0" and any text that compares below "0" as a string. It then asks
      // the parent frame to parse the text for the page's language and rejects a null or NaN
      // result.
      out.write("\r\n\t</tr></table>\r\n\t\r\n\t<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\t/******************************\r\n\t* returns true if the input is a valid quantity, false otherwise\r\n\t*******************************/\r\n\tfunction isValidQuantity(quantity)\r\n\t{\r\n\t\tif (quantity == '0')\r\n\t\t\treturn false;\r\n\r\n\t\tif (quantity < '0') \r\n\t\t\treturn false;\r\n\r\n\t\tnumber = parent.strToNumber(quantity, ");
      out.print(languageId);
      out.write(");\r\n\t\r\n\t\tif (number == null) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\tif (number.toString() == \"NaN\") {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\t/******************************\r\n\t* returns true if all quantity fields are valid, false otherwise\r\n\t* (skips all 0 quantities and empty quantities)\r\n\t*******************************/\r\n\tfunction validateQuantity() {\r\n\t\tfor (i=0; i<");
      // The row count is fixed into the script: the final i is one past the last row, so i-1 is
      // the number of rows. Example: four rows leave i = 5, and the loops check quantity_1 to
      // quantity_4.
      out.print(i-1);
      out.write("; i++) {\r\n\t\t\tif (document.addForm[\"");
      out.print("quantity");
      out.write("_\"+(i+1)].value == \"\")\r\n\t\t\t\tcontinue;\r\n\t\t\telse if (!isValidQuantity(document.addForm[\"");
      out.print("quantity");
      out.write("_\"+(i+1)].value)) {\r\n\t\t\t\talertDialog(\"");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript((String) orderNLS.get("addProductPageDetailsQuantityError")));
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t\tcontinue;\r\n\t\t}\r\n\t\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\r\n\t/******************************\r\n\t* Clears the catentry and quantity fields if quantity is empty.\r\n\t* This will make sure the OrderItemAdd command omits these catentries.\r\n\t*******************************/\r\n\tfunction removeProductsFromForm() {\r\n\t\tfor (i=0; i<");
      // The same row count drives the clearing loop, which blanks catEntryId_n for every row whose
      // quantity is empty. validateQuantity skips those empty rows as well.
      out.print(i-1);
      out.write("; i++) {\r\n\t\t\tif ( document.addForm[\"");
      out.print("quantity");
      out.write("_\"+(i+1)].value == \"\" ) {\r\n\t\t\t\tdocument.addForm[\"");
      out.print("quantity");
      out.write("_\"+(i+1)].value = \"\";\r\n\t\t\t\tdocument.addForm[\"");
      out.print("catEntryId");
      // addBundle validates before it trims: bad text stops submission. Then empty rows are
      // blanked, orderId is copied from the parent order when it has one, and the frame is marked
      // as not loaded before the form is submitted.
      out.write("_\"+(i+1)].value = \"\";\r\n\t\t\t}\r\n\t\t}\t\t\r\n\t}\r\n\r\n\r\n\tfunction addBundle()\r\n\t{\r\n\t\tvar order = parent.get(\"order\");\r\n\t\t\r\n\t\t// do validation of SKUa and quantity\r\n\t\tif (!validateQuantity())\r\n\t\t\treturn false;\r\n\t\t\r\n\t\tremoveProductsFromForm();\r\n\t\t\r\n\t\tif (defined(order.orderId) && (order.orderId != null))\r\n\t\t\tdocument.addForm[\"");
      out.print("orderId");
      // closeDialog leaves the page through top.goBack without submitting anything.
      out.write("\"].value = order.orderId;\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(false);\r\n\t\tdocument.addForm.submit();\r\n\t}\r\n\r\n\tfunction closeDialog()\r\n\t{\r\n  \t\ttop.goBack();\r\n\t}\r\n\t//[[>-->\r\n\t</script>\r\n    </form>\r\n  </body>\r\n  </html>\r\n");

        } catch (Throwable t) {
            // On any error the buffered output is thrown away first, so error handling does not
            // start from a half-written page. handlePageException is reached only when the page
            // context was created.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit: releases any tag handlers left on the stack, then returns the
            // page context to the factory when one was obtained.
            while (!_jspx_iContextStack.empty()) {
                ((javax.servlet.jsp.tagext.Tag) _jspx_iContextStack.pop()).release();
            }
            if (_jf != null) _jf.releasePageContext(pageContext);
        }
    }

}
