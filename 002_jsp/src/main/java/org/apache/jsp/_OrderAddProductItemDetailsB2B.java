/*
 * Renders an HTML dialog page that shows one catalog item's name, part number, description,
 * attributes and contract prices for a customer, where a user enters a quantity and picks a
 * contract before the item is added to an order. _jspService reads the command context and request
 * parameters, activates the item and error data beans, and then writes the head script and the
 * body forms. The price cell comes from getContractPriceB2B, which is fed by getCustomerTradingIds
 * and calls getFormattedAmount and getContractName for each row. Every helper catches its own
 * exceptions and returns an empty string, partial HTML or null, so rendering goes on with missing
 * data.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.catalog.beans.AttributeValueDataBean;
import com.ibm.commerce.catalog.beans.ItemDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.contract.beans.ContractDataBean;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.contract.util.ContractCmdUtil;
import com.ibm.commerce.datatype.TypedProperty;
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
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * All per-request data lives in local variables of _jspService and the helpers. The only fields
 * are the static init flag and the constant fHeader.
 */
public class _OrderAddProductItemDetailsB2B extends HttpJspBase {

	/**
	 * Formatted Monetary Amount helper method
	 * @param mValue - monetary value to convert
	 * @param currency - currency
	 * @param languageId - the language id
	 * @param sStoreId - store id in String
	 * @return String - formatted monetary amount 
	 */
	public String getFormattedAmount(BigDecimal mValue, String currency, Integer languageId, String sStoreId) {
		// A StoreDataBean keyed by the id string gives the formatter the store context, and the
		// value and currency are wrapped in a MonetaryAmount. The primary formatted price text is
		// returned. Any exception gives an empty string, so the caller's price row still renders,
		// just without an amount.
		try {
			StoreDataBean sdb = new StoreDataBean();
			sdb.setStoreId(sStoreId);
			FormattedMonetaryAmountDataBean amount = new FormattedMonetaryAmountDataBean(new MonetaryAmount(mValue, currency),sdb, languageId);
			return amount.getPrimaryFormattedPrice().getFormattedValue().toString();
		} catch (Exception ex) {
			return "";
		}
	}
	
	/**
	 * Returns the contract name according to a given contract ID
	 * @param sContractId - contract id
	 * @param request - servlet request
	 * @return String - contract name 
	 */
	public String getContractName(String sContractId, HttpServletRequest request) {
		// A null or empty id returns an empty string without touching the data bean. Otherwise the
		// contract bean is keyed by the id, activated against the request, and its name is
		// returned. Any failure during activation also yields an empty string, so a price row
		// never breaks on a missing contract name.
		try {
			if (sContractId != null && !sContractId.equals("")) {
				ContractDataBean cdb = new ContractDataBean();
				cdb.setDataBeanKeyReferenceNumber(sContractId);
				DataBeanManager.activate(cdb, request);
				return cdb.getName();
			} else {
				return "";
			}
		} catch (Exception ex) {
			return "";
		}
	}
	
	/**
	 * Find all trading ids that a user can use for a certain store.
	 * @param sCustomerId - user id
	 * @param iStoreId - storeId
	 * @return Long[] - array of trading ids
	 */
	public Long[] getCustomerTradingIds(String sCustomerId, Integer iStoreId) {
		// The buyer's entitled agreements in the store are filtered through ContractCmdUtil into
		// string ids, and each id is parsed to a Long. A customer id that new Long cannot parse
		// throws inside the try and gives null, not an empty array, so callers must handle null.
		try {
			TradingAgreementAccessBean tadb = new TradingAgreementAccessBean();
			Enumeration tradingEnum = tadb.findEntitledTradingAgreementForBuyerUnderStore(new Long(sCustomerId), iStoreId);

			String tradingIds[] = ContractCmdUtil.getEligibleTradingAgreements(tradingEnum, iStoreId);

			// The array is sized to the eligible list and filled in the same order.
			// getContractPriceB2B pairs id i with price i, so this order is also the order of the
			// rendered choices.
			Long[] tradingLongArray = new Long[tradingIds.length];
			for (int i = 0; i < tradingIds.length; i++) {
				tradingLongArray[i] = new Long(tradingIds[i]);
			}
			return tradingLongArray;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Find all trading ids that a user can use for a certain store.
	 * @param sCustomerId - user id
	 * @param iStoreId - storeId
	 * @param request - servlet request
	 * @param sOrgEntityId - buyer organization; the user's parent member when null
	 * @return Long[] - array of trading ids
	 */
	public Long[] getCustomerTradingIds(String sCustomerId, Integer iStoreId, HttpServletRequest request,
			Long sOrgEntityId) {
		try {
			// With no organization given, the user's parent member becomes the buyer organization.
			// If that lookup fails, the inner catch leaves sOrgEntityId null and the search still
			// runs instead of the whole method returning null.
			if (sOrgEntityId == null) {
				UserRegistrationDataBean udb = new UserRegistrationDataBean();
				try {
					udb.setUserId(sCustomerId);
					DataBeanManager.activate(udb, request);
					// new Long throws if the parent member id cannot be parsed, and that is
					// absorbed by the inner catch above.
					sOrgEntityId = new Long(udb.getParentMemberId());
				} catch (Exception f) {
					//No parent
				}
			}
			TradingAgreementAccessBean tadb = new TradingAgreementAccessBean();
			// Unlike the two-argument overload, this finder is also scoped by the buyer
			// organization, which may still be null here.
			Enumeration tradingEnum = tadb.findEntitledTradingAgreementForBuyerUnderStore(new Long(sCustomerId), iStoreId, sOrgEntityId);

			String tradingIds[] = ContractCmdUtil.getEligibleTradingAgreements(tradingEnum, iStoreId);

			// Filled in finder order, so index i matches price i in getContractPriceB2B.
			Long[] tradingLongArray = new Long[tradingIds.length];
			for (int i = 0; i < tradingIds.length; i++) {
				tradingLongArray[i] = new Long(tradingIds[i]);
			}
			return tradingLongArray;
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Get the price list as a String for B2B used trading
	 * @param sCatentryId - catalog entry id
	 * @param sCurrency - currency
	 * @param sMemberId - actual user
	 * @param storeId - current store
	 * @param aTradingIds - trading ids of the user
	 * @param sContractId
	 * @param languageId
	 * @param numberContract
	 * @param cmdContext - command context
	 * @param request - servlet request
	 * @return String - price of the catalog entry
	 */
	public String getContractPriceB2B(String sCatentryId, String sCurrency, String sMemberId, Integer storeId,
			Long aTradingIds[], Long sContractId, Integer languageId, int numberContract, CommandContext cmdContext,
			HttpServletRequest request) {

		// GetContractUnitPriceCmd runs for the item and trading ids, and then one input is written
		// per agreement. A list of more than one id gives radio buttons, exactly one gives a
		// hidden input, and null or empty gives nothing. Each row is the currency label, the
		// formatted price and the contract name, followed by <BR>.
		StringBuffer sResult = new StringBuffer();
		StringBuffer label = new StringBuffer();
		// The label is the HTML-escaped currency in brackets, for example "USD" becomes "[USD]". A
		// null or empty currency leaves the label empty, and the rows then start with a space.
		if (sCurrency != null && !sCurrency.equals("")) {
			label.append("[");
			label.append(UIUtil.toHTML(sCurrency));
			label.append("]");
		}
		try {
			GetContractUnitPriceCmd priceCommand =
				(GetContractUnitPriceCmd) CommandFactory.createCommand(
					"com.ibm.commerce.price.commands.GetContractUnitPriceCmd",
					storeId);

			// If the factory returns no command, nothing is appended and the result is an empty
			// string.
			if (priceCommand != null) {
				priceCommand.setCurrency(sCurrency);
				// A null or unparseable member or catalog entry id throws before any output, so
				// the catch returns an empty string.
				priceCommand.setMemberId(new Long(sMemberId));
				priceCommand.setStoreId(storeId);
				priceCommand.setCatEntryId(new Long(sCatentryId));
				priceCommand.setTradingIds(aTradingIds);
				priceCommand.setCommandContext(cmdContext);
				priceCommand.execute();
				MonetaryAmount[] prices = priceCommand.getApplicableTradingUnitPrices();
				// A null id list, which is what getCustomerTradingIds returns on failure, produces
				// no output even though the command has already executed.
				if (aTradingIds != null) {
					if (aTradingIds.length > 1) {
						for (int i = 0; i < aTradingIds.length; i++) {
							String sChecked = "";
							// With no requested contract, the first row is checked. Otherwise, the
							// row whose id equals it is checked. For ids [10, 20, 30], a
							// contractId of 20 checks only the second radio, null checks the
							// first, and 40 checks none.
							if (sContractId == null) {
								if (i == 0) {
									sChecked = "CHECKED";
								}
							} else {
								if (aTradingIds[i].compareTo(sContractId) == 0) {
									sChecked = "CHECKED";
								}
							}
							// Rows with a null price are skipped, so a contract with no applicable
							// price for this item is not offered. If the prices array is shorter
							// than the ids, the indexing throws and the rows built so far are
							// returned.
							if (prices[i] != null) {
								// A nonzero numberContract suffixes the field name, for example 3
								// gives "contractId_3", so several price lists can sit in one
								// form. With 0 the name is plain "contractId", the name the page
								// script reads.
								if (numberContract != 0) {
									sResult.append("<INPUT TYPE='RADIO' NAME='");
									sResult.append("contractId");
									sResult.append("_");
									sResult.append(numberContract);
									sResult.append("' VALUE='");
									sResult.append(aTradingIds[i]);
									sResult.append("' ");
									sResult.append(sChecked);
									sResult.append(">");
									sResult.append(label.toString());
									sResult.append(" ");
									sResult.append(
										getFormattedAmount(
											prices[i].getValue(),
											sCurrency,
											languageId,
											storeId.toString()));
									sResult.append(" ");
									sResult.append(getContractName(aTradingIds[i].toString(), request));
									sResult.append("<BR>");
								} else {
									sResult.append("<INPUT TYPE='RADIO' NAME='");
									sResult.append("contractId");
									sResult.append("' VALUE='");
									sResult.append(aTradingIds[i]);
									sResult.append("' ");
									sResult.append(sChecked);
									sResult.append(">");
									sResult.append(label.toString());
									sResult.append(" ");
									sResult.append(
										getFormattedAmount(
											prices[i].getValue(),
											sCurrency,
											languageId,
											storeId.toString()));
									sResult.append(" ");
									sResult.append(getContractName(aTradingIds[i].toString(), request));
									sResult.append("<BR>");
								}
							}
						}
					} else {
						// A single agreement needs no choice, so its id travels in a hidden input.
						// An empty array also lands here and writes nothing because the length
						// test fails.
						if (aTradingIds.length == 1 && prices[0] != null) {
							if (numberContract != 0) {
								sResult.append("<INPUT TYPE='hidden' NAME='");
								sResult.append("contractId");
								sResult.append("_");
								sResult.append(numberContract);
								sResult.append("' VALUE='");
								sResult.append(aTradingIds[0]);
								sResult.append("'>");
								sResult.append(label.toString());
								sResult.append(" ");
								sResult.append(
									getFormattedAmount(
										prices[0].getValue(),
										sCurrency,
										languageId,
										storeId.toString()));
								sResult.append(" ");
								sResult.append(getContractName(aTradingIds[0].toString(), request));
								sResult.append("<BR>");
							} else {
								sResult.append("<INPUT TYPE='hidden' NAME='");
								sResult.append("contractId");
								sResult.append("' VALUE='");
								sResult.append(aTradingIds[0]);
								sResult.append("'>");
								sResult.append(label.toString());
								sResult.append(" ");
								sResult.append(
									getFormattedAmount(
										prices[0].getValue(),
										sCurrency,
										languageId,
										storeId.toString()));
								sResult.append(" ");
								sResult.append(getContractName(aTradingIds[0].toString(), request));
								sResult.append("<BR>");
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			// Returns whatever rows were appended before the failure, so a partial list can reach
			// the page.
			return sResult.toString();
		}
		return sResult.toString();
	}
	
	/**
	 * Get the price list as a String for B2B used trading
	 * @param sCatentryId - catalog entry id
	 * @param sCurrency - currency
	 * @param sMemberId - actual user
	 * @param storeId - current store
	 * @param aTradingIds - trading ids of the user
	 * @param sContractId
	 * @param languageId
	 * @param numberContract
	 * @param cmdContext - command context
	 * @param request - servlet request
	 * @param sOrgEntityId
	 * @return String - price of the catalog entry
	 */
	public String getContractPriceB2B(
			String sCatentryId,
			String sCurrency,
			String sMemberId,
			Integer storeId,
			Long aTradingIds[],
			Long sContractId,
			Integer languageId,
			int numberContract,
			CommandContext cmdContext,
			HttpServletRequest request,
			Long sOrgEntityId) {

			// Works like the ten-argument overload, except that the buyer organization is handed
			// to the price command before it executes. _jspService calls this overload.
			StringBuffer sResult = new StringBuffer();
			StringBuffer label = new StringBuffer();
			if (sCurrency != null && !sCurrency.equals("")) {
				label.append("[");
				label.append(UIUtil.toHTML(sCurrency));
				label.append("]");
			}
			try {
				GetContractUnitPriceCmd priceCommand =
					(GetContractUnitPriceCmd) CommandFactory.createCommand(
						"com.ibm.commerce.price.commands.GetContractUnitPriceCmd",
						storeId);

				if (priceCommand != null) {
					priceCommand.setCurrency(sCurrency);
					priceCommand.setMemberId(new Long(sMemberId));
					priceCommand.setStoreId(storeId);
					priceCommand.setCatEntryId(new Long(sCatentryId));
					priceCommand.setTradingIds(aTradingIds);
					priceCommand.setCommandContext(cmdContext);
					// Set before execute so the unit prices are looked up for this organization. A
					// null value is passed through as is.
					priceCommand.setOrganizationId(sOrgEntityId);
					priceCommand.execute();
					MonetaryAmount[] prices = priceCommand.getApplicableTradingUnitPrices();
					if (aTradingIds != null) {
						if (aTradingIds.length > 1) {
							for (int i = 0; i < aTradingIds.length; i++) {
								String sChecked = "";
								if (sContractId == null) {
									if (i == 0) {
										sChecked = "CHECKED";
									}
								} else {
									if (aTradingIds[i].compareTo(sContractId) == 0) {
										sChecked = "CHECKED";
									}
								}
								if (prices[i] != null) {
									if (numberContract != 0) {
										sResult.append("<INPUT TYPE='RADIO' NAME='");
										sResult.append("contractId");
										sResult.append("_");
										sResult.append(numberContract);
										sResult.append("' VALUE='");
										sResult.append(aTradingIds[i]);
										sResult.append("' ");
										sResult.append(sChecked);
										sResult.append(">");
										sResult.append(label.toString());
										sResult.append(" ");
										sResult.append(
											getFormattedAmount(
												prices[i].getValue(),
												sCurrency,
												languageId,
												storeId.toString()));
										sResult.append(" ");
										sResult.append(getContractName(aTradingIds[i].toString(), request));
										sResult.append("<BR>");
									} else {
										sResult.append("<INPUT TYPE='RADIO' NAME='");
										sResult.append("contractId");
										sResult.append("' VALUE='");
										sResult.append(aTradingIds[i]);
										sResult.append("' ");
										sResult.append(sChecked);
										sResult.append(">");
										sResult.append(label.toString());
										sResult.append(" ");
										sResult.append(
											getFormattedAmount(
												prices[i].getValue(),
												sCurrency,
												languageId,
												storeId.toString()));
										sResult.append(" ");
										sResult.append(getContractName(aTradingIds[i].toString(), request));
										sResult.append("<BR>");
									}
								}
							}
						} else {
							if (aTradingIds.length == 1 && prices[0] != null) {
								if (numberContract != 0) {
									sResult.append("<INPUT TYPE='hidden' NAME='");
									sResult.append("contractId");
									sResult.append("_");
									sResult.append(numberContract);
									sResult.append("' VALUE='");
									sResult.append(aTradingIds[0]);
									sResult.append("'>");
									sResult.append(label.toString());
									sResult.append(" ");
									sResult.append(
										getFormattedAmount(
											prices[0].getValue(),
											sCurrency,
											languageId,
											storeId.toString()));
									sResult.append(" ");
									sResult.append(getContractName(aTradingIds[0].toString(), request));
									sResult.append("<BR>");
								} else {
									sResult.append("<INPUT TYPE='hidden' NAME='");
									sResult.append("contractId");
									sResult.append("' VALUE='");
									sResult.append(aTradingIds[0]);
									sResult.append("'>");
									sResult.append(label.toString());
									sResult.append(" ");
									sResult.append(
										getFormattedAmount(
											prices[0].getValue(),
											sCurrency,
											languageId,
											storeId.toString()));
									sResult.append(" ");
									sResult.append(getContractName(aTradingIds[0].toString(), request));
									sResult.append("<BR>");
								}
							}
						}
					}
				}

			} catch (Exception ex) {
				return sResult.toString();
			}
			return sResult.toString();
		}

		/**
		 * Get the price list as a String for B2C used trading
		 * @param sCatentryId - catalog entry id
		 * @param sCurrency - currency
		 * @param sMemberId - actual user
		 * @param storeId - current store
		 * @param aTradingIds - trading ids of the user
		 * @param languageId
		 * @param numberContract
		 * @param cmdContext - command context
		 * @return String - price of the catalog entry
		 */
	public String getContractPriceB2C(
			String sCatentryId,
			String sCurrency,
			String sMemberId,
			Integer storeId,
			Long aTradingIds[],
			Integer languageId,
			int numberContract,
			CommandContext cmdContext) {

			// Writes one hidden input per trading id with the label and formatted price, without a
			// contract name, radio buttons or a checked state. A null id list or a null price
			// entry throws inside the try, and the rows written before it are returned.
			StringBuffer sResult = new StringBuffer();
			StringBuffer label = new StringBuffer();
			if (sCurrency != null && !sCurrency.equals("")) {
				label.append("[");
				label.append(UIUtil.toHTML(sCurrency));
				label.append("]");
			}
			try {
				GetContractUnitPriceCmd priceCommand =
						(GetContractUnitPriceCmd) CommandFactory.createCommand(
							"com.ibm.commerce.price.commands.GetContractUnitPriceCmd",
							storeId);

				if (priceCommand != null) {
					priceCommand.setCurrency(sCurrency);
					priceCommand.setMemberId(new Long(sMemberId));
					priceCommand.setStoreId(storeId);
					priceCommand.setCatEntryId(new Long(sCatentryId));
					priceCommand.setTradingIds(aTradingIds);
					priceCommand.setCommandContext(cmdContext);
					priceCommand.execute();
					MonetaryAmount[] prices = priceCommand.getApplicableTradingUnitPrices();
					// Every id gets its own hidden input under the same field name, so several ids
					// post as repeated values of one parameter.
					for (int i = 0; i < aTradingIds.length; i++) {
						// As in the B2B version, a nonzero numberContract gives the name
						// "contractId_" plus the number, and 0 gives plain "contractId".
						if (numberContract != 0) {
							sResult.append("<INPUT TYPE='hidden' NAME='");
							sResult.append("contractId");
							sResult.append("_");
							sResult.append(numberContract);
							sResult.append("' VALUE='");
							sResult.append(aTradingIds[i]);
							sResult.append("'>");
							sResult.append(label.toString());
							sResult.append(" ");
							sResult.append(
								getFormattedAmount(
									prices[i].getValue(),
									sCurrency,
									languageId,
									storeId.toString()));
							sResult.append("<BR>");
						} else {
							sResult.append("<INPUT TYPE='hidden' NAME='");
							sResult.append("contractId");
							sResult.append("' VALUE='");
							sResult.append(aTradingIds[i]);
							sResult.append("'>");
							sResult.append(label.toString());
							sResult.append(" ");
							sResult.append(
								getFormattedAmount(
									prices[i].getValue(),
									sCurrency,
									languageId,
									storeId.toString()));
							sResult.append("<BR>");
						}
					}
				}

			} catch (Exception ex) {
				return sResult.toString();
			}
			return sResult.toString();
		}

/**
	 * Return the logon Id for the specified user
	 * @param sUserId - user id
	 * @param request
	 * @return String - logon id
	 */
	public String getUserLogon(String sUserId, HttpServletRequest request) {
		// Returns an empty string for a null or empty id, for a null logon id, or when activating
		// the registration bean fails.
		try {
			if (sUserId != null && !sUserId.equals("")) {
				UserRegistrationDataBean udb = new UserRegistrationDataBean();
				udb.setUserId(sUserId);
				DataBeanManager.activate(udb, request);
				if (udb.getLogonId() != null) {
					return udb.getLogonId();
				}
			}
			return "";
		} catch (Exception ex) {
			return "";
		}
	}

    /**
     * Static, so it is shared by every instance of the page. _jspService tests it twice, the
     * second time under the instance lock, so _jspx_init runs once per instance lock.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Appended to the errorViewName value written into the addProduct form.
     */
    static final String fHeader="";

  /**
   * Sets the headers, reads the context and parameters, builds the item data and the error
   * message, then writes the head script and the two forms. Any Throwable clears the buffer and
   * goes to handlePageException. The finally block releases tags and the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;
    Stack _jspx_tags = new Stack();

    try {
        // Double-checked test: the unsynchronized read skips the lock once the flag is set, and
        // the inner read stops two threads that both passed the first test from running init
        // twice.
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
        // The arguments ask for no session, an 8192-byte output buffer and autoflush, with no
        // error page URL.
        pageContext = _jspxFactory.getPageContext(this, request, response,
                       "" , false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();

        _jspx_out = pageContext.getOut();
        _jspx_out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
      // disable caching of this page
      response.setContentType("text/html;charset=UTF-8");
    _jspx_out.write("\r\n");
      response.setHeader("Pragma","No-cache");
    _jspx_out.write("\r\n");
      // An Expires date of 0 is the epoch, a time in the past, so caches treat the response as
      // already stale.
      response.setDateHeader("Expires",0);
    _jspx_out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n\r\n\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n");
    _jspx_out.write("\r\n\r\n");
    _jspx_out.write("\r\n");
      
  // Both objects are read from request attributes. If the CommandContext attribute is absent, the
  // getLocale call throws and the outer catch hands the error to the page context.
  CommandContext m_CommandContext = (CommandContext) request.getAttribute("CommandContext");
  TypedProperty m_RequestProperties = (TypedProperty) request.getAttribute("RequestProperties");
  Locale m_Locale = m_CommandContext.getLocale();
  Integer m_iLanguageId = m_CommandContext.getLanguageId();
  Integer iStoreId = m_CommandContext.getStoreId();
  
     //Retrieve all display names that will be used in current page
  Hashtable orderAddProductsNLS = (Hashtable) ResourceDirectory.lookup("order.orderAddProducts", m_Locale);

// All the parameter handling happens here
  JSPHelper helper = new JSPHelper(request);
  String sCustomerId = helper.getParameter("customerId");
  String sCatentryId = helper.getParameter("catEntryId");
  String sQuantity = helper.getParameter("quantity");
  String sContractId = helper.getParameter("contractId");
  String sCurrency = helper.getParameter("currency");
  // A missing or empty contractId leaves this null, so the price list checks its first row. A
  // non-numeric value throws NumberFormatException into the outer catch.
  Long lContractId = null;
  if (sContractId != null && !sContractId.equals("")) {
      lContractId = new Long(sContractId);
  }
  // The quantity box is refilled with the submitted value, or left blank when the parameter is
  // absent.
  if (sQuantity == null)
	      sQuantity = "";
  String sActiveOrganizationId = helper.getParameter("activeOrganizationId");
  // The active organization feeds both the trading id lookup and the price command. When it is
  // null, the lookup falls back to the user's parent member.
  Long sOrgEntityId = null;

  if (sActiveOrganizationId != null && !sActiveOrganizationId.equals("")) {
  	  sOrgEntityId = new Long(sActiveOrganizationId);
  } 
   
  // Keyed by the catEntryId parameter. The activated bean supplies the description, part number
  // and language-specific attributes used in the table below.
  ItemDataBean itemDataBean = new ItemDataBean();
  itemDataBean.setItemID(sCatentryId);
  DataBeanManager.activate(itemDataBean, request);
  
  // Retrieve item description properties of item.
  CatalogEntryDescriptionAccessBean descriptionAccessBeans = itemDataBean.getDescription();

  // Retrieve all the attributes of the item
  AttributeValueDataBean[] attributeValueDataBeans = itemDataBean.getAttributeValueDataBeans(m_iLanguageId);
  
    
    _jspx_out.write("\r\n\r\n");
    _jspx_out.write("\r\n");

  // Any exception in this block, including a null message key, resets strErrorMessage to empty, so
  // the onload script shows no alert.
  String strErrorMessage = "";
  StringBuffer outOfStockParts = null;  

  ErrorDataBean errorDataBean = new ErrorDataBean();

  try
  {
   DataBeanManager.activate(errorDataBean, request);
   String strErrorNumber = errorDataBean.getMessageKey();
   
   // message type 2 takes the system message, any other type the user message
   if (errorDataBean.getECMessage().getType() == 2)
   {
     strErrorMessage = errorDataBean.getSystemMessage(); 
   } else {
     strErrorMessage = errorDataBean.getMessage();
   }
   
   // If this error message is ERR_GENERIC type, retrieve parameter
   if (strErrorNumber.equals("_ERR_GENERIC"))
   {
     strErrorMessage = ((String[])errorDataBean.getMessageParam())[0];
   }
   
   // The noInventory entry holds catalog entry ids. Each is turned into its part number and
   // appended with a space on both sides, for example entries with parts A1 and B2 add " A1  B2 "
   // to the message.
   if (errorDataBean.getExceptionData() != null && 
   	   errorDataBean.getExceptionData().get("noInventory", null) != null) {
   		// collect the part numbers of the catalog entries without inventory
    	outOfStockParts = new StringBuffer();
		Vector vParts = (Vector) errorDataBean.getExceptionData().get("noInventory", null);
		Enumeration e = vParts.elements();    	
		while (e != null && e.hasMoreElements()) {
			String sPartCatentryId = e.nextElement().toString();
			CatalogEntryAccessBean caeb = new CatalogEntryAccessBean();
			caeb.setInitKey_catalogEntryReferenceNumber(sPartCatentryId);
			outOfStockParts.append(" " + caeb.getPartNumber() + " ");
			}   	
   }
   
   // Only set when the noInventory data was present, so the part list is appended only in that
   // case.
   if (outOfStockParts != null) {
   		strErrorMessage = strErrorMessage + outOfStockParts.toString();
   }
   
  } catch (Exception exc) {
	strErrorMessage = "";
  }
            
    
    _jspx_out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
      _jspx_out.print( UIUtil.getCSSFile(m_Locale) );
    _jspx_out.write("\" type=\"text/css\" /> \r\n    <title>");
      _jspx_out.print( UIUtil.toHTML((String)orderAddProductsNLS.get("addProductPageItemDetails")) );
    _jspx_out.write("</title>\r\n      \r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n\r\n      <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\tfunction initializeState() {\r\n\t\tif (\"");
      // The message is escaped for a JavaScript string and compared to empty in the browser, so
      // initializeState raises an alert only when there is a message.
      _jspx_out.print( UIUtil.toJavaScript(strErrorMessage) );
    _jspx_out.write("\" != \"\")\r\n\t\t\talertDialog(\"");
      _jspx_out.print( UIUtil.toJavaScript(strErrorMessage) );
    _jspx_out.write("\");\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tdefineXMLObject();\r\n\t}\r\n\r\n\t/******************************\r\n\t* prepare the xml object\r\n\t* pre: \tassume that the wizard xml object is placed in the banner\r\n\t* post: an xml object for local use in defined\r\n\t*******************************/\r\n\tfunction defineXMLObject() {\r\n\t\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\t\tvar order = parent.get(\"order\");\r\n\t\tif ((order == null) || (!defined(order))) \r\n\t\t\torder = new Object();\r\n\t\t\r\n\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\t\torder.customerId \t= XMLObject.order.customerId;\r\n\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\t\tparent.put(\"order\", order);\r\n\t}\r\n\t\r\n\t/******************************\r\n\t* returns true if the input is a valid quantity, false otherwise\r\n\t*******************************/\r\n\tfunction isValidQuantity(quantity)\r\n\t{\r\n\t\tif (quantity == '0')\r\n\t\t\treturn false;\r\n\r\n\t\tif (quantity < '0') \r\n\t\t\treturn false;\r\n\r\n\t\tnumber = parent.strToNumber(quantity, ");
      // The user's language id is written as the second argument of parent.strToNumber, so the
      // quantity text is parsed with that language.
      _jspx_out.print(m_iLanguageId);
    _jspx_out.write(");\r\n\t\r\n\t\tif (number == null) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\tif (number.toString() == \"NaN\") {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateQuantity() {\r\n\t\tif (document.addForm[\"");
      _jspx_out.print("quantity");
    _jspx_out.write("\"].value == \"\") {\r\n\t\t\talertDialog(\"");
      _jspx_out.print( UIUtil.toJavaScript((String)orderAddProductsNLS.get("addProductPageDetailsNoQuantityError")) );
    _jspx_out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidQuantity(document.addForm[\"");
      _jspx_out.print("quantity");
    _jspx_out.write("\"].value)) {\r\n\t\t\talertDialog(\"");
      _jspx_out.print( UIUtil.toJavaScript((String)orderAddProductsNLS.get("addProductPageDetailsQuantityError")) );
    _jspx_out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\t\r\n\tfunction addItem()\r\n\t{\r\n\t\tvar order = parent.get(\"order\");\r\n\t\t\r\n\t\t// do validation of SKUa and quantity\r\n\t\tif (!validateQuantity())\r\n\t\t\treturn false;\r\n\t\t\r\n\t\t// create the item to add into the XML\r\n\t\tvar newItems = new Vector();\r\n\t\tvar anItem = new Object();\r\n\t\tanItem.catentryId \t= \"");
      // The catalog entry id is escaped for a JavaScript string literal, because it comes straight
      // from a request parameter.
      _jspx_out.print(UIUtil.toJavaScript(sCatentryId));
    _jspx_out.write("\";\t\r\n\t\tanItem.quantity \t= document.addForm[\"");
      _jspx_out.print("quantity");
    _jspx_out.write("\"].value\r\n\t\t\r\n\t\tif(document.addForm[\"");
      _jspx_out.print("contractId");
    // With several radios, length is their count and the checked one's value is taken. A single
    // hidden input has no length, so the loop does not run, tradingId stays null, and the input's
    // own value is used.
    _jspx_out.write("\"] != null){\t\t\r\n\t\tvar numberOfContracts = document.addForm[\"");
      _jspx_out.print("contractId");
    _jspx_out.write("\"].length;\r\n\t\tfor (var i=0; i<numberOfContracts; i++) {\r\n\t\t\tif (document.addForm[\"");
      _jspx_out.print("contractId");
    _jspx_out.write("\"][i].checked) {\r\n\t\t\t\tanItem.tradingId = document.addForm[\"");
      _jspx_out.print("contractId");
    _jspx_out.write("\"][i].value\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (anItem.tradingId == null){\r\n     \t\t anItem.tradingId = document.addForm[\"");
      _jspx_out.print("contractId");
    _jspx_out.write("\"].value;\r\n     \t \t}\r\n\t\t}\r\n\t\taddElement(anItem, newItems);\r\n\t\tparent.put(\"orderItem\", newItems);\r\n\t\t");
    
			// The organization id goes into the client model only when one was supplied, so the
			// posted XML carries it for this buyer organization.
			if (sOrgEntityId != null) {
		
    _jspx_out.write("\r\n\t\t\tparent.put(\"activeOrganizationId\", \"");
      _jspx_out.print(sOrgEntityId.toString());
    _jspx_out.write("\");\r\n\t\t");

	 		}
		
    // addItem serializes the client model into the hidden XML field, sets URL to
    // OrderAddProductRedirect and submits the addProduct form to CSROrderItemAdd.
    _jspx_out.write("\r\n\t\r\n\t\tdocument.addProduct.XML.value = parent.modelToXML(\"XML\");\r\n\t\tdocument.addProduct.URL.value = \"OrderAddProductRedirect\";\r\n\t\r\n\t\tparent.setContentFrameLoaded(false);\r\n\t\tdocument.addProduct.submit();\r\n\t}\r\n\r\n\tfunction closeDialog()\r\n\t{\r\n  \t\ttop.goBack();\r\n\t}\r\n\t//[[>-->\r\n    </script>    \r\n  </head>\r\n\r\n\r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
      _jspx_out.print( UIUtil.toHTML((String)orderAddProductsNLS.get("addProductPageItemDetails")) );
    _jspx_out.write("</h1>\r\n  <p>");
      _jspx_out.print((String)orderAddProductsNLS.get("addProductPageItemDetailsDescription"));
    _jspx_out.write("</p>\r\n  \r\n");
    // This hidden form is what addItem submits. It carries this page's view name as errorViewName
    // and echoes catEntryId and currency back with the XML.
    _jspx_out.write("\r\n<form name=\"addProduct\" method=\"post\" action=\"CSROrderItemAdd\">\r\n\t<input type='hidden' name=\"XML\" value=\"\"> \r\n      \t<input type='hidden' name=\"URL\" value=\"\">\r\n      \t<input type=\"hidden\" name=\"");
      _jspx_out.print("errorViewName");
    _jspx_out.write("\" value=\"OrderAddProductItemDetailsB2B" + fHeader + "\" />\r\n      \t<input type=\"hidden\" name=\"");
      _jspx_out.print("catEntryId");
    _jspx_out.write("\" value=\"");
      _jspx_out.print(UIUtil.toHTML(sCatentryId));
    _jspx_out.write("\" />\r\n      \t<input type=\"hidden\" name=\"");
      _jspx_out.print("currency");
    _jspx_out.write("\" value=\"");
      _jspx_out.print(UIUtil.toHTML(sCurrency));
    // addForm holds the quantity box and contract inputs that the script reads. The script submits
    // addProduct, not this form.
    _jspx_out.write("\" />\r\n</form>\r\n  \r\n  <form name=\"addForm\" method=\"post\" action=\"OrderItemAdd\">     \t\r\n      \t<p>\r\n\t    </p>\r\n\t    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            ");
      _jspx_out.print( UIUtil.toHTML((String)orderAddProductsNLS.get("addProductPageDetailsProductName")) );
    _jspx_out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      _jspx_out.print( UIUtil.toHTML(descriptionAccessBeans.getName()) );
    _jspx_out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      _jspx_out.print( UIUtil.toHTML((String)orderAddProductsNLS.get("addProductPageDetailsProductSKU")) );
    _jspx_out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      _jspx_out.print( UIUtil.toHTML(itemDataBean.getPartNumber()) );
    _jspx_out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      _jspx_out.print( UIUtil.toHTML((String)orderAddProductsNLS.get("addProductPageDetailsProductDesc")) );
    _jspx_out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      _jspx_out.print( UIUtil.toHTML(descriptionAccessBeans.getShortDescription()) );
    _jspx_out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br /><label for=\"addItemQuantity\">");
      _jspx_out.print( UIUtil.toHTML((String)orderAddProductsNLS.get("addProductPageDetailsQuantity")) );
    _jspx_out.write("</label>\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"text\" id=\"addItemQuantity\" name=\"");
      _jspx_out.print("quantity");
    _jspx_out.write("\" size=\"10\" maxlength=\"10\" value=\"");
      _jspx_out.print(UIUtil.toHTML(sQuantity));
    _jspx_out.write("\" />\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"middle\" align=\"left\">\r\n            &nbsp;<br />");
      _jspx_out.print( UIUtil.toHTML((String)orderAddProductsNLS.get("addProductPageDetailsPrice")) );
    _jspx_out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <br />\r\n            ");
      // The trading ids are resolved with the same organization id that pricing uses. A
      // numberContract of 0 gives inputs named plain contractId, matching the script, and
      // lContractId picks the checked radio. A null id list leaves the cell empty.
      _jspx_out.print( getContractPriceB2B(sCatentryId, sCurrency, sCustomerId, iStoreId,
                      							getCustomerTradingIds(sCustomerId, iStoreId, request, sOrgEntityId),
                      							lContractId, m_iLanguageId, 0, m_CommandContext, request, sOrgEntityId) );
    _jspx_out.write("\r\n          </td>\r\n        </tr>\r\n\r\n        \r\n        ");
 // The attribute heading and rows appear only for a non-empty array. Each row shows the escaped
 // attribute name, a colon and its escaped value.
 if (attributeValueDataBeans != null && attributeValueDataBeans.length > 0) { 
    _jspx_out.write("\r\n           <tr>\r\n             <td valign=\"bottom\" align=\"left\">\r\n               &nbsp;<br />");
      _jspx_out.print( UIUtil.toHTML((String)orderAddProductsNLS.get("addProductPageDetailsAttributes")) );
    _jspx_out.write("\r\n             </td>\r\n           </tr>\r\n           ");
      for (int i = 0; i < attributeValueDataBeans.length; i++) {
    _jspx_out.write("\r\n           <tr>\r\n             <td valign=\"bottom\" align=\"left\">\r\n               ");
      _jspx_out.print( UIUtil.toHTML(attributeValueDataBeans[i].getAttributeDataBean().getName()) );
    _jspx_out.write(":\r\n             </td>\r\n             <td>\r\n             &nbsp;&nbsp;\r\n             </td>\r\n             <td valign=\"bottom\" align=\"left\">\r\n               <i>");
      _jspx_out.print( UIUtil.toHTML(attributeValueDataBeans[i].getValue()) );
    _jspx_out.write("</i>\r\n             </td>\r\n           </tr>\r\n           ");
 } 
 } 
    _jspx_out.write("       \r\n        \r\n\t</table>\r\n    </form>\r\n  </body>\r\n  </html>\r\n");
    } catch (Throwable t) {
        // Any buffered partial page is discarded before the error is handed to the page context,
        // so the client does not receive half a page followed by the error output.
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
            _jspx_out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
        return;
    } finally {
        // No tags are pushed in this method, so the stack is empty here and only the page context
        // release has any effect.
        while (!_jspx_tags.empty())
            ((Tag) _jspx_tags.pop()).release();
        if (_jspxFactory != null)
            _jspxFactory.releasePageContext(pageContext);
    }
}
}
