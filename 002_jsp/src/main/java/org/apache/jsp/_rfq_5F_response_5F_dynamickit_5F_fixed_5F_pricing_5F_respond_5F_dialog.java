/*
 * Renders the dialog panel where a user enters a fixed-price response (quantity, unit and price)
 * for one dynamic kit product of an RFQ. _jspService reads the locale, language and store from the
 * request's CommandContext and looks up message tables and the store's default currency. It may
 * activate the RFQ bean to learn whether the RFQ ends in a contract, then writes an XHTML page.
 * The page's JavaScript shares state with the enclosing frames through top.getData, top.saveData
 * and top.sendBackData, using the "anProduct" and "allFixedPricingDynamicKits" entries. The frame
 * must call savePanelData before validatePanelData, because the latter only returns the result the
 * former cached.
 */
package org.apache.jsp;

import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _rfq_5F_response_5F_dynamickit_5F_fixed_5F_pricing_5F_respond_5F_dialog extends HttpJspBase {


  static final String fHeader = "" ;

  /**
   * Set after _jspx_init has run, by the double-checked lock at the start of _jspService; being
   * static, it is shared by every instance of this class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Called through the guarded block in _jspService before the first request is served; its body
   * is empty, so the one-time setup step has no effect.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page in one pass; any Throwable raised along the way goes to the page
   * context's error handling, and the finally block always returns the page context to the
   * factory.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Holds custom tags so the finally block can release them; nothing in this page pushes onto
    // it.
    Stack _jspx_TagStack = new Stack();


    try {
      // Double-checked test: the unsynchronized read avoids locking on every request, and the
      // second read inside the lock stops two threads that both passed the first test from both
      // running the init.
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
      // Arguments: no error page URL, no HTTP session (false), an 8192-byte output buffer and
      // auto-flush, so output larger than the buffer is flushed rather than raising an overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      // Emits the license banner as an HTML comment at the very top of the response.
      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n");
      
	/** 
	   * Description: This is a JSP/Javascript combination. It is responsible for the 
	   *		  collection of data regarding a the price of a dynamic kit product 
	   *		  for which a RFQ response is being made.
	 */

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Declares the response as UTF-8, replacing the ISO-8859-1 type set before the page context
      // was created.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

      
      // Locale and language come from the CommandContext request attribute; when either is missing
      // the page falls back to en_US and language id -1.
      com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
      Locale mLocale = null;
      Integer mLanguageId = null;
      Integer mStoreId = null;
      StoreAccessBean defaultStore = null;
      if (commandContext != null) {
        mLocale = commandContext.getLocale();
        mLanguageId = commandContext.getLanguageId();
      }
      if (mLocale == null) {
        mLocale = new Locale("en", "US");
      }
      if (mLanguageId == null) {
        mLanguageId = new Integer(-1);
      }

      String strLang = mLanguageId.toString();
      // The store id is turned into a string here and back into an Integer below to find the
      // StoreAccessBean, whose default currency for the current language fills the CurrencyType
      // field and the price label.
      String strStore = commandContext.getStoreId().toString(); 
      // Two message tables: rfq.rfqNLS supplies every label and alert on the page, while
      // catalog.PricingNLS is used only for the price-too-long message.
      Hashtable mRfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS",
                 mLocale);
      Hashtable mCatalogPriceNLS = (Hashtable)ResourceDirectory.lookup("catalog.PricingNLS",mLocale);

      defaultStore = StoreRegistry.singleton().find(new Integer(strStore));
      String defCurrency = CurrencyManager.getInstance().getDefaultCurrency(defaultStore,mLanguageId);    

      JSPHelper jhelper = new JSPHelper(request);

      // Raw request parameters, any of which may be null; only catentryId is null-checked before
      // it is escaped into JavaScript below.
      String requestId = jhelper.getParameter("requestId");     
      String catentryId = jhelper.getParameter("catentryId");   
      String partNumber = jhelper.getParameter("partNumber"); 
      String prodName = jhelper.getParameter("prodName"); 
      String prodType = jhelper.getParameter("prodType");
      String prodDesc = jhelper.getParameter("prodDesc");

	
      out.write("\r\n\r\n");

  	// rfqCreated records whether the bean was created in this request, which decides below whether
  	// request parameters are copied into it.
  	com.ibm.commerce.utf.beans.RFQDataBean rfq = null;
	boolean rfqCreated = false;
	boolean isContract = false;
	String endresult = "";

  		// Finds the RFQ bean in page scope or instantiates it through java.beans.Beans and stores
  		// it there; a missing class becomes an InstantiationException and any other failure a
  		// ServletException.
  		synchronized (pageContext) {
    			rfq = (com.ibm.commerce.utf.beans.RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
    			if (rfq == null) {  
      				rfqCreated = true;
      				try {
        				rfq = (com.ibm.commerce.utf.beans.RFQDataBean)java.beans.Beans.instantiate(
                                        	getClass().getClassLoader(),
                                        	"com.ibm.commerce.utf.beans.RFQDataBean"
						);
      				} catch (ClassNotFoundException exc) {
        				throw new InstantiationException(exc.getMessage());
      				} catch (Exception exc) {
        				throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean", exc);
      				}
      				pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
    			}      
  		}

// request properties are copied into the bean only when it was newly created
if (rfqCreated) { 
	
      out.write("\r\n");
        // Copies request parameters into the bean's properties whose names match.
        org.apache.jasper.runtime.JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
      out.write("\r\n");

} 

      out.write("\r\n");

	// The bean is only activated when a non-empty requestId is given; without one, isContract
	// stays false and the bean is left unpopulated.
	if (requestId != null && requestId.length() > 0)
	{
	    	rfq.setRfqId(requestId);
	    	com.ibm.commerce.beans.DataBeanManager.activate(rfq, request);
	    	// The bean is read as an RFQAccessBean, and its end result string is compared with the
	    	// text of the contract end-result constant; a match marks the RFQ as one that ends in
	    	// a contract.
	    	if (((com.ibm.commerce.utf.objects.RFQAccessBean)rfq).getEndResult().equals(
			com.ibm.commerce.utf.utils.UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString())) {
                isContract = true;
        	}
	}

	
      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(mLocale));
      out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n    var prodCatentryId = '");
      // Each parameter is escaped with UIUtil.toJavaScript because it is placed inside a
      // single-quoted JavaScript string literal.
      out.print(catentryId == null ? "" : UIUtil.toJavaScript(catentryId));
      out.write("';\r\n    var prodPartNumber = '");
      out.print(UIUtil.toJavaScript(partNumber));
      out.write("';\r\n    var prodName = '");
      out.print(UIUtil.toJavaScript(prodName));
      out.write("';\r\n    var prodType = '");
      out.print(UIUtil.toJavaScript(prodType));
      out.write("';\r\n    var prodDesc = '");
      out.print(UIUtil.toJavaScript(prodDesc));
      // endresult_to_contract is stored in the top frame only when no value is there yet, so the
      // value from the first load of this panel is kept on later loads, even those that carry no
      // requestId.
      out.write("';\r\n    var endresult_to_contract = top.getData(\"endresult_to_contract\");\r\n    if (endresult_to_contract == undefined) \r\n    {\r\n\tendresult_to_contract = ");
      out.print(isContract);
      // anProduct is the product being answered and allProducts the full list of fixed-price
      // dynamic kits, both read from the top frame; any product field whose request parameter was
      // empty falls back to the value already on anProduct.
      out.write(";\r\n\ttop.saveData(endresult_to_contract,\"endresult_to_contract\");\r\n    }\r\n    var anProduct = new Object();\r\n    anProduct = top.getData(\"anProduct\", 1);\r\n    var allProducts = new Array();\r\n    allProducts = top.getData(\"allFixedPricingDynamicKits\", 1);\r\n    if (prodCatentryId == undefined || prodCatentryId == null || isEmpty(prodCatentryId)) \r\n    {\r\n\tprodCatentryId = anProduct.");
      out.print("catentryid");
      // savePanelData validates first and stops on failure. The chosen unit option value has the
      // form "id, description", so splitting on the comma puts the id in unitInfo[0] and the
      // description, with a leading space, in unitInfo[1]. The blank first option "," yields two
      // empty strings.
      out.write(";\r\n    }\r\n    if (prodPartNumber == undefined || prodPartNumber == null || isEmpty(prodPartNumber)) \r\n    {\r\n    \tprodPartNumber = anProduct.product_partnumber;\r\n    }\r\n    if (prodName == undefined || prodName == null || isEmpty(prodName)) \r\n    {\r\n    \tprodName = anProduct.product_name;\r\n    }\r\n    if (prodType == undefined || prodType == null || isEmpty(prodType)) \r\n    {\r\n    \tprodType = anProduct.product_type;\r\n    }\r\n    if (prodDesc == undefined || prodDesc == null || isEmpty(prodDesc)) \r\n    {\r\n    \tprodDesc = anProduct.product_description;\r\n    }\r\n\r\n    var VPDResult;\r\n\r\n    function savePanelData() \r\n    {\r\n\tVPDResult = validatePanelData0();\r\n\tif (!VPDResult) \r\n\t{\r\n\t    return;\r\n\t}\r\n\tvar form = document.rfqDynamicKitFPForm;\r\n\tvar unitInfo = form.unit[form.unit.selectedIndex].value.split(\",\");\r\n\tvar resCatentryId = '");
      out.print(catentryId == null ? "" : UIUtil.toJavaScript(catentryId));
      // Each response field from the request overwrites anProduct only when it is non-empty, so a
      // blank parameter keeps the value already saved.
      out.write("';\r\n\tif (resCatentryId != null && !isEmpty(resCatentryId)) \r\n\t{\r\n\t    anProduct.");
      out.print("catentryid");
      out.write(" = resCatentryId;\r\n\t}\r\n\tvar resPartNumber = '");
      out.print(UIUtil.toJavaScript(partNumber));
      out.write("';\r\n\tif (resPartNumber != null && !isEmpty(resPartNumber)) \r\n\t{\r\n\t    anProduct.product_partnumber = resPartNumber;\r\n\t}\r\n        var resProdType = '");
      out.print(UIUtil.toJavaScript(prodType));
      out.write("';\r\n        if (resProdType != null && !isEmpty(resProdType))\r\n        {\r\n            anProduct.product_type = resProdType;\r\n        }\r\n        var resProdDesc = '");
      out.print(UIUtil.toJavaScript(prodDesc));
      out.write("';\r\n        if (resProdDesc != null && !isEmpty(resProdDesc)) {\r\n            anProduct.product_description = resProdDesc;\r\n        }\r\n\tvar resName = '");
      out.print(UIUtil.toJavaScript(prodName));
      out.write("';\r\n\tif (resName != null && !isEmpty(resName)) {\r\n\t    anProduct.product_name = resName;\r\n\t} \r\n\tif (unitInfo[0] != undefined && unitInfo[0]!=null) \r\n\t{\r\n\t    anProduct.");
      out.print("unit");
      out.write(" = unitInfo[0];\r\n\t}\r\n\tif (unitInfo[1] != undefined && unitInfo[1]!=null) \r\n\t{\r\n\t    anProduct.UnitDsc = unitInfo[1];\r\n\t}\r\n\tanProduct.");
      out.print("quantity");
      // Quantity and price are stored twice: as numbers parsed with the user's language id through
      // the parent frame's helpers, and as the raw typed text in product_res_quantity and
      // product_res_price, which retrievePanelData puts back into the form.
      out.write(" = parent.strToNumber(form.quantity.value,\"");
      out.print( strLang );
      out.write("\");\r\n\tanProduct.product_res_quantity = form.quantity.value;\r\n\tanProduct.");
      out.print("price");
      out.write(" = parent.currencyToNumber(form.price.value, form.CurrencyType.value, \"");
      out.print( strLang );
      out.write("\");\r\n\tanProduct.product_res_price=form.price.value;\r\n\tanProduct.");
      out.print("currency");
      out.write(" = form.CurrencyType.value;\r\n\tanProduct.");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print( "Y" );
      // Copies the response into the first entry of allProducts whose req_productId matches
      // anProduct, then sends the whole list back to the top frame under the same key it was read
      // from.
      out.write("\";\r\n\t\r\n\tfor(var i = 0;i < allProducts.length;i++) \r\n\t{\r\n\t    if (allProducts[i].");
      out.print("req_productId");
      out.write(" == anProduct.");
      out.print("req_productId");
      out.write(") \r\n\t    {\r\n\t\tallProducts[i].");
      out.print("respondToProduct");
      out.write(" = anProduct.");
      out.print("respondToProduct");
      out.write(";\r\n\t\tallProducts[i].");
      out.print("price");
      out.write(" = anProduct.");
      out.print("price");
      out.write(";\r\n\t\tallProducts[i].product_res_price = anProduct.product_res_price;\r\n\t\tallProducts[i].");
      out.print("unit");
      out.write(" = anProduct.");
      out.print("unit");
      out.write(";\r\n\t\tallProducts[i].UnitDsc = anProduct.UnitDsc;              \r\n\t\tallProducts[i].");
      out.print("quantity");
      out.write(" = anProduct.");
      out.print("quantity");
      // validatePanelData0 checks, in order, that both fields are filled, that quantity is a valid
      // number, that price is a valid amount in the hidden currency, and that the parsed price is
      // at most 14 characters; for example 123456789012345 (15 digits) sets priceleng. Empty
      // fields return at once; otherwise only one alert is shown, with quantity errors before
      // price errors before length errors.
      out.write(";\r\n\t\tallProducts[i].product_res_quantity = anProduct.product_res_quantity;\r\n\t\tbreak; \r\n\t    }\r\n\t}\r\n\ttop.sendBackData(allProducts, \"allFixedPricingDynamicKits\");\r\n    }\r\n    \r\n    function validatePanelData0() \r\n    {\r\n\tvar form = document.rfqDynamicKitFPForm;\r\n\tvar flag = true, quant=false, curr=false, priceleng=false;\r\n\t\r\n\t//validates quantity\r\n\tif ((form.quantity.value == null)||(form.quantity.value ==\"\")||(form.price.value == null)||(form.price.value == \"\")) \r\n\t{\r\n\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(mRfqNLS.get("msgEmptyResponseValue")));
      out.write("\");\r\n\t    return false;\r\n\t}\t\r\n\tif (form.quantity.value!= null && form.quantity.value!=\"\") \r\n\t{\r\n\t    if (!parent.isValidNumber(form.quantity.value,\"");
      out.print( strLang );
      // A leading minus sign is rejected at once with its own message, even when the number is
      // otherwise valid.
      out.write("\",false)) \r\n\t    {\r\n\t\tquant=true;\r\n\t\tflag=false;\r\n\t    }\r\n\t    if (form.quantity.value.charAt(0) == '-') \r\n\t    {\r\n\t\tform.quantity.focus();\r\n\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript(mRfqNLS.get("msgNegativeNumber")));
      out.write("\");\r\n\t\treturn false;\r\n\t    }\r\n\t}\r\n\t\r\n\t//validates currency\r\n\tif (form.price.value != null && form.price.value != \"\") \r\n\t{\r\n\t    if (!parent.isValidCurrency(form.price.value, form.CurrencyType.value, \"");
      out.print( strLang );
      out.write("\")) \r\n\t    {\r\n\t\tcurr=true;\r\n\t\tflag=false;\t\t\t\r\n\t    }\r\n\t}\t\r\n  \tvar cur2num = \"\";\r\n\tcur2num = parent.currencyToNumber(form.price.value, form.CurrencyType.value, \"");
      out.print( strLang );
      out.write("\");\r\n    \tcur2numstr = new String(cur2num);\r\n    \tif (cur2numstr.length > 14) \r\n    \t{\r\n\t    form.price.focus();\r\n      \t    priceleng=true;\r\n      \t    flag= false;\r\n    \t}\r\n    \r\n\t// spits out error message\r\n\tif (quant) \r\n\t{\r\n\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(mRfqNLS.get("msgInvalidNumber")));
      out.write("\");\r\n\t} \r\n\telse if (curr) \r\n\t{\r\n\t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(mRfqNLS.get("msgInvalidPrice")));
      out.write("\");\r\n\t} \r\n\telse if (priceleng) \r\n\t{\r\n      \t    parent.alertDialog(\"");
      out.print( UIUtil.toJavaScript(mCatalogPriceNLS.get("priceTooLongMessage")) );
      out.write("\");\r\n\t}\r\n    \r\n        var resCatentryId = '");
      out.print(catentryId == null ? "" : UIUtil.toJavaScript(catentryId));
      // When the RFQ ends in a contract and the response names a catalog entry, any other product
      // in the list that already uses that catentry id makes validation fail, so one catalog entry
      // cannot be answered twice.
      out.write("';\r\n        if (resCatentryId != null && !isEmpty(resCatentryId) && endresult_to_contract == true) \r\n        {\r\n\t    // check if this product included more than once if the RFQ will\r\n\t    // result to contract.\r\n            for (var i = 0;i < allProducts.length;i++) \r\n            {\r\n        \tif (allProducts[i].");
      out.print("req_productId");
      out.write(" != anProduct.");
      out.print("req_productId");
      out.write(" && allProducts[i].");
      out.print("catentryid");
      out.write(" == resCatentryId) \r\n        \t{    \r\n\t    \t    alertDialog(\"");
      out.print(UIUtil.toJavaScript(mRfqNLS.get("RFQ_DUPLICATE_CATENTRY3")));
      // validatePanelData just returns VPDResult, which stays undefined until savePanelData has
      // run. retrievePanelData refills the form from anProduct's saved raw values, and
      // findCatalogEntries opens the catalog search dialog with the current prodCatentryId and the
      // list view it should redirect to.
      out.write("\");\r\n\t\t    \tflag = false;\r\n\t\t    \tbreak;\r\n       \t    \t}\r\n       \t    }\r\n    \t}\r\n\treturn flag;\r\n    }\r\n\r\n    function validatePanelData()\r\n    {\r\n        return VPDResult;\r\n    }\r\n    \r\n    function retrievePanelData() \r\n    {\r\n      \tdocument.rfqDynamicKitFPForm.price.value = anProduct.product_res_price;\r\n      \tdocument.rfqDynamicKitFPForm.quantity.value = anProduct.product_res_quantity;\r\n    }\r\n    \r\n    function initializeState() \r\n    {\r\n    \tparent.setContentFrameLoaded(true);\r\n    }\r\n   \r\n    function getFindBCT()\r\n    {\r\n        return \"");
      out.print( UIUtil.toJavaScript(mRfqNLS.get("rfq_bct_find_product")) );
      out.write("\";\r\n    }\r\n\r\n    function findCatalogEntries()\r\n    {\r\n        var redirectURL = \"/webapp/wcs/tools/servlet/NewDynamicListView\" ;\r\n        var redirectXML = \"rfq.rfqResponseCatentrySearchResult\";\r\n        var redirectCmd = \"RFQResponseCatentrySearchResult\";\r\n\r\n        url=\"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseCatentrySearch&amp;catentry_id=\"+ prodCatentryId + \"&amp;redirectURL=\" + redirectURL + \"&amp;redirectCmd=\" + redirectCmd + \"&amp;redirectXML=\" + redirectXML;\r\n        top.setContent(getFindBCT(), url, true);\r\n    }  \r\n</script>\r\n</head>\r\n\r\n<body class=\"content\">\r\n\r\n<h1>");
      out.print(mRfqNLS.get("rfqRespondtodynamickitfixedpricing"));
      out.write("</h1>\r\n");
      out.print(mRfqNLS.get("instruction_PDresponse_dk_fp"));
      // The hidden CurrencyType holds the store's default currency; the script's price validation
      // and conversion read it from here, so every price is entered in that one currency.
      out.write("\r\n\r\n<form name=\"rfqDynamicKitFPForm\">\r\n<input type=\"hidden\" name=\"CurrencyType\" value=\"");
      out.print(defCurrency);
      out.write("\"> \r\n<table border=\"0\" width=\"100%\">\r\n    <tr>\r\n  \t<td><b>");
      out.print(mRfqNLS.get("resrequest"));
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("product_partno"));
      out.write(":\r\n<script>\r\n\t    document.write(ToHTML(anProduct.product_req_partnumber));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("product_name"));
      out.write(":\r\n<script>\r\n   \t    document.write(ToHTML(anProduct.product_req_name));\r\n</script>\r\n    \t</td>\r\n    </tr> \r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("Description"));
      out.write(":\r\n<script>\r\n            document.write(ToHTML(anProduct.product_req_description));\r\n</script>\r\n    \t</td>\r\n    </tr>      \r\n   \r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("rfqproducttype"));
      out.write(":\r\n<script>\r\n            document.write(ToHTML(anProduct.product_req_type));\r\n</script>\r\n    \t</td>\r\n    </tr>      \r\n   \r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("quantity"));
      out.write(":\r\n<script>\r\n\t    document.write(anProduct.product_req_quantity);\r\n\t    document.write('<i>  '+anProduct.product_req_unit +'</i>');\r\n</script>\r\n \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("price"));
      out.write(":\r\n<script>\r\n\t    document.write(anProduct.product_req_price);\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("currency"));
      out.write(":\r\n<script>\r\n    \t    document.write(anProduct.product_req_currency);\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td><br><b>");
      out.print(mRfqNLS.get("resresponse"));
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("product_partno"));
      out.write(":\r\n<script>\r\n\t    document.write(ToHTML(prodPartNumber));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("product_name"));
      // An empty product name is shown with the made-to-order text from the message table instead.
      out.write(":\r\n<script>\r\n    \tif (prodName == null || isEmpty(prodName)) \r\n    \t{\r\n            document.write(\"");
      out.print(UIUtil.toJavaScript(mRfqNLS.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\");\r\n    \t} \r\n    \telse \r\n    \t{\r\n            document.write(ToHTML(prodName));\r\n    \t}\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n    \r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("Description"));
      out.write(":\r\n<script>\r\n            document.write(ToHTML(prodDesc));\r\n</script>\r\n    \t</td>\r\n    </tr>\r\n\r\n    <tr>\r\n    \t<td>");
      out.print(mRfqNLS.get("rfqproducttype"));
      out.write(":\r\n<script>\r\n            document.write(ToHTML(prodType));\r\n</script>\r\n    \t</td>\r\n    </tr>      \r\n   \r\n    <tr><td>&nbsp;</td></tr>     \r\n    \r\n    <tr>\r\n        <td>\r\n            <label for=\"quantity\">\r\n    \t    ");
      out.print(mRfqNLS.get("quantity"));
      out.write("<br>\r\n    \t    <input type=\"text\" name=\"quantity\" id=\"quantity\" size=\"20\" maxlength=\"200\" />\r\n            </label>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n\t<td>\r\n            <label for=\"units\">");
      out.print(mRfqNLS.get("rfqunits"));
      // The first, empty option has value "," so that splitting it in savePanelData still yields
      // two elements.
      out.write("<br />            \r\n\t    \t<select name=\"unit\" id=\"untis\">\r\n\t\t\t<option value=\",\" selected></option>\r\n");

			try 
			{
				// Lists every quantity unit described in the current language. Each unit becomes
				// an option written by a small script that marks it selected when its id equals
				// anProduct.unit, with the value "id, description" that savePanelData splits.
				Enumeration units = (new QuantityUnitDescriptionAccessBean()).findByLanguage(mLanguageId);
    				while (units != null && units.hasMoreElements()) 
    				{        					            				
      					QuantityUnitDescriptionAccessBean unit = (QuantityUnitDescriptionAccessBean)units.nextElement(); 
      					String unitId = unit.getQuantityUnitId();      					
      					String description = unit.getDescription();      					
      			
      out.write("\r\n<script>\r\n\t    if (anProduct.");
      out.print("unit");
      out.write(" == \"");
      out.print(UIUtil.toJavaScript(unitId));
      out.write("\") \r\n\t    {\r\n\t        document.write(\"<option value=\\\"\");\r\n\t        document.write(\"");
      out.print(UIUtil.toJavaScript(unitId));
      out.write(", ");
      out.print(UIUtil.toJavaScript(description));
      out.write("\");\r\n\t        document.write(\"\\\" selected>\");\r\n\t        document.write(\"");
      out.print(UIUtil.toJavaScript(description));
      out.write("\");\r\n\t        document.write(\"</option>\");\r\n\t    } \r\n\t    else \r\n\t    {\r\n\t        document.write(\"<option value=\\\"\");\r\n\t        document.write(\"");
      out.print(UIUtil.toJavaScript(unitId));
      out.write(", ");
      out.print(UIUtil.toJavaScript(description));
      out.write("\");\r\n\t        document.write(\"\\\">\");\r\n\t        document.write(\"");
      out.print(UIUtil.toJavaScript(description));
      out.write("\");\r\n\t        document.write(\"</option>\");\r\n\t    }\r\n</script>\r\n");
   
    				}
  			} 
			catch (Exception e) 
			{
    				// A lookup failure does not fail the page: the error text is written inside
    				// the select, and the list ends with only the options written so far.
    				out.println(new StringBuffer().append("Error - ").append(e.toString()).toString());
  			}			

      out.write("\r\n\t    \t</select>\r\n\t    \t</label>\r\n\t\t</td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n            <label for=\"price\">");
      out.print(mRfqNLS.get("price"));
      out.write("<br />\r\n  \t    \t<input type=\"text\" name=\"price\" id=\"price\" size=\"20\" /> \r\n\t    \t");
      out.print(defCurrency);
      // These calls run after the form markup because retrievePanelData writes into the form's
      // fields; initializeState tells the parent frame that the content has loaded.
      out.write("\r\n            </label>\r\n  \t</td>\r\n    </tr>\r\n</table>\r\n</form>\r\n\r\n<script>\r\n    retrievePanelData();\r\n    initializeState();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards any buffered, unsent output before handing the Throwable to the page context's
      // error handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Releases any tags still on the stack and returns the page context to the factory, whether
      // or not the page failed.
      while (!_jspx_TagStack.empty()) {
        Tag tag = (Tag)_jspx_TagStack.pop();
        tag.release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
