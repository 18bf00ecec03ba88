/*
 * Renders a dialog in which a seller answers one product of a fixed-price request for quote with
 * their own quantity, unit and price. _jspService reads the locale, language and store from the
 * command context and loads two resource tables. It looks up the store's default currency, reads
 * the product parameters and activates an RFQ data bean to learn whether the request ends in a
 * contract. It then writes script that merges those parameters with the product object kept by the
 * top frame, checks the form, and writes the edited values back into the shared product list. A
 * unit list for the current language fills the dropdown, and any failure goes to the page
 * context's exception handling before the page context is released.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQDataBean;

import java.beans.Beans;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Page servlet whose whole output is produced by _jspService; it keeps no per-request state in
 * fields.
 */
public class _rfq_5F_response_5F_product_5F_priceQt_5F_respond_5F_dialog extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
	static final String fHeader = "";


    /**
     * Shared across all instances because it is static; _jspService checks it before and again
     * inside a lock so _jspx_init runs once.
     */
    private static boolean _jspx_inited = false;

    /**
     * Run once from _jspService before the first request is served; its body is empty, so the
     * guarded call only ends up setting the flag.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response) throws java.io.IOException, ServletException
    {
        // These start as null so the catch and finally blocks can tell how far setup got before a
        // failure.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

 
//
//  DIALOG for respond to product in fixed price auction
//

        Stack copyClassTagStack = new Stack();

        try {
            // Double-checked test: the outer read skips the lock on later requests, and the inner
            // read stops a second thread that waited on the lock from calling _jspx_init again.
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
            // The arguments ask for no error page URL, no session, an 8192-character buffer and
            // auto-flush when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

  out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
  out.write("\r\n\r\n\r\n");




	// Replaces the ISO-8859-1 content type requested at the start with UTF-8; only blank lines
	// have been written to the buffer before this point.
	response.setContentType("text/html;charset=UTF-8");
	
	
	
	

    



      out.write("\r\n");

    // HTTP 1.0
    response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
    // Prevents caching at the proxy server
    response.setDateHeader("Expires", 0); 
      out.write("\r\n");
    // HTTP 1.1
    response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n");

  out.write("\r\n\r\n");




	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

	Locale jLocale = null;
	Integer jLanguageId = null;

	// Without a command context the locale and language fall back to the defaults set just below.
	if (cmdContext != null) {
		jLocale = cmdContext.getLocale();
		jLanguageId = cmdContext.getLanguageId();
	}

	// Resource lookups and the CSS file use this locale, so en_US is what a request without one
	// gets.
	if (jLocale == null)
		jLocale = new Locale("en", "US");
	
	// A language id of -1 is passed on unchanged to the currency lookup, the unit query and the
	// generated number-parsing calls.
	if (jLanguageId == null)
		jLanguageId = new Integer("-1");

	// Embedded as a string argument in every generated call to the parent frame's number and
	// currency helpers, so parsing follows the same language.
	String jLanguageId_str = jLanguageId.toString();

	String storeId = cmdContext.getStoreId().toString();

   	// rfqNLS supplies nearly every label and message on the page; nls from the pricing bundle is
   	// read only for the price-too-long message.
   	Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", jLocale);
  	Hashtable nls    = (Hashtable)ResourceDirectory.lookup("catalog.PricingNLS",  jLocale);

		// The store found by its id gives, with the language, the default currency code that later
		// fills the hidden CurrencyType field and is printed beside the price input.
		StoreAccessBean sb = StoreRegistry.singleton().find( new Integer( storeId ) );
		String currencyId = CurrencyManager.getInstance().getDefaultCurrency( sb, jLanguageId );

	JSPHelper parser = new JSPHelper(request);
	
	// Any of these may be missing or empty; the generated script then takes the matching field
	// from the top frame's product object instead.
	String requestId 	= parser.getParameter("requestId");
	String catentryId  	= parser.getParameter("catentryId");
	String prodPartNum 	= parser.getParameter("partNumber"); 
	String prodName 	= parser.getParameter("prodName");
	String prodType 	= parser.getParameter("prodType");
	String prodDesc 	= parser.getParameter("prodDesc");
	










      out.write("\r\n\r\n");
  					com.ibm.commerce.utf.beans.RFQDataBean rfq = null;
					boolean rfqCreated = false;
					// Page scope belongs to this request's page context, so the lookup normally
					// finds nothing and the bean is created and stored here.
					synchronized (pageContext) {
						rfq = (com.ibm.commerce.utf.beans.RFQDataBean)pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
						if (rfq == null){
							rfqCreated = true;
							try {
								Object _jspx_beanInfo_1= Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
								rfq = (com.ibm.commerce.utf.beans.RFQDataBean) _jspx_beanInfo_1;
								_jspx_beanInfo_1=null;
							 } catch (ClassNotFoundException exc) {
								// Both kinds of failure end in the outer catch, which hands them
								// to the page context.
								throw new InstantiationException(exc.getMessage());
							 } catch (Exception exc) {
								throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQDataBean", exc);
							}
							pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
										
						}
					}
			
				// a newly created bean takes its properties from the request
				if (rfqCreated) {
  out.write("\r\n");
					// Copies each request parameter whose name matches a bean property into that
					// property through its setter.
					JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
  out.write("\r\n");
				}
								
				
  out.write("\r\n");

	// check if the result is contract
	boolean endresult_to_contract = false;
	String endResultValue = null;
	
	 
	// Without a request id the bean is never activated and the contract flag stays false.
	if (requestId != null && requestId.length() > 0)
	{
		rfq.setRfqId(requestId);
		// Activation loads the request for quote with the id just set, so getEndResult reads
		// stored data rather than request parameters.
		com.ibm.commerce.beans.DataBeanManager.activate(rfq, request);
		endResultValue = rfq.getEndResult();
		
		// The end result is compared with the string form of the contract constant; any other
		// value leaves the flag false.
		if (endResultValue.equals(com.ibm.commerce.utf.utils.UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString()))
		{
			endresult_to_contract = true;
		}
	}
	
	// JavaScript property names of the product objects
	String jsActionProperty_catentryId = "catentryid";
	String jsActionProperty_unit = "unit";
	String jsActionProperty_quantity = "quantity";
	String jsActionProperty_price = "price";
	String jsActionProperty_currency = "currency";
	String jsActionProperty_respondToProduct = "respondToProduct";
	// req_productId is the key used to find the edited product inside the shared product list.
	String jsActionProperty_req_productId = "req_productId";
		

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      // Each parameter is escaped for a single-quoted JavaScript literal before being embedded.
      out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n    var prodCatentryId = '");
      out.print( UIUtil.toJavaScript(catentryId) );
      out.write("';\r\n    var prodPartNumber = '");
      out.print( UIUtil.toJavaScript(prodPartNum) );
      out.write("';\r\n    var prodName = '");
      out.print( UIUtil.toJavaScript(prodName) );
      out.write("';\r\n    var prodType = '");
      out.print( UIUtil.toJavaScript(prodType) );
      out.write("';\r\n    var prodDesc = '");
      out.print( UIUtil.toJavaScript(prodDesc) );
      // A value already saved in the top frame wins; the server value is written only when none
      // exists and is then saved, so the first load fixes it for later loads.
      out.write("';\r\n    var endresult_to_contract = top.getData(\"endresult_to_contract\");\r\n    if (endresult_to_contract == undefined) \r\n    {\r\n\tendresult_to_contract = ");
      out.print(endresult_to_contract);
      // The product being answered and the full list both come from the top frame; empty
      // parameters fall back to fields of that product.
      out.write(";\r\n\ttop.saveData(endresult_to_contract,\"endresult_to_contract\");\r\n    }\r\n    var anProduct = new Object();\r\n    anProduct = top.getData(\"anProduct\", 1);\r\n    var allProducts = new Array();\r\n    allProducts = top.getData(\"allFixedPricingProducts\", 1);\r\n    if (prodCatentryId == undefined || prodCatentryId == null || isEmpty(prodCatentryId)) \r\n    {\r\n\tprodCatentryId = anProduct.");
      out.print(jsActionProperty_catentryId);
      // savePanelData stores the check result in VPDResult for validatePanelData; each unit option
      // value holds an id and a description joined by a comma and space, so "X, Y" splits into "X"
      // and " Y", and the blank first option "," yields two empty strings.
      out.write(";\r\n    }\r\n    if (prodPartNumber == undefined || prodPartNumber == null || isEmpty(prodPartNumber)) \r\n    {\r\n    \tprodPartNumber = anProduct.product_partnumber;\r\n    }\r\n    if (prodName == undefined || prodName == null || isEmpty(prodName)) \r\n    {\r\n    \tprodName = anProduct.product_name;\r\n    }\r\n    if (prodType == undefined || prodType == null || isEmpty(prodType)) \r\n    {\r\n    \tprodType = anProduct.product_type;\r\n    }\r\n    if (prodDesc == undefined || prodDesc == null || isEmpty(prodDesc)) \r\n    {\r\n    \tprodDesc = anProduct.product_description;\r\n    }\r\n\r\n    var VPDResult;\r\n\r\n    function savePanelData() \r\n    {\r\n\tVPDResult = validatePanelData0();\r\n\tif (!VPDResult) \r\n\t{\r\n\t    return;\r\n\t}\r\n\tvar form = document.rfqProductForm;\r\n\tvar unitInfo = form.unit[form.unit.selectedIndex].value.split(\",\");\r\n\tvar resCatentryId = '");
      out.print( UIUtil.toJavaScript(catentryId) );
      // Non-empty request parameters overwrite the product's fields, so a product chosen through
      // the search replaces the one originally shown.
      out.write("';\r\n\tif (resCatentryId != null && !isEmpty(resCatentryId)) \r\n\t{\r\n\t    anProduct.");
      out.print(jsActionProperty_catentryId);
      out.write(" = resCatentryId;\r\n\t}\r\n\tvar resPartNumber = '");
      out.print( UIUtil.toJavaScript(prodPartNum) );
      out.write("';\r\n\tif (resPartNumber != null && !isEmpty(resPartNumber)) \r\n\t{\r\n\t    anProduct.product_partnumber = resPartNumber;\r\n\t}\r\n\tvar resProdType = '");
      out.print( UIUtil.toJavaScript(prodType) );
      out.write("';\r\n\tif (resProdType != null && !isEmpty(resProdType)) \r\n\t{\r\n\t    anProduct.product_type = resProdType;\r\n\t}\r\n\tvar resName = '");
      out.print( UIUtil.toJavaScript(prodName) );
      out.write("';\r\n\tif (resName != null && !isEmpty(resName)) {\r\n\t    anProduct.product_name = resName;\r\n\t} \r\n\tvar resProdDesc = '");
      out.print( UIUtil.toJavaScript(prodDesc) );
      out.write("';\r\n\tif (resProdDesc != null && !isEmpty(resProdDesc)) \r\n\t{\r\n\t    anProduct.product_description = resProdDesc;\r\n\t}\r\n\tif (unitInfo[0] != undefined && unitInfo[0]!=null) \r\n\t{\r\n\t    anProduct.");
      out.print(jsActionProperty_unit);
      out.write(" = unitInfo[0];\r\n\t}\r\n\tif (unitInfo[1] != undefined && unitInfo[1]!=null) \r\n\t{\r\n\t    anProduct.UnitDsc = unitInfo[1];\r\n\t}\r\n\tanProduct.");
      out.print(jsActionProperty_quantity);
      // Quantity and price are each kept twice: as numbers parsed for the current language and as
      // the raw text, which retrievePanelData puts back into the fields.
      out.write(" = parent.strToNumber(form.quantity.value,\"");
      out.print(jLanguageId_str);
      out.write("\");\r\n\tanProduct.product_res_quantity = form.quantity.value;\r\n\tanProduct.");
      out.print(jsActionProperty_price);
      out.write(" = parent.currencyToNumber(form.price.value, form.CurrencyType.value, \"");
      out.print(jLanguageId_str);
      out.write("\");\r\n\tanProduct.product_res_price=form.price.value;\r\n\tanProduct.");
      out.print(jsActionProperty_currency);
      out.write(" = form.CurrencyType.value;\r\n\tanProduct.");
      out.print(jsActionProperty_respondToProduct);
      out.write(" = \"");
      out.print("Y" );
      // Only the first list entry with the same req_productId gets the new values; the whole list
      // is then sent back to the top frame.
      out.write("\";\r\n\t\r\n\tfor(var i = 0;i < allProducts.length;i++) \r\n\t{\r\n\t    if (allProducts[i].");
      out.print(jsActionProperty_req_productId);
      out.write(" == anProduct.");
      out.print(jsActionProperty_req_productId);
      out.write(") \r\n\t    {\r\n\t\tallProducts[i].");
      out.print(jsActionProperty_respondToProduct);
      out.write(" = anProduct.");
      out.print(jsActionProperty_respondToProduct);
      out.write(";\r\n\t\tallProducts[i].");
      out.print(jsActionProperty_price);
      out.write(" = anProduct.");
      out.print(jsActionProperty_price);
      out.write(";\r\n\t\tallProducts[i].product_res_price = anProduct.product_res_price;\r\n\t\tallProducts[i].");
      out.print(jsActionProperty_unit);
      out.write(" = anProduct.");
      out.print(jsActionProperty_unit);
      out.write(";\r\n\t\tallProducts[i].UnitDsc = anProduct.UnitDsc;              \r\n\t\tallProducts[i].");
      out.print(jsActionProperty_quantity);
      out.write(" = anProduct.");
      out.print(jsActionProperty_quantity);
      // validatePanelData0 returns false at once when quantity or price is empty or the quantity
      // starts with a minus sign; other problems only set flags so one message is shown.
      out.write(";\r\n\t\tallProducts[i].product_res_quantity = anProduct.product_res_quantity;\r\n\t\tbreak; \r\n\t    }\r\n\t}\r\n\ttop.sendBackData(allProducts, \"allFixedPricingProducts\");\r\n    }\r\n    \r\n    function validatePanelData0() \r\n    {\r\n\tvar form = document.rfqProductForm;\r\n\tvar flag = true, quant=false, curr=false, priceleng=false;\r\n\t\r\n\t//validates quantity\r\n\tif ((form.quantity.value == null)||(form.quantity.value ==\"\")||(form.price.value == null)||(form.price.value == \"\")) \r\n\t{\r\n\t    alertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgEmptyResponseValue")) );
      out.write("\");\r\n\t    return false;\r\n\t}\t\r\n\tif (form.quantity.value!= null && form.quantity.value!=\"\") \r\n\t{\r\n\t    if (!parent.isValidNumber(form.quantity.value,\"");
      out.print(jLanguageId_str);
      out.write("\",false)) \r\n\t    {\r\n\t\tquant=true;\r\n\t\tflag=false;\r\n\t    }\r\n\t    if (form.quantity.value.charAt(0) == '-') \r\n\t    {\r\n\t\tform.quantity.focus();\r\n\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgNegativeNumber")) );
      out.write("\");\r\n\t\treturn false;\r\n\t    }\r\n\t}\r\n\t\r\n\t//validates currency\r\n\tif (form.price.value != null && form.price.value != \"\") \r\n\t{\r\n\t    if (!parent.isValidCurrency(form.price.value, form.CurrencyType.value, \"");
      out.print(jLanguageId_str);
      out.write("\")) \r\n\t    {\r\n\t\tcurr=true;\r\n\t\tflag=false;\t\t\t\r\n\t    }\r\n\t}\t\r\n  \tvar cur2num = \"\";\r\n\tcur2num = parent.currencyToNumber(form.price.value, form.CurrencyType.value, \"");
      out.print(jLanguageId_str);
      // Messages go by priority: invalid quantity, then invalid price, then a converted price
      // whose string form exceeds 14 characters, so "123456789012.34" with 15 fails.
      out.write("\");\r\n    \tcur2numstr = new String(cur2num);\r\n    \tif (cur2numstr.length > 14) \r\n    \t{\r\n\t    form.price.focus();\r\n      \t    priceleng=true;\r\n      \t    flag= false;\r\n    \t}\r\n    \r\n\t// spits out error message\r\n\tif (quant) \r\n\t{\r\n\t    alertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgInvalidNumber")) );
      out.write("\");\r\n\t} \r\n\telse if (curr) \r\n\t{\r\n\t    alertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("msgInvalidPrice")) );
      out.write("\");\r\n\t} \r\n\telse if (priceleng) \r\n\t{\r\n      \t    parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(nls.get("priceTooLongMessage")) );
      out.write("\");\r\n\t}\r\n    \r\n        var resCatentryId = '");
      out.print( UIUtil.toJavaScript(catentryId) );
      // Only when the request ends in a contract does a product with another req_productId but the
      // same catalog entry fail the check, reporting the first match found.
      out.write("';\r\n        if (resCatentryId != null && !isEmpty(resCatentryId) && endresult_to_contract == true) \r\n        {\r\n\t    // check if this product included more than once if the RFQ will\r\n\t    // result to contract.\r\n            for (var i = 0;i < allProducts.length;i++) \r\n            {\r\n        \tif (allProducts[i].");
      out.print(jsActionProperty_req_productId);
      out.write(" != anProduct.");
      out.print(jsActionProperty_req_productId);
      out.write(" && allProducts[i].");
      out.print(jsActionProperty_catentryId);
      out.write(" == resCatentryId) \r\n        \t{    \r\n\t    \t    alertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("RFQ_DUPLICATE_CATENTRY3")) );
      // validatePanelData returns the result cached by savePanelData and is undefined until
      // savePanelData has run; retrievePanelData refills the fields from the raw text kept on the
      // product.
      out.write("\");\r\n\t\t    \tflag = false;\r\n\t\t    \tbreak;\r\n       \t    \t}\r\n       \t    }\r\n    \t}\r\n\treturn flag;\r\n    }\r\n\r\n    function validatePanelData() \r\n    {\r\n        return VPDResult;\r\n    }\r\n    \r\n    function retrievePanelData() \r\n    {\r\n      \tdocument.rfqProductForm.price.value = anProduct.product_res_price;\r\n      \tdocument.rfqProductForm.quantity.value = anProduct.product_res_quantity;\r\n    }\r\n    \r\n    function initializeState() \r\n    {\r\n    \tparent.setContentFrameLoaded(true);\r\n    }\r\n   \r\n    function getFindBCT()\r\n    {\r\n        return \"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("rfq_bct_find_product")) );
      // findCatalogEntries opens the catalog search dialog for the current catalog entry id and
      // passes it the list view, command and XML file to show the results.
      out.write("\";\r\n    }\r\n\r\n    function findCatalogEntries()\r\n    {\r\n        var redirectURL = \"/webapp/wcs/tools/servlet/NewDynamicListView\" ;\r\n        var redirectXML = \"rfq.rfqResponseCatentrySearchResult\";\r\n        var redirectCmd = \"RFQResponseCatentrySearchResult\";\r\n\r\n        url=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseCatentrySearch&amp;catentry_id=\"+ prodCatentryId + \"&amp;redirectURL=\" + redirectURL + \"&amp;redirectCmd=\" + redirectCmd + \"&amp;redirectXML=\" + redirectXML;\r\n        top.setContent(getFindBCT(), url, true);\r\n    }  \r\n</script>\r\n</head>\r\n\r\n<body class=\"content\">\r\n\r\n<h1>");
      out.print(rfqNLS.get("rfqresponsefixedprice"));
      out.write("</h1>\r\n");
      out.print(rfqNLS.get("instruction_PDresponse"));
      // The hidden CurrencyType field carries the store's default currency to the price checks and
      // conversion in the script.
      out.write("\r\n\r\n<form name=\"rfqProductForm\">\r\n<input type=\"hidden\" name=\"CurrencyType\" value=\"");
      out.print( currencyId );
      out.write("\"> \r\n<table border=\"0\" width=\"100%\">\r\n    <tr>\r\n  \t<td><b>");
      out.print(rfqNLS.get("resrequest"));
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("product_partno"));
      // The request half shows the buyer's product_req_ fields; text fields are escaped with
      // ToHTML while quantity, unit, price and currency are written as they are.
      out.write(":\r\n<script>\r\n\t    document.write(ToHTML(anProduct.product_req_partnumber));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("productname"));
      out.write(":\r\n<script>\r\n   \t    document.write(ToHTML(anProduct.product_req_name));\r\n</script>\r\n    \t</td>\r\n    </tr> \r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("ProdDisp_Text2"));
      out.write(":\r\n<script>\r\n            document.write(ToHTML(anProduct.product_req_description));\r\n</script>\r\n    \t</td>\r\n    </tr>      \r\n   \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("rfqproducttype"));
      out.write(":\r\n<script>\t\t\r\n    \t    document.write(ToHTML(anProduct.product_req_type));\r\n</script>\r\n    \t</td>\r\n    </tr>   \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("quantity"));
      out.write(":\r\n<script>\r\n\t    document.write(anProduct.product_req_quantity);\r\n\t    document.write('<i>  '+anProduct.product_req_unit +'</i>');\r\n</script>\r\n \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("price"));
      out.write(":\r\n<script>\r\n\t    document.write(anProduct.product_req_price);\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("currency"));
      out.write(":\r\n<script>\r\n    \t    document.write(anProduct.product_req_currency);\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td><br><b>");
      out.print(rfqNLS.get("resresponse"));
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("product_partno"));
      out.write(":\r\n<script>\r\n\t    document.write(ToHTML(prodPartNumber));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("productname"));
      // A product with no name is shown using the made-to-order label.
      out.write(":\r\n<script>\r\n    \tif (prodName == null || isEmpty(prodName)) \r\n    \t{\r\n            document.write(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")) );
      out.write("\");\r\n    \t} \r\n    \telse \r\n    \t{\r\n            document.write(ToHTML(prodName));\r\n    \t}\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("ProdDisp_Text2"));
      out.write(":\r\n<script>\r\n            document.write(ToHTML(prodDesc));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n\r\n    <tr>\r\n    \t<td>");
      out.print(rfqNLS.get("rfqproducttype"));
      out.write(":\r\n<script>\t\t\r\n    \t    document.write(ToHTML(prodType));\r\n</script>\r\n    \t</td>\r\n    </tr>   \r\n\r\n    <tr><td>&nbsp;</td></tr>     \r\n    \r\n    <tr>\r\n        <td>\r\n            <label for=\"quantity\">\r\n    \t    ");
      out.print(rfqNLS.get("quantity"));
      out.write("<br>\r\n    \t    <input type=\"text\" name=\"quantity\" id=\"quantity\" size=\"20\" maxlength=\"200\" />\r\n            </label>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n\t<td>\r\n            <label for=\"units\">");
      out.print(rfqNLS.get("rfqunits"));
      // The blank first option is selected by default and splits into empty unit values when
      // saved.
      out.write("<br />            \r\n\t    \t<select name=\"unit\" id=\"untis\">\r\n\t\t\t<option value=\",\" selected></option>\r\n");

			// Each unit for the current language adds a script block that writes its option and
			// marks it selected when it matches the product's saved unit.
			QuantityUnitDescriptionAccessBean qudab = null;
			String qty_UnitId = null;
			String qty_desc = null;
			try {
				qudab = new QuantityUnitDescriptionAccessBean();
				Enumeration qty_unit_enum = qudab.findByLanguage(jLanguageId);
				while(qty_unit_enum != null && qty_unit_enum.hasMoreElements()) {
					qudab = (QuantityUnitDescriptionAccessBean) qty_unit_enum.nextElement();
					qty_UnitId = qudab.getQuantityUnitId();
					qty_desc = qudab.getDescription();

					// mark the product's current unit as selected
		 		
      out.write("\r\n<script>\r\n\t    if (anProduct.");
      out.print(jsActionProperty_unit);
      out.write(" == \"");
      out.print( UIUtil.toJavaScript(qty_UnitId) );
      out.write("\") \r\n\t    {\r\n\t        document.write(\"<option value=\\\"\");\r\n\t        document.write(\"");
      out.print( UIUtil.toJavaScript(qty_UnitId) );
      out.write(", ");
      out.print( UIUtil.toJavaScript(qty_desc) );
      out.write("\");\r\n\t        document.write(\"\\\" selected>\");\r\n\t        document.write(\"");
      out.print( UIUtil.toJavaScript(qty_desc) );
      out.write("\");\r\n\t        document.write(\"</option>\");\r\n\t    } \r\n\t    else \r\n\t    {\r\n\t        document.write(\"<option value=\\\"\");\r\n\t        document.write(\"");
      out.print( UIUtil.toJavaScript(qty_UnitId) );
      out.write(", ");
      out.print( UIUtil.toJavaScript(qty_desc) );
      out.write("\");\r\n\t        document.write(\"\\\">\");\r\n\t        document.write(\"");
      out.print( UIUtil.toJavaScript(qty_desc) );
      out.write("\");\r\n\t        document.write(\"</option>\");\r\n\t    }\r\n</script>\r\n");

				}
			}
			catch (Exception e) {
				// A failing unit lookup writes the error text inside the select and the rest of
				// the page is still rendered.
				out.println("Error - "+e.toString());
			}
			
      out.write("\r\n\t    \t</select>\r\n\t    \t</label>\r\n\t\t</td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n            <label for=\"price\">");
      out.print(rfqNLS.get("price"));
      out.write("<br />\r\n  \t    \t<input type=\"text\" name=\"price\" id=\"price\" size=\"20\" /> \r\n\t    \t");
      out.print( currencyId );
      // These calls run after the form exists, so retrievePanelData can fill its fields and
      // initializeState can tell the parent frame the content is loaded.
      out.write("\r\n            </label>\r\n  \t</td>\r\n    </tr>\r\n</table>\r\n</form>\r\n\r\n<script>\r\n    retrievePanelData();\r\n    initializeState();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
 }
	  				catch( Throwable t )
	  				{
	  					// Buffered output is discarded before the page context handles the
	  					// exception.
	  					if (out != null && out.getBufferSize() != 0) out.clearBuffer();
	  					if (pageContext != null) pageContext.handlePageException(t);
	  				} finally {
	  					while (!copyClassTagStack.empty()) ((Tag) copyClassTagStack.pop()).release();
	  					// The page context exists only when the factory was obtained, so this
	  					// check skips the release when setup failed first.
	  					if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	  				}
    }
}
