/*
 * Renders a quick-add order page with ten rows, each taking a part number, a quantity and a
 * contract choice. For each request, _jspService takes the command context from a request
 * attribute and looks up the customer's eligible trading agreements through getCustomerTradingIds.
 * It also reads any pending error through an ErrorDataBean, then writes HTML and JavaScript;
 * getContractName supplies the label of each contract option. The script checks the rows and
 * stores them as an orderItem list in the parent frame's model. It then posts that model as XML
 * through the hidden addProduct form. Every helper catches Exception and returns an empty string,
 * null or partial HTML instead of throwing.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * The container calls _jspService once per request. Apart from the static init flag, all values
 * live in locals of that call, so concurrent requests share no page data.
 */
public class _OrderQuickAddB2B extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {




static final String fHeader = ""; //$NON-NLS-1$ 

/**
 * Wraps amount and currency in a MonetaryAmount and pairs it with a StoreDataBean that carries
 * only the store id. It hands both, with the usage code, to FormattedMonetaryAmountDataBean and
 * returns the primary formatted value as text. Any exception, such as a null amount or a failed
 * lookup, gives an empty string, so the caller's HTML just lacks the price text.
 */
public String getFormattedAmount(java.math.BigDecimal amount, String currency, Integer usage, String storeId ) 
{
	try {

		com.ibm.commerce.common.beans.StoreDataBean store = new com.ibm.commerce.common.beans.StoreDataBean();
		store.setStoreId(storeId);
		com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean formattedAmont = new com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean(new com.ibm.commerce.price.utils.MonetaryAmount(amount,currency), store, usage);

		// A null anywhere in this chain throws NullPointerException, which the catch turns into
		// "".
		return formattedAmont.getPrimaryFormattedPrice().getFormattedValue().toString();
	}
	catch (Exception ex) 
	{
		return "";
	}
}

/**
 * The second parameter is the HTTP request, despite its name, and is used to activate the data
 * bean. A null or empty TradingId returns "" without any lookup.
 */
public String getContractName(String TradingId, HttpServletRequest commandContext)
{
	try {
			if ((TradingId != null) && !TradingId.equals("")) 
			{
				com.ibm.commerce.contract.beans.ContractDataBean dataBean = new com.ibm.commerce.contract.beans.ContractDataBean();
				// The trading id is used as the contract's reference number, so the bean loads the
				// contract with that key.
				dataBean.setDataBeanKeyReferenceNumber(TradingId);
				// Activation fills the bean from persistent data. If no contract exists for the
				// id, or activation fails in any other way, the catch returns "".
				DataBeanManager.activate(dataBean, commandContext);
				return dataBean.getName();
			}
			return "";
		}
			catch (Exception ex) {
			return "";
	}
}

/**
 * Finds the agreements the buyer is entitled to in the store and narrows them with
 * getEligibleTradingAgreements. The eligible ids come back as strings and are parsed into Longs,
 * keeping their order. A null or non-numeric customerId makes new Long throw; that exception, or
 * any other, yields null instead of an array.
 */
public Long[] getCustomerTradingIds(String customerId, Integer storeId)
{
	try {
			com.ibm.commerce.contract.objects.TradingAgreementAccessBean agreement = new com.ibm.commerce.contract.objects.TradingAgreementAccessBean();
			
			Enumeration customerTradingIds = agreement.findEntitledTradingAgreementForBuyerUnderStore(
						new Long(customerId), storeId);

			String[] temp = com.ibm.commerce.contract.util.ContractCmdUtil.getEligibleTradingAgreements(customerTradingIds, storeId );
			// The result has the same length as the eligible list, so no eligible agreement gives
			// an empty array, not null.
			Long[] customerTradingIdsL = new Long[temp.length];

			for (int i=0; i<temp.length; i++)
			{
				customerTradingIdsL[i] = new Long(temp[i]);
			}

			return customerTradingIdsL;

	}
			catch (Exception ex) {
			return null;
	}
}

/**
 * Same as the two-argument overload, but the agreement search is scoped to an organization. When
 * none is passed, the user's parent member id is used as the organization.
 */
public Long[] getCustomerTradingIds(String customerId, Integer storeId, HttpServletRequest commandContext, Long organizationId)
{
	try {
			if (organizationId == null) 
			{
				com.ibm.commerce.user.beans.UserRegistrationDataBean dataUserBean = new com.ibm.commerce.user.beans.UserRegistrationDataBean();
				// This inner catch lets a failed user lookup fall through with organizationId
				// still null. The finder below then runs without an organization instead of the
				// whole method returning null.
				try
				{
					dataUserBean.setUserId(customerId);
					DataBeanManager.activate(dataUserBean, commandContext);
					// The parent member id is parsed as a Long; a parse failure lands in the inner
					// catch too.
					organizationId = new Long(dataUserBean.getParentMemberId());
				}
				catch (Exception ex) {
					// organization stays unset
				}
			}
			
			com.ibm.commerce.contract.objects.TradingAgreementAccessBean agreement = new com.ibm.commerce.contract.objects.TradingAgreementAccessBean();

			// new Long(customerId) here still throws on a null or non-numeric id, which the outer
			// catch turns into a null result.
			Enumeration customerTradingIds = agreement.findEntitledTradingAgreementForBuyerUnderStore(
						new Long(customerId), storeId, organizationId);

			String[] temp = com.ibm.commerce.contract.util.ContractCmdUtil.getEligibleTradingAgreements(customerTradingIds, storeId );
			Long[] customerTradingIdsL = new Long[temp.length];

			for (int i=0; i<temp.length; i++)
			{
				customerTradingIdsL[i] = new Long(temp[i]);
			}

			return customerTradingIdsL;

	}
			catch (Exception ex) {
			return null;
	}
}

/**
 * Runs GetContractUnitPriceCmd for one catalog entry and renders the priced agreements as HTML
 * form inputs. More than one trading id gives one radio button per priced agreement; exactly one
 * gives a hidden input. Each input is followed by currency, formatted price and contract name. The
 * partNumber value is parsed as a Long and sent as the catalog entry id. On any exception the HTML
 * built so far is returned.
 */
public String getContractPriceB2B(String partNumber, String currency, String sCustomerId, Integer storeId, Long[] trandingIds, Long selTradingId, Integer usage, int imonThisPage, CommandContext commandContext, HttpServletRequest commandContextHttp)
{
	StringBuffer contractPrice = new StringBuffer();
	StringBuffer currencyBuf = new StringBuffer();
	// The currency becomes a bracketed prefix, for example "USD" gives "[USD]". A null or empty
	// currency leaves the prefix empty.
	if ( (currency != null) && !currency.equals("") )
	{
		currencyBuf.append("[");
		currencyBuf.append(currency);
		currencyBuf.append("]");
	}

	try {
			// The command is created for the store. If the factory returns null, nothing is
			// appended and the result is "".
			com.ibm.commerce.price.commands.GetContractUnitPriceCmd cmdContractPrice = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
			
			if (cmdContractPrice != null)
			{

				cmdContractPrice.setCurrency(currency);
				// A null or non-numeric customer id throws here, before execute, so the method
				// returns an empty string.
				cmdContractPrice.setMemberId(new Long(sCustomerId));
				cmdContractPrice.setStoreId(storeId);
				cmdContractPrice.setCatEntryId(new Long(partNumber));
				cmdContractPrice.setTradingIds(trandingIds);
				cmdContractPrice.setCommandContext(commandContext);

				cmdContractPrice.execute();

				// The loops below read this array by the same position as trandingIds, so it needs
				// at least as many entries. If it is shorter, the index exception is caught and
				// the rows written so far are returned.
				MonetaryAmount[] contractUnitPrices = cmdContractPrice.getApplicableTradingUnitPrices();

				// A null trandingIds still lets the command execute, but nothing is rendered and
				// the result is "".
				if (trandingIds != null)
				{
					if (trandingIds.length > 1)
					{
						for  (int tradingId = 0; tradingId < trandingIds.length; tradingId++)
						{
							String chkValue = "";
							// With no selected id, the first agreement is marked CHECKED. If that
							// first agreement has no price, its radio is skipped and none of the
							// rendered radios is checked.
							if (selTradingId == null) 
							{
								if (tradingId == 0) chkValue = "CHECKED";
							}
							else
							{
								// compareTo compares the numeric values, so two separate Long
								// objects holding the same id still match.
								if  ((trandingIds[tradingId].compareTo(selTradingId) == 0))
								{
									chkValue = "CHECKED";
								}
							}

							// Agreements for which the command gave no price are left out of the
							// HTML entirely.
							if (contractUnitPrices[tradingId] != null)
							{

								// A nonzero imonThisPage gives each item its own radio group; for
								// example 3 gives the name contractId_3. Zero gives the plain name
								// contractId.
								if ( imonThisPage != 0)
								{
									contractPrice.append("<INPUT TYPE='RADIO' NAME='");

									contractPrice.append("contractId");
									contractPrice.append("_");
									contractPrice.append(imonThisPage);
									contractPrice.append("' VALUE='");
									contractPrice.append(trandingIds[tradingId]);
									contractPrice.append("' ");
									contractPrice.append(chkValue);
									contractPrice.append(">");
									contractPrice.append(currencyBuf.toString());
									contractPrice.append(" ");
									contractPrice.append(getFormattedAmount(contractUnitPrices[tradingId].getValue(), currency, usage, storeId.toString()));
									contractPrice.append(" ");
									contractPrice.append(getContractName(trandingIds[tradingId].toString(), commandContextHttp));
									contractPrice.append("<BR>");

								}
								else
								{
									contractPrice.append("<INPUT TYPE='RADIO' NAME='");
									contractPrice.append("contractId");
									contractPrice.append("' VALUE='");
									contractPrice.append(trandingIds[tradingId]);
									contractPrice.append("' ");
									contractPrice.append(chkValue);
									contractPrice.append(">");
									contractPrice.append(currencyBuf.toString());
									contractPrice.append(" ");
									contractPrice.append(getFormattedAmount(contractUnitPrices[tradingId].getValue(), currency, usage, storeId.toString()));
									contractPrice.append(" ");
									contractPrice.append(getContractName(trandingIds[tradingId].toString(), commandContextHttp));
									contractPrice.append("<BR>");
								}
							}
						}
					}
					else
					if (trandingIds.length == 1)
					{
						if (contractUnitPrices[0] != null)
						{
							if ( imonThisPage != 0)
							{
								contractPrice.append("<INPUT TYPE='hidden' NAME='");

								contractPrice.append("contractId");
								contractPrice.append("_");
								contractPrice.append(imonThisPage);
								contractPrice.append("' VALUE='");
								contractPrice.append(trandingIds[0]);
								contractPrice.append("'>");
								contractPrice.append(currencyBuf.toString());
								contractPrice.append(" ");
								contractPrice.append(getFormattedAmount(contractUnitPrices[0].getValue(), currency, usage, storeId.toString()));
								contractPrice.append(" ");
								contractPrice.append(getContractName(trandingIds[0].toString(), commandContextHttp));
								contractPrice.append("<BR>");

							}
							else
							{
								contractPrice.append("<INPUT TYPE='hidden' NAME='");
								contractPrice.append("contractId");
								contractPrice.append("' VALUE='");
								contractPrice.append(trandingIds[0]);
								contractPrice.append("'>");
								contractPrice.append(currencyBuf.toString());
								contractPrice.append(" ");
								contractPrice.append(getFormattedAmount(contractUnitPrices[0].getValue(), currency, usage, storeId.toString()));
								contractPrice.append(" ");
								contractPrice.append(getContractName(trandingIds[0].toString(), commandContextHttp));
								contractPrice.append("<BR>");

							}
						}
					} 
				} 
			} 
	}
			catch (Exception ex) {
			return contractPrice.toString();
	}

	return contractPrice.toString();
}

/**
 * Identical to the overload above, except that the organization id is also passed to the price
 * command before it executes. The rendering rules for one versus several agreements are the same.
 */
public String getContractPriceB2B(String partNumber, String currency, String sCustomerId, Integer storeId, Long[] trandingIds, Long selTradingId, Integer usage, int imonThisPage, CommandContext commandContext, HttpServletRequest commandContextHttp, Long organizationId)
{
	StringBuffer contractPrice = new StringBuffer();
	StringBuffer currencyBuf = new StringBuffer();
	if ( (currency != null) && !currency.equals("") )
	{
		currencyBuf.append("[");
		currencyBuf.append(currency);
		currencyBuf.append("]");
	}

	try {
			com.ibm.commerce.price.commands.GetContractUnitPriceCmd cmdContractPrice = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
			
			if (cmdContractPrice != null)
			{

				cmdContractPrice.setCurrency(currency);
				cmdContractPrice.setMemberId(new Long(sCustomerId));
				cmdContractPrice.setStoreId(storeId);
				cmdContractPrice.setCatEntryId(new Long(partNumber));
				cmdContractPrice.setTradingIds(trandingIds);
				cmdContractPrice.setCommandContext(commandContext);
				// The organization must be set before execute for the price lookup to use it; a
				// null value is passed through unchanged.
				cmdContractPrice.setOrganizationId(organizationId);

				cmdContractPrice.execute();

				MonetaryAmount[] contractUnitPrices = cmdContractPrice.getApplicableTradingUnitPrices();

				if (trandingIds != null)
				{
					if (trandingIds.length > 1)
					{
						for  (int tradingId = 0; tradingId < trandingIds.length; tradingId++)
						{
							String chkValue = "";
							if (selTradingId == null) 
							{
								if (tradingId == 0) chkValue = "CHECKED";
							}
							else
							{
								if  ((trandingIds[tradingId].compareTo(selTradingId) == 0))
								{
									chkValue = "CHECKED";
								}
							}

							if (contractUnitPrices[tradingId] != null)
							{

								if ( imonThisPage != 0)
								{
									contractPrice.append("<INPUT TYPE='RADIO' NAME='");

									contractPrice.append("contractId");
									contractPrice.append("_");
									contractPrice.append(imonThisPage);
									contractPrice.append("' VALUE='");
									contractPrice.append(trandingIds[tradingId]);
									contractPrice.append("' ");
									contractPrice.append(chkValue);
									contractPrice.append(">");
									contractPrice.append(currencyBuf.toString());
									contractPrice.append(" ");
									contractPrice.append(getFormattedAmount(contractUnitPrices[tradingId].getValue(), currency, usage, storeId.toString()));
									contractPrice.append(" ");
									contractPrice.append(getContractName(trandingIds[tradingId].toString(), commandContextHttp));
									contractPrice.append("<BR>");

								}
								else
								{
									contractPrice.append("<INPUT TYPE='RADIO' NAME='");
									contractPrice.append("contractId");
									contractPrice.append("' VALUE='");
									contractPrice.append(trandingIds[tradingId]);
									contractPrice.append("' ");
									contractPrice.append(chkValue);
									contractPrice.append(">");
									contractPrice.append(currencyBuf.toString());
									contractPrice.append(" ");
									contractPrice.append(getFormattedAmount(contractUnitPrices[tradingId].getValue(), currency, usage, storeId.toString()));
									contractPrice.append(" ");
									contractPrice.append(getContractName(trandingIds[tradingId].toString(), commandContextHttp));
									contractPrice.append("<BR>");
								}
							}
						}
					}
					else
					if (trandingIds.length == 1)
					{
						if (contractUnitPrices[0] != null)
						{
							if ( imonThisPage != 0)
							{
								contractPrice.append("<INPUT TYPE='hidden' NAME='");

								contractPrice.append("contractId");
								contractPrice.append("_");
								contractPrice.append(imonThisPage);
								contractPrice.append("' VALUE='");
								contractPrice.append(trandingIds[0]);
								contractPrice.append("'>");
								contractPrice.append(currencyBuf.toString());
								contractPrice.append(" ");
								contractPrice.append(getFormattedAmount(contractUnitPrices[0].getValue(), currency, usage, storeId.toString()));
								contractPrice.append(" ");
								contractPrice.append(getContractName(trandingIds[0].toString(), commandContextHttp));
								contractPrice.append("<BR>");

							}
							else
							{
								contractPrice.append("<INPUT TYPE='hidden' NAME='");
								contractPrice.append("contractId");
								contractPrice.append("' VALUE='");
								contractPrice.append(trandingIds[0]);
								contractPrice.append("'>");
								contractPrice.append(currencyBuf.toString());
								contractPrice.append(" ");
								contractPrice.append(getFormattedAmount(contractUnitPrices[0].getValue(), currency, usage, storeId.toString()));
								contractPrice.append(" ");
								contractPrice.append(getContractName(trandingIds[0].toString(), commandContextHttp));
								contractPrice.append("<BR>");

							}
						}
					} 
				} 
			} 
	}
			catch (Exception ex) {
			return contractPrice.toString();
	}

	return contractPrice.toString();
}

/**
 * Renders one hidden input per trading id with a currency prefix and formatted price, without any
 * contract name or radio choice. The entries are not null-checked as in the B2B variants. A null
 * trandingIds or a null price entry therefore reaches the catch, which returns the HTML built up
 * to that row.
 */
public String getContractPriceB2C(String partNumber, String currency, String sCustomerId, Integer storeId, Long[] trandingIds, Integer usage, int imonThisPage, CommandContext commandContext)
{
	StringBuffer contractPrice = new StringBuffer();
	StringBuffer currencyBuf = new StringBuffer();
	if ( (currency != null) && !currency.equals("") )
	{
		currencyBuf.append("[");
		currencyBuf.append(currency);
		currencyBuf.append("]");
	}

	try {
			com.ibm.commerce.price.commands.GetContractUnitPriceCmd cmdContractPrice = (com.ibm.commerce.price.commands.GetContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);
			
			if (cmdContractPrice != null)
			{

				cmdContractPrice.setCurrency(currency);
				cmdContractPrice.setMemberId(new Long(sCustomerId));
				cmdContractPrice.setStoreId(storeId);
				cmdContractPrice.setCatEntryId(new Long(partNumber));
				cmdContractPrice.setTradingIds(trandingIds);
				cmdContractPrice.setCommandContext(commandContext);

				cmdContractPrice.execute();

				MonetaryAmount[] contractUnitPrices = cmdContractPrice.getApplicableTradingUnitPrices();

				// The price array is read at the same index as trandingIds, so it must be at least
				// as long.
				for  (int tradingId = 0; tradingId < trandingIds.length; tradingId++)
				{

					if ( imonThisPage != 0)
					{
						contractPrice.append("<INPUT TYPE='hidden' NAME='");

						contractPrice.append("contractId");
						contractPrice.append("_");
						contractPrice.append(imonThisPage);
						contractPrice.append("' VALUE='");
						contractPrice.append(trandingIds[tradingId]);
						contractPrice.append("'>");
						contractPrice.append(currencyBuf.toString());
						contractPrice.append(" ");
						contractPrice.append(getFormattedAmount(contractUnitPrices[tradingId].getValue(), currency, usage, storeId.toString()));
						contractPrice.append("<BR>");

					}
					else
					{
						contractPrice.append("<INPUT TYPE='hidden' NAME='");
						contractPrice.append("contractId");
						contractPrice.append("' VALUE='");
						contractPrice.append(trandingIds[tradingId]);
						contractPrice.append("'>");
						contractPrice.append(currencyBuf.toString());
						contractPrice.append(" ");
						contractPrice.append(getFormattedAmount(contractUnitPrices[tradingId].getValue(), currency, usage, storeId.toString()));
						contractPrice.append("<BR>");
					}
				}
			} 
	}
			catch (Exception ex) {
			return contractPrice.toString();
	}

	return contractPrice.toString();
}

/**
 * Activates the user registration bean for the id and returns its logon id. A null or empty id, a
 * null logon id, or any exception all give "".
 */
public String getUserLogon(String userId, HttpServletRequest commandContext)
{
	try {
			if ((userId != null) && !userId.equals(""))
			{
				com.ibm.commerce.user.beans.UserRegistrationDataBean dataUserBean = new com.ibm.commerce.user.beans.UserRegistrationDataBean();
				dataUserBean.setUserId(userId);
				DataBeanManager.activate(dataUserBean, commandContext);

				if (dataUserBean.getLogonId() != null)
				{
					return dataUserBean.getLogonId();
				}
			}

			return "";

	} catch (Exception ex) {
			return "";
	}
}

  /**
   * Set after the first request runs _jspx_init. The check inside the synchronized block keeps the
   * init call from running a second time.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Each request builds the page in order: init check, page context and writer, no-cache headers,
   * data lookups, error message, then the HTML and script. Any Throwable is passed to the page
   * context's exception handling, and the finally block releases resources on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    Object page = this;
    JspWriter out = null;
    Object objectException = null;
    Stack _jspxTagObjects = new Stack();


    try {
      // The flag is tested again inside the lock, so two requests arriving together run _jspx_init
      // only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments ask for no session, an 8192-byte output buffer and automatic flushing when
      // the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();




      out.write("\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n" + //$NON-NLS-1$
                "\r\n");
      out.write("\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                " \r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "");
      
	response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
	response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
    response.setDateHeader("Expires",0);
      out.write("\r\n");
    response.setHeader("Cache-Control", "no-cache");  //HTTP 1.1
      out.write("\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n" + //$NON-NLS-1$
                "");
       
   
      
      out.write("\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "");

/***************************************************************************
 * Define the necessary data beans
 **************************************************************************/
      out.write("\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "");
      //  wcbase:useBean
      com.ibm.commerce.command.CommandContext contractItemAddCommandContext = null;
      // If the request has no CommandContext attribute, the getLocale call below throws
      // NullPointerException, which ends in handlePageException.
      contractItemAddCommandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");

/***************************************************************************
 * Declare and initialize necessary data
 **************************************************************************/

	java.util.Locale jLocale = null;
	Integer sLanguageId = null;
	Integer sStoreId = null;
	Hashtable addContractItem;

	// Locale, store and language all come from the command context. The locale picks the resource
	// table and stylesheet, and the language id goes to the page's number parsing.
	jLocale = contractItemAddCommandContext.getLocale();
	sStoreId = contractItemAddCommandContext.getStoreId();
	sLanguageId = contractItemAddCommandContext.getLanguageId();
	// The locale's resource table supplies every label and message on the page, such as
	// quickAddTitle and quickAddInvalidQuantity.
	addContractItem = (Hashtable)ResourceDirectory.lookup("order.orderAddProducts", jLocale);

	JSPHelper jspHelper = new JSPHelper(request);
	// A missing customerId stays null. getCustomerTradingIds then fails on new Long(null) and
	// returns null, so every contract list holds only its blank option.
	String sCustomerId = jspHelper.getParameter("customerId");
	String sOrganizationId = jspHelper.getParameter("activeOrganizationId");
	Long lOrganizationId = null;
	// An empty parameter is treated like a missing one. A non-numeric value makes new Long throw
	// here, outside any local catch, so the page goes to exception handling.
	if (sOrganizationId != null && !sOrganizationId.equals(""))
	{
		lOrganizationId = new Long(sOrganizationId);
	}
	// The array is null when the lookup fails; the row loop checks for null before reading it.
	Long[] customerTradingIds = getCustomerTradingIds(sCustomerId, sStoreId, request, lOrganizationId); 

	
/***************************************************************************
 * Other constant
 **************************************************************************/
	int rowNumber = 10;
	
      
      out.write("\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "");
      out.write("\r\n" + //$NON-NLS-1$
                "");

// An empty sProecessError means initializeState shows no dialog.
String sProecessError = "";
StringBuffer sbInfo = null;

/***************************************************************************
 * Display the error dialog if there is any error
 **************************************************************************/

	ErrorDataBean edb = new ErrorDataBean();

	try  
	{
		// Everything from activation down is one try block. Any failure, including a null message
		// key, resets the message to empty, so a broken error bean never stops the page from
		// rendering.
		DataBeanManager.activate(edb, request);
		String msgKey = edb.getMessageKey();
		// message type 2 shows the system message
		if (edb.getECMessage().getType() == 2)
			sProecessError = edb.getSystemMessage();
		else
			sProecessError = edb.getMessage();
		  
		// For the generic error key, the first message parameter replaces the message text.
		if (msgKey.equals("_ERR_GENERIC"))
			sProecessError = ((String[]) edb.getMessageParam())[0];

		// Under the noInventory key the exception data holds a Vector of catalog entry ids. Each
		// id is turned into its part number and appended to the message.
		if ((edb.getExceptionData() != null) && (edb.getExceptionData().get("noInventory",null)!= null))
		{
			sbInfo = new StringBuffer();
			Enumeration eNoList = ((Vector)edb.getExceptionData().get("noInventory",null)).elements();
			
			while ((eNoList != null) && eNoList.hasMoreElements())
			{
				String sItem = eNoList.nextElement().toString();
				com.ibm.commerce.catalog.objects.CatalogEntryAccessBean productae = new com.ibm.commerce.catalog.objects.CatalogEntryAccessBean();
				// Setting the init key and reading the part number loads the catalog entry. If
				// that fails, the catch clears the whole message, not just this item.
				productae.setInitKey_catalogEntryReferenceNumber(sItem);
				// Each part number is wrapped in spaces. For example, entries A and B give " A  B
				// ", with two spaces between names.
				sbInfo.append(" " + productae.getPartNumber() + " ");
			}
		}

		if (sbInfo != null)
		{
			sProecessError = sProecessError + sbInfo.toString();
		}	
	}
	catch (Exception ex)
	{
		sProecessError = "";
	}
      out.write("\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "<html>\r\n" + //$NON-NLS-1$
                "  <head>\r\n" + //$NON-NLS-1$
                "    <link rel=\"stylesheet\" href=\"");
      // The stylesheet link depends on the locale.
      out.print( UIUtil.getCSSFile(jLocale) );
      out.write("\" type=\"text/css\" />");
      out.write(" \r\n" + //$NON-NLS-1$
                "    <title>");
      out.print( UIUtil.toHTML((String)addContractItem.get("quickAddTitle")) );
      out.write("</title>\r\n" + //$NON-NLS-1$
                "\r\n");
      out.write("      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n" + //$NON-NLS-1$
                "      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "      <script type=\"text/javascript\">\r\n" + //$NON-NLS-1$
                "\t  <!-- <![CDATA[\r\n" + //$NON-NLS-1$
                "\tfunction initializeState() {\r\n" + //$NON-NLS-1$
                "\t\tif (\"");
      // The message is escaped for a JavaScript string literal and written twice: once in the
      // emptiness test and once as the dialog text.
      out.print( UIUtil.toJavaScript(sProecessError));
      out.write("\" != \"\")\r\n" + //$NON-NLS-1$
                "\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(sProecessError));
      out.write("\");\r\n" + //$NON-NLS-1$
                "\t\t\r\n" + //$NON-NLS-1$
                "\t\tparent.setContentFrameLoaded(true);\r\n" + //$NON-NLS-1$
                "\t\tdefineXMLObject();\r\n" + //$NON-NLS-1$
                "\t}\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\tfunction getCustomerId() {\r\n" + //$NON-NLS-1$
                "\t\tvar rc = \"");
      // A null customer id prints the word null inside the quotes. The script then sees the string
      // "null" and turns it into "".
      out.print( sCustomerId == null ? null : UIUtil.toJavaScript(sCustomerId) );
      out.write("\";\r\n" + //$NON-NLS-1$
                "   \t\tif (rc == \"null\") rc = \"\";\r\n" + //$NON-NLS-1$
                "\t\t\treturn rc;\r\n" + //$NON-NLS-1$
                "\t}\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\t/******************************\r\n" + //$NON-NLS-1$
                "\t* prepare the xml object\r\n" + //$NON-NLS-1$
                "\t* pre: \tassume that the wizard xml object is placed in the banner\r\n" + //$NON-NLS-1$
                "\t* post: an xml object for local use in defined\r\n" + //$NON-NLS-1$
                "\t*******************************/\r\n" + //$NON-NLS-1$
                "\tfunction defineXMLObject() {\r\n" + //$NON-NLS-1$
                "\t\tvar XMLObject = top.getData(\"model\", 1);\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\t\tvar order = parent.get(\"order\");\r\n" + //$NON-NLS-1$
                "\t\tif ((order == null) || (!defined(order))) \r\n" + //$NON-NLS-1$
                "\t\t\torder = new Object();\r\n" + //$NON-NLS-1$
                "\t\t\r\n" + //$NON-NLS-1$
                "\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n" + //$NON-NLS-1$
                "\t\torder.customerId \t= XMLObject.order.customerId;\r\n" + //$NON-NLS-1$
                "\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n" + //$NON-NLS-1$
                "\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\t\tparent.put(\"order\", order);\r\n" + //$NON-NLS-1$
                "\t}\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\t/******************************\r\n" + //$NON-NLS-1$
                "\t* returns true if the input is a valid quantity, false otherwise\r\n" + //$NON-NLS-1$
                "\t*******************************/\r\n" + //$NON-NLS-1$
                "\tfunction isValidQuantity(quantity)\r\n" + //$NON-NLS-1$
                "\t{\r\n" + //$NON-NLS-1$
                "\t\tif (quantity == '0')\r\n" + //$NON-NLS-1$
                "\t\t\treturn false;\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\t\tif (quantity < '0') \r\n" + //$NON-NLS-1$
                "\t\t\treturn false;\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\t\tnumber = parent.strToNumber(quantity, ");
      // The language id is written into the script as the second argument of strToNumber, so
      // quantities are parsed in the user's number format.
      out.print( sLanguageId );
      out.write(");\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\t\tif (number == null)\r\n" + //$NON-NLS-1$
                "\t\t\treturn false;\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\t\tif (number.toString() == \"NaN\")\r\n" + //$NON-NLS-1$
                "\t\t\treturn false;\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\t\treturn true;\r\n" + //$NON-NLS-1$
                "\t}\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\tfunction validateSKUAndQuantity()\r\n" + //$NON-NLS-1$
                "\t{\r\n" + //$NON-NLS-1$
                "\t\tvar allEmpty \t= true;\r\n" + //$NON-NLS-1$
                "\t\tvar anyProblem \t= false;\r\n" + //$NON-NLS-1$
                "\t\tvar quantity\t= \"");
      // These prefixes are joined with "_" and a row number starting at 1 to form field names such
      // as quantity_3. They must match the names written in the row loop below.
      out.print( "quantity");
      out.write("\";\r\n" + //$NON-NLS-1$
                "\t\tvar partNumber \t= \"");
      out.print( "partNumber");
      out.write("\";\r\n" + //$NON-NLS-1$
                "\t\tvar totalSize\t= ");
      // totalSize equals rowNumber (10), the same count the server loop uses to write rows. If
      // they differ, the script looks up fields that do not exist.
      out.print( rowNumber);
      out.write(";\r\n" + //$NON-NLS-1$
                "\t\t\r\n" + //$NON-NLS-1$
                "\t\tfor (i=0; i<totalSize; i++)\r\n" + //$NON-NLS-1$
                "\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\tif ( (document.quickAdd[partNumber + \"_\" + (i+1)].value == \"\") && \r\n" + //$NON-NLS-1$
                "\t\t\t     (document.quickAdd[quantity + \"_\" + (i+1)].value   == \"\") )\r\n" + //$NON-NLS-1$
                "\t\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\t\tcontinue;\r\n" + //$NON-NLS-1$
                "\t\t\t}\r\n" + //$NON-NLS-1$
                "\t\t\telse if ( (document.quickAdd[partNumber + \"_\" + (i+1)].value == \"\") && \r\n" + //$NON-NLS-1$
                "\t\t\t          (document.quickAdd[quantity + \"_\" + (i+1)].value   != \"\") )\r\n" + //$NON-NLS-1$
                "\t\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\t\tanyProblem = true;\r\n" + //$NON-NLS-1$
                "\t\t\t\talertDialog(\"");
      // Within validateSKUAndQuantity, rows with both fields empty are skipped. The first row with
      // only one field filled, or with a quantity that fails isValidQuantity, shows an alert,
      // focuses the field and stops the loop. The function returns false on any problem, or when
      // every row is empty.
      out.print( UIUtil.toJavaScript((String)addContractItem.get("quickAddNoSKUEntered")));
      out.write("\");\r\n" + //$NON-NLS-1$
                "\t\t\t\tdocument.quickAdd[partNumber + \"_\" + (i+1)].focus();\r\n" + //$NON-NLS-1$
                "\t\t\t\tbreak;\r\n" + //$NON-NLS-1$
                "\t\t\t}\r\n" + //$NON-NLS-1$
                "\t\t\telse if ( (document.quickAdd[partNumber + \"_\" + (i+1)].value != \"\") && \r\n" + //$NON-NLS-1$
                "\t\t\t          (document.quickAdd[quantity + \"_\" + (i+1)].value   == \"\") )\r\n" + //$NON-NLS-1$
                "\t\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\t\tanyProblem = true;\r\n" + //$NON-NLS-1$
                "\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)addContractItem.get("quickAddNoQuantityEntered")));
      // The %1 placeholder in the localized message is replaced with that row's part number.
      out.write("\".replace(/%1/, document.quickAdd[partNumber + \"_\" + (i+1)].value));\r\n" + //$NON-NLS-1$
                "\t\t\t\tdocument.quickAdd[quantity + \"_\" + (i+1)].focus();\r\n" + //$NON-NLS-1$
                "\t\t\t\tbreak;\r\n" + //$NON-NLS-1$
                "\t\t\t}\r\n" + //$NON-NLS-1$
                "\t\t\telse\r\n" + //$NON-NLS-1$
                "\t\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\t\tallEmpty = false;\r\n" + //$NON-NLS-1$
                "\t\t\t\tif ( !isValidQuantity(document.quickAdd[quantity + \"_\" + (i+1)].value) )\r\n" + //$NON-NLS-1$
                "\t\t\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\t\t\tanyProblem = true;\r\n" + //$NON-NLS-1$
                "\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)addContractItem.get("quickAddInvalidQuantity")));
      out.write("\".replace(/%1/, document.quickAdd[partNumber + \"_\" + (i+1)].value));\r\n" + //$NON-NLS-1$
                "\t\t\t\t\tdocument.quickAdd[quantity + \"_\" + (i+1)].focus();\r\n" + //$NON-NLS-1$
                "\t\t\t\t\tbreak;\r\n" + //$NON-NLS-1$
                "\t\t\t\t}\r\n" + //$NON-NLS-1$
                "\t\t\t}\r\n" + //$NON-NLS-1$
                "\t\t}\r\n" + //$NON-NLS-1$
                "\t\t\r\n" + //$NON-NLS-1$
                "\t\tif (anyProblem)\r\n" + //$NON-NLS-1$
                "\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\treturn false;\r\n" + //$NON-NLS-1$
                "\t\t}\r\n" + //$NON-NLS-1$
                "\t\telse if (allEmpty)\r\n" + //$NON-NLS-1$
                "\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\talertDialog(\"");
      // When every row is empty, focus goes to the first part number field, partNumber_1.
      out.print( UIUtil.toJavaScript((String)addContractItem.get("quickAddAllFieldsEmpty")));
      out.write("\");\r\n" + //$NON-NLS-1$
                "\t\t\tdocument.quickAdd[partNumber + \"_1\"].focus();\r\n" + //$NON-NLS-1$
                "\t\t\treturn false;\r\n" + //$NON-NLS-1$
                "\t\t}\r\n" + //$NON-NLS-1$
                "\t\telse\r\n" + //$NON-NLS-1$
                "\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\treturn true;\r\n" + //$NON-NLS-1$
                "\t\t}\r\n" + //$NON-NLS-1$
                "\t}\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\tfunction quickAdd()\r\n" + //$NON-NLS-1$
                "\t{\r\n" + //$NON-NLS-1$
                "\t\tvar order = parent.get(\"order\");\r\n" + //$NON-NLS-1$
                "\t\t\r\n" + //$NON-NLS-1$
                "\t\tif (!validateSKUAndQuantity())\r\n" + //$NON-NLS-1$
                "\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\treturn;\r\n" + //$NON-NLS-1$
                "\t\t}\r\n" + //$NON-NLS-1$
                "\t\t\r\n" + //$NON-NLS-1$
                "\t\t// create the item to add into the XML\r\n" + //$NON-NLS-1$
                "\t\tvar quantity\t= \"");
      out.print( "quantity");
      out.write("\";\r\n" + //$NON-NLS-1$
                "\t\tvar partNumber \t= \"");
      out.print( "partNumber");
      out.write("\";\r\n" + //$NON-NLS-1$
                "\t\tvar totalSize\t= ");
      // quickAdd() walks the same rows after validation and builds one item per non-empty row with
      // its part number, quantity and selected trading id.
      out.print( rowNumber);
      out.write(";\r\n" + //$NON-NLS-1$
                "\t\tvar newItems = new Vector();\r\n" + //$NON-NLS-1$
                "\t\t\r\n" + //$NON-NLS-1$
                "\t\tfor (var i=0; i<totalSize; i++) {\r\n" + //$NON-NLS-1$
                "\t\t\tif ( (document.quickAdd[partNumber + \"_\" + (i+1)].value == \"\") && \r\n" + //$NON-NLS-1$
                "\t\t\t     (document.quickAdd[quantity + \"_\" + (i+1)].value   == \"\") )\r\n" + //$NON-NLS-1$
                "\t\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\t\tcontinue;\r\n" + //$NON-NLS-1$
                "\t\t\t}\r\n" + //$NON-NLS-1$
                "\t\t\telse\r\n" + //$NON-NLS-1$
                "\t\t\t{\r\n" + //$NON-NLS-1$
                "\t\t\t\tvar anItem = new Object();\r\n" + //$NON-NLS-1$
                "\t\t\t\tanItem.partNumber \t= document.quickAdd[partNumber + \"_\" + (i+1)].value;\t\r\n" + //$NON-NLS-1$
                "\t\t\t\tanItem.quantity \t= document.quickAdd[quantity + \"_\" + (i+1)].value;\r\n" + //$NON-NLS-1$
                "\t\t\t\tanItem.tradingId \t= document.quickAdd[\"");
      // The trading id is the value of the selected option in that row's contractId select. If the
      // blank first option is selected, it is "".
      out.print( "contractId");
      out.write("_\"+(i+1)].options[document.quickAdd[\"");
      out.print( "contractId");
      out.write("_\"+(i+1)].selectedIndex].value;\r\n" + //$NON-NLS-1$
                "\t\t\t\t\r\n" + //$NON-NLS-1$
                "\t\t\t\taddElement(anItem, newItems);\r\n" + //$NON-NLS-1$
                "\t\t\t}\r\n" + //$NON-NLS-1$
                "\t\t}\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\t\tparent.put(\"orderItem\", newItems);\r\n" + //$NON-NLS-1$
                "\t\t");
// The organization id is written into the parent model only when a valid one arrived with the
// request.
if (lOrganizationId != null)
	{
      out.write("\r\n" + //$NON-NLS-1$
                "\t\t\tparent.put(\"activeOrganizationId\", \"");
      out.print( lOrganizationId.toString());
      out.write("\");\r\n" + //$NON-NLS-1$
                "\t\t");
      } 
      // The model, serialized as XML, and the URL name go into the hidden addProduct form, which
      // posts to CSROrderItemAdd. The quickAdd form only holds the inputs and is not submitted by
      // this script.
      out.write("\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\t\tdocument.addProduct.XML.value = parent.modelToXML(\"XML\");\r\n" + //$NON-NLS-1$
                "\t\tdocument.addProduct.URL.value = \"OrderQuickAddRedirect\";\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\t\tparent.setContentFrameLoaded(false);\r\n" + //$NON-NLS-1$
                "\t\tdocument.addProduct.submit();\r\n" + //$NON-NLS-1$
                "\t}\r\n" + //$NON-NLS-1$
                "  //[[>-->\r\n" + //$NON-NLS-1$
                "  </script>\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "  </head>\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "  <body class=\"content\" onload=\"initializeState();\">\r\n" + //$NON-NLS-1$
                "  <h1>");
      out.print( UIUtil.toHTML((String)addContractItem.get("quickAddTitle")) );
      out.write("</h1>\r\n" + //$NON-NLS-1$
                "  <p>");
      out.print( addContractItem.get("quickAddDescriptionB2B") );
      out.write("    \r\n" + //$NON-NLS-1$
                "    \r\n" + //$NON-NLS-1$
                "");
      out.write("\r\n" + //$NON-NLS-1$
                "<form name=\"addProduct\" method=\"post\" action=\"CSROrderItemAdd\">\r\n" + //$NON-NLS-1$
                "\t<input type='hidden' name=\"XML\" value=\"\"> \r\n" + //$NON-NLS-1$
                "      \t<input type='hidden' name=\"URL\" value=\"\">\r\n" + //$NON-NLS-1$
                "</form>\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "    </p><form name=\"quickAdd\"\r\n" + //$NON-NLS-1$
                "          method=\"post\"\r\n" + //$NON-NLS-1$
                "          action=\"OrderItemAdd\">\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\t<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"300\">\r\n" + //$NON-NLS-1$
                "\t<tr class=\"list_roles\">\t\r\n" + //$NON-NLS-1$
                "\t<th class=\"list_header\" width=\"10%\">\r\n" + //$NON-NLS-1$
                "\t</th>\r\n" + //$NON-NLS-1$
                "\t<th class=\"list_header\" width=\"35%\">\r\n" + //$NON-NLS-1$
                "\t\t");
      out.print( UIUtil.toHTML((String)addContractItem.get("quickAddSKU")) );
      out.write("\r\n" + //$NON-NLS-1$
                "\t</th>\r\n" + //$NON-NLS-1$
                "\t<th class=\"list_header\" width=\"30%\">\r\n" + //$NON-NLS-1$
                "\t\t");
      out.print( UIUtil.toHTML((String)addContractItem.get("quickAddQuantity")) );
      out.write("\r\n" + //$NON-NLS-1$
                "\t</th>\r\n" + //$NON-NLS-1$
                "\t<th class=\"list_header\" width=\"25%\">\r\n" + //$NON-NLS-1$
                "\t\t");
      out.print( UIUtil.toHTML((String)addContractItem.get("quickAddContract")) );
      out.write("\r\n" + //$NON-NLS-1$
                "\t</th>\r\n" + //$NON-NLS-1$
                "\t</tr>\r\n" + //$NON-NLS-1$
                "\r\n" + //$NON-NLS-1$
                "\t");

	// Row styles alternate from index 1: (1 % 2) + 1 = 2 and (2 % 2) + 1 = 1, giving list_row1,
	// list_row2, list_row1 and so on.
	int listRoles = 1;
	String[] strListRoles = new String[3];
	strListRoles[0] = "";
	strListRoles[1] = "list_row1";
	strListRoles[2] = "list_row2";
	int listRole = listRoles;

	for(int myIdx=0;  myIdx < rowNumber ; myIdx++, listRole = (listRole % 2) + 1) 
	{
      out.write("\r\n" + //$NON-NLS-1$
                "\t\t<tr class=\"");
      out.print( strListRoles[listRole]);
      out.write("\">\r\n" + //$NON-NLS-1$
                "\t\t<td>\r\n" + //$NON-NLS-1$
                "\t\t\t");
      out.print( myIdx + 1);
      out.write("\r\n" + //$NON-NLS-1$
                "\t\t</td>\r\n" + //$NON-NLS-1$
                "\t\t<td>\r\n" + //$NON-NLS-1$
                "\t\t\t");

			// Each row refills its part number from the request parameter of the same name, for
			// example partNumber_4. Values from a returned request therefore reappear, and a
			// missing parameter gives an empty field.
			StringBuffer temp = new StringBuffer();
			temp.append("partNumber");
			temp.append("_");
			temp.append(myIdx + 1);
			String sPartnumber = jspHelper.getParameter(temp.toString());
			if (sPartnumber == null) sPartnumber = "";
		
      out.write("\r\n" + //$NON-NLS-1$
                "\t\t\t<input type='text' maxlength='64' name='");
      out.print( "partNumber");
      out.write("_");
      out.print( myIdx + 1);
      out.write("' value='");
      // The value is HTML-escaped because it comes straight from the request and sits inside a
      // single-quoted attribute.
      out.print( UIUtil.toHTML(sPartnumber));
      out.write("' size='20' align='right' />\r\n" + //$NON-NLS-1$
                "\t\t</td>\r\n" + //$NON-NLS-1$
                "\t\t<td>\r\n" + //$NON-NLS-1$
                "\t\t\t");

			temp = new StringBuffer();
			temp.append("quantity");
			temp.append("_");
			temp.append(myIdx + 1);
			// Quantities are refilled the same way from quantity_n, with a missing parameter
			// giving "".
			String sQuantity = jspHelper.getParameter(temp.toString());
			if (sQuantity == null) sQuantity = "";
		
      out.write("\r\n" + //$NON-NLS-1$
                "\t\t\t<input type='text' maxlength='10' name='");
      out.print( "quantity");
      out.write("_");
      out.print( myIdx + 1);
      out.write("' value='");
      out.print( UIUtil.toHTML(sQuantity));
      out.write("' size='8' align='right' />\r\n" + //$NON-NLS-1$
                "\t\t</td>\r\n" + //$NON-NLS-1$
                "\t\t<td>\r\n" + //$NON-NLS-1$
                "\t\t\t<select id=\"contract");
      // Both the select's id (contractN) and its name (contractId_N) carry the row number. The
      // script reads the select by its name.
      out.print( myIdx + 1);
      out.write("\" name=\"");
      out.print( "contractId");
      out.write("_");
      out.print( myIdx + 1);
      out.write("\">\r\n" + //$NON-NLS-1$
                "\t\t\t\t<option  value=\"\"></option>\r\n" + //$NON-NLS-1$
                "\t\t\t\t");
 
					temp = new StringBuffer();
					temp.append("contractId");
					temp.append("_");
					temp.append(myIdx + 1);
					// The contract submitted for this row, if any, decides which option is written
					// as selected.
					String cID = jspHelper.getParameter(temp.toString());
					String strChk = "";

					
					// The null check comes first in the loop condition, so a failed agreement
					// lookup leaves only the blank option.
					for  (int tradingId = 0; customerTradingIds != null && tradingId < customerTradingIds.length; tradingId++)
					{
						if ( (cID != null) )
						{
							if (cID.equals(customerTradingIds[tradingId].toString()))
							{
								strChk = "selected";
							}
						}
					
      out.write("\r\n" + //$NON-NLS-1$
                "\t\t\t\t\t<option  value=\"");
      out.print( customerTradingIds[tradingId].toString());
      out.write("\" ");
      out.print( strChk);
      out.write("> ");
      // The contract name is looked up for each option in each row, so N agreements cost 10 × N
      // name lookups. A failed lookup gives an empty label.
      out.print( getContractName(customerTradingIds[tradingId].toString(), request));
      out.write("</option>\r\n" + //$NON-NLS-1$
                "\t\t\t\t");

						// strChk is cleared after each option, so only the option whose id matches
						// cID is marked selected.
						strChk = "";
					}
					
      out.write("\r\n" + //$NON-NLS-1$
                "\t\t\t</select>\r\n" + //$NON-NLS-1$
                "\t\t</td>\r\n" + //$NON-NLS-1$
                "\t\t</tr>\r\n" + //$NON-NLS-1$
                "\t\r\n" + //$NON-NLS-1$
                "\t\t");

	}
      out.write("\r\n" + //$NON-NLS-1$
                "\t</table>\r\n" + //$NON-NLS-1$
                "    </form>\r\n" + //$NON-NLS-1$
                "  </body>\r\n" + //$NON-NLS-1$
                "  </html>\r\n" + //$NON-NLS-1$
                "");
    } catch (Throwable t) {
      // Buffered output is discarded before error handling so partial page content is not mixed
      // with the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The finally block runs on success and on error. It releases any tag handlers left on the
      // stack and returns the page context to the factory.
      while (!_jspxTagObjects.empty())
        ((Tag) _jspxTagObjects.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
