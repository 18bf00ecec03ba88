/*
 * Builds an HTML dialog that summarizes one RFQ response for the products of a single request
 * category. _jspService reads resId and the optional rfqCategoryId. It loads the response, its
 * RFQ, the store's default currency and the category name, then fills an RFQProdListBean with that
 * RFQ's products. For each product it finds the matching response product and its catalog data,
 * formats the values, and writes a JavaScript product object into one of four arrays chosen by
 * negotiation type 1 to 4. The page body draws one table per array, using a browser-side loop, and
 * only when that array's server-side counter is above zero.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.rfq.beans.RFQCategryDataBean;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.objects.RFQCategryAccessBean;
import com.ibm.commerce.rfq.objects.RFQResponseAccessBean;
import com.ibm.commerce.rfq.objects.RFQResponseProductAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.objects.RFQAccessBean;
import com.ibm.commerce.utf.objects.RFQProdAccessBean;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * A servlet whose behavior is all in _jspService; apart from the static init flag it keeps no
 * state between requests, and everything it computes lives in local variables.
 */
public class _rfq_5F_response_5F_summary_5F_category_5F_dialog
  extends HttpJspBase
{

  static final String fHeader = "";
  /**
   * Static, so it is shared by every instance in the class loader; read and set only by the
   * double-checked block at the top of _jspService.
   */
  private static boolean _jspx_inited = false;
  /**
   * The once-only initialization hook; it has an empty body, so the flag mainly guards against
   * running it again.
   */
  public final void _jspx_init() throws JspException
  {}
  /**
   * Handles one request from start to finish: lookups, bean activation, script generation and
   * table markup. Any Throwable is caught at the bottom and passed to the page context, and the
   * finally block releases per-request resources whether or not rendering succeeded.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
  {
	JspFactory  _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;
	Stack _jspx_iStack = new Stack();

	try {
		// Double-checked: the unsynchronized test keeps later requests off the lock, and the
		// second test inside synchronized(this) stops two first requests from both calling
		// _jspx_init.
		if (!_jspx_inited) {
			synchronized (this) {
				if (!_jspx_inited) {
					_jspx_init();
					_jspx_inited = true;
				}
			}
		}
		_jspxFactory = JspFactory.getDefaultFactory();
		// This first content type carries ISO-8859-1; a later statement in this method sets it
		// again with a UTF-8 charset for the localized page.
		response.setContentType("text/html;charset=ISO-8859-1");
		// Arguments are: no error page URL, no session needed, an 8192-byte output buffer, and
		// autoflush on. The buffer size matters in the catch block, because clearBuffer can only
		// discard output that has not been flushed yet.
		pageContext = _jspxFactory.getPageContext(this, request, response,
					"", false, 8192, true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		out = pageContext.getOut();

      // Writes the page's HTML comment banner, followed by the blank lines left over from the
      // directive section.
      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n\r\n");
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
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

  // Resets the content type to UTF-8 so the localized labels from the resource bundle are encoded
  // correctly.
  response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
  response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
  response.setDateHeader("Expires", 0);
      out.write("\r\n");
  response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");

      out.write("\r\n\r\n");

			// The command context is a request attribute and supplies the locale, the language id
			// and the store id used for every later lookup.
			CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
 			Locale locale = null;
			if (commandContext != null) {
				locale = commandContext.getLocale();
			}
			// If the locale is null, fall back to en_US.
			if (locale == null) {
				// Without a context locale, labels, CSS and number formats all use en_US.
				locale = new Locale("en", "US");
			}
			// Every visible label is read from this table by key. Where a key is missing, nls.get
			// returns null and out.print writes the text "null".
			Hashtable nls = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);
			JSPHelper jspHelper = new JSPHelper(request);

			// Get the responseId from the request.
			String resId= jspHelper.getParameter("resId");

			String strCategroyName = "";
			
			// Get the response name.
			RFQResponseDataBean mondb = new RFQResponseDataBean();
			// resId must parse as a long. When it is missing or non-numeric, a
			// NumberFormatException jumps to the catch block at the end, which clears the buffered
			// output and hands the error to handlePageException.
			mondb.setInitKey_rfqResponseId(Long.valueOf(resId));
			// HTML-escaped here because it is printed straight into the body next to the
			// response-name label.
			String resName =UIUtil.toHTML(mondb.getName());
			
			//use rfqResponseAccessBean to get rfqId.
			String rfqId = mondb.getRfqId();
			// Appended after each adjustment value in the two percentage-pricing tables, for
			// example "5 %" when the bundle's mark is a percent sign.
			String percentageMark = (String)nls.get("percentagemark");
			
			// Open the rfqDataBean based on the RFQ Id.
			RFQDataBean rfqdb = new RFQDataBean();

			// refreshCopyHelper loads the row for the id set just before it; getters such as
			// getEndResult and getStoreId are only filled after that call.
			rfqdb.setRfqId(rfqId);
			rfqdb.refreshCopyHelper();

			// For the current RFQ, find out the end result.
			// If the end result is contract, flag it as a contract.
			boolean isContract = false;
		    Object rfqKey = null;

			// When the RFQ ends in a contract, the percentage-on-products table leaves out its
			// quantity and unit columns (see the isContract checks further down); the other three
			// tables are not affected.
			if ((rfqdb.getEndResult()).equals((UTFConstants.EC_UTF_ENDRESULT_CONTRACT).toString())) {
					isContract = true;
			}

			// A store id of "0" means the context has no store, so the RFQ's own store is used.
			// For example, a context store of 0 and an RFQ store of 10101 give strStoreId "10101".
			Integer languageId = commandContext.getLanguageId();
			String strStoreId = commandContext.getStoreId().toString();
			if ("0".equalsIgnoreCase(strStoreId)) {
				strStoreId = rfqdb.getStoreId();
			}
			// The store and language together choose the default currency and the price formatting
			// used for every response price below.
			StoreAccessBean storeDB = StoreRegistry.singleton().find(new Integer(strStoreId));
			CurrencyManager cm = CurrencyManager.getInstance();
			// Each price at the formatting step is wrapped in this store default currency. The
			// currency column in the tables shows each response product's own currency field
			// instead.
			String defCurrency = cm.getDefaultCurrency(storeDB,languageId);

			// Optional: when it is absent or empty, the page falls back to the "not categorized"
			// label and hands the product list the text "null" as its category.
			String rfqCategoryId = jspHelper.getParameter("rfqCategoryId");

			if((rfqCategoryId!=null)&&(rfqCategoryId.length()>0)) {
				// Get the category name
				RFQCategryDataBean rcdb = new RFQCategryDataBean();
				rcdb.setRfqCategryId(rfqCategoryId);
				// Loads the category row; getName is only valid after this refresh.
				rcdb.refreshCopyHelper();
				strCategroyName=UIUtil.toHTML(rcdb.getName());
			}

			// When no category id was given, strCategroyName is still the empty literal assigned
			// at the start, and this branch puts in the localized "not categorized" label. The
			// label is HTML-escaped like a real name.
			if ((strCategroyName == null) || (strCategroyName == "")) {
				strCategroyName=UIUtil.toHTML((String)nls.get("RFQExtra_NotCategorized"));
			}

      out.write("\r\n\r\n<!-- Product List for RFQ  -->\r\n");
  // Filled from the list bean after activation; it stays null if the bean returns no array, and
  // the product loop checks for that.
  RFQProdDataBean[] theProdDataBeans   = null;
      RFQProdListBean rfqProductList = null;
      synchronized (pageContext) {
         // Page scope lasts only for this request, so in practice the lookup finds nothing and a
         // new bean is created each time. The synchronized block makes the check and the create
         // act as one step.
         rfqProductList = (RFQProdListBean) pageContext.getAttribute("rfqProdList", PageContext.PAGE_SCOPE);
        if (rfqProductList == null){
          
          try {
            rfqProductList = (RFQProdListBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
          } catch (ClassNotFoundException exc) {
              // Either failure ends up in the catch block at the end of the method and is reported
              // through handlePageException.
              throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQProdListBean", exc);
          }
          pageContext.setAttribute("rfqProdList", rfqProductList, PageContext.PAGE_SCOPE);
            out.write("\r\n");
            // Copies request parameters whose names match bean properties into the new bean. The
            // explicit setters after this block run later, so they override any parameters with
            // the same names.
            JspRuntimeLibrary.introspect(pageContext.findAttribute("rfqProdList"), request);
            out.write("\r\n");
        }
      }
      out.write("\r\n");

      //  Set the RFQ Id
rfqProductList.setRFQId(rfqId);	  


 
		// Set the category Id
		if((rfqCategoryId!=null)&&(rfqCategoryId.length()>0)) {
			// Limits the product list to the given category; otherwise the literal text "null" is
			// passed as the category id.
			rfqProductList.setRFQCategoryId(rfqCategoryId);	  
		}
		else {
			// no category id was given
			rfqProductList.setRFQCategoryId("null");	  
		}

      // Activation runs the bean's query using the RFQ id and category id set just before it, so
      // those setters must run first. getRFQProds then returns the resulting products.
      DataBeanManager.activate(rfqProductList, request);
      theProdDataBeans = rfqProductList.getRFQProds();
      // Starts the head: a locale-specific stylesheet and the shared dynamic-list scripts, whose
      // startDlistRow, addDlistColumn and endDlistRow calls build the tables later in the page.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(locale));
      // The product constructor takes 17 positional arguments. The server-printed calls in
      // initData must supply them in exactly this order: response product id, price, quantity,
      // currency, unit, response catalog entry, response name, requested catalog entry, requested
      // name, category id, category name, RFQ product id, request type, response type, part
      // number, description, adjustment.
      out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script>\r\n    function initializeState()\r\n    {\r\n        parent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    function product(productId,price,quantity,currency,unit,catentryid,name,reqCatentryid,reqName,reqCategoryId,reqCategoryName, reqProductId,req_type,type,partnum,description,pprice)\r\n    {\r\n\tthis.");
      // Property names are spliced in as literal strings. The same names are printed again in the
      // table scripts, so a rename has to change every occurrence on both sides.
      out.print("productId");
      out.write("=productId;\r\n\tthis.");
      out.print("price");
      out.write("=price;\r\n\tthis.type=type;\r\n\tthis.req_type=req_type;\r\n\tthis.description=description;\r\n\tthis.");
      out.print("priceAdjustment");
      out.write("=pprice;\r\n\tthis.partnum=partnum;\r\n\tthis.");
      out.print("quantity");
      out.write("=quantity;\r\n\tthis.");
      out.print("currency");
      out.write(" = currency;\r\n\tthis.");
      out.print("unit");
      out.write(" = unit;\r\n\tthis.");
      out.print("catentryid");
      // Without a response product id (null, the text "null", or empty), the name is kept as
      // given. With an id but an empty name, the localized made-to-order label is shown instead.
      out.write("=catentryid;\r\n\tif (productId == null || productId == \"null\" || productId == \"\" || productId == undefined) \r\n\t{\r\n\t    this.");
      out.print("productName");
      out.write("=name;\r\n\t}\r\n\telse\r\n\t{\r\n\t    if (name == null || name ==\"\" || name == undefined) \r\n\t    {\r\n\t    \tthis.");
      out.print("productName");
      out.write("=\"");
      out.print( UIUtil.toJavaScript(nls.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\";\r\n\t    }\r\n            else\r\n\t    {\r\n\t    \tthis.");
      out.print("productName");
      out.write("=name;\r\n\t    }\r\n\t}\r\n\tthis.");
      out.print("req_catentryid");
      out.write("=reqCatentryid;\r\n        this.");
      out.print("req_productName");
      out.write("=reqName;\r\n        this.");
      out.print("req_categoryId");
      out.write("=reqCategoryId;\r\n        this.");
      out.print("req_categoryName");
      out.write("=reqCategoryName;\r\n        this.");
      out.print("req_productId");
      // Opens the dynamic-kit configuration report for an RFQ and RFQ product in the content
      // frame, using a breadcrumb label from getConfigurationReportBCT.
      out.write("=reqProductId;\r\n    }\r\n\tfunction goToConfigurationReport(rfqid, rfqProdId){\r\n\t\ttop.setContent(getConfigurationReportBCT(), \"DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&amp;rfqid=\"+rfqid+\"&amp;rfqProdId=\"+rfqProdId, true);\r\n\t}\r\n\tfunction getConfigurationReportBCT() {\r\n  \t\treturn \"");
      out.print( UIUtil.toJavaScript(nls.get("rfq_bct_ConfigReport")));
      // initData's body is the block of array assignments the Java loop below prints, one for each
      // product.
      out.write("\";\r\n\t}\r\n\r\n    function initData()\r\n    {\r\n");

        // Each counter is both the next index in its JavaScript array and, after the loop, the
        // test for whether that array's table is drawn. Type 1 goes to FPP, 2 to PPP, 3 to FPDK
        // and 4 to PPDK.
        int cntFPPArray = 0;
        int cntPPPArray = 0;
        int cntFPDKArray = 0;
        int cntPPDKArray = 0;        
        // A null product array simply produces an empty initData and no tables.
        for ( int i =0; theProdDataBeans != null && i < theProdDataBeans.length; i++ )
        {
            RFQProdAccessBean pdData = theProdDataBeans[i];
            // The negotiation type selects which of the four arrays gets this product; a value
            // other than 1 to 4 writes no entry at all.
            Integer pType = pdData.getNegotiationType();
            String catentryId = pdData.getCatentryId();

            String rfqprodId = pdData.getRfqprodId();	
            String rfqproduct = null;
            String req_type = "";
            String quantityUnit = null;
            String productName = null;
            // A non-empty catalog entry id means the request named a catalog product. Its type and
            // its name in the user's language come from catalog lookups.
            if((catentryId!=null)&&(!catentryId.equals(""))) {
                // The requested product is a valid catalog entry.
                
                // get the request product type
                CatalogEntryAccessBean catAccBean = new CatalogEntryAccessBean();
                catAccBean.setInitKey_catalogEntryReferenceNumber(catentryId);
                catAccBean.refreshCopyHelper();
                
                req_type = catAccBean.getType();
                // The four catalog bean types are swapped for localized labels. For example,
                // "PackageBean" becomes the prebuilt-kit label, and any other type string is
                // passed through unchanged.
                if(req_type.equals("ItemBean"))
                    req_type = (String)nls.get("rfqproductrequesttypeitem");
                if(req_type.equals("ProductBean"))
                    req_type = (String)nls.get("rfqproductrequesttypeproduct");
                if(req_type.equals("PackageBean"))
                    req_type = (String)nls.get("rfqproductrequesttypeprebuiltkit");
                if(req_type.equals("DynamicKitBean"))
                    req_type = (String)nls.get("rfqproductrequesttypedynamickit");
                 
                // get the product description
                CatalogEntryDescriptionAccessBean catdbDescription = new CatalogEntryDescriptionAccessBean();
                catdbDescription.setInitKey_catalogEntryReferenceNumber(catentryId);
                // The description row is keyed by catalog entry and language, so the name is the
                // one in the user's language.
                catdbDescription.setInitKey_language_id(languageId.toString());
                catdbDescription.refreshCopyHelper();
                // The names are escaped once, where they are printed into the script below.
                productName =catdbDescription.getName();                
            } else {
                // The requested product is not a catalog entry.	
                productName =pdData.getRfqProductName();
            }
            
            // Keeps the literal text "null" out of the script when no name was found.
            if(productName == null) {
                productName="";
            }
            
            // use the response id and the rfq product id to get the response Product
            RFQResponseProductAccessBean rrbean = new RFQResponseProductAccessBean();

            // Looks up the response's answer to this RFQ product by response id and RFQ product
            // id. Only the first match is used; when there is none, rr stays null.
            Enumeration rrs = rrbean.findByRfqResponseIdAndRfqProductId(new Long(resId),new Long(rfqprodId));
            
            RFQResponseProductAccessBean rr = null;
            if ((rrs != null)&&rrs.hasMoreElements()) {
                rr = (RFQResponseProductAccessBean)rrs.nextElement();
            }

            String rfqResponseProdId = null;
            String pcatId=null;
            String qu=null;
            String currency=null;
            
            BigDecimal price=null;
            Double quantity=null;
            Double priceAdjustment=null;
            // Every response-side value starts as null and is only filled when a matching response
            // product exists. The blanking step below relies on this.
            if (rr != null)
            {
                rfqResponseProdId = rr.getRfqResponseProdId();
                pcatId=rr.getCatentryId();
                qu=rr.getQuantityUnitId();
                currency=rr.getCurrency();
                price=rr.getPriceInEJBType();
                quantity = rr.getQuantityInEJBType();
                priceAdjustment= rr.getPriceAdjustmentInEJBType();
            } 
             

            String unit=null;
            
            String responseProdType ="";
            String partNumber="";
            String prodDescription="";
            String prodName=null;
            
            // When the response offers a catalog entry, its part number, localized type label,
            // name and HTML-escaped short description describe the offered product.
            if((pcatId!=null)&&(!pcatId.equals(""))){
                CatalogEntryAccessBean catAccBean = new CatalogEntryAccessBean();
                catAccBean.setInitKey_catalogEntryReferenceNumber(pcatId);
                catAccBean.refreshCopyHelper();            
                partNumber = catAccBean.getPartNumber();
                responseProdType = catAccBean.getType();                
                if(responseProdType.equals("ItemBean"))
                    responseProdType = (String)nls.get("rfqproductrequesttypeitem");
                if(responseProdType.equals("ProductBean"))
                    responseProdType = (String)nls.get("rfqproductrequesttypeproduct");
                if(responseProdType.equals("PackageBean"))
                    responseProdType = (String)nls.get("rfqproductrequesttypeprebuiltkit");
                if(responseProdType.equals("DynamicKitBean"))
                    responseProdType = (String)nls.get("rfqproductrequesttypedynamickit");                
                // get the product description
                CatalogEntryDescriptionAccessBean catdbDescription = new CatalogEntryDescriptionAccessBean();
                catdbDescription.setInitKey_catalogEntryReferenceNumber(pcatId);
                catdbDescription.setInitKey_language_id(languageId.toString());
                catdbDescription.refreshCopyHelper();
                prodName =catdbDescription.getName();
                prodDescription =UIUtil.toHTML(catdbDescription.getShortDescription());
            }
            else {  //no catalog entry in the response, use the requested product name.
                // When the response has no catalog entry, the response name column repeats the
                // requested product's name.
                prodName=productName;
            }

            // These null checks keep the text "null" out of the script arguments for name, part
            // number and description.
            if(prodName==null)
                prodName="";
            if(partNumber==null)
                partNumber="";
            if(prodDescription==null)
                prodDescription="";
                
            unit="";
            // The unit is looked up as its description in the user's language; with no unit id it
            // stays empty.
            if(null != qu)
            {
                QuantityUnitDescriptionAccessBean quDescription = new QuantityUnitDescriptionAccessBean();
                quDescription.setInitKey_language_id(languageId.toString());
                quDescription.setInitKey_quantityUnitId(qu);
                quDescription.refreshCopyHelper();
                unit=quDescription.getDescription();

            }

            String newstr = "";

            // format the price
            String newPriceString="";
            // Only non-null, non-negative prices are formatted. For example, 12.50 becomes the
            // store's formatted string for 12.50 in defCurrency, while a negative or missing price
            // leaves the price column empty.
            if ((price!=null)&&(price.doubleValue() >= 0))
            {
                MonetaryAmount ma = cm.getFormattedMonetaryAmount(new MonetaryAmount(price, defCurrency), storeDB,languageId );
                newstr = ma.getFormattedValue();
                newPriceString = newstr;
            } 
            
            // A missing quantity is shown as 0 rather than left blank.
            if(null==quantity)
            {
                quantity=new Double(0);
            }
            // Uses locale grouping and decimal marks, so 1234.5 prints as "1,234.5" for en_US and
            // "1.234,5" for a German locale.
            Format formatter = NumberFormat.getNumberInstance( locale );            
            String newQuantityString=formatter.format(quantity);

            // A missing adjustment also becomes 0, so the percentage columns show "0" plus the
            // mark rather than an empty cell.
            if(null==priceAdjustment)
            {
                priceAdjustment=new Double(0);
            }
            String newPriceAdjustmentString=formatter.format(priceAdjustment);

            // With no response product, the response-side name, price, quantity, currency and
            // adjustment are blanked. rfqResponseProdId then prints as "null", which the script's
            // product constructor treats as having no response product.
            if (rr == null)
            {
                prodName = "";
              newstr="";
              newQuantityString="";
              currency="";
              newPriceAdjustmentString="";
            }
            // Writes productArrayFPP[n] for type 1. Names go through toJavaScript and then toHTML
            // because they sit inside a quoted script string within HTML; the argument order must
            // match the product constructor.
            if (pType.intValue() == 1)
            {
              out.write("\t    \r\n\t    \tproductArrayFPP[");
              out.print(cntFPPArray);
              out.write("]=new product(\r\n\t\t    \"");
              out.print(rfqResponseProdId);
              out.write("\",\r\n\t\t    \"");
              out.print(newPriceString);
              out.write("\",\r\n\t\t    \"");
              out.print(newQuantityString );
              out.write("\",\r\n\t\t    \"");
              out.print(currency );
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toJavaScript( unit)  );
              out.write("\",\r\n\t\t    \"");
              out.print(pcatId);
              out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toHTML( UIUtil.toJavaScript(prodName) ));
              out.write("\",\r\n\t\t    \"");
              out.print(catentryId);
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toHTML( UIUtil.toJavaScript( productName  ) ) );
              out.write("\",\r\n\t\t    \"");
              // A null category id is printed as the text "null"; otherwise it is escaped for the
              // script string.
              out.print( rfqCategoryId == null ? rfqCategoryId : UIUtil.toHTML( UIUtil.toJavaScript( rfqCategoryId ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toHTML( UIUtil.toJavaScript( strCategroyName ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( rfqprodId );
              out.write("\",\r\n\t    \t    \"");
              out.print( req_type );
              out.write("\",\r\n\t    \t    \"");
              out.print( responseProdType);
              out.write("\",\r\n\t    \t    \"");
              out.print( partNumber);
              out.write("\",    \r\n\t    \t    \"");
              out.print( prodDescription);
              out.write("\",\r\n\t    \t    \"");
              out.print( newPriceAdjustmentString);
              out.write("\");\r\n");

                // Each counter only increases inside its own branch, so every array is filled from
                // index 0 with no gaps.
                cntFPPArray++;
            }
            
            // Type 2 writes the same 17 arguments into productArrayPPP; this array is the source
            // of the percentage-on-products table.
            if (pType.intValue() == 2)
            {
                
              out.write("\t    \r\n\t    \tproductArrayPPP[");
              out.print(cntPPPArray);
              out.write("]=new product(\r\n\t\t    \"");
              out.print(rfqResponseProdId);
              out.write("\",\r\n\t\t    \"");
              out.print(newPriceString);
              out.write("\",\r\n\t\t    \"");
              out.print(newQuantityString );
              out.write("\",\r\n\t\t    \"");
              out.print(currency );
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toJavaScript( unit)  );
              out.write("\",\r\n\t\t    \"");
              out.print(pcatId);
              out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toHTML( UIUtil.toJavaScript(prodName) ));
              out.write("\",\r\n\t\t    \"");
              out.print(catentryId);
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toHTML( UIUtil.toJavaScript( productName  ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( rfqCategoryId == null ? rfqCategoryId : UIUtil.toHTML( UIUtil.toJavaScript( rfqCategoryId ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toHTML( UIUtil.toJavaScript( strCategroyName ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( rfqprodId );
              out.write("\",\r\n\t    \t    \"");
              out.print( req_type );
              out.write("\",\r\n\t    \t    \"");
              out.print( responseProdType);
              out.write("\",\r\n\t    \t    \"");
              out.print( partNumber);
              out.write("\",    \r\n\t    \t    \"");
              out.print( prodDescription);
              out.write("\",\r\n\t    \t    \"");
              out.print( newPriceAdjustmentString);
              out.write("\");\r\n");
            
                cntPPPArray++;
            }

            // Type 3 writes into productArrayFPDK, the source of the fixed-price dynamic-kit
            // table.
            if (pType.intValue() == 3)
            {
              out.write("\t    \r\n\t    \tproductArrayFPDK[");
              out.print(cntFPDKArray);
              out.write("]=new product(\r\n\t\t    \"");
              out.print(rfqResponseProdId);
              out.write("\",\r\n\t\t    \"");
              out.print(newPriceString);
              out.write("\",\r\n\t\t    \"");
              out.print(newQuantityString );
              out.write("\",\r\n\t\t    \"");
              out.print(currency );
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toJavaScript( unit)  );
              out.write("\",\r\n\t\t    \"");
              out.print(pcatId);
              out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toHTML( UIUtil.toJavaScript(prodName) ));
              out.write("\",\r\n\t\t    \"");
              out.print(catentryId);
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toHTML( UIUtil.toJavaScript( productName  ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( rfqCategoryId == null ? rfqCategoryId : UIUtil.toHTML( UIUtil.toJavaScript( rfqCategoryId ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toHTML( UIUtil.toJavaScript( strCategroyName ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( rfqprodId );
              out.write("\",\r\n\t    \t    \"");
              out.print( req_type );
              out.write("\",\r\n\t    \t    \"");
              out.print( responseProdType);
              out.write("\",\r\n\t    \t    \"");
              out.print( partNumber);
              out.write("\",    \r\n\t    \t    \"");
              out.print( prodDescription);
              out.write("\",\r\n\t    \t    \"");
              out.print( newPriceAdjustmentString);
              out.write("\");\r\n");

                cntFPDKArray++;
            }
            
            // Type 4 writes into productArrayPPDK, the source of the percentage dynamic-kit table.
            if (pType.intValue() == 4)
            {
              out.write("\t    \r\n\t    \tproductArrayPPDK[");
              out.print(cntPPDKArray);
              out.write("]=new product(\r\n\t\t    \"");
              out.print(rfqResponseProdId);
              out.write("\",\r\n\t\t    \"");
              out.print(newPriceString);
              out.write("\",\r\n\t\t    \"");
              out.print(newQuantityString );
              out.write("\",\r\n\t\t    \"");
              out.print(currency );
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toJavaScript( unit)  );
              out.write("\",\r\n\t\t    \"");
              out.print(pcatId);
              out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toHTML( UIUtil.toJavaScript(prodName) ));
              out.write("\",\r\n\t\t    \"");
              out.print(catentryId);
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toHTML( UIUtil.toJavaScript( productName  ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( rfqCategoryId == null ? rfqCategoryId : UIUtil.toHTML( UIUtil.toJavaScript( rfqCategoryId ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( UIUtil.toHTML( UIUtil.toJavaScript( strCategroyName ) ) );
              out.write("\",\r\n\t\t    \"");
              out.print( rfqprodId );
              out.write("\",\r\n\t    \t    \"");
              out.print( req_type );
              out.write("\",\r\n\t    \t    \"");
              out.print( responseProdType);
              out.write("\",\r\n\t    \t    \"");
              out.print( partNumber);
              out.write("\",    \r\n\t    \t    \"");
              out.print( prodDescription);
              out.write("\",\r\n\t    \t    \"");
              out.print( newPriceAdjustmentString);
              out.write("\");\r\n");
            
                cntPPDKArray++;
            }
        }
      // goToProductFPP and goToProductPPP store the chosen product object with top.saveData under
      // "anProduct", then open the response product summary keyed by that object's response
      // product id. The kit arrays get no such handler.
      out.write("\r\n    }\r\n\r\n    function getNewBCT() \r\n    {\r\n\treturn \"");
      out.print( UIUtil.toJavaScript(nls.get("rfqProduct")));
      out.write("\";\r\n    }\r\n\r\n    function printAction()\r\n    {\r\n    \twindow.print();\r\n    }\r\n\r\n    function goToProductFPP(Id)\r\n    {\r\n\ttop.saveData(productArrayFPP[Id],\"anProduct\");\r\n   \tvar productId = productArrayFPP[Id].");
      out.print("productId");
      out.write(";\r\n   \tvar url = \"DialogView?XMLFile=rfq.resSummaryProduct&amp;ProductId=\"+productId;\r\n   \ttop.setContent(getNewBCT(), url, true);\r\n    }\r\n    \r\n    function goToProductPPP(Id)\r\n    {\r\n\ttop.saveData(productArrayPPP[Id],\"anProduct\");\r\n   \tvar productId = productArrayPPP[Id].");
      out.print("productId");
      out.write(";\r\n   \tvar url = \"DialogView?XMLFile=rfq.resSummaryProduct&amp;ProductId=\"+productId;\r\n   \ttop.setContent(getNewBCT(), url, true);\r\n    }\r\n\r\n    function savePanelData()\r\n    {\r\n\treturn true;\r\n    }\r\n\r\n    function validatePanel()\r\n    {\r\n\treturn true;\r\n    }\r\n\r\n    function getResId()\r\n    {            \r\n\treturn  \"");
      // escape the raw request parameter before it goes into the script
      String resIdParam = request.getParameter("resId");
      // Read again from the raw request and escaped for a script string; when the parameter is
      // missing, the text "null" is returned.
      out.print(resIdParam == null ? resIdParam : UIUtil.toHTML(UIUtil.toJavaScript(resIdParam)));
      // The four arrays are declared before initData() is called, because initData assigns into
      // them by index. The call is at the end of the head script, so the arrays are filled before
      // the body's table loops read them.
      out.write("\";\r\n    }\r\n\r\n    var productArrayFPP = new Array();\r\n    var productArrayPPP = new Array();\r\n    var productArrayFPDK = new Array();\r\n    var productArrayPPDK = new Array();\r\n    initData();\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" >\r\n\r\n<br><h1>");
      out.print(nls.get("prodcategoryinfo"));
      out.write(": <i>");
      // Printed without further escaping; the name was already HTML-escaped when it was set.
      out.print(strCategroyName);
      out.write("</i></h1>\r\n\r\n<form name=\"SummaryForm\">\r\n\r\n<table>\r\n    <tr>\r\n\t<td>");
      out.print(nls.get("modifyresponsename"));
      out.write(": <i>");
      out.print(resName);
      out.write("</i></td>\r\n    </tr>\r\n    \r\n</table>\r\n<br>\r\n\r\n");
      // Only drawn when at least one type-2 product was written. The server-side counter decides
      // this, so an empty table is never started.
      if (cntPPPArray > 0)
    {
    
      out.write(" \r\n\t<!-- start Percentage Pricing on Products -->\t\r\n\t<b>");
      out.print(nls.get("rfqproductpercentagepriceinfo"));
      out.write("</b>\r\n        ");
      out.print(  comm.startDlistTable((String)nls.get("rfqproductpercentagepriceinfo")) );
      out.write("\r\n    \t");
      out.print(  comm.startDlistRowHeading() );
      out.write("    \r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("requestproductname"), "none", false, "15%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqrequestproducttype"), "none", false, "15%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("responseproductname"), "none", false, "15%"));
      out.write("\t\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsepartnumber"), "none", false, "15%"));
      out.write("\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponseproddescription"), "none", false, "15%"));
      out.write("\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponseprodtype"), "none", false, "15%"));
      out.write("\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsepercentageadjustment"), "none", false, "10%"));
      out.write("    \r\n\t\r\n");
// For contract RFQs, the quantity and unit headings are left out. The same test later leaves out
// the matching cells, so headings and cells stay aligned.
if (isContract != true)
{
      out.write(" \t    \t\r\n\t \t\t");
      out.print( comm.addDlistColumnHeading((String)nls.get("responsequantity"), "none", false, "8%"));
      out.write("\r\n\t    \t");
      out.print( comm.addDlistColumnHeading((String)nls.get("resresponseunit"), "none", false, "8%"));
      out.write("\t    \t\r\n");
}
      out.write("\t\t\r\n\t\r\n\t");
      out.print(  comm.endDlistRowHeading() );
      // rowselect alternates between 1 and 2 to switch row styles. An empty requested name is
      // shown as the made-to-order label.
      out.write("\r\n<script>\r\n    \tvar rowselect=1;\r\n  \tfor (var i = 0 ;i < productArrayPPP.length; i++)\r\n  \t{   \r\n      \t    var reqName = productArrayPPP[i].");
      out.print("req_productName");
      out.write(";\r\n\t    if (reqName == null || reqName ==\"\" || reqName == undefined) {\r\n\t\treqName =\"");
      out.print( UIUtil.toJavaScript(nls.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\";\r\n\t    }\r\n\r\n \t    startDlistRow(rowselect);\r\n\t    addDlistColumn(reqName);\r\n\t    addDlistColumn(productArrayPPP[i].req_type);  \t\t\t\r\n\t    addDlistColumn(productArrayPPP[i].");
      out.print("productName");
      // The response product name links to goToProductPPP with the row index, which is also the
      // array index, so clicks always find the right object.
      out.write(",\"javascript:goToProductPPP(\"+ i +\")\");\t\t  \t      \r\n\t    addDlistColumn(productArrayPPP[i].partnum);\r\n  \t    addDlistColumn(productArrayPPP[i].description); \r\n  \t    addDlistColumn(productArrayPPP[i].type);\r\n            if (productArrayPPP[i].");
      out.print("priceAdjustment");
      out.write(" == null ||\r\n                productArrayPPP[i].");
      out.print("priceAdjustment");
      // A blank adjustment, which only happens when no response product exists, gets an empty
      // cell; otherwise the formatted value plus the percentage mark is shown.
      out.write(" == \"\")\r\n            {\r\n                addDlistColumn(\"\");\r\n            }\r\n            else\r\n            {\r\n                addDlistColumn(productArrayPPP[i].");
      out.print("priceAdjustment");
      out.write(" + \" \" + \"");
      out.print( percentageMark);
      out.write("\");      \r\n            }\t\t  \t        \t   \t\t\r\n");
if (isContract != true)
{
      out.write("\t   \r\n\t   addDlistColumn(productArrayPPP[i].");
      out.print("quantity");
      out.write(");\r\n\t   addDlistColumn(productArrayPPP[i].");
      out.print("unit");
      out.write(");\r\n");
}
      out.write("  \t    \r\n  \t    \r\n  \t    \r\n  \t    endDlistRow();\r\n\t    \t\r\n\t    if ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\r\n   \t}\r\n</script>\r\n        ");
      out.print( comm.endDlistTable() );
      out.write("    \r\n        <!-- end Percentage Pricing on Products -->\t\r\n");
      }
	
// The fixed-price product table has ten columns at 10% each: requested name and type, response
// name, part number, description and type, then price, currency, quantity and unit.
if (cntFPPArray > 0)
{
      out.write("\r\n\t<!-- Start Fixed Pricing on Products table -->\r\n\t<br />\r\n\t<b>");
      out.print(nls.get("rfqproductfixedpriceinfo"));
      out.write("</b>    \r\n    \r\n    \t");
      out.print(  comm.startDlistTable((String)nls.get("rfqproductfixedpriceinfo")) );
      out.write("    \r\n    \t");
      out.print(  comm.startDlistRowHeading() );
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("requestproductname"), "none", false, "10%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqrequestproducttype"), "none", false, "10%"));
      out.write("    \r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("responseproductname"), "none", false, "10%"));
      out.write("      \r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsepartnumber"), "none", false, "10%"));
      out.write("\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponseproddescription"), "none", false, "10%"));
      out.write("\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponseprodtype"), "none", false, "10%"));
      out.write("   \r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("responseprice"), "none", false, "10%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("currency"), "none", false, "10%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("responsequantity"), "none", false, "10%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("resresponseunit"), "none", false, "10%"));
      out.write("\r\n    \t");
      out.print(  comm.endDlistRowHeading() );
      out.write("\r\n<script>\r\n\tvar rowselect=1;\r\n  \tfor (var i =0 ;i <productArrayFPP.length;i++) \r\n  \t{  \t        \t\r\n\t    var reqName = productArrayFPP[i].");
      out.print("req_productName");
      out.write(";\r\n\t    if (reqName == null || reqName ==\"\" || reqName == undefined) {\r\n\t\treqName =\"");
      out.print( UIUtil.toJavaScript(nls.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\";\r\n\t    }\r\n\r\n \t    startDlistRow(rowselect);\r\n\t    addDlistColumn(reqName);\r\n\t    addDlistColumn(productArrayFPP[i].req_type);\r\n\t    addDlistColumn(productArrayFPP[i].");
      out.print("productName");
      out.write(",\"javascript:goToProductFPP(\"+ i +\")\");    \t    \t\r\n\t    addDlistColumn(productArrayFPP[i].partnum);\r\n\t    addDlistColumn(productArrayFPP[i].description);\r\n\t    addDlistColumn(productArrayFPP[i].type);  \t\t\r\n\t    addDlistColumn(productArrayFPP[i].");
      out.print("price");
      out.write(");\r\n\t    addDlistColumn(productArrayFPP[i].");
      out.print("currency");
      out.write(");\r\n\t    addDlistColumn(productArrayFPP[i].");
      out.print("quantity");
      out.write(");\r\n\t    addDlistColumn(productArrayFPP[i].");
      out.print("unit");
      out.write(");\r\n\t    endDlistRow();\r\n\t    \t\r\n\t    if ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\r\n  \t}\r\n</script>\r\n    \t");
      out.print( comm.endDlistTable() );
      out.write("\r\n    \t<!-- end Fixed Pricing on Products --> \r\n");
      }
	  
// In the percentage dynamic-kit table, a requested dynamic kit links to its configuration report.
// The request type is compared against the localized kit label, because req_type holds that label
// rather than the raw bean type.
if (cntPPDKArray > 0)
{
      out.write("\r\n\t<!-- Start Percentage Pricing on Dynamic kits -->\r\n\t<br />\r\n\t<b>");
      out.print(nls.get("rfqdynamickitpercentagepriceinfo"));
      out.write("</b>    \r\n    \r\n    \t");
      out.print(  comm.startDlistTable((String)nls.get("rfqdynamickitpercentagepriceinfo")) );
      out.write("    \r\n    \t");
      out.print(  comm.startDlistRowHeading() );
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqdynamickitname"), "none", false, "20%"));
      out.write("\r\n \t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsedynamickitname"), "none", false, "20%"));
      out.write("\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsepartnumber"), "none", false, "20%"));
      out.write("\t\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsedynamickitdescription"), "none", false, "20%"));
      out.write("\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsepercentageadjustment"), "none", false, "20%"));
      out.write("    \r\n     \t");
      out.print(  comm.endDlistRowHeading() );
      out.write("\r\n<script>\r\n\tvar rowselect=1;\r\n  \tfor (var i =0 ;i <productArrayPPDK.length;i++) \r\n  \t{ \r\n  \t    var reqName = productArrayPPDK[i].");
      out.print("req_productName");
      out.write(";\r\n\t    if (reqName == null || reqName ==\"\" || reqName == undefined) {\r\n\t\treqName =\"");
      out.print( UIUtil.toJavaScript(nls.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\";\r\n\t    }\r\n\r\n \t    startDlistRow(rowselect);\r\n \t    \r\n            var reqType = productArrayPPDK[i].req_type;\r\n            if (reqType == '");
      out.print((String)nls.get("rfqproductrequesttypedynamickit"));
      out.write("')\r\n            {\r\n\t        var productId = productArrayPPDK[i].");
      out.print("req_productId");
      out.write(";\r\n\r\n                addDlistColumn(reqName,\"javascript:goToConfigurationReport(\"+");
      // rfqId is written unquoted into the script, so it enters the link as a number literal,
      // followed by the RFQ product id.
      out.print(rfqId);
      out.write("+\", \"+productId+\")\");\r\n            }\r\n            else\r\n            {\r\n                addDlistColumn(reqName);\r\n            } \t  \r\n\r\n            addDlistColumn(productArrayPPDK[i].");
      out.print("productName");
      out.write(");\r\n\t    addDlistColumn(productArrayPPDK[i].partnum);\r\n\t    addDlistColumn(productArrayPPDK[i].description);\r\n            if (productArrayPPDK[i].");
      out.print("priceAdjustment");
      out.write(" == null ||\r\n                productArrayPPDK[i].");
      out.print("priceAdjustment");
      out.write(" == \"\")\r\n            {\r\n                addDlistColumn(\"\");\r\n            }\r\n            else\r\n            {\t\t  \t    \t  \t    \r\n   \t    \taddDlistColumn(productArrayPPDK[i].");
      out.print("priceAdjustment");
      out.write(" + \" \" + \"");
      out.print( percentageMark);
      out.write("\");   \r\n\t    }\t     \t   \t\t\t    \t\r\n\t    endDlistRow();\r\n\t    \t\r\n\t    if ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\r\n  \t}\r\n</script>\r\n    \t");
      out.print( comm.endDlistTable() );
      out.write("\r\n    \t<!-- end Percentage Pricing on Dynamic Kits -->\t\r\n");
      }

// Fixed-price dynamic kits get the same kit link logic as the percentage table, plus price,
// currency, quantity and unit columns.
if (cntFPDKArray > 0)
{
      out.write("\r\n\t<!-- Start Fixed Pricing on Dynamic Kits -->\r\n\t<br />\r\n\t<b>");
      out.print(nls.get("rfqdynamickitfixedpriceinfo"));
      out.write("</b>    \r\n    \r\n    \t");
      out.print(  comm.startDlistTable((String)nls.get("rfqdynamickitfixedpriceinfo")) );
      out.write("    \r\n    \t");
      out.print(  comm.startDlistRowHeading() );
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqdynamickitname"), "none", false, "15%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsedynamickitname"), "none", false, "15%"));
      out.write("      \r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsepartnumber"), "none", false, "10%"));
      out.write("\r\n\t");
out.print( comm.addDlistColumnHeading((String)nls.get("rfqresponsedynamickitdescription"), "none", false, "20%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("responseprice"), "none", false, "10%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("currency"), "none", false, "10%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("responsequantity"), "none", false, "10%"));
      out.write("\r\n    \t");
out.print( comm.addDlistColumnHeading((String)nls.get("resresponseunit"), "none", false, "10%"));
      out.write("\r\n    \t");
      out.print(  comm.endDlistRowHeading() );
      out.write("\r\n<script> \r\n\tvar rowselect=1;\r\n  \tfor (var i =0 ;i <productArrayFPDK.length;i++) \r\n  \t{     \t  \t    \t\r\n\t    var reqName = productArrayFPDK[i].");
      out.print("req_productName");
      out.write(";\r\n\t    if (reqName == null || reqName ==\"\" || reqName == undefined) {\r\n\t\treqName =\"");
      out.print( UIUtil.toJavaScript(nls.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\";\r\n\t    }\r\n\t    \r\n \t    startDlistRow(rowselect);\r\n\r\n            var reqType = productArrayFPDK[i].req_type;\r\n            if (reqType == '");
      out.print((String)nls.get("rfqproductrequesttypedynamickit"));
      out.write("')\r\n            {\r\n\t        var productId = productArrayFPDK[i].");
      out.print("req_productId");
      out.write(";\r\n\r\n                addDlistColumn(reqName,\"javascript:goToConfigurationReport(\"+");
      out.print(rfqId);
      out.write("+\", \"+productId+\")\");\r\n            }\r\n            else\r\n            {\r\n                addDlistColumn(reqName);\r\n            } \t\t\t\t\t\r\n\r\n\t    addDlistColumn(productArrayFPDK[i].");
      out.print("productName");
      out.write(");\r\n\t    addDlistColumn(productArrayFPDK[i].partnum);\r\n\t    addDlistColumn(productArrayFPDK[i].description);\t    \t\t\r\n\t    addDlistColumn(productArrayFPDK[i].");
      out.print("price");
      out.write(");\r\n\t    addDlistColumn(productArrayFPDK[i].");
      out.print("currency");
      out.write(");\r\n\t    addDlistColumn(productArrayFPDK[i].");
      out.print("quantity");
      out.write(");\r\n\t    addDlistColumn(productArrayFPDK[i].");
      out.print("unit");
      out.write(");\r\n\t    endDlistRow();\r\n\t    \t\r\n\t    if ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; }\r\n  \t}\t\r\n</script>\r\n    \t");
      out.print( comm.endDlistTable() );
      out.write("\r\n    \t<!-- end Fixed Pricing on Dynamic Kits -->\t\r\n");
      }
      // initializeState runs last, after every table script, to tell the parent frame that the
      // content has loaded.
      out.write(" \r\n\r\n<script>\r\n    initializeState();\r\n</script>\r\n</form>\r\n\r\n<br /> <br />\r\n\r\n</body>\r\n\r\n</html>\r\n");
  } catch( Throwable t ) {
	    // Discards whatever output is still in the 8192-byte buffer, so a failure does not leave a
	    // half-built page, then passes the error to the page context for reporting.
	    if( out != null && out.getBufferSize() != 0 )
		    out.clearBuffer();
	    if( pageContext != null ) pageContext.handlePageException( t );
  } finally { // cleanup resources
	   // Runs on success and failure alike: it releases any tag handlers on the stack, then
	   // returns the page context to the factory.
	   while( ! _jspx_iStack.empty() )
	       ((Tag)_jspx_iStack.pop()).release();
	   if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
  }
}
}
