/*
 * Builds an HTML quick-add form of ten part-number and quantity rows that posts to OrderItemAdd
 * for one customer. The request's CommandContext supplies locale, store and language, a resource
 * table for that locale supplies every label and alert, and an ErrorDataBean supplies any message
 * to show on load, with part numbers of entries lacking inventory appended. Embedded script checks
 * each row before submitting and copies the working order id from the parent frame into a hidden
 * field. Each row is refilled from the request parameters partNumber_n and quantity_n, so a posted
 * form shows its input again when this page is rendered after it.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Generated page class for the B2C order quick add page.
 * It extends the WebSphere JSP runtime base class.
 */
public class _OrderQuickAddB2C extends HttpJspBase {
	
  /////////////////////////////////////////////////////////////////////////////
  // JSP INITIALIZATION
  /////////////////////////////////////////////////////////////////////////////

  //----------------------------------------------------------
  // Class Fields
  //----------------------------------------------------------
  static final String fHeader = "";

  //----------------------------------------------------------
  // Class Methods
  //----------------------------------------------------------
  private static boolean _jspx_inited = false;

  /**
   * One-time page initialization; nothing to do for this page.
   */
  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException
  {
  }


  /////////////////////////////////////////////////////////////////////////////
  // JSP SERVICE METHOD
  /////////////////////////////////////////////////////////////////////////////
  public void _jspService(
    javax.servlet.http.HttpServletRequest request,
    javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException
  {
    /////////////////////
    // JSP JSP PAGE CONTROLLED VARIABLES
    /////////////////////
    javax.servlet.jsp.JspFactory  	_jspxFactory = null;
    javax.servlet.jsp.PageContext	pageContext = null;
    Object                 		page = (Object)this;
    String initParam                    = "";
    javax.servlet.jsp.JspWriter    	out = null;
    java.util.Stack                 _jspx_iState = new java.util.Stack();

    try {
      // The flag is checked again inside the lock so that two requests arriving together cannot
      // both run _jspx_init.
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
      // Gets a page context with no session, an 8192-byte output buffer and autoflush on; out
      // below writes into that buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                    initParam, false, 8192, true);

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
    out.write(" \r\n");
    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // Replaces the content type set before the page context was created; only whitespace has been
    // written so far, and it is still held in the buffer.
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
    response.setHeader("Pragma", "No-cache");
    out.write("\r\n");
    // An Expires date of 0 is the start of the epoch, so together with the no-cache headers the
    // browser treats the page as already stale and fetches it again.
    response.setDateHeader("Expires", 0L);
    out.write("\r\n");
    response.setHeader("Cache-Control", "no-cache");
    out.write("\r\n");
    out.write("\r\n\r\n");
    out.write("\r\n");

	// If the request has no CommandContext attribute, getLocale throws, and the outer catch passes
	// the exception to handlePageException.
	CommandContext cmdCtx = (CommandContext) request.getAttribute("CommandContext");
	
	Locale jLocale = cmdCtx.getLocale();
	Integer jStoreId = cmdCtx.getStoreId();
	Integer jLanguageId = cmdCtx.getLanguageId();
	
	String jResources = "order.orderAddProducts";
	// The returned table maps message keys such as quickAddTitle to text in the caller's locale;
	// every label and alert text below comes from it.
	Hashtable jFilePathName = (Hashtable) ResourceDirectory.lookup(jResources,jLocale);
	
	JSPHelper jspHelper = new JSPHelper(request);
	// customerId may be absent; the null then reaches String.valueOf below as the text "null".
	String jCustomerId = jspHelper.getParameter("customerId");
	
	// Sets the number of form rows for both the server loop below and totalSize in the validation
	// script, so the two stay in step.
	int jNumberOfRecords = 10;

    out.write("\r\n\r\n");
    out.write("\r\n");

      	/*
      	 *  Error message handling.
      	 */

      	String errorMsg = "";
      	String systemMessage = "";
      	String errMsg111 = "";
      	StringBuffer productNotAvailableStringBuffer = null;
	
		// Any exception in this block, including the one from equals when msgKey is null, lands in
		// the catch and leaves no message to show.
		ErrorDataBean errorBean = new ErrorDataBean();
      	try
      	{      	      
         	DataBeanManager.activate(errorBean, request);
      	
         	String msgKey = errorBean.getMessageKey();
			// message type 2 shows the system message
			if ( errorBean.getECMessage().getType() == 2 )
			{
				systemMessage = errorBean.getSystemMessage();
			}
			else
			{
				systemMessage = errorBean.getMessage();
			}	
			// For the generic error key the first message parameter replaces the text chosen
			// above.
			if (msgKey.equals("_ERR_GENERIC")) {
               systemMessage = ((String[]) errorBean.getMessageParam())[0];
            }
			
			// Under the key noInventory the exception data holds a Vector of catalog entry
			// reference numbers; each is resolved to its part number. For example, two entries
			// whose part numbers are A1 and B2 append " A1  B2 " to the message.
			if ( errorBean.getExceptionData() != null ) {
				if ( errorBean.getExceptionData().get("noInventory", null) != null ) {
					productNotAvailableStringBuffer = new StringBuffer();
					Enumeration notAvailableList = ( ( Vector ) errorBean.getExceptionData().get("noInventory", null) ).elements();
					
					String notAvailRefNum = null;
					while (notAvailableList!= null && notAvailableList.hasMoreElements()) {
					
						//get the reference number for the unavailable product
						
						notAvailRefNum = notAvailableList.nextElement().toString();
						CatalogEntryAccessBean notAvailableCatalogEntryBean = new CatalogEntryAccessBean();
						// The part number is read right after the key is set; if any reference
						// fails to resolve, the catch drops the whole message, not just that
						// entry.
						notAvailableCatalogEntryBean.setInitKey_catalogEntryReferenceNumber( notAvailRefNum );
						productNotAvailableStringBuffer.append( " " + notAvailableCatalogEntryBean.getPartNumber() + " ");
					}
				}
			}
			if ( productNotAvailableStringBuffer != null ) {
			    
				errMsg111 = productNotAvailableStringBuffer.toString();    
				systemMessage += errMsg111;
			}
		 
      	} catch (Exception e) {
         	// With an empty message, initializeState in the page script skips the alert dialog.
         	systemMessage = "";
      	}

        out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
        out.print( UIUtil.getCSSFile(jLocale) );
        out.write("\" type=\"text/css\" /> \r\n    <title>");
        out.print(UIUtil.toHTML((String)jFilePathName.get("quickAddTitle")));
        out.write("</title>\r\n      \r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n      <script type=\"text/javascript\">\r\n\t  <!-- <![CDATA[\r\n\tfunction initializeState() {\r\n\t\tif (\"");
        // The message is escaped for a JavaScript string literal and the script shows it only when
        // it is not empty.
        out.print(UIUtil.toJavaScript(systemMessage));
        out.write("\" != \"\")\r\n\t\t\talertDialog(\"");
        out.print(UIUtil.toJavaScript(systemMessage));
        out.write("\");\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tdefineXMLObject();\r\n\t}\r\n\r\n\tfunction getCustomerId() {\r\n\t\tvar rc = \"");
        // A missing customer id prints as "null", and the script function turns that text back
        // into an empty string.
        out.print(UIUtil.toJavaScript(String.valueOf(jCustomerId)));
        // isValidQuantity first rejects the strings '0' and anything below '0' by string
        // comparison, then parses with parent.strToNumber using the page's language id, rejecting
        // a null or NaN result.
        out.write("\";\r\n   \t\tif (rc == \"null\") rc = \"\";\r\n\t\t\treturn rc;\r\n\t}\r\n\r\n\t/******************************\r\n\t* prepare the xml object\r\n\t* pre: \tassume that the wizard xml object is placed in the banner\r\n\t* post: an xml object for local use in defined\r\n\t*******************************/\r\n\tfunction defineXMLObject() {\r\n\t\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\t\tvar order = parent.get(\"order\");\r\n\t\tif ((order == null) || (!defined(order))) \r\n\t\t\torder = new Object();\r\n\t\t\r\n\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\t\torder.customerId \t= XMLObject.order.customerId;\r\n\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\t\tparent.put(\"order\", order);\r\n\t}\r\n\t\r\n\t/******************************\r\n\t* returns true if the input is a valid quantity, false otherwise\r\n\t*******************************/\r\n\tfunction isValidQuantity(quantity)\r\n\t{\r\n\t\tif (quantity == '0')\r\n\t\t\treturn false;\r\n\r\n\t\tif (quantity < '0') \r\n\t\t\treturn false;\r\n\r\n\t\tnumber = parent.strToNumber(quantity, ");
        out.print(jLanguageId);
        out.write(");\r\n\t\r\n\t\tif (number == null)\r\n\t\t\treturn false;\r\n\t\r\n\t\tif (number.toString() == \"NaN\")\r\n\t\t\treturn false;\r\n\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateSKUAndQuantity()\r\n\t{\r\n\t\tvar allEmpty \t= true;\r\n\t\tvar anyProblem \t= false;\r\n\t\tvar quantity\t= \"");
        out.print( "quantity" );
        out.write("\";\r\n\t\tvar partNumber \t= \"");
        out.print( "partNumber" );
        out.write("\";\r\n\t\tvar totalSize\t= ");
        out.print(jNumberOfRecords);
        // Each row i+1 is sorted into one of four cases: both fields empty is skipped; a quantity
        // without a part number, or a part number without a quantity, raises an alert; both filled
        // clears allEmpty and checks the quantity. The first failing row focuses its field and
        // ends the loop.
        out.write(";\r\n\t\t\r\n\t\tfor (i=0; i<totalSize; i++)\r\n\t\t{\r\n\t\t\tif ( (document.quickAdd[partNumber + \"_\" + (i+1)].value == \"\") && \r\n\t\t\t     (document.quickAdd[quantity + \"_\" + (i+1)].value   == \"\") )\r\n\t\t\t{\r\n\t\t\t\tcontinue;\r\n\t\t\t}\r\n\t\t\telse if ( (document.quickAdd[partNumber + \"_\" + (i+1)].value == \"\") && \r\n\t\t\t          (document.quickAdd[quantity + \"_\" + (i+1)].value   != \"\") )\r\n\t\t\t{\r\n\t\t\t\tanyProblem = true;\r\n\t\t\t\talertDialog(\"");
        out.print(UIUtil.toJavaScript((String)jFilePathName.get("quickAddNoSKUEntered")));
        out.write("\");\r\n\t\t\t\tdocument.quickAdd[partNumber + \"_\" + (i+1)].focus();\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t\telse if ( (document.quickAdd[partNumber + \"_\" + (i+1)].value != \"\") && \r\n\t\t\t          (document.quickAdd[quantity + \"_\" + (i+1)].value   == \"\") )\r\n\t\t\t{\r\n\t\t\t\tanyProblem = true;\r\n\t\t\t\talertDialog(\"");
        out.print(UIUtil.toJavaScript((String)jFilePathName.get("quickAddNoQuantityEntered")));
        // The resource text's %1 is replaced by that row's part number, so the alert names the
        // entry at fault.
        out.write("\".replace(/%1/, document.quickAdd[partNumber + \"_\" + (i+1)].value));\r\n\t\t\t\tdocument.quickAdd[quantity + \"_\" + (i+1)].focus();\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tallEmpty = false;\r\n\t\t\t\tif ( !isValidQuantity(document.quickAdd[quantity + \"_\" + (i+1)].value) )\r\n\t\t\t\t{\r\n\t\t\t\t\tanyProblem = true;\r\n\t\t\t\t\talertDialog(\"");
        out.print(UIUtil.toJavaScript((String)jFilePathName.get("quickAddInvalidQuantity")));
        // allEmpty stays true only when no row had both fields filled; that case alerts and
        // focuses partNumber_1.
        out.write("\".replace(/%1/, document.quickAdd[partNumber + \"_\" + (i+1)].value));\r\n\t\t\t\t\tdocument.quickAdd[quantity + \"_\" + (i+1)].focus();\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tif (anyProblem)\r\n\t\t{\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (allEmpty)\r\n\t\t{\r\n\t\t\talertDialog(\"");
        out.print(UIUtil.toJavaScript((String)jFilePathName.get("quickAddAllFieldsEmpty")));
        // quickAdd writes the order id kept by the parent frame into the hidden orderId field,
        // replacing its default value, only when that id is defined and not null.
        out.write("\");\r\n\t\t\tdocument.quickAdd[partNumber + \"_1\"].focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\treturn true;\r\n\t\t}\r\n\t}\r\n\t\r\n\r\n\tfunction quickAdd()\r\n\t{\r\n\t\tvar order = parent.get(\"order\");\r\n\t\t\r\n\t\tif (defined(order.orderId) && (order.orderId != null))\r\n\t\t\tdocument.quickAdd[\"");
        out.print( "orderId" );
        // Marks the content frame as not loaded before submitting, and leaves the form unsent when
        // validation fails.
        out.write("\"].value = order.orderId;\r\n\r\n\t\tif (validateSKUAndQuantity()) {\r\n\t\t\tparent.setContentFrameLoaded(false);\r\n\t\t\tdocument.quickAdd.submit();\r\n\t\t} else {\r\n\t\t\treturn;\r\n\t\t}\t\t\t\r\n\t}\r\n\t//[[>-->\r\n    </script>\r\n  </head>\r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
        out.print(UIUtil.toHTML((String)jFilePathName.get("quickAddTitle")));
        out.write("</h1>\r\n  <p>");
        out.print(jFilePathName.get("quickAddDescriptionB2C"));
        // The form posts to OrderItemAdd; the hidden fields that follow carry store, language,
        // customer and option values to that command unchanged.
        out.write("    \r\n\r\n    </p><form name=\"quickAdd\"\r\n          method=\"post\"\r\n          action=\"OrderItemAdd\">\r\n        \r\n\t<input type=\"hidden\" name=\"");
        out.print( "storeId" );
        out.write("\" value=\"");
        out.print(jStoreId.toString());
        out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "langId" );
        out.write("\" value=\"");
        out.print(jLanguageId.toString());
        out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "forUserId" );
        out.write("\" value=\"");
        // String.valueOf makes a missing customer id the text "null" in both forUserId and
        // customerId.
        out.print(UIUtil.toHTML(String.valueOf(jCustomerId)));
        out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "clearForUser" );
        out.write("\" value=\"true\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "errorViewName" );
        // Names this page as the error view, and the URL field names the view to go to on success.
        out.write("\" value=\"OrderQuickAddB2C\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "URL" );
        out.write("\" value=\"OrderQuickAddRedirect\" />\r\n\t<input type=\"hidden\" name=\"customerId\" value=\"");
        out.print(UIUtil.toHTML(String.valueOf(jCustomerId)));
        out.write("\" />\r\n\r\n\t<input type=\"hidden\" name=\"");
        out.print( "allocate" );
        out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "backorder" );
        out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "reverse" );
        out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "check" );
        out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "merge" );
        out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "remerge" );
        out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "orderId" );
        // orderId starts as "**" and keeps it unless quickAdd in the script writes the parent's
        // order id over it.
        out.write("\" value=\"**\" />\r\n\t\r\n\r\n\r\n\t<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"250\">\r\n\t<tr class=\"list_roles\">\t\r\n\t<th class=\"list_header\" width=\"10%\">\r\n\t</th>\r\n\t<th class=\"list_header\" width=\"50%\">\r\n\t\t");
        out.print(UIUtil.toHTML((String)jFilePathName.get("quickAddSKU")));
        out.write("\r\n\t</th>\r\n\t<th class=\"list_header\" width=\"40%\">\r\n\t\t");
        out.print(UIUtil.toHTML((String)jFilePathName.get("quickAddQuantity")));
        out.write("\r\n\t</th>\r\n\t</tr>\r\n\r\n\t");

	      // line_num and style track the alternating row class: odd rows use list_row1, even rows
	      // list_row2.
	      int line_num = 1;	
	      String style = "list_row1";	
	      StringBuffer keyBuffer;
	
		// i runs from 0 to jNumberOfRecords - 1, but field names use i+1, giving partNumber_1 to
		// partNumber_10, the same names the validation script builds.
		for (int i = 0; i < jNumberOfRecords ; i++) {

        out.write("\r\n\t\t<tr class=\"");
        out.print(style);
        out.write("\">\r\n\t\t<td>");
        out.print(i+1);
        out.write("</td>\r\n\t\t<td>\r\n\t\t\t");

			keyBuffer = new StringBuffer();
			keyBuffer.append( "partNumber" );
			keyBuffer.append("_");
	      		keyBuffer.append(i+1);

			// Refills the field from the posted value of the same name; on a first visit the
			// parameter is null and the field is left empty.
			String partNumber = jspHelper.getParameter( keyBuffer.toString() );
			if(partNumber == null) {
				partNumber = "";
			}

        // Part numbers are limited to 64 characters in the browser and quantities, below, to 10.
        out.write("\r\n\t\t\t<input type='text' maxlength='64' name='");
        out.print( "partNumber" );
        out.write("_");
        out.print(i+1);
        out.write("' value='");
        // Posted values are HTML-escaped before going into the single-quoted value attribute.
        out.print(UIUtil.toHTML(partNumber));
        out.write("' size='20' align='right' />\r\n\t\t</td>\r\n\t\t<td>\r\n\t\t\t");

			keyBuffer = new StringBuffer();
			keyBuffer.append( "quantity" );
			keyBuffer.append("_");
	      		keyBuffer.append(i+1);
	      		
			String quantity = jspHelper.getParameter( keyBuffer.toString() );
			if(quantity == null) {
				quantity = "";
			}

        out.write("\r\n\t\t\t<input type='text' maxlength='10' name='");
        out.print( "quantity" );
        out.write("_");
        out.print(i+1);
        out.write("' value='");
        out.print(UIUtil.toHTML(quantity));
        out.write("' size='8' align='right' />\r\n\t\t</td>\t\r\n\t\t</tr>\r\n\t\r\n\t\t");

			// alternate the row style
			if (line_num == 1) {
                                  // Switching after each row gives row 1 list_row1, row 2
                                  // list_row2, row 3 list_row1 again.
                                  line_num=2;
                                  style = "list_row2";
                         	}else{
                                  line_num=1;
                                  style = "list_row1";
                         	}
                         
			}// for

        out.write("\r\n\r\n\t</table>\r\n    </form>\r\n  </body>\r\n  </html>\r\n");
    } catch (Throwable t) {
	  	// Any failure discards the buffered, not yet sent output so a half-built page is not mixed
	  	// with the error page, then hands the error to the page context.
	  	if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	  	while (!_jspx_iState.empty()) ((javax.servlet.jsp.tagext.Tag)_jspx_iState.pop()).release();
        
        // Runs on every path so the page context obtained for this request is returned to the
        // factory.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
