/*
 * Renders an error page for order-editing commands. It reads the locale from the request's command
 * context and activates an error data bean from the request. It chooses the system or user message
 * by message type and appends the part numbers of any out-of-stock catalog entries. It then writes
 * an HTML page whose script shows that message in an alert and, based on the originating command
 * name and message key, moves a parent frame to a panel or goes back. Any Throwable clears the
 * buffered output and is passed to the page context, which is released in the finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrderExceptionPage extends HttpJspBase {


    static final String fHeader = "";

    /**
     * Static, so it is shared by every instance, yet it is locked on this; it is checked again
     * inside the lock so that concurrent requests to one instance do not both run the init step.
     */
    private static boolean _jspx_inited = false;

    /**
     * The body is empty, so the first-request init step does nothing beyond setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Nothing in this method pushes onto this stack, so the release loop in the finally block
        // finds it empty.
        Stack _jspx_iHelperStack = new Stack();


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
            // No error page URL is given, and needsSession is false, so session stays null. The
            // 8192-byte buffer with autoflush is what lets the catch block discard output written
            // before a failure.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;
 out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These headers, with Expires set to 0 (already in the past), tell browsers and proxies not
      // to cache the page, so each error is shown fresh.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 //Get the locale
		Locale currentLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();

		// get the error data bean
		ErrorDataBean errorDataBeanExp = new ErrorDataBean();
		// The bean must be activated from the request before any getter below is read. If the
		// CommandContext attribute read just above is absent, the cast call fails and control goes
		// to the catch block.
		DataBeanManager.activate(errorDataBeanExp, request);

		// The key may be null, so every later use checks for null or puts the constant first.
		String msgDispKey = errorDataBeanExp.getMessageKey();
		String dispMessage = "";
		StringBuffer  buffer=null;		
		// type 2 is a technical message, shown as the system message
		if(errorDataBeanExp.getECMessage().getType() == 2) 
			dispMessage = errorDataBeanExp.getSystemMessage();
		else
			dispMessage = errorDataBeanExp.getMessage(); 
		
		String orgCommandName = errorDataBeanExp.getOriginatingCommand();
		// Both values are escaped once for use inside JavaScript string literals. A null name
		// stays null and prints as the text null, so none of the script's command comparisons
		// match and only the alert runs.
		String orgCommandNameJs = (orgCommandName == null) ? null : UIUtil.toJavaScript(orgCommandName);
		String msgDispKeyJs = (msgDispKey == null) ? null : UIUtil.toJavaScript(msgDispKey);
		
		// Putting the constant first keeps a null key from failing. For this key, the first
		// message parameter replaces the chosen message.
		if("_ERR_GENERIC".equals(msgDispKey)){
			String[] msgParms = (String [])errorDataBeanExp.getMessageParam();	
			dispMessage = msgParms[0];
		}
		// build a string of all CatalogEntry PartNumbers
		if((errorDataBeanExp.getExceptionData() != null && errorDataBeanExp.getExceptionData().get("noInventory", null) != null)){
           
	       // The buffer is created only when the exception data holds a noInventory entry;
	       // otherwise it stays null and the append step below is skipped.
	       buffer = new StringBuffer();                                         	    
		   Enumeration  outOfStockEntries= ((Vector) errorDataBeanExp.getExceptionData().get("noInventory", null)).elements();
		   
           // Each element's string form is used as a catalog entry reference number, and the bean
           // keyed on it supplies the part number. Each part is padded with a space on both sides,
           // so parts A1 and B2 give " A1  B2 ".
           for(;outOfStockEntries!=null && outOfStockEntries.hasMoreElements();) {
     		String catentReferenceNumber=outOfStockEntries.nextElement().toString();    		    		
     		CatalogEntryAccessBean catentryBean=new CatalogEntryAccessBean();     	
     		catentryBean.setInitKey_catalogEntryReferenceNumber(catentReferenceNumber);
     		buffer.append(" "+catentryBean.getPartNumber()+" ");     		      		
         }               
        }      
		// With the message "Out of stock:", the result is "Out of stock: A1  B2 ".
		if (buffer!=null)
        	dispMessage = dispMessage + buffer.toString();
		
		String goBackToPaymentsPanel = "false";
                
		if (msgDispKey != null && ((msgDispKey.indexOf("PAY")  > 0) || (msgDispKey.indexOf("PPC")  > 0) || (msgDispKey.indexOf("EDP")  > 0))){
			String goBackToPaymentsPanel1 = "true";
		}

 out.write("\r\n\r\n<html>\r\n   <head>\r\n   <link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen by the request's locale.
      out.print(UIUtil.getCSSFile(currentLocale));
      out.write("\" type=\"text/css\" /> \r\n\r\n   <title>");
      out.write("</title>\r\n   \r\n   </head>\r\n\r\n   <body class=\"content\">\r\n   \t<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   \t<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n   \t\tfunction savePanelData() {\r\n   \t\t\r\n   \t\t}\r\n   \t\t\r\n   \t\tfunction validatePanelData() {\r\n   \t\t\r\n   \t\t}\r\n   \t\t\r\n   \t\tfunction validateNoteBookPanel() {\r\n   \t\t\r\n   \t\t}\r\n   \t\r\n   \t\tfunction saveEntries() {\r\n\t\t   \t\t\r\n   \t\t}\r\n   \t\t\r\n   \t\t\r\n   \t\talertDialog(\"");
      // The final message, with any part numbers, is escaped again because it is placed inside a
      // JavaScript string passed to alertDialog.
      out.print(UIUtil.toJavaScript(dispMessage));
      out.write("\");\r\n   \t\t\r\n   \t\tif(\"");
      // The script compares the quoted command name to a fixed set of names, and each match sends
      // a parent frame to a named panel or calls top.goBack(). A name that matches none leaves
      // only the alert.
      out.print(orgCommandNameJs);
      out.write("\" == \"CSRCustomerAddressAddCmd\" || \"");
      out.print(orgCommandNameJs);
      out.write("\" == \"CSRGuestCustomerAddCmd\") {\r\n   \t\t   \tparent.setContentFrameLoaded(true);\r\n\t\t\tparent.gotoPanel(\"newBillingAddressTitle\");\t\t\r\n\t\t} else if (\"");
      out.print(orgCommandNameJs);
      out.write("\" == \"CSROrderItemAddressUpdateCmd\") {\r\n\t\t   \tparent.setContentFrameLoaded(true);\r\n\t\t\tparent.gotoPanel(\"newShippingAddressTitle\");\r\n\t\t} else if (\"");
      out.print(orgCommandNameJs);
      // Adding an item goes back a page rather than switching panels.
      out.write("\" == \"CSROrderItemAddCmd\") {\r\n\t\t\ttop.goBack();\r\n   \t\t\t//parent.parent.setContentFrameLoaded(true);\r\n   \t\t\t//parent.parent.gotoPanel(\"addProductTitle\");\r\n\t\t} else if (\"");
      out.print(orgCommandNameJs);
      out.write("\" == \"CSROrderItemUpdateCmd\" || \"");
      out.print(orgCommandNameJs);
      out.write("\" == \"CSROrderItemDeleteCmd\") {\r\n   \t\t\tparent.parent.setContentFrameLoaded(true);\r\n   \t\t\tparent.parent.gotoPanel(\"productsPageNavTabTitle\");\r\n\t\t} else if (\"");
      out.print(orgCommandNameJs);
      out.write("\" == \"CSROrderItemSplitCmd\") {\r\n\t\t   \tparent.parent.setContentFrameLoaded(true);\r\n\t\t\tparent.parent.gotoPanel(\"allocateItemsPageNavTabTitle\");\r\n\t\t} else if (\"");
      out.print(orgCommandNameJs);
      out.write("\" == \"CSROrderRollBackCmd\") {\r\n\t\t\ttop.goBack();\r\n\t\t} else if (\"");
      out.print(orgCommandNameJs);
      // For the prepare command, the message key picks the target: a fulfillment-centre or price
      // error goes to the products panel, _ERR_CALCODE goes to shipping, and any other key goes
      // back.
      out.write("\" == \"CSROrderPrepareCmd\") {\r\n\t\t\tif (\"");
      out.print(msgDispKeyJs);
      out.write("\" == \"_API_CANT_RESOLVE_FFMCENTER\" || \"");
      out.print(msgDispKeyJs);
      out.write("\" == \"_ERR_RETRIEVE_PRICE\") {\r\n   \t\t\t\tparent.setContentFrameLoaded(true);\r\n\t\t\t\tparent.gotoPanel(\"productsPageNavTabTitle\");\r\n\t\t\t} else if (\"");
      out.print(msgDispKeyJs);
      out.write("\" == \"_ERR_CALCODE\") {\r\n\t\t\t   \tparent.setContentFrameLoaded(true);\r\n\t\t\t\tparent.gotoPanel(\"shippingPageNavTabTitle\");\r\n\t\t\t} else {\r\n\t\t\t\ttop.goBack();\r\n\t\t\t}\r\n   \t\t} else if (\"");
      out.print(orgCommandNameJs);
      out.write("\" == \"CSROrderAdjustmentUpdateCmd\") {\r\n   \t\t   \tparent.parent.setContentFrameLoaded(true);\r\n\t   \t\tparent.parent.gotoPanel(\"AdjustmentPageNavTabTitle\");\r\n\t   \t}\r\n\t//[[>-->\r\n   \t</script>\r\n   </body>\r\n</html>\r\n\r\n\r\n\r\n");
    } catch (Throwable t) {
      // A buffer size of 0 means the writer is unbuffered and nothing can be cleared. Otherwise
      // the partly written page is discarded so the error handling starts from empty output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If the failure came before the page context existed, nothing further is done with t.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Each tag left on the stack is released, whether the request succeeded or failed.
      while (!_jspx_iHelperStack.empty())
        ((Tag) _jspx_iHelperStack.pop()).release();
      // The page context obtained for this request is returned to the factory on every path
      // through the method.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
