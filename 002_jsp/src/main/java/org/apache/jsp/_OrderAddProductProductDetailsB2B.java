/*
 * Renders the HTML and JavaScript page where a user picks the quantity, contract and attribute
 * values for one catalog entry before it is added to an order. _jspService reads request
 * parameters, activates the product and error data beans, and writes the page. For the price cell
 * it calls getCustomerTradingIds and then getContractPriceB2B, which in turn calls
 * getFormattedAmount and getContractName. Each helper catches its own exceptions and returns an
 * empty string, a partial string or null, so pricing failures never abort the page. In the
 * browser, addProduct copies quantity, the chosen contract and the attribute pairs into the parent
 * frame's model, serialises it into the hidden addProduct form and submits it.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.catalog.beans.ProductDataBean;
import com.ibm.commerce.catalog.objects.AttributeAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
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
import javax.servlet.jsp.tagext.Tag;

public class _OrderAddProductProductDetailsB2B extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase{

	static final String fHeader = "";

	// helper functions

	public String getFormattedAmount(BigDecimal price, String currCode, Integer languageId, String storeId) {

		// Builds a store bean from storeId alone and wraps the amount and currency in a formatted
		// monetary bean for languageId. It returns the primary formatted value as text. Any
		// exception gives an empty string, so the caller's HTML simply has no amount after the
		// currency label.
		try {

			StoreDataBean oStoreDB = new StoreDataBean();

			oStoreDB.setStoreId(storeId);


			MonetaryAmountDataBean fprice = new FormattedMonetaryAmountDataBean(new MonetaryAmount(price, currCode), oStoreDB, languageId);

			return fprice.getPrimaryFormattedPrice().getFormattedValue().toString();
		}
		catch (Exception e) {
			return "";
		}
	}


	public String getContractName(String contractId, HttpServletRequest req) {

		try {

			// The name is read by activating a contract data bean keyed by the id and reading it
			// through the access-bean type. A null or empty id, or any failure during activation,
			// yields an empty string, so the contract label after a price may be blank.
			if (contractId == null || contractId.equals(""))
				return "";

			ContractDataBean oContrDB = new ContractDataBean();
			oContrDB.setDataBeanKeyReferenceNumber(contractId);
			DataBeanManager.activate(oContrDB, req);

			return ((com.ibm.commerce.contract.objects.ContractAccessBean)oContrDB).getName();
		}
		catch (Exception e) {
			return "";
		}
	}


	/**
	 * Finds the trading agreements the buyer is entitled to in the store, filters them through
	 * ContractCmdUtil.getEligibleTradingAgreements, and converts each string id to Long in the
	 * same order. For example, {"10001","10002"} becomes {10001L, 10002L}. A non-numeric users_id
	 * or any other exception returns null rather than an empty array.
	 */
	public Long[] getCustomerTradingIds(String users_id, Integer storeId) {

		try {

			TradingAgreementAccessBean oTrAgAB = new TradingAgreementAccessBean();

			Enumeration eContrDB = oTrAgAB.findEntitledTradingAgreementForBuyerUnderStore(new Long(users_id), storeId);

			String[] sMPcontracts = ContractCmdUtil.getEligibleTradingAgreements(eContrDB, storeId);

			// Order is kept because getContractPriceB2B reads the price array returned by the
			// pricing command at the same positions as these ids.
			Long lMPcontracts[] = new Long[sMPcontracts.length];
			for (int i = 0; i < sMPcontracts.length; i++) {
				lMPcontracts[i] = new Long (sMPcontracts[i]);
			}
			return lMPcontracts;
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * This is the overload the page calls. It differs only in that it narrows the entitlement
	 * lookup by organizationId.
	 */
	public Long[] getCustomerTradingIds(String users_id, Integer storeId, HttpServletRequest req, Long organizationId) {

		try {

			// When no organization is given, the user's parent member id is used instead. If that
			// lookup fails, the inner catch leaves organizationId null and the search still runs
			// with null.
			if (organizationId == null) {
				UserRegistrationDataBean urdb = new UserRegistrationDataBean();
				try {
					urdb.setUserId(users_id);
					DataBeanManager.activate(urdb, req);
					// getParentMemberId returns text, so it is parsed here; non-numeric text lands
					// in the inner catch.
					organizationId = new Long(urdb.getParentMemberId());
				} catch (Exception e) {
					// fail quietly; organizationId stays null
				}
			}

			TradingAgreementAccessBean oTrAgAB = new TradingAgreementAccessBean();

			Enumeration eContrDB = oTrAgAB.findEntitledTradingAgreementForBuyerUnderStore(new Long(users_id), storeId, organizationId);

			String[] sMPcontracts = ContractCmdUtil.getEligibleTradingAgreements(eContrDB, storeId);

			Long lMPcontracts[] = new Long[sMPcontracts.length];
			for (int i = 0; i < sMPcontracts.length; i++) {
				lMPcontracts[i] = new Long (sMPcontracts[i]);
			}
			return lMPcontracts;
		}
		catch (Exception e) {
			return null;
		}
	}


	// builds the contract inputs with the formatted unit price per contract
	public String getContractPriceB2B(String catEntryId, String currency, String sMemberId, Integer storeId, Long[] lContracts, Long selContractId, Integer languageID, int count, com.ibm.commerce.command.CommandContext commandContext, HttpServletRequest req) {
		// Runs the contract unit price command once for all of lContracts and renders one HTML
		// fragment. With two or more contracts it writes a radio button for each contract that has
		// a price; with exactly one it writes a hidden input. If lContracts is null or empty, or
		// the command is null, the result is empty. An exception returns whatever had been
		// appended before it.
		MonetaryAmount[] prices;

		StringBuffer sInputValue  = new StringBuffer();

		StringBuffer sCurrencyBody =  new StringBuffer();

		// The label, such as "[USD]" for currency "USD", is HTML-escaped once and placed before
		// every price. It stays empty when currency is null or empty.
		if (currency != null && !currency.equals(""))
		{
			sCurrencyBody.append("[");
			sCurrencyBody.append(UIUtil.toHTML(currency));
			sCurrencyBody.append("]");
		}

		try {
			GetContractUnitPriceCmd getContractPriceCmd =
			(GetContractUnitPriceCmd) CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);

			if (getContractPriceCmd != null) {
				getContractPriceCmd.setCurrency(currency);
				// new Long throws NumberFormatException for a null or non-numeric member or
				// catalog entry id. The catch below then returns the still-empty buffer.
				getContractPriceCmd.setMemberId(new Long(sMemberId));
				getContractPriceCmd.setStoreId(storeId);
				getContractPriceCmd.setCatEntryId(new Long (catEntryId));
				getContractPriceCmd.setTradingIds(lContracts);
				getContractPriceCmd.setCommandContext(commandContext);

				getContractPriceCmd.execute();

				// prices[j] is read as the price under lContracts[j]. A null entry means no input
				// is written for that contract.
				prices = getContractPriceCmd.getApplicableTradingUnitPrices();


				if (lContracts != null) {
					if (lContracts.length > 1) {
						for (int j=0; j < lContracts.length; j++) {
							StringBuffer sOneContractPrice = new StringBuffer();
							String selected = "";

							// Without a preselected id, the first contract is checked. If that
							// contract has no price, its radio is never written and nothing is
							// checked. For example, with contracts {5, 7} and selContractId 7,
							// only the second radio gets CHECKED.
							if (selContractId == null) {
								if (j == 0) {
									selected = "CHECKED";
								}
							}
							else if (lContracts[j].compareTo(selContractId) == 0) {
									selected = "CHECKED";
							}

							if (prices[j] != null) {
								// A non-zero count suffixes the field name, as in contractId_3, so
								// several product rows on one page keep separate radio groups. A
								// count of 0 gives the plain name contractId, which this page
								// passes and which its addProduct script reads.
								if (count != 0) {
									sOneContractPrice.append("<INPUT TYPE='RADIO' NAME='")
									.append("contractId")
									.append("_")
									.append(count)
									.append("' VALUE='")
									.append(lContracts[j])
									.append("' ")
									.append(selected)
									.append(">")
									.append(sCurrencyBody.toString())
									.append(" ")
									.append(getFormattedAmount(prices[j].getValue(), currency, languageID, storeId.toString()))
									.append(" ")
									.append(getContractName(lContracts[j].toString(), req))
									.append("<BR>");
								}
								else {
									sOneContractPrice.append("<INPUT TYPE='RADIO' NAME='")
									.append("contractId")
									.append("' VALUE='")
									.append(lContracts[j])
									.append("' ")
									.append(selected)
									.append(">")
									.append(sCurrencyBody.toString())
									.append(" ")
									.append(getFormattedAmount(prices[j].getValue(), currency, languageID, storeId.toString()))
									.append(" ")
									.append(getContractName(lContracts[j].toString(), req))
									.append("<BR>");
								}
								sInputValue.append(sOneContractPrice.toString());
							}
						}
					}
					else if (lContracts.length == 1) {
						StringBuffer sOneContractPrice = new StringBuffer();

						// A single contract needs no choice, so it is sent as a hidden field with
						// its price and name shown beside it.
						if (prices[0] != null) {
							if (count != 0) {
								sOneContractPrice.append("<INPUT TYPE='hidden' NAME='")
								.append("contractId")
								.append("_")
								.append(count)
								.append("' VALUE='")
								.append(lContracts[0])
								.append("'>")
								.append(sCurrencyBody.toString())
								.append(" ")
								.append(getFormattedAmount(prices[0].getValue(), currency, languageID, storeId.toString()))
								.append(" ")
								.append(getContractName(lContracts[0].toString(), req))
								.append("<BR>");
							}
							else {
								sOneContractPrice.append("<INPUT TYPE='hidden' NAME='")
								.append("contractId")
								.append("' VALUE='")
								.append(lContracts[0])
								.append("'>")
								.append(sCurrencyBody.toString())
								.append(" ")
								.append(getFormattedAmount(prices[0].getValue(), currency, languageID, storeId.toString()))
								.append(" ")
								.append(getContractName(lContracts[0].toString(), req))
								.append("<BR>");
							}

							sInputValue.append(sOneContractPrice.toString());
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Appended contracts are kept. For example, if an index past the end of prices is
			// read, the radios built before it are still returned.
			return sInputValue.toString();
		}

		return sInputValue.toString();
	}

	/**
	 * Same rendering as the overload above. The only difference is that organizationId, possibly
	 * null, is also passed to the pricing command.
	 */
	public String getContractPriceB2B(String catEntryId, String currency, String sMemberId, Integer storeId, Long[] lContracts, Long selContractId, Integer languageID, int count, com.ibm.commerce.command.CommandContext commandContext, HttpServletRequest req, Long organizationId) {
		MonetaryAmount[] prices;

		StringBuffer sInputValue  = new StringBuffer();

		StringBuffer sCurrencyBody =  new StringBuffer();

		if (currency != null && !currency.equals(""))
		{
			sCurrencyBody.append("[");
			sCurrencyBody.append(UIUtil.toHTML(currency));
			sCurrencyBody.append("]");
		}

		try {
			GetContractUnitPriceCmd getContractPriceCmd =
			(GetContractUnitPriceCmd) CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);

			if (getContractPriceCmd != null) {
				getContractPriceCmd.setCurrency(currency);
				getContractPriceCmd.setMemberId(new Long(sMemberId));
				getContractPriceCmd.setStoreId(storeId);
				getContractPriceCmd.setCatEntryId(new Long (catEntryId));
				getContractPriceCmd.setTradingIds(lContracts);
				getContractPriceCmd.setCommandContext(commandContext);
				getContractPriceCmd.setOrganizationId(organizationId);

				getContractPriceCmd.execute();

				prices = getContractPriceCmd.getApplicableTradingUnitPrices();


				if (lContracts != null) {
					if (lContracts.length > 1) {
						for (int j=0; j < lContracts.length; j++) {
							StringBuffer sOneContractPrice = new StringBuffer();
							String selected = "";

							if (selContractId == null) {
								if (j == 0) {
									selected = "CHECKED";
								}
							}
							else if (lContracts[j].compareTo(selContractId) == 0) {
									selected = "CHECKED";
							}

							if (prices[j] != null) {
								if (count != 0) {
									sOneContractPrice.append("<INPUT TYPE='RADIO' NAME='")
									.append("contractId")
									.append("_")
									.append(count)
									.append("' VALUE='")
									.append(lContracts[j])
									.append("' ")
									.append(selected)
									.append(">")
									.append(sCurrencyBody.toString())
									.append(" ")
									.append(getFormattedAmount(prices[j].getValue(), currency, languageID, storeId.toString()))
									.append(" ")
									.append(getContractName(lContracts[j].toString(), req))
									.append("<BR>");
								}
								else {
									sOneContractPrice.append("<INPUT TYPE='RADIO' NAME='")
									.append("contractId")
									.append("' VALUE='")
									.append(lContracts[j])
									.append("' ")
									.append(selected)
									.append(">")
									.append(sCurrencyBody.toString())
									.append(" ")
									.append(getFormattedAmount(prices[j].getValue(), currency, languageID, storeId.toString()))
									.append(" ")
									.append(getContractName(lContracts[j].toString(), req))
									.append("<BR>");
								}
								sInputValue.append(sOneContractPrice.toString());
							}
						}
					}
					else if (lContracts.length == 1) {
						StringBuffer sOneContractPrice = new StringBuffer();

						if (prices[0] != null) {
							if (count != 0) {
								sOneContractPrice.append("<INPUT TYPE='hidden' NAME='")
								.append("contractId")
								.append("_")
								.append(count)
								.append("' VALUE='")
								.append(lContracts[0])
								.append("'>")
								.append(sCurrencyBody.toString())
								.append(" ")
								.append(getFormattedAmount(prices[0].getValue(), currency, languageID, storeId.toString()))
								.append(" ")
								.append(getContractName(lContracts[0].toString(), req))
								.append("<BR>");
							}
							else {
								sOneContractPrice.append("<INPUT TYPE='hidden' NAME='")
								.append("contractId")
								.append("' VALUE='")
								.append(lContracts[0])
								.append("'>")
								.append(sCurrencyBody.toString())
								.append(" ")
								.append(getFormattedAmount(prices[0].getValue(), currency, languageID, storeId.toString()))
								.append(" ")
								.append(getContractName(lContracts[0].toString(), req))
								.append("<BR>");
							}

							sInputValue.append(sOneContractPrice.toString());
						}
					}
				}
			}
		}
		catch (Exception e) {
			return sInputValue.toString();
		}

		return sInputValue.toString();
	}


	/**
	 * Unlike the B2B versions, every contract gets a hidden input and a price, with no selection
	 * and no contract name. A null lContracts, or a null entry in prices, raises an exception. The
	 * catch then returns the inputs built up to that point.
	 */
	public String getContractPriceB2C(String catEntryId, String currency, String sMemberId, Integer storeId, Long[] lContracts, Integer languageID, int count, com.ibm.commerce.command.CommandContext commandContext) {
		MonetaryAmount[] prices;

		StringBuffer sInputValue  = new StringBuffer();

		StringBuffer sCurrencyBody =  new StringBuffer();

		if (currency != null && !currency.equals(""))
		{
			sCurrencyBody.append("[");
			sCurrencyBody.append(UIUtil.toHTML(currency));
			sCurrencyBody.append("]");
		}

		try {
			GetContractUnitPriceCmd getContractPriceCmd =
			(GetContractUnitPriceCmd) CommandFactory.createCommand("com.ibm.commerce.price.commands.GetContractUnitPriceCmd", storeId);

			if (getContractPriceCmd != null) {
				getContractPriceCmd.setCurrency(currency);
				getContractPriceCmd.setMemberId(new Long(sMemberId));
				getContractPriceCmd.setStoreId(storeId);
				getContractPriceCmd.setCatEntryId(new Long (catEntryId));
				getContractPriceCmd.setTradingIds(lContracts);
				getContractPriceCmd.setCommandContext(commandContext);

				getContractPriceCmd.execute();

				prices = getContractPriceCmd.getApplicableTradingUnitPrices();

				for (int k = 0; k < lContracts.length; k++) {
					if (count != 0) {
						sInputValue.append("<INPUT TYPE='hidden' NAME='")
						.append("contractId")
						.append("_")
						.append(count)
						.append("' VALUE='")
						.append(lContracts[k])
						.append("'>")
						.append(sCurrencyBody.toString())
						.append(" ")
						.append(getFormattedAmount(prices[k].getValue(), currency, languageID, storeId.toString()))
						.append("<BR>");
					}
					else {
						sInputValue.append("<INPUT TYPE='hidden' NAME='")
						.append("contractId")
						.append("' VALUE='")
						.append(lContracts[k])
						.append("'>")
						.append(sCurrencyBody.toString())
						.append(" ")
						.append(getFormattedAmount(prices[k].getValue(), currency, languageID, storeId.toString()))
						.append("<BR>");
					}
				}
			}
		}
		catch (Exception e) {
			return sInputValue.toString();
		}

		return sInputValue.toString();
	}


	/**
	 * Returns the logon id of the user, or an empty string for a null or empty id, a null logon id
	 * or any activation failure.
	 */
	public String getUserLogon(String userId, HttpServletRequest req) {

		try {

			if (userId == null || userId.equals(""))
				return "";

			UserRegistrationDataBean oUserDB = new UserRegistrationDataBean();
			oUserDB.setUserId(userId);
			DataBeanManager.activate(oUserDB, req);

			if (oUserDB.getLogonId() != null)
				return oUserDB.getLogonId();
			else
				return "";
		}
		catch (Exception e) {
			return "";
		}
	}

  /**
   * Shared by all requests. It is set once under the double-checked lock in _jspService, after the
   * empty _jspx_init runs.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    Object page = (Object)this;
    JspWriter out = null;
    _OrderAddProductProductDetailsB2B _jsp_this = this;
    Object page2 = page;
    Stack _jsp_ctc = new Stack();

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
      // The page context is created without a session, with an 8192-character buffer and
      // auto-flush on. Because of the buffer, the catch at the end can still discard output
      // written before a failure.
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
      out.write("\r\n");
      // These three headers mark the response as not cacheable, so each load fetches the page
      // again.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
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

	// retrieve command context and locale
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	// A request with no CommandContext attribute fails here with a NullPointerException, which
	// goes to the outer catch and handlePageException.
	Locale locale = commandContext.getLocale();
	Integer languageId = commandContext.getLanguageId();
	Integer storeId = commandContext.getStoreId();

	// get the resource bundle
	Hashtable allResources = (Hashtable)ResourceDirectory.lookup("order.orderAddProducts", locale);
	JSPHelper fJSPHelper = new JSPHelper(request);

      out.write("\r\n\r\n");
      out.write("\r\n");

	// customerId serves both as the user id for the entitlement lookup and as the member id for
	// pricing. partnumber holds the catEntryId parameter and is used as the product id, the
	// script's catentryId and a hidden form field.
	String sUserId = fJSPHelper.getParameter("customerId");
	String partnumber = fJSPHelper.getParameter("catEntryId");
	String quant =fJSPHelper.getParameter("quantity");	
	String sOrigContract =fJSPHelper.getParameter("contractId");
	String currency =fJSPHelper.getParameter("currency");
	Long lOrigContract = null;
	
	// A non-numeric contractId, or activeOrganizationId below, throws here. The whole page then
	// fails through the outer catch instead of just ignoring the value.
	if(sOrigContract!=null && !sOrigContract.equals(""))
		lOrigContract = new Long(sOrigContract);
	
	// Defaulting to an empty string keeps the quantity field blank instead of printing null.
	if (quant == null)
		quant = "";

	String sActiveOrganizationId = fJSPHelper.getParameter("activeOrganizationId");
	Long lActiveOrganizationId = null;
	if (sActiveOrganizationId!=null && !sActiveOrganizationId.equals("")) {
		lActiveOrganizationId = new Long (sActiveOrganizationId);
	}
	
	ProductDataBean pdb = new ProductDataBean();
	pdb.setProductID(partnumber);
	DataBeanManager.activate(pdb, request);

	CatalogEntryDescriptionAccessBean pcdab = pdb.getDescription();

	AttributeAccessBean[] aabs  = pdb.getAttributes();
	// This count is written into the script. There, 1 means attrName and attrValue are single
	// fields and more than 1 means they are arrays.
	int iNumberOfAttributes = aabs.length;

      out.write("\r\n\r\n");
      out.write("\r\n");





// Any exception in this block resets errorMsg to empty, and an empty message makes initializeState
// skip the alert.
String errorMsg = "";
StringBuffer noInventErrorMsg = null;
ErrorDataBean edb = new ErrorDataBean();

try {
	DataBeanManager.activate(edb, request);
	String messageKey = edb.getMessageKey();
	// A message type of 2 selects the system message text; any other type uses the regular
	// message.
	if (edb.getECMessage().getType() == 2) {
		errorMsg = edb.getSystemMessage();

	}
	else {
		errorMsg = edb.getMessage();
	}

	// for generic errors use the first message parameter
	if (messageKey.equals("_ERR_GENERIC")) {
		String[] params = (String[]) edb.getMessageParam();
		errorMsg = params[0];
	}
	// The noInventory entry holds a Vector of catalog entry reference numbers, and each one is
	// resolved to its part number. For example, entries with part numbers A and B append " A  B "
	// to the message.
	if (edb.getExceptionData() != null) {
		if (edb.getExceptionData().get("noInventory", null) != null ) {


			noInventErrorMsg = new StringBuffer();
			Enumeration e = ((Vector)edb.getExceptionData().get("noInventory", null)).elements();

			while((e != null) && (e.hasMoreElements())) {
				String refNumber = (e.nextElement()).toString();
				CatalogEntryAccessBean ceab = new  CatalogEntryAccessBean();
				ceab.setInitKey_catalogEntryReferenceNumber(refNumber);

				noInventErrorMsg.append(" " + ceab.getPartNumber() + " ");

			}


		}


	}

	if (noInventErrorMsg != null) {
		errorMsg = errorMsg + noInventErrorMsg.toString();
	}

}
catch (Exception localException)
{
	errorMsg = "";
}

      out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\" /> \r\n    <title>");
      out.print(UIUtil.toHTML((String)allResources.get("addProductPageProductDetails")));
      out.write("</title>\r\n\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n\r\n      <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\tfunction initializeState() {\r\n\t\tif (\"");
      // The message is escaped for a JavaScript string literal both in the emptiness test and in
      // the alertDialog call.
      out.print(UIUtil.toJavaScript(errorMsg));
      out.write("\" != \"\")\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript(errorMsg));
      out.write("\");\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tdefineXMLObject();\r\n\t}\r\n\r\n\t/******************************\r\n\t* prepare the xml object\r\n\t* pre: \tassume that the wizard xml object is placed in the banner\r\n\t* post: an xml object for local use in defined\r\n\t*******************************/\r\n\tfunction defineXMLObject() {\r\n\t\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\t\tvar order = parent.get(\"order\");\r\n\t\tif ((order == null) || (!defined(order))) \r\n\t\t\torder = new Object();\r\n\t\t\r\n\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\t\torder.customerId \t= XMLObject.order.customerId;\r\n\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\t\tparent.put(\"order\", order);\r\n\t}\r\n\t\r\n\t/******************************\r\n\t* returns true if the input is a valid quantity, false otherwise\r\n\t*******************************/\r\n\tfunction isValidQuantity(quantity)\r\n\t{\r\n\t\tif (quantity == '0')\r\n\t\t\treturn false;\r\n\r\n\t\tif (quantity < '0') \r\n\t\t\treturn false;\r\n\r\n\t\tnumber = parent.strToNumber(quantity, ");
      // The language id is written into the script so that strToNumber parses the quantity using
      // the user's number format.
      out.print(languageId);
      out.write(");\r\n\t\r\n\t\tif (number == null) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\tif (number.toString() == \"NaN\") {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateQuantity() {\r\n\t\tif (document.addForm[\"");
      out.print("quantity");
      out.write("\"].value == \"\") {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)allResources.get("addProductPageDetailsNoQuantityError")));
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidQuantity(document.addForm[\"");
      out.print("quantity");
      out.write("\"].value)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)allResources.get("addProductPageDetailsQuantityError")));
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\r\n\tfunction addProduct()\r\n\t{\r\n\t\tvar order = parent.get(\"order\");\r\n\t\t\r\n\t\t// do validation of SKUa and quantity\r\n\t\tif (!validateQuantity())\r\n\t\t\treturn false;\r\n\t\t\r\n\t\t// create the item to add into the XML\r\n\t\tvar newItems = new Vector();\r\n\t\tvar anItem = new Object();\r\n\t\tanItem.catentryId \t= \"");
      out.print(UIUtil.toJavaScript(partnumber));
      out.write("\";\t\r\n\t\tanItem.quantity \t= document.addForm[\"");
      out.print("quantity");
      out.write("\"].value;\r\n\t\t\r\n\t\t\r\n\t\tif(document.addForm[\"");
      out.print("contractId");
      // A radio group has a length, so the loop finds the checked one. A single hidden contractId
      // field has no length, so the loop does not run and the fallback reads its value directly.
      // When no contract input was rendered, the field is absent and no tradingId is set.
      out.write("\"] != null){\r\n\t\t\tvar numberOfContracts = document.addForm[\"");
      out.print("contractId");
      out.write("\"].length;\r\n\t\t\tfor (var i=0; i<numberOfContracts; i++) {\r\n\t\t\t\tif (document.addForm[\"");
      out.print("contractId");
      out.write("\"][i].checked) {\r\n\t\t\t\t\tanItem.tradingId = document.addForm[\"");
      out.print("contractId");
      out.write("\"][i].value\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tif (anItem.tradingId == null){\r\n     \t\t \tanItem.tradingId = document.addForm[\"");
      out.print("contractId");
      out.write("\"].value;\r\n     \t \t\t}\r\n\t\t}\r\n\t\tvar attributes = new Vector();\r\n\r\n\t\t\r\n\t\tvar numberOfAttributes = ");
      out.print(iNumberOfAttributes);
      out.write(";\r\n\t\tif(numberOfAttributes==1){\r\n\t\t\tvar anAttribute = new Object();\r\n\t\t\tanAttribute.name = document.addForm[\"");
      out.print("attrName");
      out.write("\"].value;\r\n\t\t\tanAttribute.value = document.addForm[\"");
      out.print("attrValue");
      out.write("\"].value;\r\n\t\t\taddElement(anAttribute, attributes);\r\n\t\t}else if(numberOfAttributes>1){\r\n\t\t\tfor (var j=0; j<numberOfAttributes; j++) {\r\n\t\t\t\tvar anAttribute = new Object();\r\n\t\t\t\tanAttribute.name = document.addForm[\"");
      out.print("attrName");
      out.write("\"][j].value;\r\n\t\t\t\tanAttribute.value = document.addForm[\"");
      out.print("attrValue");
      out.write("\"][j].value;\r\n\t\t\t\taddElement(anAttribute, attributes);\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (size(attributes) != 0) {\r\n\t\t\tanItem.attributes = attributes;\r\n\t\t}\r\n\t\taddElement(anItem, newItems);\r\n\t\tparent.put(\"orderItem\", newItems);\r\n\t\t");
      // The organization id is put into the client model only when the request supplied one.
      if (lActiveOrganizationId != null) {
      out.write("\r\n\t\t\tparent.put(\"activeOrganizationId\", \"");
      out.print(lActiveOrganizationId.toString());
      out.write("\");\r\n\t\t");
}
      // The built model is serialised into the XML field of the addProduct form and posted to
      // CSROrderItemAdd, with URL set to OrderAddProductRedirect. setContentFrameLoaded(false) is
      // called before the submit.
      out.write("\r\n\t\r\n\t\tdocument.addProduct.XML.value = parent.modelToXML(\"XML\");\r\n\t\tdocument.addProduct.URL.value = \"OrderAddProductRedirect\";\r\n\t\r\n\t\tparent.setContentFrameLoaded(false);\r\n\t\tdocument.addProduct.submit();\r\n\t}\r\n\r\n\tfunction closeDialog()\r\n\t{\r\n  \t\ttop.goBack();\r\n\t}\r\n\t//[[>-->\r\n    </script>\r\n\r\n  </head>\r\n\r\n\r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
      out.print(UIUtil.toHTML((String)allResources.get("addProductPageProductDetails")));
      out.write("</h1>\r\n  <p>");
      out.print((String)allResources.get("addProductPageProductDetailsDescription"));
      out.write("</p>\r\n\r\n");
      // The hidden fields name this view as errorViewName and repeat catEntryId and currency,
      // alongside the XML and URL fields that addProduct fills.
      out.write("\r\n<form name=\"addProduct\" method=\"post\" action=\"CSROrderItemAdd\">\r\n\t<input type='hidden' name=\"XML\" value=\"\"> \r\n      \t<input type='hidden' name=\"URL\" value=\"\">\r\n      \t<input type=\"hidden\" name=\"");
      out.print("errorViewName");
      out.write("\" value=\"OrderAddProductProductDetailsB2B\" />\r\n    \t<input type=\"hidden\" name=\"");
      out.print("catEntryId");
      out.write("\" value=\"");
      out.print(UIUtil.toHTML(partnumber));
      out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
      out.print("currency");
      out.write("\" value=\"");
      out.print(currency == null ? "" : UIUtil.toHTML(currency));
      out.write("\" />\r\n</form>\r\n\r\n    <form name=\"addForm\"\r\n          method=\"post\"\r\n          action=\"OrderItemAdd\">\r\n      \t\r\n      \t<p>\r\n\t</p><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            ");
      out.print(UIUtil.toHTML((String)allResources.get("addProductPageDetailsProductName")));
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      out.print(UIUtil.toHTML(pcdab.getName()));
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      out.print(UIUtil.toHTML((String)allResources.get("addProductPageDetailsProductSKU")));
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      out.print(UIUtil.toHTML(pdb.getPartNumber()));
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br />");
      out.print(UIUtil.toHTML((String)allResources.get("addProductPageDetailsProductDesc")));
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <i>");
      out.print(UIUtil.toHTML(pcdab.getShortDescription()));
      out.write("</i>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            &nbsp;<br /><label for=\"productQuantity\">");
      out.print(UIUtil.toHTML((String)allResources.get("addProductPageDetailsQuantity")));
      out.write("</label>\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input id=\"productQuantity\" type=\"text\" name=\"");
      out.print("quantity");
      out.write("\" size=\"10\" maxlength=\"10\" value=\"");
      out.print(UIUtil.toHTML(quant));
      out.write("\" />\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"middle\" align=\"left\">\r\n            &nbsp;<br />");
      out.print(UIUtil.toHTML((String)allResources.get("addProductPageDetailsPrice")));
      out.write("\r\n          </td>\r\n          <td>\r\n          &nbsp;&nbsp;\r\n          </td>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <br />\r\n            ");
      // The trading ids are resolved using the active organization, then rendered with count 0, so
      // the inputs are named plain contractId and the requested contract is preselected. A null id
      // array gives an empty price cell.
      out.print(getContractPriceB2B(partnumber, currency, sUserId, storeId, getCustomerTradingIds(sUserId, storeId, request, lActiveOrganizationId), lOrigContract, languageId, 0, commandContext, request, lActiveOrganizationId));
      out.write("\r\n          </td>\r\n        </tr>\r\n\r\n        \r\n        ");
// aabs is indexed at 598 before this check, so the check only decides whether the attribute header
// and rows are written.
if(aabs != null && aabs.length> 0){
      out.write("\r\n           <tr>\r\n             <td valign=\"bottom\" align=\"left\">\r\n               &nbsp;<br />&nbsp;<br />");
      out.print(UIUtil.toHTML((String)allResources.get("addProductPageDetailsAttributes")));
      out.write("\r\n             </td>\r\n           </tr>\r\n           ");

			for(int i = 0; i < aabs.length; i++){
	              	// The index-based id, such as attrVal0 or attrVal1, links each label to its
	              	// select.
	              	String uniquifier = "attrVal" + i;

	
      out.write("\r\n           <tr>\r\n             <td valign=\"bottom\" align=\"left\">\r\n               &nbsp;<br /><label for=\"");
      out.print(uniquifier);
      out.write("\">");
      out.print(UIUtil.toHTML(aabs[i].getName()));
      out.write("</label>:\r\n             </td>\r\n             <td>\r\n             <input type=\"hidden\" name=\"");
      out.print("attrName");
      out.write("\" value=\"");
      // The hidden attrName carries the attribute reference number, not the display name. The
      // script pairs attrName[j] with attrValue[j] by position, so the two fields must stay in the
      // same row order.
      out.print(aabs[i].getAttributeReferenceNumber());
      out.write("\" />  \r\n             &nbsp;&nbsp;\r\n             </td>\r\n             <td valign=\"bottom\" align=\"left\">\r\n             <select id=\"");
      out.print(uniquifier);
      out.write("\" name=\"");
      out.print("attrValue");
      out.write("\">\r\n             ");

			// No option is marked selected, so the browser shows the first distinct value as the
			// default.
			Object[] o = aabs[i].getDistinctAttributeValues();
			for(int k = 0; k < o.length; k++){
				// String values are trimmed and HTML-escaped for the option value and text. Other value
				// types are printed with their string form.
				if(o[k] instanceof String){
				
      out.write("\r\n\t\t\t<option value=\"");
      out.print(UIUtil.toHTML(((String)o[k]).trim()));
      out.write("\" >");
      out.print(UIUtil.toHTML(((String)o[k]).trim()));
      out.write("</option>\r\n             ");

				}else{
				
      out.write("\r\n             \t\t<option  value=\"");
      out.print(o[k]);
      out.write("\" >");
      out.print(o[k]);
      out.write("</option>\r\n             ");

				}
			}
			
      out.write("\r\n             </select>\r\n             </td>\r\n           </tr>\r\n        ");
}}
      out.write("       \r\n        \r\n\t</table>\r\n    </form>\r\n  </body>\r\n  </html>\r\n");
    } catch(Throwable e) {
      // On any failure, unflushed page output is discarded before the page context handles the
      // exception. Anything already flushed remains sent.
      if(out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if(pageContext != null) pageContext.handlePageException(e);
    }
    finally {
      while(!_jsp_ctc.empty()) ((Tag)_jsp_ctc.pop()).release();
      // Runs after the tags popped above are released, whether or not the page succeeded, so the
      // page context is always returned to the factory when one was obtained.
      if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
