/*
 * Renders an HTML results page that lists the products found by a name or SKU search, so a user
 * can type quantities and add those products to an order. _jspService reads the command context
 * and request parameters, and switches the display currency to the customer's preferred currency
 * when one is found. It then activates a ProductListBean and writes one table row for each product
 * in the window from startindex to startindex+listsize, skipping entries whose trading ids are
 * null, with each unit price formatted by getFormattedAmount. The emitted JavaScript keeps the
 * entered quantities in a "checkedItems" vector held by the parent.parent frame. Its addItem
 * function copies the usable entries into "orderItem" and posts the model as XML to
 * CSROrderItemAdd.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmountDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.optools.order.beans.ProductListBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrderProductListB2C
  extends HttpJspBase
{

  static final String fHeader = ""; 


/**
 * Builds a store bean for storeId, wraps price and currency in a MonetaryAmount, and formats it
 * for langId through FormattedMonetaryAmountDataBean, returning the primary formatted value as a
 * string. Any exception during construction, casting or formatting is swallowed and the empty
 * string is returned, so a price cell comes out blank instead of aborting the whole page.
 */
public String getFormattedAmount(BigDecimal price, String currency,Integer langId, String storeId)

	{
		try
		{
			// the store bean supplies the monetary context for formatting
			StoreDataBean csDatabean = new StoreDataBean();
			csDatabean.setStoreId(storeId);

         FormattedMonetaryAmountDataBean fmtedObject;
            // The store bean and langId together decide how the amount is rendered; the numeric
            // value and currency come only from the arguments.
            fmtedObject = new FormattedMonetaryAmountDataBean(new MonetaryAmount(price, currency), csDatabean, langId);
            // If this cast fails, the ClassCastException is caught below and the method returns
            // the empty string.
            MonetaryAmountDataBean monetaryAmountDataBean = (MonetaryAmountDataBean) (fmtedObject);
         // use formatted value retrieved from the bean
         return monetaryAmountDataBean.getPrimaryFormattedPrice().getFormattedValue().toString();
		}
		catch(Exception ce){
		}
		// Reached only when the try block threw.
		return "";
	}
 


  /**
   * Static, so the flag is shared by every instance of the class and _jspx_init runs at most once
   * per class load.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook, invoked once before the first request is served.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Writes the page in document order. It requires a CommandContext request attribute and numeric
   * startindex and listsize parameters; without them an exception is raised and handed to
   * handlePageException in the catch block.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws java.io.IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Object exception = null;
    Stack _jspx_bodyTagStack = new Stack();


    try
    {
      // Double-checked test: the second check inside the lock stops two concurrent first requests
      // from both running _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, no session, an 8192-byte buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();




      out.write("\r\n\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
out.write("\r\n");
out.write("\r\n");
out.write(" \r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
      // Replaces the ISO-8859-1 type set above; this only takes effect while the response is still
      // uncommitted, i.e. before the buffer has flushed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
// These headers, together with an Expires date of 0 (the epoch), stop browsers and proxies from
// caching the list, so each paging request shows fresh results.
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n<script type=\"text/javascript\">\r\n");
// Writes the JavaScript object definitions returned by CurrencyFormatGenerator into an inline
// script block, ahead of loading NumberFormat.js from the web prefix.
out.print( CurrencyFormatGenerator.getJSObjects() );
out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n\r\n");
// A missing CommandContext attribute makes the next line throw NullPointerException, which ends in
// the catch block at the bottom.
CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
	   	java.util.Locale jLocale = cmdContext.getLocale();
	   	Integer langId = cmdContext.getLanguageId();
        Integer storeId = cmdContext.getStoreId();
        String cmdContextCurrency = cmdContext.getCurrency();

		//retrieve desired resource bundle
		Hashtable array1 = (Hashtable) ResourceDirectory.lookup("order.orderLabels", jLocale);
		// array2 supplies every label and message printed below; a missing key prints as the text
		// "null".
		Hashtable array2 = (Hashtable) ResourceDirectory.lookup("order.orderMgmtNLS", jLocale);

		//Get parameter from the request object
		JSPHelper jsphelper = new JSPHelper(request);
		String orderId = jsphelper.getParameter("orderId");
		String customerId = jsphelper.getParameter("customerId");
		String addressId = jsphelper.getParameter("addressId");
		String orderBy = jsphelper.getParameter("orderby");
		String searchName = jsphelper.getParameter("searchProductName");
	
		String searchNumber = jsphelper.getParameter("searchSKUNumber");
		String searchMaxMatches = jsphelper.getParameter("searchMaxMatches");
		String ActionXMLFile = jsphelper.getParameter("ActionXMLFile");
		
		// parseInt throws NumberFormatException when startindex or listsize is absent or not
		// numeric. Example: startindex 20 and listsize 10 give endindex 30, meaning entries 20
		// through 29.
		int startindex = Integer.parseInt(jsphelper.getParameter("startindex"));
		int listsize = Integer.parseInt(jsphelper.getParameter("listsize"));
		int endindex = startindex + listsize;
		// Alternates between 1 and 2 to stripe the rendered rows.
		int styleClass =1;

		if (orderBy == null) {
			orderBy = "";
		}
		// get the customer preferred currency
		String currencyPreference = new String();
		// A null or blank customerId skips the preferred-currency lookup.
		if (customerId != null && customerId.trim().length() != 0) {

			UserRegistrationDataBean studb = new UserRegistrationDataBean();

			// A failure to activate the user bean is swallowed, leaving the preference empty so
			// the context currency stays in effect.
			try {
				studb.setUserId(customerId);
				DataBeanManager.activate(
					
					studb,
					request);
				currencyPreference = studb.getPreferredCurrency();
			} catch (Exception ce) {
			}
		}  

                    // Example: with context currency USD and a customer who prefers EUR, every
                    // price cell is formatted with EUR; a null or empty preference keeps USD.
                    if (currencyPreference != null && !currencyPreference.equals("")) { // customer preferred currency
                        cmdContextCurrency = currencyPreference;
                    } 

		//Prepare the view

		ProductListBean STP1db = new ProductListBean();

		// Search criteria come straight from the request; results are always ordered by name, and
		// the shopper and command context are passed to the bean.
		STP1db.setNameLike(searchName);
		STP1db.setSKULike(searchNumber);
		STP1db.setOrderBy("name");
		STP1db.setShopperId(customerId);
		STP1db.setCommandContext(cmdContext);
		STP1db.setMaxMatches(searchMaxMatches);
		
		// Activation errors are swallowed, so the page still renders using whatever list size the
		// bean then reports.
		try {
			DataBeanManager.activate(STP1db, request);
		}
		catch(Exception e) {}
		
		// Integer division, e.g. 25 results with listsize 10 gives 2; a listsize of 0 throws
		// ArithmeticException, which is handled by the catch block.
		int maxPage = STP1db.getListSize()/listsize;
		
      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\" /> \r\n\r\n<title>");
      out.print(array2.get("addProductResultsListTitle"));
      out.write("</title>\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\nfunction initializeState() {\r\n	parent.parent.setContentFrameLoaded(true);\r\n	defineXMLObject();\r\n}\r\n\r\nfunction getResultsSize() {\r\n	return ");
      // The total result count is embedded in getResultsSize, which the closing script passes to
      // parent.setResultssize.
      out.print(STP1db.getListSize());
      // The emitted addItem stops at the first checked item that carries an error message and
      // ignores items with an empty quantity. If nothing remains, it shows noItemsSelected;
      // otherwise it stores the remaining items as "orderItem" and submits the model XML via the
      // addProduct form.
      out.write(";\r\n}\r\n\r\nfunction onLoad() {\r\n  \tparent.loadFrames();\r\n}\r\n\r\n\r\n//---------------------------------------------------------------------\r\n//  user defined javascript functions \r\n//---------------------------------------------------------------------\r\n/******************************\r\n* prepare the xml object\r\n* pre: 	assume that the wizard xml object is placed in the banner\r\n* post: an xml object for local use in defined\r\n*******************************/\r\nfunction defineXMLObject() {\r\n	var XMLObject = top.getData(\"model\", 1);\r\n\r\n	var order = parent.parent.get(\"order\");\r\n	if ((order == null) || (!defined(order))) \r\n		order = new Object();\r\n		\r\n	order.billingAddressId 	= XMLObject.order.billingAddressId;\r\n	order.customerId 	= XMLObject.order.customerId;\r\n	if (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n		order.orderId 	= XMLObject.order.firstOrder.id;\r\n	\r\n	parent.parent.put(\"order\", order);\r\ndebugAlert(parent.parent.modelToXML(\"XML\"));	\r\n}\r\n\r\n\r\n/******************************\r\n* Add the items to the order\r\n* pre:	checkedItems expected to contain all checked items in the list\r\n* post:	all checked items are stored into the xml object and the OrderItemAddCmd is triggered\r\n*******************************/\r\nfunction addItem() {\r\n	var checkedItems = parent.parent.get(\"checkedItems\");\r\n	var newItems = new Vector();\r\n	\r\n	if (defined(checkedItems) && (checkedItems != null)) {\r\n		for (var i=0; i<size(checkedItems); i++) {\r\n			var anItem = elementAt(i, checkedItems);\r\n			\r\n			if (anItem.error != \"\") {\r\n				alertDialog(anItem.error);\r\n				return;\r\n			}  //if\r\n			\r\n			if (anItem.quantity != \"\") {\r\n				addElement(anItem, newItems);\r\n			}\r\n		}  //for\r\n	}  //if\r\n\r\n	if ((newItems == null) || (size(newItems) == 0)) {\r\n		alertDialog(\"");
      // toJavaScript escapes the message so it can sit inside a double-quoted JavaScript string
      // literal.
      out.print( UIUtil.toJavaScript((String)array2.get("noItemsSelected")) );
      out.write("\");\r\n		return;\r\n	}  //if\r\n\r\n	parent.parent.remove(\"checkedItems\");\r\n	parent.parent.put(\"orderItem\", newItems);\r\n\r\n	parent.parent.setContentFrameLoaded(false);\r\n\r\n	document.addProduct.XML.value = parent.parent.modelToXML(\"XML\");\r\n	document.addProduct.URL.value = \"OrderProductListRedirect\";\r\n	document.addProduct.submit();\r\n		\r\n}  //addItem\r\n\r\n\r\n//---------------------------------------------------------------------\r\n//  GUI functions\r\n//---------------------------------------------------------------------\r\n/******************************\r\n* \r\n*******************************/\r\nfunction debugAlert(msg) {\r\n//	alert(\"DEBUG: \" + msg);\r\n}\r\n\r\n/******************************\r\n* retrieve quantity for the item if it exists in checkedItems\r\n*******************************/\r\nfunction getQuantity(catentryId) {\r\n	var checkedItems = parent.parent.get(\"checkedItems\");\r\n	\r\n	if (defined(checkedItems) && (checkedItems != null)) {\r\n		for (var i=0; i<size(checkedItems); i++) {\r\n			var anItem = elementAt(i, checkedItems);\r\n			if (anItem.catentryId == catentryId)\r\n				return (anItem.quantity.toString());\r\n		}  //for\r\n	}  //if\r\n	\r\n	return('');\r\n}\r\n\r\n/******************************\r\n* set the quantity value in the text field\r\n*******************************/\r\nfunction setQuantityValue(catentryId) {\r\n	var quantity = getQuantity(catentryId);\r\n	var itemForm = document.itemListForm;\r\n	\r\n	itemForm[\"Quantity_\"+catentryId].value = quantity;\r\n}\r\n\r\n//---------------------------------------------------------------------\r\n//  helper functions\r\n//---------------------------------------------------------------------\r\n\r\n/******************************\r\n* returns true if the input is a valid quantity, false otherwise\r\n*******************************/\r\nfunction isValidQuantity(quantity) {\r\n	if (quantity == '0')\r\n		return false;\r\n\r\n	if (quantity < '0') \r\n		return false;\r\n\r\n	number = parent.parent.strToNumber(quantity, ");
      // langId is written into the strToNumber call, so the browser parses quantities using that
      // language id.
      out.print(langId);
      // createCheckedItem reads the Quantity_ and SKU_ fields for the catalog entry, parses the
      // quantity, and appends a new entry to checkedItems.
      out.write(");\r\n	\r\n	if (number == null) {\r\n		return false;\r\n	}\r\n	\r\n	if (number.toString() == \"NaN\") {\r\n		return false;\r\n	}\r\n	\r\n	return true;\r\n}\r\n\r\n\r\n//---------------------------------------------------------------------\r\n//  temporary storage : checkedItems\r\n//---------------------------------------------------------------------\r\n/******************************\r\n* create a new entry in the checkedItems\r\n*******************************/\r\nfunction createCheckedItem(catentryId) {\r\n	var itemForm = document.itemListForm;\r\n	var checkedItems = parent.parent.get(\"checkedItems\");\r\n	if ((checkedItems == null) || (!defined(checkedItems)))\r\n		checkedItems = new Vector();\r\n	\r\n	// create new field\r\n	var anItem = new Object();\r\n	anItem.catentryId 	= catentryId;	\r\n	anItem.quantity 	= parent.parent.strToNumber(itemForm[\"Quantity_\"+catentryId].value, ");
      out.print(langId);
      // isValidQuantity rejects '0', values comparing below '0', and anything strToNumber returns
      // as null or NaN.
      out.write(");\r\n	anItem.sku		= itemForm[\"SKU_\"+catentryId].value;\r\n	anItem.error		= \"\";\r\n	\r\n	if (!isValidQuantity(anItem.quantity)) {\r\n		anItem.error 	= \"");
      out.print( UIUtil.toJavaScript((String)array2.get("invalidQuantityMsg")) );
      // %1 in the invalid-quantity message is replaced with the item's SKU, and the quantity is
      // cleared so addItem will skip the item unless the error stops it first.
      out.write("\".replace(/%1/, anItem.sku);\r\n		anItem.quantity = '';\r\n	} //if\r\n	\r\n	addElement(anItem, checkedItems);\r\n	\r\n	parent.parent.put(\"checkedItems\", checkedItems);\r\n}\r\n\r\n/******************************\r\n* update the entry in the checkedItems\r\n*******************************/\r\nfunction updateCheckedItem(catentryId) {\r\n	var itemForm = document.itemListForm;\r\n	var checkedItems = parent.parent.get(\"checkedItems\");\r\n	if ((checkedItems == null) || (!defined(checkedItems)))\r\n		checkedItems = new Vector();\r\n		\r\n	var itemUpdated = false;	\r\n	var newQuantity = itemForm[\"Quantity_\"+catentryId].value\r\n		\r\n	for (var i=0; i<size(checkedItems); i++) {\r\n		var anItem = elementAt(i, checkedItems);\r\n\r\n		if (anItem.catentryId == catentryId) {\r\n			if (newQuantity != '' && !isValidQuantity(newQuantity)) {\r\n				anItem.error 	= \"");
      out.print( UIUtil.toJavaScript((String)array2.get("invalidQuantityMsg")) );
      // updateCheckedItem changes an existing entry in place, or creates one when the catalog
      // entry is not yet in checkedItems. A blank quantity clears the error and stores an empty
      // quantity, which addItem then skips.
      out.write("\".replace(/%1/, anItem.sku);\r\n				anItem.quantity = '';	\r\n			} else {\r\n				anItem.error 	= \"\";\r\n				anItem.quantity = newQuantity;				\r\n			}\r\n		\r\n			itemUpdated = true;\r\n			parent.parent.put(\"checkedItems\", checkedItems);			\r\n		}\r\n	}\r\n		\r\n	if (!itemUpdated) {\r\n		createCheckedItem(catentryId);\r\n	}\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- -----------------------------------------------------------------\r\n  -- Add your form and hidden input here\r\n  -- ----------------------------------------------------------------->\r\n<form name=\"addProduct\" method=\"post\" action=\"CSROrderItemAdd\">\r\n	<input type=\"hidden\" name=\"XML\" value=\"\" /> \r\n    <input type=\"hidden\" name=\"URL\" value=\"\" />\r\n</form>\r\n\r\n\r\n\r\n<form name=\"itemListForm\">\r\n	<input type=\"hidden\" name=\"searchProductName\" value=\"");
      // String.valueOf turns a null parameter into the text "null" before HTML escaping, so the
      // hidden field carries that text back on the next request.
      out.print(UIUtil.toHTML(String.valueOf(searchName)));
      out.write("\" />\r\n	<input type=\"hidden\" name=\"searchSKUNumber\" value=\"");
      out.print(UIUtil.toHTML(String.valueOf(searchNumber)));
      out.write("\" />\r\n	<input type=\"hidden\" name=\"searchMaxMatches\" value=\"");
      out.print(UIUtil.toHTML(String.valueOf(searchMaxMatches)));
      out.write("\" />\r\n	<script type=\"text/javascript\">\r\n	<!-- <![CDATA[\r\n		var now = new Date();\r\n		var time = now.getTime().toString();\r\n	//[[>-->\r\n	</script>\r\n	<input type=\"hidden\" name=\"CTS\" value=\"time\" />\r\n	");
      out.print(array2.get("addProductDialogInstructions"));
      out.write("\r\n	<br /><br />\r\n	\r\n	");
      // The comm helpers write the results table, its heading row and five column headings in the
      // same order as the cells written for each row.
      out.print(comm.startDlistTable((String)array2.get("addProductResultsListTitle")));
      out.write("\r\n	");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n		");
      out.print(comm.addDlistColumnHeading((String)array2.get("itemName"),null,false));
      out.write("\r\n		");
      out.print(comm.addDlistColumnHeading((String)array2.get("itemNumber"),null,false));
      out.write("\r\n		");
      out.print(comm.addDlistColumnHeading((String)array2.get("itemQuantity"),null,false));
      out.write("\r\n		");
      out.print(comm.addDlistColumnHeading((String)array2.get("itemDescription"),null,false));
      out.write("\r\n		");
      out.print(comm.addDlistColumnHeading((String)array2.get("itemUnitPrice"),null,false));
      out.write("\r\n	");
      out.print(comm.endDlistRow());
      out.write("\r\n	\r\n	");
		// limit the rows to the current page
		if (endindex>STP1db.getListSize())
			endindex = STP1db.getListSize();
 
			// Counts only the rows actually written; zero triggers the "no items found" message
			// after the table.
			int rows =0;
			
			for(int i=startindex; i< endindex; i++){
				// Entries with null trading ids produce no row, do not count toward rows, and do
				// not change the stripe.
				Long[] tradingId = STP1db.getProductListData(i).getTradingIds();
				MonetaryAmount[] tradingUnitPrices = STP1db.getProductListData(i).getTradingUnitPrices();
				 
				if (tradingId != null) { 
					rows++;
					out.write("\r\n		\r\n		");
					out.print(comm.startDlistRow(styleClass));
					out.write("\r\n			");
					out.print(comm.addDlistColumn(UIUtil.toHTML(STP1db.getProductListData(i).getName()),"none"));
					out.write("\r\n			");
					out.print(comm.addDlistColumn(UIUtil.toHTML(STP1db.getProductListData(i).getPartNumber()),"none"));
					out.write("\r\n			<input type='hidden' name=\"SKU_");
					out.print(UIUtil.toHTML(STP1db.getProductListData(i).getCatentryId()));
					out.write("\" value=\"");
					out.print(UIUtil.toHTML(STP1db.getProductListData(i).getPartNumber()));
					out.write("\" />\r\n			");
					// The field name Quantity_<catentryId> pairs with the hidden SKU_<catentryId>
					// field; createCheckedItem and updateCheckedItem look both up by catalog entry
					// id.
					out.print(comm.addDlistColumn("<input type='text' maxlength='10' name='Quantity_"+STP1db.getProductListData(i).getCatentryId()+"' size='3' align='right' onChange='updateCheckedItem("+STP1db.getProductListData(i).getCatentryId()+");'>","none"));
					out.write("\r\n			<script>//setQuantityValue(");
					out.print(STP1db.getProductListData(i).getCatentryId());
					out.write(");</script>\r\n			");
					out.print(comm.addDlistColumn(UIUtil.toHTML(STP1db.getProductListData(i).getDescription()),"none"));
					out.write("\r\n			\r\n			");
					// Shows only the first trading unit price, formatted in cmdContextCurrency,
					// which may be the customer's preferred currency.
					out.print(comm.addDlistColumn(getFormattedAmount(tradingUnitPrices[0].getValue(), cmdContextCurrency,langId, storeId.toString()),"none"));
					out.write("\r\n		");
					out.print(comm.endDlistRow());
					out.write("\r\n			\r\n		");
	
			// Toggles the stripe only after a row has been written.
			if (styleClass ==1) styleClass =2;
			else styleClass =1;
		}
	}
	out.write("\t\r\n	");
	out.print(comm.endDlistTable());
	out.write("\r\n	\r\n");

// No rows were written for this window, so a message table is shown in place of results.
if (rows==0) {
	
      out.write("\r\n\r\n<p></p><p>\r\n</p><table cellspacing=\"0\" cellpadding=\"3\" border=\"0\">\r\n<tr>\r\n	<td colspan=\"7\">\r\n		");
      out.print(array2.get("noItemsFoundMsg"));
      out.write("\r\n	</td>\r\n</tr>\r\n</table>	\r\n");

}

      // After the form, the script tells the parent frame the page has loaded and reports the
      // total result count; when document.all exists, onLoad is also called directly.
      out.write("\r\n</form>	\r\n\r\n<script type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n        parent.afterLoads();\r\n        parent.setResultssize(getResultsSize());\r\n//[[>-->\r\n</script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n<!-- <![CDATA[\r\n//For IE\r\nif (document.all) {\r\n	onLoad();\r\n}\r\n//[[>-->\r\n</script>\r\n</body>\r\n</html>\r\n");
    }
    catch(Throwable t)
    {
      // Discards any unflushed buffered output before handing the throwable to the page context.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) 
        pageContext.handlePageException(t);
    }
    finally
    {
      // Releases any tag handlers still left on the stack.
      while( !_jspx_bodyTagStack.empty())
      {
        Tag outTag = (Tag) _jspx_bodyTagStack.pop();
        ((Tag)outTag).release();
      }
      // Returns the page context to the factory; the guard covers failures that happen before the
      // factory was obtained.
      if( _jspxFactory != null ) 
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
