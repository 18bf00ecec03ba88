/*
 * Renders an HTML summary of one request-for-quote, limited to the products whose RFQ category
 * equals the rfqCategoryId request parameter. The command context supplies the locale, language
 * and store, and the RFQ data bean supplies the RFQ name and end result. One product-list bean is
 * re-activated four times with a different negotiation-type filter, in the order 2, 1, 4, 3, and
 * each result fills one table. Each product row is enriched from its catalog entry and quantity
 * unit records, with quantities, prices and adjustments formatted for the locale. A single
 * row-style counter is shared across all four tables, and the inline script moves to the product,
 * category or configuration-report views.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.rfq.beans.RFQCategryDataBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.text.NumberFormat;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Each request runs through _jspService; the only other logic is the static helper that quotes the
 * RFQ id for the inline links.
 */
public class _rfq_5F_request_5F_summary_5F_category_5F_dialog extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Set once the init hook has run. It is static, so it is shared by all instances, and
   * _jspService reads it both outside and inside the lock.
   */
  private static boolean _jspx_inited = false;

  /**
   * Init hook called before the first request is served; its body is empty, so running it only
   * leads to _jspx_inited being set.
   */
  public final void _jspx_init() throws JspException {
  }

  private static String toJSStringLiteral(String s) {
    if (s == null) return "null";
    StringBuffer sb = new StringBuffer("'");
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // The c < 128 test is needed because Character.isLetterOrDigit also accepts non-ASCII
      // letters and digits, which would otherwise be copied as they are instead of escaped.
      if (c < 128 && Character.isLetterOrDigit(c)) {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      }
    }
    sb.append("'");
    return sb.toString();
  }

  /**
   * Serves one request. It sets up the page context, resolves the locale, language and store,
   * loads the category name and the RFQ, then writes the four pricing tables in a fixed order. Any
   * Throwable goes to the page context's exception handling, and the finally block releases the
   * page context even after a failure.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Locale locale = null;
    // Tag handlers to be released in the finally block, which pops this stack until it is empty.
    Stack _jspx_iHandleStack = new Stack();


    try {
      // Double-checked test. The unsynchronized read skips the lock once init has run, and the
      // second read inside the lock keeps two simultaneous first requests from both running the
      // hook.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // A UTF-8 content type and the no-cache headers are set again further down, before any page
      // markup is written.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are no error page URL, no session needed, an 8192-char output buffer and
      // auto-flush turned on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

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
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n<script type=\"text/javascript\">\r\n");
// Writes the currency format objects as script, followed by the shared NumberFormat.js from the
// tools web prefix, for number formatting in the browser.
out.print(CurrencyFormatGenerator.getJSObjects());
out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
out.write("\r\n\r\n");

      // The command context comes from a request attribute and supplies the locale, the language
      // id and the store id used throughout the page.
      CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
      String strErrorMessage = request.getParameter("SubmitErrorMessage");
      if (strErrorMessage==null) { strErrorMessage="";}

	//*******************************************************************************
	//Obtain the user's locale and identify the correct bundle of name-value pairs
	//                                         to be used for the locale
	//*******************************************************************************
	if (cmdContext!=null)
	   locale	   = cmdContext.getLocale();
      // All localized labels on the page come from the rfq.rfqNLS bundle for the resolved locale:
      // every heading, yes/no value and catalog type label below is looked up in this table.
      Hashtable nls    = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);

      // Label appended after each price adjustment in the two percentage tables, separated from
      // the number by a space.
      String strPercentage = (String)(nls.get("percentagemark"));

	// Some private shortcuts

      String languageIdStr 	= cmdContext.getLanguageId().toString();
	// The language id is kept in two forms: the string keys the catalog and quantity-unit access
	// beans, and the Integer goes to the currency manager calls.
	Integer languageId 	= cmdContext.getLanguageId();
	String storeIdStr 	= cmdContext.getStoreId().toString();



      StoreAccessBean strBean = null;
      // The store bean for the context's store id is found through the registry singleton; the
      // currency manager needs it to pick the default currency and to format amounts.
      StoreRegistry registry   = StoreRegistry.singleton();
      strBean  = registry.find(new Integer(storeIdStr));

	if(languageIdStr == null) languageIdStr ="-1";

      String rfqId = null;

      String endResult;
      // Row style index passed to startDlistRow and toggled between 1 and 2 after each row. It is
      // declared once and never reset, so striping carries across all four tables: a first table
      // with three rows uses 1, 2, 1 and leaves the counter at 2, so the next table starts with
      // style 2.
      int myCount=1;

      // The RFQ id keys the RFQ bean and each product-list query, and it is quoted into the inline
      // navigation links.
      rfqId = request.getParameter("rfqid");

      // Category to summarize. Only products whose category id equals this value get rows; if the
      // parameter is missing, equals(null) is false for every product, so no rows are written.
      String rfqCategryId = request.getParameter("rfqCategoryId");
      String rfqCatName = "";
      

      // check if category is defined
    
      if (rfqCategryId!=null && rfqCategryId.length()>0) {
         // Loads the category record by id through refreshCopyHelper and takes its name,
         // HTML-escaped for the page heading.
         RFQCategryDataBean rfqCategryBean = new RFQCategryDataBean();
         rfqCategryBean.setRfqCategryId(rfqCategryId);
         rfqCategryBean.refreshCopyHelper();

         rfqCatName = UIUtil.toHTML(rfqCategryBean.getName());
      }

      // Covers both a missing category parameter and a category whose escaped name comes back null
      // or empty; in either case the heading shows the localized not-categorized label.
      if ( (rfqCatName==null) ||(rfqCatName.length()==0) ) rfqCatName = UIUtil.toHTML((String)nls.get("RFQExtra_NotCategorized"));
      

out.write("\r\n\r\n\r\n");

	// Look up the bean in page scope, create it if absent
	boolean rfqCreated = false;
	com.ibm.commerce.utf.beans.RFQDataBean rfq;
	// Locking the page context makes the lookup and the create one step, so only one RFQ bean is
	// stored under the name rfq.
	synchronized (pageContext) {
		rfq = (com.ibm.commerce.utf.beans.RFQDataBean)
			pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);

		// Here, instantiate the bean
		if (rfq == null) {
			rfqCreated = true;
			try {
				// Beans.instantiate loads the class through this page's class loader and creates
				// an instance. A missing class is rethrown as InstantiationException, and any
				// other failure as a ServletException that names the class.
				rfq = (com.ibm.commerce.utf.beans.RFQDataBean)
					java.beans.Beans.instantiate(getClass().getClassLoader(),
					"com.ibm.commerce.utf.beans.RFQDataBean");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQDataBean", exc);
			}
			// Here, store the bean in the appropriate scope
			pageContext.setAttribute("rfq", rfq, PageContext.PAGE_SCOPE);
		}
	}

	// a newly created bean gets its properties from the request
	if (rfqCreated) {
out.write("\r\n");
// Copies each request parameter whose name matches a bean property onto the new bean. rfqId is
// then set from the rfqid parameter, because that parameter's lower-case spelling does not match
// the property name rfqId.
JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
out.write("\r\n");
JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("rfq") , "rfqId", rfqId);
out.write("\r\n");
	}
out.write("\r\n");

      // Activation fills the bean from stored data using the rfqId set above, so it must come
      // after the property setters; the name and end result can only be read after this call.
      com.ibm.commerce.beans.DataBeanManager.activate(rfq, request);

      // set default values

      String rfqName = UIUtil.toHTML(rfq.getName());

      // endResult holds a localized label, not a code: the order label when the RFQ's end result
      // equals the order constant, otherwise the contract label. The percentage-products table
      // compares it with the order label again to decide whether to add quantity and unit columns.
      if  ( ((rfq.getEndResult()).equals(UTFConstants.EC_UTF_ENDRESULT_ORDER.toString())) == true ) endResult = (String)nls.get("order");
      else endResult = (String)nls.get("contract");


out.write(" \r\n\r\n\r\n");

	// Look up the bean in page scope, create it if absent
	boolean prodListCreated = false;
	com.ibm.commerce.utf.beans.RFQProdListBean prodList;
	// Same lookup-or-create pattern as the RFQ bean. This one list bean is reused for all four
	// queries below.
	synchronized (pageContext) {
		prodList = (com.ibm.commerce.utf.beans.RFQProdListBean)
			pageContext.getAttribute("prodList", PageContext.PAGE_SCOPE);

		// Here, instantiate the bean
		if (prodList == null) {
			prodListCreated = true;
			try {
				prodList = (com.ibm.commerce.utf.beans.RFQProdListBean)
					java.beans.Beans.instantiate(getClass().getClassLoader(),
					"com.ibm.commerce.utf.beans.RFQProdListBean");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQProdListBean", exc);
			}
			// Here, store the bean in the appropriate scope
			pageContext.setAttribute("prodList", prodList, PageContext.PAGE_SCOPE);
		}
	}

	// a newly created bean gets its properties from the request
	if (prodListCreated) {
out.write("\r\n");
// Unlike the RFQ bean, no id is set here; the RFQ id is given through setRFQId before each
// activation below.
JspRuntimeLibrary.introspect(pageContext.findAttribute("prodList"), request);
out.write("\r\n");
	}

out.write("\r\n");
out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\">\r\n<title>");
out.print( nls.get("RFQSummTitle") );
// Inline script for the dialog frame. initializeState tells the parent frame the content has
// loaded, save and validate always return true, and the goTo functions load the category, product
// or configuration-report view through top.setContent, each with its own breadcrumb label.
out.write("</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script>\r\nfunction printAction() {\r\n\twindow.print();\r\n}\r\nfunction initializeState() {\r\n  \tparent.setContentFrameLoaded(true);\r\n}\r\nfunction savePanelData() {\r\n\treturn true;\r\n}\r\nfunction validatePanelData() {\r\n\treturn true;\r\n}\r\nfunction goToCategory(rfqid, rfqCategoryId) {\r\n\ttop.setContent(getCategoryAttBCT(), \"DialogView?XMLFile=rfq.requestSummaryCategory&amp;rfqid=\"+rfqid+\"&amp;rfqCategoryId=\"+rfqCategoryId, true);\r\n}\r\nfunction getCategoryAttBCT() {\r\n  \treturn \"");
// Breadcrumb labels go through toJavaScript because they are placed inside a double-quoted
// JavaScript string.
out.print( UIUtil.toJavaScript(nls.get("category")) );
out.write("\";\r\n}\r\nfunction goToProduct(rfqid, rfqProdId, showCR) {\r\n\ttop.setContent(getProductAttBCT(), \"DialogView?XMLFile=rfq.requestSummaryProduct&amp;rfqShowCR=\"+showCR+\"&amp;rfqid=\"+rfqid+\"&amp;rfqProdId=\"+rfqProdId, true);\r\n}\r\nfunction getProductAttBCT() {\r\n  \treturn \"");
out.print( UIUtil.toJavaScript(nls.get("rfq_bct_ProductAtt")) );
out.write("\";\r\n}\r\nfunction goToConfigurationReport(rfqid, rfqProdId){\r\n\ttop.setContent(getConfigurationReportBCT(), \"DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&amp;rfqid=\"+rfqid+\"&amp;rfqProdId=\"+rfqProdId, true);\r\n}\r\nfunction getConfigurationReportBCT() {\r\n  \treturn \"");
out.print( UIUtil.toJavaScript(nls.get("rfq_bct_ConfigReport")) );
out.write("\";\r\n}\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<br /><h1>");
out.print( nls.get("prodcategoryinfo") );
out.write(":");
out.write(" <i>");
// Already HTML-escaped when it was read, or the escaped fallback label.
out.print( rfqCatName );
out.write("</i></h1>\r\n<form name=\"SummaryForm\">\r\n<table>\r\n    <tr>\r\n\t<td> ");
out.print( nls.get("rfqname") );
out.write(":");
out.write(" <i>");
// The RFQ name was escaped with toHTML when it was read from the activated bean.
out.print( rfqName );
out.write("</i><br /></td>\r\n    </tr>\r\n    \r\n</table>\r\n<br />\r\n\r\n<!-- Start Percentage Pricing on Products table -->\r\n");


      // set ID first; negotiation type 2 is percentage pricing on products
      prodList.setRFQId(rfqId);
      // A one-element array limits the query to a single negotiation type. Both setRFQId and
      // setNegotiationTypes must come before activate, which runs the query with them.
      java.lang.Integer[] percentPricingType = new java.lang.Integer[1];
      percentPricingType[0] = new java.lang.Integer(2);
      prodList.setNegotiationTypes(percentPricingType);
      com.ibm.commerce.beans.DataBeanManager.activate(prodList, request);
      // Holds every product of that type for the whole RFQ; filtering by category happens row by
      // row in the loop below.
      RFQProdDataBean[] products = prodList.getRFQProds();

      // 0 until this table's heading is written for the first matching product, then 1, so the
      // heading appears at most once.
      int iPercentProdCategory = 0;
      if (products != null && products.length > 0) {
         for (int i = 0; products != null && i < products.length; i++) {
            RFQProdDataBean product =  products[i];

            //	get attributes needed for display
            String rfqCatEntryId = product.getCatentryId();
            String rfqQuantity = product.getQuantity();
            String rfqPrice = product.getPrice();
            product.getPriceInEJBType();
            product.getCurrency();
            String rfqQuantityUnitId = product.getQtyUnitId();
            String rfqProdName = UIUtil.toHTML(product.getRfqProductName());
            String prodId = product.getRfqprodId();
            String sChangeable = product.getChangeable();

            String sOffer = product.getPriceAdjustment();

            // Double.valueOf throws NumberFormatException on non-numeric text, which ends the page
            // in the catch block. Only zero or negative adjustments are reformatted for the
            // locale; positive ones keep their stored form. Example: "-2.5" becomes "-2,5" under a
            // German locale, while "3.0" stays "3.0".
            if (sOffer!=null && sOffer.length()>0) {
			  Double dPriceAdj;
			  dPriceAdj = Double.valueOf(sOffer);
			  if (dPriceAdj!=null && dPriceAdj.doubleValue()<=0.0) {
					NumberFormat nf = NumberFormat.getNumberInstance(locale);
					sOffer = nf.format(dPriceAdj);
			  }
            }

            String sCategoryId = product.getRfqCategryId();

            String rfqUnitDesc = "";

            //get the default currency
            CurrencyManager currencyManager = CurrencyManager.getInstance();
            // The store's default currency is looked up again for each product; any price below is
            // formatted in this currency.
            String    storeCurrency = currencyManager.getDefaultCurrency(strBean, languageId);

            // the price is formatted but not shown for percentage pricing
            if (rfqPrice!=null && rfqPrice.equals("")==false) {
                // BigDecimal parses the price string exactly, and a malformed price throws
                // NumberFormatException and aborts the page. Negative prices are not formatted.
                java.math.BigDecimal rfqPriceBigDec = new java.math.BigDecimal(rfqPrice);
                if (rfqPriceBigDec.doubleValue() >= 0) {
                    currencyManager.getFormattedMonetaryAmount(new MonetaryAmount(rfqPriceBigDec, storeCurrency), strBean, languageId).getFormattedValue();
                }
            }

            //check the quantity information to format it to the Locale given format.
            if ((rfqQuantity != null) && (rfqQuantity.length() > 0)) {
               // Non-negative quantities are reformatted with the locale's number format, which
               // groups digits and keeps at most three fraction digits, so "1500.0" becomes
               // "1,500" in an English locale. Negative quantities keep their stored text, and
               // non-numeric text throws NumberFormatException.
               java.lang.Double dValue = java.lang.Double.valueOf(rfqQuantity);
               if ((dValue != null) && (dValue.doubleValue() >= 0.0) ) {
                  NumberFormat nf0 = NumberFormat.getNumberInstance(locale);
                  rfqQuantity = nf0.format(dValue);
               }
            }

            // Always false on this page; it is passed to goToProduct as the rfqShowCR flag.
            String showCR = "false";
            String rfqProdCodeStr = "";
            String rfqShortDesc = "";
            String rfqType = "";

            // additional step - get product summary based on catalog entry ID
            if ( (rfqCatEntryId != null) && (rfqCatEntryId.equals("null") != true) && (rfqCatEntryId.equals("")	 !=true) ) {
               // The catalog entry is read only when the id is non-null, non-empty and not the
               // literal text "null". Otherwise the row keeps the RFQ product name and empty part
               // number, description and type. The description record is keyed by entry id plus
               // language, so the name and short description come back in the user's language.
               CatalogEntryDescriptionAccessBean catEntryBean = new CatalogEntryDescriptionAccessBean();
               catEntryBean.setInitKey_catalogEntryReferenceNumber(rfqCatEntryId);
               catEntryBean.setInitKey_language_id(languageIdStr);
               catEntryBean.refreshCopyHelper();

               rfqProdName = UIUtil.toHTML(catEntryBean.getName());
               rfqShortDesc = UIUtil.toHTML(catEntryBean.getShortDescription());

		    // get more info for the product objects
               com.ibm.commerce.catalog.objects.CatalogEntryAccessBean accessBean2= new com.ibm.commerce.catalog.objects.CatalogEntryAccessBean();
               // A second access bean reads the entry record itself, which has no language key,
               // for its type and part number.
               accessBean2.setInitKey_catalogEntryReferenceNumber(rfqCatEntryId);
               accessBean2.refreshCopyHelper();

               // map the catalog entry type to its display name
			String sCatEntryType = (accessBean2.getType()).trim();
			// The type string is trimmed before the comparisons; the four known types map to
			// localized labels, and any other value is shown as stored.
			if ( sCatEntryType.equals("ItemBean")==true ) 		sCatEntryType=(String)nls.get("rfqproductrequesttypeitem");
			if ( sCatEntryType.equals("ProductBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypeproduct");
			if ( sCatEntryType.equals("PackageBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypeprebuiltkit");
			if ( sCatEntryType.equals("DynamicKitBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypedynamickit");

			rfqType = sCatEntryType;
			rfqProdCodeStr = accessBean2.getPartNumber();
            }

            if ( (rfqQuantityUnitId!=null) && (rfqQuantityUnitId.equals("")==false) ) {
               // The unit description is fetched in the user's language only when the product has
               // a unit id; otherwise the unit column shows an empty string.
               QuantityUnitDescriptionAccessBean qtyUnitBean = new QuantityUnitDescriptionAccessBean();
               qtyUnitBean.setInitKey_language_id(languageIdStr);
               qtyUnitBean.setInitKey_quantityUnitId(rfqQuantityUnitId);
               qtyUnitBean.refreshCopyHelper();
               rfqUnitDesc = qtyUnitBean.getDescription();
            }

	    // Only a value equal to the changeable-yes constant shows the localized yes; any other
	    // value shows no.
	    if (sChangeable.equals(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES.toString()) == true ) sChangeable=(String)nls.get("yes");
	    else sChangeable=(String)nls.get("no");

           // The heading is written for the first product in the requested category and sets the
           // flag, so this same product also passes the row test below. Example: with categories
           // A, B, B and B requested, product 0 writes nothing, product 1 writes the heading and a
           // row, and product 2 writes only a row.
           if ( (sCategoryId.equals(rfqCategryId)) && (iPercentProdCategory==0) ) {
 
out.write("\t\r\n<b>");
out.print( nls.get("rfqproductpercentagepriceinfo") );
out.write("</b>\r\n    ");
// The dynamic list helpers return markup strings; the table opened here is closed only after the
// loop.
out.print(comm.startDlistTable((String)nls.get("rfqproductpercentagepriceinfo")));
out.write("\r\n    ");
out.print(comm.startDlistRowHeading() );
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqprodname"), "none", false, "20%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("product_partno"), "none", false, "22%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("description"), "none", false, "22%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqproducttype"), "none", false, "12%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqpriceadjustment"), "none", false, "12%"));
out.write("\r\n");
 // Quantity and unit columns appear only when the RFQ ends in an order. The row code checks the
 // same condition, so cells and headings stay aligned.
 if ( endResult.equals( ((String)nls.get("order"))) ) {
out.write("    \r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("quantity"), "none", false, "12%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqunits"), "none", false, "12%"));
out.write("    \r\n");
}
out.write("    \r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("productcanbesubstituted"), "none", false, "15%"));
out.write("\r\n    ");
out.print(comm.endDlistRowHeading() );
out.write("\r\n\t\r\n");
		
				iPercentProdCategory=1; 
	    }
			if ( ( (sCategoryId.equals(rfqCategryId)) ) && (iPercentProdCategory==1) ) {  
			  
out.write("\r\n    ");
// Current stripe style for this row.
out.print(comm.startDlistRow(myCount));
out.write("\r\n    ");
// The product name links to the product view: the RFQ id is quoted as a JavaScript string literal,
// the product id is inserted as it is, and showCR is the literal false.
out.print(comm.addDlistColumn(rfqProdName, "javascript:goToProduct("+toJSStringLiteral(rfqId)+","+prodId+","+showCR+")") );
out.write("  \r\n    ");
out.print(comm.addDlistColumn(rfqProdCodeStr, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqShortDesc, "none") );
out.write("    \r\n    ");
out.print(comm.addDlistColumn(rfqType, "none") );
out.write("\r\n    ");
// The adjustment, a space and the percentage mark; an adjustment of -5 shows as -5 followed by the
// mark.
out.print(comm.addDlistColumn(sOffer+" "+strPercentage, "none") );
out.write("    \r\n");
if ( endResult.equals( ((String)nls.get("order"))) ) {
out.write("     \r\n    ");
out.print(comm.addDlistColumn(rfqQuantity, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqUnitDesc, "none") );
out.write("  \r\n");
}
out.write("    \r\n    ");
out.print(comm.addDlistColumn(sChangeable, "none") );
out.write("\r\n    ");
out.print(comm.endDlistRow() );
out.write("\r\n");
			
		// Toggles the stripe style for the next row, whichever table that row ends up in.
		if (myCount == 1) myCount = 2;
		else myCount = 1;
		}
		
	}
			
out.write("\r\n    ");
// Closes the table after the loop, once for each non-empty product list.
out.print(comm.endDlistTable() );
out.write("\r\n    \r\n");

   }

out.write("\r\n<!-- end Percentage Pricing on Products -->\t\r\n\r\n<!-- Start Fixed Pricing on Products table -->\r\n");


      // set ID first; negotiation type 1 is fixed pricing on products
      prodList.setRFQId(rfqId);
      // Same bean, now filtered to type 1; products is reassigned to the list read after this
      // activation.
      java.lang.Integer[] fixedPricingType = new java.lang.Integer[1];
      fixedPricingType[0] = new java.lang.Integer(1);
      prodList.setNegotiationTypes(fixedPricingType);
      com.ibm.commerce.beans.DataBeanManager.activate(prodList, request);
      products = prodList.getRFQProds();

      // Separate heading flag for this table, so a heading written in the percentage table does
      // not suppress this one.
      int iFixedProdCategory = 0;
      if (products != null && products.length > 0) {
         for (int i = 0; products != null && i < products.length; i++) {
            RFQProdDataBean product =  products[i];
            //	get attributes needed for display
            String rfqCatEntryId = product.getCatentryId();
            String rfqQuantity = product.getQuantity();
            String rfqPrice = product.getPrice();
            product.getPriceInEJBType();
            // Unlike the percentage loop, the product's own currency is kept here for the currency
            // column.
            String rfqCurrency = product.getCurrency();
            String rfqQuantityUnitId = product.getQtyUnitId();
            String rfqProdName = UIUtil.toHTML(product.getRfqProductName());
            String prodId = product.getRfqprodId();
            String sChangeable = product.getChangeable();

            String rfqUnitDesc = "";

            //get the default currency
            CurrencyManager currencyManager = CurrencyManager.getInstance();
            String    storeCurrency = currencyManager.getDefaultCurrency(strBean, languageId);

		    String sCategoryId = product.getRfqCategryId();

            //check the price information to format it into the given format.
            if (rfqPrice!=null && rfqPrice.equals("")==false) {
                java.math.BigDecimal rfqPriceBigDec = new java.math.BigDecimal(rfqPrice);
                if (rfqPriceBigDec.doubleValue() >= 0) {
                    MonetaryAmount defaultMonetaryPrice = new MonetaryAmount(rfqPriceBigDec, storeCurrency);
                    // For fixed pricing the formatted amount replaces the raw price string and is
                    // shown in the price column; a negative price keeps its raw form.
                    rfqPrice = currencyManager.getFormattedMonetaryAmount(defaultMonetaryPrice, strBean, languageId).getFormattedValue();
                }
            }

            //check the quantity information to format it to the Locale given format.
            if ((rfqQuantity != null) && (rfqQuantity.length() > 0)) {
               java.lang.Double dValue = java.lang.Double.valueOf(rfqQuantity);
               if ((dValue != null) && (dValue.doubleValue() >= 0.0) ) {
                  NumberFormat nf0 = NumberFormat.getNumberInstance(locale);
                  rfqQuantity = nf0.format(dValue);
               }
            }

            String rfqProdCodeStr = "";
            String rfqShortDesc = "";
            String rfqType = "";

            String showCR = "false";

            // additional step - get product summary based on catalog entry ID
            if ( (rfqCatEntryId != null) && (rfqCatEntryId.equals("null") != true) && (rfqCatEntryId.equals("")	 !=true) ) {
               CatalogEntryDescriptionAccessBean catEntryBean = new CatalogEntryDescriptionAccessBean();
               catEntryBean.setInitKey_catalogEntryReferenceNumber(rfqCatEntryId);
               catEntryBean.setInitKey_language_id(languageIdStr);
               catEntryBean.refreshCopyHelper();

               rfqProdName = UIUtil.toHTML(catEntryBean.getName());
               rfqShortDesc = UIUtil.toHTML(catEntryBean.getShortDescription());

		    // get more info for the product objects
               com.ibm.commerce.catalog.objects.CatalogEntryAccessBean accessBean2= new com.ibm.commerce.catalog.objects.CatalogEntryAccessBean();
               accessBean2.setInitKey_catalogEntryReferenceNumber(rfqCatEntryId);
               accessBean2.refreshCopyHelper();

               // map the catalog entry type to its display name
			String sCatEntryType = (accessBean2.getType()).trim();
			if ( sCatEntryType.equals("ItemBean")==true ) 		sCatEntryType=(String)nls.get("rfqproductrequesttypeitem");
			if ( sCatEntryType.equals("ProductBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypeproduct");
			if ( sCatEntryType.equals("PackageBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypeprebuiltkit");
			if ( sCatEntryType.equals("DynamicKitBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypedynamickit");

			rfqType = sCatEntryType;
			rfqProdCodeStr = accessBean2.getPartNumber();
            }

            if ( (rfqQuantityUnitId!=null) && (rfqQuantityUnitId.equals("")==false) ) {
               QuantityUnitDescriptionAccessBean qtyUnitBean = new QuantityUnitDescriptionAccessBean();
               qtyUnitBean.setInitKey_language_id(languageIdStr);
               qtyUnitBean.setInitKey_quantityUnitId(rfqQuantityUnitId);
               qtyUnitBean.refreshCopyHelper();
               rfqUnitDesc = qtyUnitBean.getDescription();
            }

	    if (sChangeable.equals(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES.toString()) == true ) sChangeable=(String)nls.get("yes");
	    else sChangeable=(String)nls.get("no");

           // Same first-match heading logic as the percentage table. This heading always includes
           // quantity and unit columns, whatever the end result.
           if ( (sCategoryId.equals(rfqCategryId)) && (iFixedProdCategory==0) ) {

out.write("\r\n<br />\r\n<b>");
out.print( nls.get("rfqproductfixedpriceinfo") );
out.write("</b>\r\n    ");
out.print(comm.startDlistTable((String)nls.get("rfqproductfixedpriceinfo")));
out.write("\r\n    ");
out.print(comm.startDlistRowHeading() );
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqprodname"), "none", false, "16%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("product_partno"), "none", false, "11%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("description"), "none", false, "18%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqproducttype"), "none", false, "12%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("price"), "none", false, "8%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("currency"), "none", false, "7%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("quantity"), "none", false, "8%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqunits"), "none", false, "8%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("productcanbesubstituted"), "none", false, "26%"));
out.write("\r\n    ");
out.print(comm.endDlistRowHeading() );
out.write("\r\n\t\r\n");
			
				iFixedProdCategory=1; 
	    }
		  if ( ( (sCategoryId.equals(rfqCategryId)) ) && (iFixedProdCategory==1) ) {  
		  
out.write("\r\n    ");
out.print(comm.startDlistRow(myCount));
out.write("\r\n    ");
// Same product-view link as in the percentage table, with the RFQ id quoted and showCR false.
out.print(comm.addDlistColumn(rfqProdName, "javascript:goToProduct("+toJSStringLiteral(rfqId)+","+prodId+","+showCR+")") );
out.write("  \r\n    ");
out.print(comm.addDlistColumn(rfqProdCodeStr, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqShortDesc, "none") );
out.write("    \r\n    ");
out.print(comm.addDlistColumn(rfqType, "none") );
out.write("\r\n    ");
// Formatted store-currency amount, or the raw string when the price was negative or empty.
out.print(comm.addDlistColumn(rfqPrice, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqCurrency, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqQuantity, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqUnitDesc, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(sChangeable, "none") );
out.write("\r\n    ");
out.print(comm.endDlistRow() );
out.write("\r\n");
			
		if (myCount == 1) myCount = 2;
		else myCount = 1;
		}

      }
			
out.write("\r\n    ");
out.print(comm.endDlistTable() );
out.write("\r\n    \r\n");

   }

out.write("\r\n<!-- end Fixed Pricing on Products -->\t\t\t\t\t\r\n\r\n<!-- Start Percentage Pricing on Dynamic kits -->\r\n");


      // set ID first; negotiation type 4 is percentage pricing on dynamic kits
      prodList.setRFQId(rfqId);
      // Type 4 filter. Rows in this table link to the configuration report instead of the product
      // view.
      java.lang.Integer[] percentPricingDynakitType = new java.lang.Integer[1];
      percentPricingDynakitType[0] = new java.lang.Integer(4);
      prodList.setNegotiationTypes(percentPricingDynakitType);
      com.ibm.commerce.beans.DataBeanManager.activate(prodList, request);
      products = prodList.getRFQProds();

      int iPercentProdDynakitCategory = 0;
      if (products != null && products.length > 0) {
         for (int i = 0; products != null && i < products.length; i++) {
            RFQProdDataBean product =  products[i];
            //	get attributes needed for display
            String rfqCatEntryId = product.getCatentryId();
            String rfqQuantity = product.getQuantity();
            String rfqPrice = product.getPrice();
            product.getPriceInEJBType();
            product.getCurrency();
            String rfqQuantityUnitId = product.getQtyUnitId();
            // Starts as the RFQ product name and is replaced by the catalog name when a catalog
            // entry is found.
            String prodCatName = UIUtil.toHTML(product.getRfqProductName());
            String prodId = product.getRfqprodId();
            String sChangeable = product.getChangeable();

            String sOffer = product.getPriceAdjustment();

            // Same adjustment rule as for products: only zero or negative values are reformatted
            // for the locale.
            if (sOffer!=null && sOffer.length()>0) {
			  Double dPriceAdj;
			  dPriceAdj = Double.valueOf(sOffer);
			  if (dPriceAdj!=null && dPriceAdj.doubleValue()<=0.0) {
					NumberFormat nf = NumberFormat.getNumberInstance(locale);
					sOffer = nf.format(dPriceAdj);
			  }
            }

            String sCategoryId = product.getRfqCategryId();

            String rfqUnitDesc = "";

            //get the default currency
            CurrencyManager currencyManager = CurrencyManager.getInstance();
            String    storeCurrency = currencyManager.getDefaultCurrency(strBean, languageId);

            // the price is formatted but not shown for percentage pricing
            if (rfqPrice!=null && rfqPrice.equals("")==false) {
                java.math.BigDecimal rfqPriceBigDec = new java.math.BigDecimal(rfqPrice);
                if (rfqPriceBigDec.doubleValue() >= 0) {
                    currencyManager.getFormattedMonetaryAmount(new MonetaryAmount(rfqPriceBigDec, storeCurrency), strBean, languageId).getFormattedValue();
                }
            }

            //check the quantity information to format it to the Locale given format.
            if ((rfqQuantity != null) && (rfqQuantity.length() > 0)) {
               java.lang.Double dValue = java.lang.Double.valueOf(rfqQuantity);
               if ((dValue != null) && (dValue.doubleValue() >= 0.0) ) {
                  NumberFormat nf0 = NumberFormat.getNumberInstance(locale);
                  rfqQuantity = nf0.format(dValue);
               }
            }

            String prodCatCodeStr = "";
            String prodCatShortDesc = "";

            String showCR = "false";

            // additional step - get product summary based on catalog entry ID
            if ( (rfqCatEntryId != null) && (rfqCatEntryId.equals("null") != true) && (rfqCatEntryId.equals("")	 !=true) ) {
               CatalogEntryDescriptionAccessBean catEntryBean = new CatalogEntryDescriptionAccessBean();
               catEntryBean.setInitKey_catalogEntryReferenceNumber(rfqCatEntryId);
               catEntryBean.setInitKey_language_id(languageIdStr);
               catEntryBean.refreshCopyHelper();

               prodCatName = UIUtil.toHTML(catEntryBean.getName());
               prodCatShortDesc = UIUtil.toHTML(catEntryBean.getShortDescription());

		    // get more info for the product objects
               com.ibm.commerce.catalog.objects.CatalogEntryAccessBean accessBean2= new com.ibm.commerce.catalog.objects.CatalogEntryAccessBean();
               accessBean2.setInitKey_catalogEntryReferenceNumber(rfqCatEntryId);
               accessBean2.refreshCopyHelper();

               // map the catalog entry type to its display name
			String sCatEntryType = (accessBean2.getType()).trim();
			if ( sCatEntryType.equals("ItemBean")==true ) 		sCatEntryType=(String)nls.get("rfqproductrequesttypeitem");
			if ( sCatEntryType.equals("ProductBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypeproduct");
			if ( sCatEntryType.equals("PackageBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypeprebuiltkit");
			if ( sCatEntryType.equals("DynamicKitBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypedynamickit");

			String prodCatType = sCatEntryType;
			prodCatCodeStr = accessBean2.getPartNumber();
            }

            if ( (rfqQuantityUnitId!=null) && (rfqQuantityUnitId.equals("")==false) ) {
               QuantityUnitDescriptionAccessBean qtyUnitBean = new QuantityUnitDescriptionAccessBean();
               qtyUnitBean.setInitKey_language_id(languageIdStr);
               qtyUnitBean.setInitKey_quantityUnitId(rfqQuantityUnitId);
               qtyUnitBean.refreshCopyHelper();
               rfqUnitDesc = qtyUnitBean.getDescription();
            }

	    if (sChangeable.equals(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES.toString()) == true ) sChangeable=(String)nls.get("yes");
	    else sChangeable=(String)nls.get("no");

           // This heading has no type, quantity or unit columns, so each row below writes five
           // cells.
           if ( (sCategoryId.equals(rfqCategryId)) && (iPercentProdDynakitCategory==0) ) { 

out.write("\r\n<br />\r\n<b>");
out.print( nls.get("rfqdynamickitpercentagepriceinfo") );
out.write("</b>\r\n    ");
out.print(comm.startDlistTable((String)nls.get("rfqdynamickitpercentagepriceinfo")));
out.write("\r\n    ");
out.print(comm.startDlistRowHeading() );
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqdynamickitname"), "none", false, "20%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("product_partno"), "none", false, "22%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("description"), "none", false, "22%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqpriceadjustment"), "none", false, "12%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("productcanbesubstituted"), "none", false, "15%"));
out.write("\r\n    ");
out.print(comm.endDlistRowHeading() );
out.write("\r\n\t\r\n");
			
				iPercentProdDynakitCategory=1; 
	    }
		 if ( ( (sCategoryId.equals(rfqCategryId)) ) && (iPercentProdDynakitCategory==1) ) {
		  
out.write("\r\n    ");
out.print(comm.startDlistRow(myCount));
out.write("\r\n    ");
// Kit rows open the configuration report with the quoted RFQ id and the product id as it is; no
// showCR flag is passed.
out.print(comm.addDlistColumn(prodCatName, "javascript:goToConfigurationReport("+toJSStringLiteral(rfqId)+","+prodId+")") );
out.write("  \r\n    ");
out.print(comm.addDlistColumn(prodCatCodeStr, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(prodCatShortDesc, "none") );
out.write("    \r\n    ");
out.print(comm.addDlistColumn(sOffer+" "+strPercentage, "none") );
out.write("    \r\n    ");
out.print(comm.addDlistColumn(sChangeable, "none") );
out.write("\r\n    ");
out.print(comm.endDlistRow() );
out.write("\r\n");
			
		if (myCount == 1) myCount = 2;
		else myCount = 1;
		}

      }
			
out.write("\r\n    ");
out.print(comm.endDlistTable() );
out.write("\r\n    \r\n");

   }

out.write("\r\n\r\n\r\n<!-- end Percentage Pricing on Dynamic Kits -->\t\r\n\r\n<!-- Start Fixed Pricing on Dynamic Kits -->\r\n");


      // set ID first; negotiation type 3 is fixed pricing on dynamic kits
      prodList.setRFQId(rfqId);
      // Type 3, the last of the four queries on the shared list bean.
      java.lang.Integer[] fixedPricingDynakitType = new java.lang.Integer[1];
      fixedPricingDynakitType[0] = new java.lang.Integer(3);
      prodList.setNegotiationTypes(fixedPricingDynakitType);
      com.ibm.commerce.beans.DataBeanManager.activate(prodList, request);
      products = prodList.getRFQProds();

      int iFixedProdDynakitCategory = 0;
      if (products != null && products.length > 0) {
         for (int i = 0; products != null && i < products.length; i++) {
            RFQProdDataBean product =  products[i];
            //	get attributes needed for display
            String rfqCatEntryId = product.getCatentryId();
            String rfqQuantity = product.getQuantity();
            String rfqPrice = product.getPrice();
            product.getPriceInEJBType();
            // Kept for the currency column, as in the fixed-price products table.
            String rfqCurrency = product.getCurrency();
            String rfqQuantityUnitId = product.getQtyUnitId();
            String prodCatName = UIUtil.toHTML(product.getRfqProductName());
            String prodId = product.getRfqprodId();
            String sChangeable = product.getChangeable();

            String rfqUnitDesc = "";

            //get the default currency
            CurrencyManager currencyManager = CurrencyManager.getInstance();
            String    storeCurrency = currencyManager.getDefaultCurrency(strBean, languageId);

		    String sCategoryId = product.getRfqCategryId();

            //check the price information to format it into the given format.
            if (rfqPrice!=null && rfqPrice.equals("")==false) {
                java.math.BigDecimal rfqPriceBigDec = new java.math.BigDecimal(rfqPrice);
                if (rfqPriceBigDec.doubleValue() >= 0) {
                    MonetaryAmount defaultMonetaryPrice = new MonetaryAmount(rfqPriceBigDec, storeCurrency);
                    // The formatted amount is shown in the price column, as in the fixed-price
                    // products table.
                    rfqPrice = currencyManager.getFormattedMonetaryAmount(defaultMonetaryPrice, strBean, languageId).getFormattedValue();
                }
            }

            //check the quantity information to format it to the Locale given format.
            if ((rfqQuantity != null) && (rfqQuantity.length() > 0)) {
               java.lang.Double dValue = java.lang.Double.valueOf(rfqQuantity);
               if ((dValue != null) && (dValue.doubleValue() >= 0.0) ) {
                  NumberFormat nf0 = NumberFormat.getNumberInstance(locale);
                  rfqQuantity = nf0.format(dValue);
               }
            }

            String prodCatCodeStr = "";
            String prodCatShortDesc = "";

            // additional step - get product summary based on catalog entry ID
            if ( (rfqCatEntryId != null) && (rfqCatEntryId.equals("null") != true) && (rfqCatEntryId.equals("")	 !=true) ) {
               CatalogEntryDescriptionAccessBean catEntryBean = new CatalogEntryDescriptionAccessBean();
               catEntryBean.setInitKey_catalogEntryReferenceNumber(rfqCatEntryId);
               catEntryBean.setInitKey_language_id(languageIdStr);
               catEntryBean.refreshCopyHelper();

               prodCatName = UIUtil.toHTML(catEntryBean.getName());
               prodCatShortDesc = UIUtil.toHTML(catEntryBean.getShortDescription());

		    // get more info for the product objects
               com.ibm.commerce.catalog.objects.CatalogEntryAccessBean accessBean2= new com.ibm.commerce.catalog.objects.CatalogEntryAccessBean();
               accessBean2.setInitKey_catalogEntryReferenceNumber(rfqCatEntryId);
               accessBean2.refreshCopyHelper();

               // map the catalog entry type to its display name
			String sCatEntryType = (accessBean2.getType()).trim();
			if ( sCatEntryType.equals("ItemBean")==true ) 		sCatEntryType=(String)nls.get("rfqproductrequesttypeitem");
			if ( sCatEntryType.equals("ProductBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypeproduct");
			if ( sCatEntryType.equals("PackageBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypeprebuiltkit");
			if ( sCatEntryType.equals("DynamicKitBean")==true ) 	sCatEntryType=(String)nls.get("rfqproductrequesttypedynamickit");

			String prodCatType = sCatEntryType;
			prodCatCodeStr = accessBean2.getPartNumber();
            }

            if ( (rfqQuantityUnitId!=null) && (rfqQuantityUnitId.equals("")==false) ) {
               QuantityUnitDescriptionAccessBean qtyUnitBean = new QuantityUnitDescriptionAccessBean();
               qtyUnitBean.setInitKey_language_id(languageIdStr);
               qtyUnitBean.setInitKey_quantityUnitId(rfqQuantityUnitId);
               qtyUnitBean.refreshCopyHelper();
               rfqUnitDesc = qtyUnitBean.getDescription();
            }

	    if (sChangeable.equals(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES.toString()) == true ) sChangeable=(String)nls.get("yes");
	    else sChangeable=(String)nls.get("no");

           // Heading for fixed-price kits, with price, currency, quantity and unit columns but no
           // type column.
           if ( (sCategoryId.equals(rfqCategryId)) && (iFixedProdDynakitCategory==0) ) {  

out.write("\r\n<br />\r\n<b>");
out.print( nls.get("rfqdynamickitfixedpriceinfo") );
out.write("</b>\r\n    ");
out.print(comm.startDlistTable((String)nls.get("rfqdynamickitfixedpriceinfo")));
out.write("\r\n    ");
out.print(comm.startDlistRowHeading() );
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqdynamickitname"), "none", false, "20%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("product_partno"), "none", false, "22%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("description"), "none", false, "22%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("price"), "none", false, "12%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("currency"), "none", false, "7%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("quantity"), "none", false, "12%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("rfqunits"), "none", false, "12%"));
out.write("\r\n    ");
out.print(comm.addDlistColumnHeading((String)nls.get("productcanbesubstituted"), "none", false, "15%"));
out.write("\r\n    ");
out.print(comm.endDlistRowHeading() );
out.write("\r\n\t\r\n");
			
				iFixedProdDynakitCategory=1; 
	    }
		  if ( ( (sCategoryId.equals(rfqCategryId)) ) && (iFixedProdDynakitCategory==1) ) {  
		  
out.write("\r\n    ");
out.print(comm.startDlistRow(myCount));
out.write("\r\n    ");
// Kit rows in this table also link to the configuration report rather than to the product view.
out.print(comm.addDlistColumn(prodCatName, "javascript:goToConfigurationReport("+toJSStringLiteral(rfqId)+","+prodId+")") );
out.write("    \r\n    ");
out.print(comm.addDlistColumn(prodCatCodeStr, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(prodCatShortDesc, "none") );
out.write("    \r\n    ");
out.print(comm.addDlistColumn(rfqPrice, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqCurrency, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqQuantity, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(rfqUnitDesc, "none") );
out.write("\r\n    ");
out.print(comm.addDlistColumn(sChangeable, "none") );
out.write("\r\n    ");
out.print(comm.endDlistRow() );
out.write("\r\n");
			
		// Last toggle of the shared stripe counter.
		if (myCount == 1) myCount = 2;
		else myCount = 1;
		}

      }
			
out.write("\r\n    ");
out.print(comm.endDlistTable() );
out.write("\r\n    \r\n");

   }

// Closes the form, body and html after all four sections.
out.write("\r\n\r\n    \r\n<!-- end Fixed Pricing on Dynamic Kits -->\t      \r\n    \r\n    \r\n    \r\n</form>\r\n\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // On any failure, output still in the buffer is discarded before the Throwable goes to the
        // page context, so a partly written table in the buffer is not sent ahead of the error
        // output.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers left on the stack, then returns the page context to the factory;
      // both steps run even after an exception.
      while (!_jspx_iHandleStack.empty())
	( ( Tag)_jspx_iHandleStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
