/*
 * Renders a page for adding a catalog package to a customer's order. It reads the customer,
 * catalog entry, quantity and currency from the request, loads the package and its contents, and
 * writes an HTML form that posts to OrderItemAdd. The price cell comes from two helpers:
 * getCustomerTradingIds collects the contract ids the customer is entitled to in the store, and
 * getContractPriceB2C runs GetContractUnitPriceCmd for those ids and writes one hidden contractId
 * field with a formatted price for each priced contract. getFormattedAmount and getContractName
 * turn amounts and contract ids into display text. Each helper catches its own exceptions and
 * returns an empty string, null, or the markup built so far. Error data found in the request
 * becomes an alert message, and the contents table lists packaged items with their attribute
 * values and packaged products with one selector per attribute.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.catalog.beans.AttributeValueDataBean;
import com.ibm.commerce.catalog.beans.CompositeItemDataBean;
import com.ibm.commerce.catalog.beans.CompositeProductDataBean;
import com.ibm.commerce.catalog.beans.ItemDataBean;
import com.ibm.commerce.catalog.beans.PackageDataBean;
import com.ibm.commerce.catalog.beans.ProductDataBean;
import com.ibm.commerce.catalog.objects.AttributeAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CacheableECCommand;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.command.ECCommand;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.contract.beans.ContractDataBean;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.contract.util.ContractCmdUtil;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.price.commands.GetContractUnitPriceCmd;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmountDataBean;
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
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Every request runs _jspService on this instance. The helper methods work only on locals and
 * their arguments, so the only mutable state requests share is the static _jspx_inited flag.
 */
public class _OrderAddProductPackageDetailsB2C extends HttpJspBase {

    static final String fHeader = ""; 


/** 
 * Create business currency monetary amount for given currency,amount 
 */ 
    
    public String getFormattedAmount( BigDecimal bdAmount, String strCurrency, Integer iContex, String strStoreId )
    
    {
        // Wraps the amount and currency code in a MonetaryAmount and formats it through
        // FormattedMonetaryAmountDataBean, using the store id and the context value; the page
        // passes its language id as that value through getContractPriceB2C's code argument. Any
        // exception gives an empty string. In that case the caller still writes the currency tag
        // and the input field, just with no amount.
        try
        {
            // get an store bean
            StoreDataBean store = new StoreDataBean();
            store.setStoreId(strStoreId);
            
            // create monetary amount for source currency 
            MonetaryAmount source = new MonetaryAmount(bdAmount, strCurrency);
		    // set values to  MonetaryAmountDataBean
		    MonetaryAmountDataBean moneyBean = new FormattedMonetaryAmountDataBean(source,store,iContex);
            // return formatted price
            return  moneyBean.getPrimaryFormattedPrice().getFormattedValue().toString();           
        }
        catch(Exception ex)
        {
            return "";
        }
             
    }
    
/** 
 * Get contract name
 */ 
    public  String  getContractName( String strContractId,  HttpServletRequest request )

    {

        try
        {
            // A null or empty id returns an empty string before any bean is activated.
            if ( (strContractId == null) || strContractId.equals("") )
                return "";

             // initializes javabean
            ContractDataBean contractDB = new ContractDataBean();
            
            // sets the contract reference number
            contractDB.setDataBeanKeyReferenceNumber(strContractId);
            // populate javabean
            DataBeanManager.activate(contractDB, request);
            // extract the contract name
            return contractDB.getName();
        }
        catch(Exception ex)
        {
            // Any exception from activating the contract bean or reading its name gives an empty
            // name. The caller's row is still written, just without that text.
            return "";
        }

    }
       
    /**
    * returns all contract ids for given user and current store
    */     
    public  Long[] getCustomerTradingIds ( String userId, Integer storeId  )   
    {

        try
        {
            // The user id is parsed first. A null or non-numeric id throws NumberFormatException,
            // the catch below handles it, and the method returns null.
            long lngLocalUserId = (new Long(userId)).longValue();
            TradingAgreementAccessBean tradingAB = new TradingAgreementAccessBean();
            
			// Finds the agreements the buyer is entitled to under the store.
			// getEligibleTradingAgreements then narrows them to the eligible ones and returns
			// their ids as strings.
			Enumeration enu =  tradingAB.findEntitledTradingAgreementForBuyerUnderStore(new Long(lngLocalUserId), storeId);

            String strContractsId[] = ContractCmdUtil.getEligibleTradingAgreements(enu, storeId);
            
            // Each string id is converted to a Long in the same order, so position i of the result
            // matches position i of the eligible list. An empty eligible list gives an empty
            // array, not null.
            Long retLngArray[] = new Long[strContractsId.length];
            
            for (int i = 0; i < strContractsId.length; i++)
               retLngArray[i] = new Long(strContractsId[i]);
      
            return retLngArray;
        }
        catch(Exception ex)
        {
            // Null, not an empty array, signals failure. The page passes this value straight to
            // getContractPriceB2C, where a null array ends in its catch and the price cell stays
            // empty.
            return null;
        }
        
    }
    
    /**
     * Works like the two-argument lookup, but the agreement search is also scoped by an
     * organization id. When no id is given, it is taken from the user's parent member through
     * UserRegistrationDataBean.
     */
    public  Long[] getCustomerTradingIds ( String userId, Integer storeId, HttpServletRequest request, Long lOrgId)
        {
    
            try
            {
                // As in the two-argument form, a null or non-numeric userId fails here and the
                // method returns null.
                long lngLocalUserId = (new Long(userId)).longValue();
                
                if (lOrgId == null)
                {
                    UserRegistrationDataBean userDataBean = new UserRegistrationDataBean();
                    // A failed registration lookup is ignored by the inner catch. lOrgId then
                    // stays null and the agreement search below still runs with a null
                    // organization id.
                    try
                    {
                        userDataBean.setUserId(userId);
                        DataBeanManager.activate(userDataBean , request);
            
                        lOrgId = new Long(userDataBean.getParentMemberId());
                    }
                    catch (Exception ex)
                    {
                        //do nothing;
                    }
                }
            TradingAgreementAccessBean tradingAB = new TradingAgreementAccessBean();
                
                // The three-argument finder narrows entitlement by organization as well as by
                // buyer and store. The eligibility filter and the Long conversion that follow are
                // the same as in the two-argument form.
                Enumeration enu =  tradingAB.findEntitledTradingAgreementForBuyerUnderStore(new Long(lngLocalUserId), storeId, lOrgId);
        
                String strContractsId[] = ContractCmdUtil.getEligibleTradingAgreements(enu, storeId);
                
                Long retLngArray[] = new Long[strContractsId.length];
                
                for (int i = 0; i < strContractsId.length; i++)
                   retLngArray[i] = new Long(strContractsId[i]);
          
                return retLngArray;
            }
            catch(Exception ex)
            {
                return null;
            }
            
        }    
    
    
    
    
/**
* retrieves all applicable and individual contracts for buyer under store
*/
    public String getContractPriceB2B( String strcatentryId, String strCurrency, String strBuyerId, Integer storeId,
                                   Long[] tradingIds, Long lSelectedContractId, Integer code, int iOrdiSelect, 
                                   CommandContext ctx, HttpServletRequest request )
    {

        // buf collects the markup that is returned. bufCurr holds the bracketed currency code
        // shown before each amount: currency USD gives [USD], and a null or empty currency leaves
        // it empty, so only a space precedes the amount.
        StringBuffer buf = new StringBuffer();
        StringBuffer  bufCurr = new StringBuffer();

        if ((strCurrency != null) && !strCurrency.equals(""))
        {
            bufCurr.append("[");
            bufCurr.append(strCurrency);
            bufCurr.append("]");
        }

        try
        {
            // The price command is created for the store and given the currency, buyer, store,
            // catalog entry and candidate trading ids. It receives the caller's command context
            // before execute. A non-numeric buyer or catalog entry id throws while the command is
            // being set up, so the method returns the still empty buffer.
            ECCommand cmd = CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);

            if ( (cmd != null) )
            {
                GetContractUnitPriceCmd cmdPrice = (GetContractUnitPriceCmd) cmd;
                cmdPrice.setCurrency(strCurrency);
                cmdPrice.setMemberId(new Long (strBuyerId));
                cmdPrice.setStoreId(storeId);
                cmdPrice.setCatEntryId(new Long(strcatentryId));
                cmdPrice.setTradingIds( tradingIds);
                
                cmd.setCommandContext(ctx);

                ((CacheableECCommand)cmd).execute();
                
                // Prices are read by index alongside tradingIds, so price i is taken to belong to
                // trading id i. A null entry means the contract gives no price for this entry, and
                // that contract's row is skipped.
                MonetaryAmount[] importantPrices = cmdPrice.getApplicableTradingUnitPrices();
            
                if( tradingIds != null )
                {
                    // With more than one contract, the buyer chooses with radio buttons. With
                    // exactly one, a hidden field carries it. With an empty array, nothing is
                    // written.
                    if ( tradingIds.length > 1 )
                    {    
                        for ( int i = 0; i < tradingIds.length; i++  )
                        {
                            String strChecked = "";
                            // With no preselected contract, the first id is checked; otherwise the
                            // id equal to lSelectedContractId is checked. The CHECKED marker is
                            // decided before the price test, so if the contract it falls on has no
                            // price, its row is skipped and no button starts checked.
                            if ( lSelectedContractId == null )
                            { //first element is default
                                if ( i == 0 ) 
                                    strChecked = "CHECKED";
                            }
                            else
                            {
                                if ( tradingIds[i].compareTo( lSelectedContractId ) == 0 )
                                   strChecked = "CHECKED";   
                            }
                            
                            if ( importantPrices[i] != null )
                            {
                                // A non-zero iOrdiSelect adds a suffix to the field name so that
                                // several selectors on one form keep separate values. With 2 the
                                // row reads <INPUT TYPE='RADIO' NAME='contractId_2' VALUE='10001'
                                // CHECKED>[USD] amount name<BR>; with 0 the name is plain
                                // contractId.
                                if ( iOrdiSelect != 0 )
                                {    
                                    buf.append("<INPUT TYPE='RADIO' NAME='");
                                    buf.append("contractId");
                                    buf.append("_");
                                    buf.append(iOrdiSelect);
                                    buf.append("' VALUE='");
                                    buf.append(tradingIds[i]);
                                    buf.append("' ");
                                    buf.append(strChecked);
                                    buf.append(">");
                                    buf.append(bufCurr.toString());
                                    buf.append(" ");
                                    // Each row formats its own price, while code and store id are
                                    // shared by all rows. The contract name needs a separate
                                    // ContractDataBean activation for each row.
                                    buf.append(getFormattedAmount(importantPrices[i].getValue(), strCurrency, code, storeId.toString()) );
                                    buf.append(" ");
                                    buf.append(getContractName( tradingIds[i].toString(),  request)); 
                                    buf.append("<BR>");
                                }
                                else 
                                {
                                   buf.append("<INPUT TYPE='RADIO' NAME='");
                                   buf.append("contractId");
                                   buf.append("' VALUE='");
                                   buf.append(tradingIds[i]);
                                   buf.append("' ");
                                   buf.append(strChecked);
                                   buf.append(">");
                                   buf.append(bufCurr.toString());
                                   buf.append(" ");
                                   buf.append(getFormattedAmount(importantPrices[i].getValue(), strCurrency, code, storeId.toString()) );
                                   buf.append(" ");
                                   buf.append(getContractName(tradingIds[i].toString(), request));
                                   buf.append("<BR>");
                                }
                            }
                        }
                    }
                    else if ( tradingIds.length == 1 )
                    {
                        // A single priced contract becomes a hidden input with no CHECKED marker,
                        // followed by the same currency, amount and contract name text. If that
                        // contract has no price, the method returns an empty string.
                        if ( importantPrices[0] != null )
                        {
                            if ( iOrdiSelect != 0 )
                            {    
                                buf.append("<INPUT TYPE=\'hidden\' NAME='");
                                buf.append("contractId");
                                buf.append("_");
                                buf.append(iOrdiSelect);
                                buf.append("' VALUE='");
                                buf.append(tradingIds[0]);
                                buf.append("'>");
                                buf.append(bufCurr.toString());
                                buf.append(" ");
                                buf.append(getFormattedAmount(importantPrices[0].getValue(), strCurrency, code, storeId.toString()) );
                                buf.append(" ");
                                buf.append(getContractName(tradingIds[0].toString(),  request));
                                buf.append("<BR>");
                            }
                            else 
                            {
                               buf.append("<INPUT TYPE='hidden' NAME='");
                               buf.append("contractId");
                               buf.append("' VALUE='");
                               buf.append(tradingIds[0]);
                               buf.append("'>");
                               buf.append(bufCurr.toString());
                               buf.append(" ");
                               buf.append(getFormattedAmount(importantPrices[0].getValue(), strCurrency, code, storeId.toString()) );
                               buf.append(" ");
                               buf.append(getContractName(tradingIds[0].toString(), request));
                               buf.append("<BR>");
                            }
                        }

                    }

                }
           }                  
        }
        catch(Exception ex)
        {
           // An exception returns whatever markup was built so far, so rows already written for
           // earlier contracts survive a failure on a later one.
           return buf.toString();
        }

        return buf.toString();

    }    
/**
* retrieves all applicable and individual contracts for buyer under store, priced for the given organization
*/ 
    public String getContractPriceB2B( String strcatentryId, String strCurrency, String strBuyerId, 
            Integer storeId, Long[] tradingIds, Long lSelectedContractId, Integer code, int iOrdiSelect, CommandContext ctx,
            HttpServletRequest request, Long lOrgId )
    {

        // Builds the same markup as the overload above. The only difference is that lOrgId is
        // handed to the price command before it executes, so the command prices under that
        // organization.
        StringBuffer buf = new StringBuffer();
        StringBuffer  bufCurr = new StringBuffer();

        if ((strCurrency != null) && !strCurrency.equals(""))
        {
            bufCurr.append("[");
            bufCurr.append(strCurrency);
            bufCurr.append("]");
        }

        try
        {
            // Command setup matches the first overload. A non-numeric buyer or catalog entry id
            // ends in the catch with the empty buffer returned.
            ECCommand cmd = CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd",
                                                                     storeId);

            if ( (cmd != null) )
            {
                GetContractUnitPriceCmd cmdPrice = (GetContractUnitPriceCmd) cmd;
                cmdPrice.setCurrency(strCurrency);
                cmdPrice.setMemberId(new Long (strBuyerId));
                cmdPrice.setStoreId(storeId);
                cmdPrice.setCatEntryId(new Long(strcatentryId));
                cmdPrice.setTradingIds( tradingIds);
                
                cmd.setCommandContext(ctx);
                cmdPrice.setOrganizationId(lOrgId);

               ( (CacheableECCommand) cmd).execute();
               
               MonetaryAmount[] importantPrices = cmdPrice.getApplicableTradingUnitPrices();
            
                // The branches below mirror the first overload: radio buttons for several
                // contracts, a hidden field for one, and nothing for an empty array.
                if( tradingIds != null )
                {
                    if ( tradingIds.length > 1 )
                    {    
                        for ( int i = 0; i < tradingIds.length; i++  )
                        {
                            String strChecked = "";
                            if ( lSelectedContractId == null )
                            { //first element is default
                                if ( i == 0 ) 
                                    strChecked = "CHECKED";
                            }
                            else
                            {
                                if ( tradingIds[i].compareTo( lSelectedContractId ) == 0 )
                                   strChecked = "CHECKED";
                            }
                            
                            if ( importantPrices[i] != null )
                            {
                                if ( iOrdiSelect != 0 )
                                {    
                                    buf.append("<INPUT TYPE='RADIO' NAME='");
                                    buf.append("contractId");
                                    buf.append("_");
                                    buf.append(iOrdiSelect);
                                    buf.append("' VALUE='");
                                    buf.append(tradingIds[i]);
                                    buf.append("' ");
                                    buf.append(strChecked);
                                    buf.append(">");
                                    buf.append(bufCurr.toString());
                                    buf.append(" ");
                                    buf.append(getFormattedAmount(importantPrices[i].getValue(), strCurrency, code, storeId.toString()) );
                                    buf.append(" ");
                                    buf.append(getContractName( tradingIds[i].toString(), request)); 
                                    buf.append("<BR>");
                                }
                                else 
                                {
                                   buf.append("<INPUT TYPE='RADIO' NAME='");
                                   buf.append("contractId");
                                   buf.append("' VALUE='");
                                   buf.append(tradingIds[i]);
                                   buf.append("' ");
                                   buf.append(strChecked);
                                   buf.append(">");
                                   buf.append(bufCurr.toString());
                                   buf.append(" ");
                                   buf.append(getFormattedAmount(importantPrices[i].getValue(), strCurrency, code, storeId.toString()) );
                                   buf.append(" ");
                                   buf.append(getContractName(tradingIds[i].toString(), request));
                                   buf.append("<BR>");
                                }
                            }
                        }
                    }
                    else if ( tradingIds.length == 1 )
                    {
                        if ( importantPrices[0] != null )
                        {
                            if ( iOrdiSelect != 0 )
                            {    
                                buf.append("<INPUT TYPE=\'hidden\' NAME='");
                                buf.append("contractId");
                                buf.append("_");
                                buf.append(iOrdiSelect);
                                buf.append("' VALUE='");
                                buf.append(tradingIds[0]);
                                buf.append("'>");
                                buf.append(bufCurr.toString());
                                buf.append(" ");
                                buf.append(getFormattedAmount(importantPrices[0].getValue(), strCurrency, code, storeId.toString()) );
                                buf.append(" ");
                                buf.append(getContractName(tradingIds[0].toString(),  request));
                                buf.append("<BR>");
                            }
                            else 
                            {
                               buf.append("<INPUT TYPE='hidden' NAME='");
                               buf.append("contractId");
                               buf.append("' VALUE='");
                               buf.append(tradingIds[0]);
                               buf.append("'>");
                               buf.append(bufCurr.toString());
                               buf.append(" ");
                               buf.append(getFormattedAmount(importantPrices[0].getValue(), strCurrency, code, storeId.toString()) );
                               buf.append(" ");
                               buf.append(getContractName(tradingIds[0].toString(), request));
                               buf.append("<BR>");
                            }
                        }

                    }

                }
           }                  
        }
        catch(Exception ex)
        {
           return buf.toString();
        }

        return buf.toString();

    }    

/**
* retrieves all applicable and individual contracts for user under store
*/
    public String getContractPriceB2C( String strcatentryId, String strCurrency, String strBuyerId, 
                                        Integer storeId,
                                        Long[] tradingIds, Integer code, int iOrdiSelect, 
                                        CommandContext ctx )
    {
        // Unlike the B2B forms, every priced contract becomes a hidden input followed by currency
        // and amount only, with no radio choice and no contract name. A null tradingIds array
        // makes the loop throw, and the catch returns the empty buffer.
        StringBuffer buf = new StringBuffer();
        StringBuffer  bufCurr = new StringBuffer();
        
        if ((strCurrency != null) && !strCurrency.equals(""))
        {
            bufCurr.append("[");
            bufCurr.append(strCurrency);
            bufCurr.append("]");
        }

        try
        {
            ECCommand cmd = CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);

            if ( (cmd != null) )
            {
                GetContractUnitPriceCmd cmdPrice = (GetContractUnitPriceCmd) cmd;
                cmdPrice.setCurrency(strCurrency);
                cmdPrice.setMemberId(new Long (strBuyerId));
                cmdPrice.setStoreId(storeId);
                cmdPrice.setCatEntryId(new Long(strcatentryId));
                cmdPrice.setTradingIds( tradingIds);

                cmd.setCommandContext(ctx);
                ((CacheableECCommand)cmd).execute();

                // Prices are paired with tradingIds by position, the same pairing the B2B forms
                // use.
                MonetaryAmount[] importantPrices = cmdPrice.getApplicableTradingUnitPrices();

                // Example with iOrdiSelect 0, currency USD, and ids 10001 and 10002 where only
                // 10002 has a price: the first pass continues, and the second writes <INPUT
                // TYPE='hidden' NAME='contractId' VALUE='10002'>[USD] amount<BR>.
                for ( int i = 0; i < tradingIds.length; i++  )
                {
                    if ( importantPrices[i] == null )
                        continue;
                    if ( iOrdiSelect != 0 )
                    {    
                        buf.append("<INPUT TYPE='hidden' NAME='");
                        buf.append("contractId");
                        buf.append("_");
                        buf.append(iOrdiSelect);
                        buf.append("' VALUE='");
                        buf.append(tradingIds[i]);
                        buf.append("'>");
                        buf.append(bufCurr.toString());
                        buf.append(" ");
                        buf.append(getFormattedAmount(importantPrices[i].getValue(), strCurrency, code, storeId.toString()) );
                        buf.append("<BR>");
                    }
                    else 
                    {
                       buf.append("<INPUT TYPE='hidden' NAME='");
                       buf.append("contractId");
                       buf.append("' VALUE='");
                       buf.append(tradingIds[i]);
                       buf.append("'>");
                       buf.append(bufCurr.toString());
                       buf.append(" ");
                       buf.append(getFormattedAmount(importantPrices[i].getValue(), strCurrency, code, storeId.toString()) );
                       buf.append("<BR>");
                    }
                }
           
            }                  

        }
        catch(Exception ex)
        {
           return buf.toString();
        }

        return buf.toString();

    }     
/**
* get the user logon for given user id
*/
public  String  getUserLogon( String strUserId,  HttpServletRequest request )
{

	try
	{
		// A null or empty id returns an empty string without a lookup. Otherwise the registration
		// bean is activated, and a null logon id also becomes an empty string, so callers can
		// print the result directly.
		if ( (strUserId == null) || strUserId.equals("") )
			return "";
        
         // initializes javabean
    	UserRegistrationDataBean userDataBean = new UserRegistrationDataBean();

		// sets the user id
		userDataBean.setUserId(strUserId);	
		
		// populate javabean
		DataBeanManager.activate(userDataBean, request);
		
        if ( userDataBean.getLogonId() != null )
            return userDataBean.getLogonId();
        else
            return "";
	}
	catch(Exception ex)
	{
		return "";
	}

}
    /**
     * Static, so it is shared by every instance of this page class. It records that _jspx_init has
     * already run.
     */
    static private boolean _jspx_inited = false;

    /**
     * Has an empty body. The once-only guard in _jspService still calls it before the first
     * request is served.
     */
    public final void _jspx_init() throws JspException {
    }


  /**
   * Serves one request: it sets up the page context and writer, then writes fixed markup mixed
   * with values computed from the request. On any Throwable it clears buffered output and passes
   * the error to the page context. The finally block releases page resources in every case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_iState = new Stack();
	try { 

		// The flag is tested once without the lock and again inside it, so a request that waited
		// on the lock does not run _jspx_init a second time.
		if (!_jspx_inited) {
			synchronized (this) {
				if (!_jspx_inited) {
					_jspx_init();
					_jspx_inited = true;
				}
			}
		}
		// The default factory supplies the page context and is kept so the finally block can give
		// that context back.
		_jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=ISO-8859-1");
		
		// The page context is created with no error page URL, no session, an 8192-byte buffer and
		// auto-flush. Because output is buffered, the catch at the end can still discard markup
		// that has not yet been flushed.
		pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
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
    out.write("\r\n");
  response.setHeader("Pragma","No-cache");
    out.write("\r\n");
  response.setDateHeader ("Expires", 0);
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

  // Get the user's Locale and languageId from CommandContext.
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
  // The CommandContext must be present as a request attribute; if it is missing, this line throws
  // and the outer catch reports the error. The locale selects resource strings and the CSS file.
  // The language id drives attribute lookups, quantity parsing in the script and price formatting.
  // The store id goes into the form and the price command.
  Locale jLocale = cmdContext.getLocale();
  Integer lang = cmdContext.getLanguageId();
  Integer store = cmdContext.getStoreId();
  
  // Load order specific resources.
  Hashtable orderStrs = (Hashtable)ResourceDirectory.lookup("order.orderAddProducts", jLocale);
  
  // Only quantity is defaulted to an empty string, so its text box starts blank. A missing
  // customerId, catEntryId or currency is later written through String.valueOf as the text null.
  JSPHelper JSPhelper = new com.ibm.commerce.server.JSPHelper(request);
  String customerId = JSPhelper.getParameter("customerId");
  String catentryId = JSPhelper.getParameter("catEntryId");
  String strQuantity = JSPhelper.getParameter("quantity");
  String strCurrency = JSPhelper.getParameter("currency");
  
  if ( strQuantity == null )
    strQuantity = "";
  
  // The package bean is activated from catEntryId. Its description, part number, packaged items
  // and packaged products fill the header rows and the contents table below.
  PackageDataBean pkg = new PackageDataBean();
  pkg.setPackageID(catentryId);
  DataBeanManager.activate(pkg, request);
  
  CatalogEntryDescriptionAccessBean dBean = pkg.getDescription();
  
  CompositeItemDataBean[] cItems = pkg.getPackagedItems();
  CompositeProductDataBean[] cProducts = pkg.getPackagedProducts();
  
  AttributeValueDataBean avDataBeans[];

    out.write("\r\n\r\n");
    out.write("\r\n");
  
  // Turns any error data in the request into the text that the script's initializeState shows as
  // an alert. Messages of type 2 use the system message text; all others use the user message.
  ErrorDataBean exMsgBean = new ErrorDataBean();
  String error = "";
  String errCode = "";
  try
  {
    DataBeanManager.activate(exMsgBean, request);
    errCode = exMsgBean.getMessageKey();
    
    if (exMsgBean.getECMessage().getType() == 2)
      error = exMsgBean.getSystemMessage();
    else
      error = exMsgBean.getMessage();
    
    // For _ERR_GENERIC, the first message parameter holds the text, and it replaces the message
    // chosen above.
    if (errCode.equals("_ERR_GENERIC"))
    {
      String theErrors[] = (String[])exMsgBean.getMessageParam();
      error = theErrors[0];
    }
  
    StringBuffer sbDupSKUs = null;
  
    // The noInventory exception data holds catalog entry ids. Each id is looked up for its part
    // number, which is appended with a space on each side. With message M and part numbers A1 and
    // B2, error becomes M followed by ' A1  B2 '.
    if((exMsgBean.getExceptionData() != null) && (exMsgBean.getExceptionData().get("noInventory",null) != null))
    {
      // append the part numbers of the entries without inventory
      sbDupSKUs = new StringBuffer();
      Enumeration dupSKUs = ((Vector)exMsgBean.getExceptionData().get("noInventory",null)).elements();
      while (dupSKUs != null && dupSKUs.hasMoreElements())
      {
        String productWithNoInventory = dupSKUs.nextElement().toString();
        CatalogEntryAccessBean acceditem= new CatalogEntryAccessBean();
        acceditem.setInitKey_catalogEntryReferenceNumber(productWithNoInventory);
        sbDupSKUs.append(" "+acceditem.getPartNumber()+" ");	 
      }
    }
    if ( sbDupSKUs != null )
        error = error + sbDupSKUs.toString();
   }
   catch (Exception ex)
   {
     // Any exception in this block leaves error empty, so no alert is shown. This includes a null
     // message key, which fails at the _ERR_GENERIC comparison once reached.
     error = "";
   }

    // Resource strings and request values go through UIUtil.toHTML inside markup and
    // UIUtil.toJavaScript inside script string literals, each matching the context it is written
    // into.
    out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
    out.print(UIUtil.getCSSFile(jLocale));
    out.write("\" type=\"text/css\" /> \r\n    <title>");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetails")));
    out.write("</title>\r\n\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n      <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\tfunction initializeState() {\r\n\t\tif (\"");
    out.print(UIUtil.toJavaScript(error));
    out.write("\" != \"\")\r\n\t\t\talertDialog(\"");
    out.print(UIUtil.toJavaScript(error));
    // In the script, isValidQuantity rejects '0' and any string that compares below '0'; '-5'
    // fails because '-' sorts before '0'. It then parses the value with parent.strToNumber using
    // the page language id and rejects null or NaN.
    out.write("\");\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tdefineXMLObject();\r\n\t}\r\n\r\n\t/******************************\r\n\t* prepare the xml object\r\n\t* pre: \tassume that the wizard xml object is placed in the banner\r\n\t* post: an xml object for local use in defined\r\n\t*******************************/\r\n\tfunction defineXMLObject() {\r\n\t\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\t\tvar order = parent.get(\"order\");\r\n\t\tif ((order == null) || (!defined(order))) \r\n\t\t\torder = new Object();\r\n\t\t\r\n\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\t\torder.customerId \t= XMLObject.order.customerId;\r\n\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\t\tparent.put(\"order\", order);\r\n\t}\r\n\t\r\n\t/******************************\r\n\t* returns true if the input is a valid quantity, false otherwise\r\n\t*******************************/\r\n\tfunction isValidQuantity(quantity)\r\n\t{\r\n\t\tif (quantity == '0')\r\n\t\t\treturn false;\r\n\r\n\t\tif (quantity < '0') \r\n\t\t\treturn false;\r\n\r\n\t\tnumber = parent.strToNumber(quantity, ");
    out.print(lang);
    out.write(");\r\n\t\r\n\t\tif (number == null) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\tif (number.toString() == \"NaN\") {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateQuantity() {\r\n\t\tif (document.addForm[\"");
    out.print("quantity");
    out.write("\"].value == \"\") {\r\n\t\t\talertDialog(\"");
    out.print(UIUtil.toJavaScript((String)orderStrs.get("addProductPageDetailsNoQuantityError")));
    out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidQuantity(document.addForm[\"");
    out.print("quantity");
    out.write("\"].value)) {\r\n\t\t\talertDialog(\"");
    out.print(UIUtil.toJavaScript((String)orderStrs.get("addProductPageDetailsQuantityError")));
    // addPackage validates the quantity and copies the order id from the shared order object into
    // the form's orderId field, which otherwise keeps '**'. It then marks the content frame as not
    // loaded and submits the form.
    out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\r\n\tfunction addPackage()\r\n\t{\r\n\t\tvar order = parent.get(\"order\");\r\n\t\t\r\n\t\t// do validation of SKUa and quantity\r\n\t\tif (!validateQuantity())\r\n\t\t\treturn false;\r\n\t\t\r\n\t\tif (defined(order.orderId) && (order.orderId != null))\r\n\t\t\tdocument.addForm[\"");
    out.print("orderId");
    out.write("\"].value = order.orderId;\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(false);\r\n\t\tdocument.addForm.submit();\r\n\t}\r\n\r\n\tfunction closeDialog()\r\n\t{\r\n  \t\ttop.goBack();\r\n\t}\t\r\n\t//[[>-->\r\n    </script>\r\n\r\n  </head>\r\n\r\n\r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetails")));
    out.write("</h1>\r\n  <p>");
    out.print((String)orderStrs.get("addProductPagePackageDetailsDescription"));
    // The form posts to OrderItemAdd. errorViewName names this same page and URL carries
    // OrderAddProductRedirect, both as fixed values.
    out.write("    \r\n\r\n    </p><form name=\"addForm\" method=\"post\" action=\"OrderItemAdd\">\r\n\t<input type=\"hidden\" name=\"");
    out.print("storeId");
    out.write("\" value=\"");
    out.print(store.toString());
    out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
    out.print("langId");
    out.write("\" value=\"");
    out.print(lang.toString());
    // The customer id is sent twice: as forUserId for the add, and as customerId alongside it.
    // Both are HTML-escaped from the same parameter.
    out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
    out.print("forUserId");
    out.write("\" value=\"");
    out.print(UIUtil.toHTML(String.valueOf(customerId)));
    out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
    out.print("clearForUser");
    out.write("\" value=\"true\" />\r\n\t<input type=\"hidden\" name=\"");
    out.print("errorViewName");
    out.write("\" value=\"OrderAddProductPackageDetailsB2C\" />\r\n\t<input type=\"hidden\" name=\"");
    out.print("URL");
    out.write("\" value=\"OrderAddProductRedirect\" />\r\n\t<input type=\"hidden\" name=\"customerId\" value=\"");
    out.print(UIUtil.toHTML(String.valueOf(customerId)));
    out.write("\" />\r\n\t\r\n\t<input type=\"hidden\" name=\"");
    out.print("catEntryId");
    out.write("\" value=\"");
    out.print(UIUtil.toHTML(String.valueOf(catentryId)));
    // The allocate, backorder, reverse, check, merge and remerge values are fixed strings passed
    // unchanged to OrderItemAdd.
    out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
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
    out.write("\" value=\"**\" />\r\n \t<input type=\"hidden\" name=\"");
    out.print("currency");
    out.write("\" value=\"");
    out.print(UIUtil.toHTML(String.valueOf(strCurrency)));
    out.write("\" />      \t\r\n      \t<p>\r\n\t</p><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            ");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetailsPackageName")));
    out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
    out.print(UIUtil.toHTML(dBean.getName()));
    out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPageDetailsProductSKU")));
    out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
    out.print(UIUtil.toHTML(pkg.getPartNumber()));
    out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPageDetailsProductDesc")));
    out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
    out.print(UIUtil.toHTML(dBean.getShortDescription()));
    out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br /><label for=\"quantity\">");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPageDetailsQuantity")));
    out.write("</label>\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"text\" id=\"quantity\" name=\"");
    out.print("quantity");
    out.write("\" size=\"10\" maxlength=\"10\" value=\"");
    // The quantity box is refilled from the request's quantity parameter, so it is empty on the
    // first display and keeps the value entered when the page is shown again with that parameter.
    out.print(UIUtil.toHTML(strQuantity));
    out.write("\" />\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"middle\" align=\"left\">\r\n            &nbsp;<br />");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPageDetailsPrice")));
    out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <br />\r\n            ");
    // The price cell chains the two helpers. getCustomerTradingIds(customerId, store) supplies the
    // entitled contract ids, and getContractPriceB2C prices the package under each, with the
    // language id as formatting context and iOrdiSelect 0 so the hidden fields are named
    // contractId. If the id lookup returns null, the cell stays empty.
    out.print(getContractPriceB2C( catentryId, strCurrency, customerId, 
            store, getCustomerTradingIds(customerId, store), lang, 0, cmdContext ));
    out.write("\r\n          </td>\r\n        </tr>\r\n\r\n        \r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetailsContents")));
    out.write("\r\n          </td>\r\n        </tr>\r\n        </table>\r\n        \r\n        \r\n\t<table class=\"list\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" width=\"100%\">\r\n\t<tr class=\"list_roles\">\r\n\t<th bgcolor=\"#1B436F\" width=\"20%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetailsName")));
    out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t<th bgcolor=\"#1B436F\" width=\"15%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetailsSKU")));
    out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t<th bgcolor=\"#1B436F\" width=\"15%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetailsQuantity")));
    out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t<th bgcolor=\"#1B436F\" width=\"25%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetailsDesc")));
    out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t<th bgcolor=\"#1B436F\" width=\"25%\">\r\n   \t\t<table class=\"list_roles\">\r\n\t\t<tr>\r\n\t\t<td class=\"list_header\">\r\n\t\t");
    out.print(UIUtil.toHTML((String)orderStrs.get("addProductPagePackageDetailsAttributes")));
    out.write("\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</th>\r\n\t</tr>\r\n\t\r\n\t\r\n        ");

    // i and strColor alternate the row shading, and they carry over from the items loop into the
    // products loop. With two items and one product, the rows are white, #EBF0EE, then white.
    int i=1;
    String strColor = "#FFFFFF";
    // Each packaged item gets one row: name, part number, quantity within the package, short
    // description, and its attribute name and value pairs.
    for ( int n=0; n < cItems.length; n++  )
    {
        CompositeItemDataBean cItem = cItems[n];
        
        // Name and short description come from the item's own description bean, not from the
        // package's.
        ItemDataBean item = cItem.getItem();
        CatalogEntryDescriptionAccessBean dBeanItem = item.getDescription();

        out.write("\r\n\t\t<tr>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"20%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
    out.print(UIUtil.toHTML(dBeanItem.getName()));
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
    out.print(UIUtil.toHTML(item.getPartNumber()));
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
    out.print(cItem.getQuantity());
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
    out.print(UIUtil.toHTML(dBeanItem.getShortDescription()));
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");

            // get attribute values of items on language of context

            int j;
            // Attribute values are fetched in the page language, and each prints as name: value on
            // its own line. An item without attributes leaves the cell empty.
            avDataBeans = item.getAttributeValueDataBeans(lang);
            for (j = 0; j < avDataBeans.length; j++)
            {
                out.write("\r\n\t\t\t\t");
            out.print(UIUtil.toHTML(avDataBeans[j].getAttributeDataBean().getName()));
                out.write(": ");
            out.print(UIUtil.toHTML(String.valueOf(avDataBeans[j].getValue())));
                out.write("<br />\r\n\t\t\t");
        }
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n        ");

           // set background color according to row cycling	
           if(i == 1)
           {
             i = 2;
             strColor  = "#EBF0EE";
           }
           else
           {
             i = 1;
             strColor = "#FFFFFF";
           }
        }

        // Packaged products follow in the same table and share the shading cycle. Their attribute
        // cell holds selectors instead of fixed values.
        for ( int n=0; n < cProducts.length; n++  )
        {
        CompositeProductDataBean cProduct = cProducts[n];
        
        ProductDataBean product = cProduct.getProduct();
        CatalogEntryDescriptionAccessBean dBeanProduct = product.getDescription();

        out.write("\r\n\t\t</tr><tr>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"20%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
    out.print(UIUtil.toHTML(dBeanProduct.getName()));
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
    out.print(UIUtil.toHTML(product.getPartNumber()));
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"15%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
    // The quantity is the product's count within the package, printed as the bean returns it.
    out.print(cProduct.getQuantity());
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">\r\n\t\t\t");
    out.print(UIUtil.toHTML(dBeanProduct.getShortDescription()));
        out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n\t\t<th bgcolor=\"");
        out.print( strColor );
        out.write("\" width=\"25%\">\r\n   \t\t\t<table class=\"list_role_off\">\r\n\t\t\t<tr>\r\n\t\t\t<td class=\"list_row\">        \t\r\n\t\t\t");

            // one selector per product attribute, listing its distinct values
            AttributeAccessBean attrs[] = product.getAttributes();
            // Each attribute writes a hidden attrName holding its reference number, followed by a
            // select named attrValue. The form therefore submits both lists in the same order, and
            // the jth attrName belongs to the jth attrValue. Labels get the ids labelId0, labelId1
            // and so on by position.
            for (int j = 0; j < attrs.length; j++)
            { 
                out.write("\r\n\t\t\t\t<input type=\"hidden\" name=\"");
                out.print("attrName");
                out.write("\" value=\"");
                out.print(UIUtil.toHTML(String.valueOf(attrs[j].getAttributeReferenceNumber())));
                out.write("\" />\r\n\t\t\t\t");
     // A line break separates each selector from the one before it; the first has none.
     if (j != 0) { 
                out.write("\r\n\t\t\t\t\t<br />\r\n\t\t\t\t");
 } 
    String strId = "labelId"+Integer.toString(j); 
                out.write("\r\n\t\t\t\t<label for=\"");
                out.print( strId );
                out.write("\">");
                out.print(UIUtil.toHTML(attrs[j].getName()));
                out.write("</label>:&nbsp;\r\n\t\t\t\t<select id=\"");
                out.print( strId );
                out.write("\" name=\"");
                out.print("attrValue");
                out.write("\">\r\n\t\t\t\t");
 		// Each distinct value becomes an option whose value and text are the same escaped string.
 		// No option is marked selected, so the browser preselects the first.
 		Object values[] = attrs[j].getDistinctAttributeValues(); 
     for (int k = 0; k < values.length; k++) { 
                out.write("\r\n\t\t\t\t\t<option  value=\"");
                out.print(UIUtil.toHTML(String.valueOf(values[k])));
                out.write("\" >");
                out.print(UIUtil.toHTML(String.valueOf(values[k])));
                out.write("</option>\r\n\t\t\t\t");
 } 
                out.write("\r\n\t\t\t\t</select>\r\n\t\t\t");
 }
                out.write("\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</th>\r\n        \t");

           // set background color according to row cycling	
           if(i == 1)
           {
             i = 2;
             strColor  = "#EBF0EE";
           }
           else
           {
             i = 1;
             strColor = "#FFFFFF";
           }
        }
        out.write("\r\n\t</tr></table>\r\n    </form>\r\n  </body>\r\n  </html>\r\n");
   }
	catch( Throwable t ) { 
	 // Only buffered output is cleared, so markup that auto-flush has already sent stays with the
	 // client. handlePageException then reports the Throwable.
	 if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if(pageContext != null)
          pageContext.handlePageException(t); 
        return;
	}
	finally
	{
	        // Runs on both success and failure: it releases any tags still on the stack and
	        // returns the page context to the factory, if the factory was obtained.
	        while(!_jspx_iState.empty()){
		((Tag)_jspx_iState.pop()).release();
	}
		if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
}
}
