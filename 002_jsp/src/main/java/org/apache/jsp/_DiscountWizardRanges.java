/*
 * Renders the discount wizard's ranges panel as an HTML page whose embedded JavaScript does the
 * range work in the browser. The servlet reads the CommandContext from the request and the action
 * definition named by the ActionXMLFile parameter through ResourceDirectory, then the
 * locale-specific resource bundle that definition points to. It writes fixed markup and script,
 * splicing in escaped bundle strings, the stylesheet for the locale, the language id and a fixed
 * upper-bound number for ranges. The script reads and writes the wizard's shared state through
 * parent.parent and top, normalizes the saved ranges and draws them as a dynamic list table. Any
 * failure clears the buffered output and goes to the page context's exception handling, and the
 * page context is always released.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

/**
 * Each request goes through _jspService; the only other state is the static init flag and the
 * constant header string.
 */
public class _DiscountWizardRanges extends HttpJspBase
{

    /**
     * Printed into the head just before the stylesheet link; being static final, it is the same
     * for every request.
     */
    static final String fHeader = "";

    /**
     * Runs once per class, from the guarded block at the start of _jspService, before any page
     * output is produced.
     */
    public final void _jspx_init()
    throws JspException
    {
    }

    /**
     * Builds the whole response in one pass. It needs a CommandContext request attribute and an
     * ActionXMLFile parameter that resolves to a Hashtable; if either is missing, the resulting
     * exception goes to the catch block instead of yielding a page.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
    {
        // A fixed license comment block, written ahead of all other markup in every response.
        final String IBMJSPJSPEXHeader = "<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c) Copyright IBM Corp.  2006\r\nAll Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n";
        JspFactory _jspFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        // Any tag handlers left on this stack are popped and released in the finally block,
        // whether the page succeeds or fails.
        Stack _jspx_tags = new Stack();
        try
        {
            // The flag is checked, then checked again under the lock, so that _jspx_init runs once
            // even when the first requests arrive together.
            if(!_jspx_inited)
            {
                synchronized(this)
                {
                    if(!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspFactory = JspFactory.getDefaultFactory();
            // This content type is later replaced by the UTF-8 one set further down, before the
            // localized text is written.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments ask for no error page URL, no session, an 8192-byte output buffer and
            // automatic flushing when that buffer fills.
            pageContext = _jspFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write(IBMJSPJSPEXHeader);
            out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<!-- Generic JSP for all components -->\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // The UTF-8 type lets the localized bundle strings written below be encoded in the
            // response.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n\r\n<!-- Get user bean -->\r\n");
            // The locale from this context selects both the resource bundle and the CSS file used
            // below.
            CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
            // Locale and Language settings
            Locale jLocale = commandContext.getLocale();
            // The action definition's "action" entry holds the bundle name, the optional
            // scrollcontrol settings and the form name used later.
            Hashtable hashAction = (Hashtable)ResourceDirectory.lookup(request.getParameter("ActionXMLFile"));
            Hashtable hashResource = (Hashtable)hashAction.get("action");
            // Every user-visible string below comes from this table; for entries read with
            // toString, a missing key throws and ends in the catch block.
            Hashtable hashResourceTask = (Hashtable)ResourceDirectory.lookup((String)hashResource.get("resourceBundle"),jLocale);
            commandContext.getStoreId();
            // The language id is written into the script's number and currency formatting calls so
            // values appear in the user's conventions.
            String langIdStr = commandContext.getLanguageId().toString();
            out.write("\r\n\r\n    <!-- user javascript function include here -->\r\n    <!-- javascript function defined in XML will be included in parent frame -->\r\n\r\n\r\n");
            out.print(fHeader);
            out.write("\r\n<link rel=\"stylesheet\" href=\"");
            out.print( UIUtil.getCSSFile(jLocale) );
            out.write("\" type=\"text/css\" />\r\n\r\n");
            
               // set default title for this jsp
               Hashtable hashScrollContol = (Hashtable)hashResource.get("scrollcontrol");
               // The title element is written only when the action definition has a scrollcontrol
               // entry; its title key is looked up in the bundle and HTML-escaped.
               if (hashScrollContol != null) {
                  String titleKey   = (String)hashScrollContol.get("title");
            
            out.write("\r\n           <title>");
            out.print(UIUtil.toHTML(hashResourceTask.get(titleKey).toString()));
            out.write("</title>\r\n");
            
               } 
            
            // fCurr, the wizard's selected currency, is read once when the script loads and used
            // by all of the formatting helpers below.
            out.write("\r\n\r\n\r\n<script language=\"JavaScript\">\r\n//global var to get the selected currency\r\nvar fCurr=parent.parent.get(\"discCurr\");\r\n\r\nvar discountNothingDefinedMsg=\"");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("discountNothingDefined")));
            // initializeState discards the saved ranges when rangeChange finds that currency,
            // range type, discount type or subtype changed since the last visit, otherwise
            // normalizes them with formatRanges; it then records the current values as the "old"
            // ones for the next comparison. addRangeAction saves the model and opens the add
            // dialog only while the list holds at most 15 entries, so an add can bring it to 16;
            // otherwise it shows the too-many message.
            out.write("\";\r\n\r\nfunction initializeState()\r\n{\r\n   var ranges = new Array();\r\n\r\n   if(top.getData(\"discountRanges\"))\r\n   {\r\n     if(rangeChange())\r\n     {\r\n     \tparent.parent.put(\"discountRanges\",\"\");\r\n     \ttop.saveData(\"\",\"discountRanges\");\r\n     }\r\n     else\r\n     {\r\n         ranges=top.getData(\"discountRanges\");\r\n         \r\n         var newRanges=new Array();\r\n     \r\n         newRanges=formatRanges(ranges);\r\n             \r\n         parent.parent.put(\"discountRanges\",newRanges);\r\n     }\r\n     \r\n   }\r\n//save the current info\r\n  parent.parent.put(\"oldDiscCurr\",parent.parent.get(\"discCurr\",null));\r\n  parent.parent.put(\"oldDiscType\",parent.parent.get(\"discType\",null));\r\n  parent.parent.put(\"oldRangeType\",parent.parent.get(\"rangeType\",null));\r\n  parent.parent.put(\"oldDiscSubType\",parent.parent.get(\"discSubType\",null));\r\n  \r\n  //update panel tab\r\n  if(parent.parent.getPanelAttribute(\"DiscountWizardRanges\",\"hasTab\")==\"NO\")\r\n  {\r\n    parent.parent.setPanelAccess(\"DiscountWizardProductLevel\", false);\r\n    parent.parent.setPanelAttribute( \"DiscountWizardProductLevel\", \"hasTab\", \"NO\" );\r\n    parent.parent.setPanelAccess(\"DiscountWizardOrderLevel\", false);\r\n    parent.parent.setPanelAttribute( \"DiscountWizardOrderLevel\", \"hasTab\", \"NO\" );\r\n    parent.parent.setPanelAccess(\"DiscountWizardCustomType\", true );\r\n    parent.parent.setPanelAttribute( \"DiscountWizardCustomType\", \"hasTab\", \"YES\" );\r\n    parent.parent.pageArray=top.getData(\"rangePageArray\");\r\n    \r\n    if(eval(parent.parent.get(\"discType\"))==1)\r\n    {\r\n      parent.parent.setPanelAccess(\"DiscountWizardCustom\", true );\r\n      parent.parent.setPanelAttribute( \"DiscountWizardCustom\", \"hasTab\", \"YES\" );\r\n    }\r\n    parent.parent.setPanelAttribute( \"DiscountWizardRanges\", \"hasTab\", \"YES\" );\r\n    parent.parent.TABS.location.reload();\r\n  }\r\n}\r\n\r\n// This is function is to detemine if the user have navigate back to previous\r\n//panel and change anything which may affect the range.\r\nfunction rangeChange()\r\n{\r\n    if(parent.parent.get(\"oldDiscCurr\"))\r\n    {\r\n     \tif(parent.parent.get(\"oldDiscCurr\")!=parent.parent.get(\"discCurr\"))\r\n     \t{\r\n     \t    if ( parent.parent.get(\"rangeType\") == 0 )\r\n     \t    \treturn true;\r\n     \t    if(parent.parent.get(\"discSubType\")==1||parent.parent.get(\"discSubType\")==2)\r\n     \t    \treturn true;\r\n     \t}\r\n     }\r\n     \r\n    if(parent.parent.get(\"oldRangeType\")==1||parent.parent.get(\"oldRangeType\")==0)\r\n    \tif(eval(parent.parent.get(\"oldRangeType\"),\"\")!=eval(parent.parent.get(\"rangeType\"),\"\"))\r\n    \t\treturn true;\r\n    \t\t\r\n   if(parent.parent.get(\"oldDiscType\")==1||parent.parent.get(\"oldDiscType\")==0)\r\n    \tif(eval(parent.parent.get(\"oldDiscType\"))!=eval(parent.parent.get(\"discType\")))\r\n    \t\treturn true;\r\n    \t\t\r\n   if(parent.parent.get(\"oldDiscSubType\")==1||parent.parent.get(\"oldDiscSubType\")==0||parent.parent.get(\"oldDiscSubType\")==2)\r\n   \tif(eval(parent.parent.get(\"oldDiscSubType\"))!=eval(parent.parent.get(\"discSubType\",\"\")))\r\n    \t\treturn true;\r\n    \t\t\r\n   return false;\r\n}\r\n\r\nfunction addRangeAction()\r\n{\r\n  var ranges=new Array();\r\n  ranges=parent.parent.get(\"discountRanges\",\"\");\r\n\r\n    if(ranges.length<=15){\r\n\ttop.saveModel(parent.parent.model);\r\n\t\r\n\ttop.saveData(ranges,\"discountRanges\");\r\n\ttop.saveData(parent.parent.get(\"rangeType\"),\"rangeType\");\r\n\ttop.saveData(parent.parent.get(\"discCurr\"),\"discCurr\");\r\n\ttop.saveData(parent.parent.get(\"discSubType\"),\"discSubType\");\r\n\ttop.saveData(parent.parent.pageArray, \"rangePageArray\");\r\n\t\r\n\ttop.showContent(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=discount.rangeAdd\");\r\n\tparent.parent.put(\"visitedWizCustomRange\",true);\r\n\t\t\r\n   \tparent.parent.setContentFrameLoaded(true);\r\n    \t\r\n    }\r\n    else\r\n    \tparent.alertDialog('");
            // The message is escaped for a JavaScript string literal because it is placed inside
            // single quotes in the script.
            out.print( UIUtil.toJavaScript(hashResourceTask.get("rangeTooManyMsg").toString()));
            // performDelete refuses to remove the range starting at zero, since formatRanges
            // always expects the list to begin there.
            out.write("');\r\n}\r\n\r\n\r\nfunction performDelete() {\r\n\r\n\tvar ranges = parent.parent.get(\"discountRanges\",\"\");\r\n\tvar index= parent.getChecked();\r\n  \r\n  if(eval(ranges[index].rangeFrom)==0){\r\n\t// can not delete first row a time\r\n\t\tparent.alertDialog('");
            out.print(UIUtil.toJavaScript(hashResourceTask.get("cannotRemove").toString()));
            // Otherwise the other ranges are copied into a new array, the row is removed, and the
            // list view reloads. formatRanges inserts a zero-discount range from 0 when the first
            // range starts higher, then sets each rangeTo just below the next rangeFrom. Example
            // for quantity, with a step of 1: starts 0, 10 and 50 give ends 9, 49 and the top
            // bound. For an amount with minFrac 2 the step is 0.01, so a next start of 100 gives
            // an end of 99.99.
            out.write("');\r\n\t \treturn;\r\n\t}\r\n\t \r\n\tvar newRanges=new Array();\r\n\tfor(var i=0;i<eval(index.toString());i++)\r\n  \tnewRanges[i]=ranges[i];\r\n\tfor(var i=eval(index.toString())+1;i<ranges.length;i++)\r\n\t \tnewRanges[i-1]=ranges[i];\r\n\t \t\r\n\t \tparent.removeEntry(index);\r\n\t\r\n\ttop.saveData(newRanges,\"discountRanges\");\r\n    parent.basefrm.location.href=\"/webapp/wcs/tools/servlet/DiscountWizRangesView?ActionXMLFile=discount.discountRange\";  \r\n  \r\n}\r\n\r\nfunction modifyRangeAction()\r\n{\r\n  if (parent.parent.isInsideMC()) { \r\n\tvar index=parent.getChecked();\r\n\ttop.saveModel(parent.parent.model);\r\n\t\r\n\ttop.saveData(ranges,\"discountRanges\");\r\n\ttop.saveData(parent.parent.get(\"rangeType\"),\"rangeType\");\r\n\ttop.saveData(parent.parent.get(\"discCurr\"),\"discCurr\");\r\n\ttop.saveData(parent.parent.get(\"discSubType\"),\"discSubType\");\r\n\ttop.saveData(eval(index.toString()),\"modifyRangeIndex\");\r\n\ttop.saveData(parent.parent.pageArray, \"rangePageArray\");\r\n\t\r\n\ttop.showContent(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=discount.rangeModify\");\r\n\tparent.parent.put(\"visitedWizCustomRange\",true);\r\n\t\t\r\n   \tparent.parent.setContentFrameLoaded(true);\r\n}\r\n  \r\n}\r\n\r\n//formart the ranges in the frame \r\nfunction formatRanges(ranges)\r\n{\r\n     var whichDiscountType = parent.parent.get(\"rangeType\");\r\n     \r\n     if(eval(ranges[0].rangeFrom)>0)\r\n     {\r\n        var aRange=new Object;\r\n         \t\r\n        aRange.rangeFrom = 0;\r\n        aRange.rangeTo = ");
            // This top-bound literal must match the one used for the last range and the one the
            // table compares against to show the "andUp" label.
            out.print( "999999999999999.99999");
            out.write(";\r\n        aRange.discount=0; \r\n        \r\n        for(var i=ranges.length;i>0;i--)\r\n          ranges[i]=ranges[i-1];\r\n     \tranges[0]=aRange;\r\n     }\r\n     \r\n  //format RangeTo\r\n     var increValue= 1;      \r\n     if ( whichDiscountType == 0 ) {\r\n         // increValue = 1 / Math.pow(10,parent.parent.numericInfo[fCurr][\"");
            out.print( langIdStr );
            // For amount ranges the step comes from the currency's minFrac for this language, as 1
            // divided by 10 to that power.
            out.write("\"][\"currency\"][\"minFrac\"]);    \r\n         var ninfo= parent.parent.getNumericInfo(fCurr,\"");
            out.print( langIdStr );
            out.write("\");\r\n         increValue = 1 / Math.pow(10,ninfo[\"minFrac\"]);\r\n     }\r\n     if(ranges.length>1)      \r\n      for(var i=0; i<ranges.length-1;i++)\r\n       ranges[i].rangeTo=eval(parseFloat(ranges[i+1].rangeFrom) - parseFloat(increValue)); \r\n     \r\n     // ranges[0].rangeFrom=0;  \r\n     ranges[ranges.length-1].rangeTo = ");
            out.print( "999999999999999.99999");
            // pageTop chooses an instruction by range type (1 for quantity, 0 for amount), then
            // always adds the third instruction and closes the paragraph.
            out.write(";\r\n     \r\n     return ranges;\r\n}\r\n\r\n\r\nfunction onLoad() {\r\n  parent.loadFrames()\r\n}\r\n\r\nfunction pageTop(){\r\n\tif ( parent.parent.get(\"rangeType\") == 1 ) {\r\n\t  // rate type is quantity\r\n\t  document.write('<P>");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("discountRangesInstruction1")));
            out.write("');\r\n\t} else\r\n\tif ( parent.parent.get(\"rangeType\") == 0 ) {\r\n\t  // rate type is dolloar\r\n\t  document.write('");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("discountRangesInstruction2")));
            out.write("');\r\n\t} \r\n\t\r\n\tdocument.write('");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("discountRangesInstruction3")));
            // discountType labels the column headings with the currency in parentheses for amount
            // ranges, and with the bundle's per-unit label otherwise.
            out.write("</P>');\r\n}\r\n\r\nfunction discountType()\r\n{\r\n  if(parent.parent.get(\"rangeType\")==0)\r\n    return \"(\"+fCurr+\")\";\r\n  else\r\n    return '");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("byUnit")));
            // showFormatRange formats quantities as numbers with zero decimals and amounts as
            // currency in fCurr; any other range type returns undefined.
            out.write("';\r\n}\r\n\r\nfunction showFormatRange(range){\r\n  var whichDiscountType = parent.parent.get(\"rangeType\");\r\n  if ( whichDiscountType == 1 ) {\r\n\t   // This is the quantity\r\n\treturn parent.parent.numberToStr(range.toString(),\"");
            out.print( langIdStr );
            out.write("\",0);\t   \r\n  }\r\n  else if(whichDiscountType == 0){\r\n  // this is a $ value\r\n  \treturn parent.parent.numberToCurrency(range.toString(),fCurr,\"");
            out.print( langIdStr );
            // showFormatDiscount treats subtype 0 as a percentage, shown as a number with zero
            // decimals; every other subtype is shown as currency.
            out.write("\");\r\n  }\r\n}\r\n\r\nfunction showFormatDiscount(d){\r\n if (parent.parent.get(\"discSubType\")==0)\r\n      return parent.parent.numberToStr(d.toString(),\"");
            out.print( langIdStr );
            out.write("\",0);\r\n else\r\n      return parent.parent.numberToCurrency(d.toString(),fCurr,\"");
            out.print( langIdStr );
            // The document.all test runs onLoad while the page is still being parsed, only in
            // browsers that define that property.
            out.write("\");\r\n}\r\n\r\n\r\n\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n</head>\r\n<body class=\"content_list\">\r\n<script language=\"JavaScript\">\r\n<!--\r\n//For IE\r\nif (document.all) {\r\n    onLoad();\r\n}\r\n//-->\r\n\r\n</script>\r\n<h1>");
            out.print( hashResourceTask.get("discountRangeTitle"));
            // initializeState must run before the table script so the model already holds the
            // normalized ranges when the rows are drawn.
            out.write("</h1>\r\n<script language=\"JavaScript\">\r\ninitializeState();\r\npageTop();\r\n\r\n</script>\r\n<form name='");
            // The form name comes from the action definition, not from the bundle.
            out.print( (String)hashResource.get("formName") );
            out.write("'>\r\n<script language=\"JavaScript\">\r\n  startDlistTable('");
            out.print( hashResourceTask.get("discountRangeTblMsg"));
            // The From and To headings share the 35% column width, and the discount column takes
            // the remaining 30%.
            out.write("');\r\n  startDlistRowHeading();\r\n  addDlistCheckHeading(false);\r\n  addDlistColumnHeading(\"\"+'");
            out.print( hashResourceTask.get("discountRangeFrom"));
            out.write("'+\"&nbsp;\"+discountType(),false,\"35%\");\r\n  addDlistColumnHeading(\"\"+'");
            out.print( hashResourceTask.get("discountRangeTo"));
            out.write("'+\"&nbsp;\"+discountType(),false,\"35%\");\r\n    \r\n  if (parent.parent.get(\"discSubType\")==0)\r\n  {\r\n      addDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("discountInPercent")));
            out.write("',false,\"30%\");\r\n  }\r\n  else\r\n  {\r\n      addDlistColumnHeading(\"\"+'");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("discountRate")));
            // Rows whose rangeTo is not above zero are skipped; each checkbox carries the array
            // index that getChecked later returns to performDelete and modifyRangeAction, and row
            // colours alternate between styles 1 and 2.
            out.write("'+\"&nbsp;(\"+fCurr+\")\",false,\"30%\");\r\n  }\r\n  endDlistRow();\r\n  \r\n  if(parent.parent.get(\"discountRanges\"))\r\n  {\r\n      var ranges=parent.parent.get(\"discountRanges\");\r\n      var rowColor = 1;\r\n\r\n      for (var i=0; i < ranges.length; i++)\r\n      if(eval(ranges[i].rangeTo)>0)      \r\n      {\r\n         startDlistRow(rowColor);\r\n         addDlistCheck(i);\r\n         addDlistColumn(showFormatRange(ranges[i].rangeFrom));\r\n         \r\n         if(ranges[i].rangeTo==");
            out.print( "999999999999999.99999");
            // A range ending at the top bound is shown with the "andUp" label instead of a
            // formatted number.
            out.write(" )\r\n           addDlistColumn('");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("andUp")));
            // The no-ranges note depends on the data saved in top, not on the model list drawn
            // above. The script then marks the panel visited and loaded, and positions the
            // buttons.
            out.write("');           \r\n         else\r\n           addDlistColumn(showFormatRange(ranges[i].rangeTo));\r\n         addDlistColumn(showFormatDiscount(ranges[i].discount)); \r\n         \r\n         endDlistRow();\r\n\r\n         if (rowColor == 1)\r\n            rowColor = 2;\r\n         else\r\n            rowColor = 1         \r\n      }\r\n      \r\n   }\r\n   endDlistTable();\r\n\r\n</script>\r\n</form>\r\n<script>   \r\n   if(!top.getData(\"discountRanges\"))\r\n   \tdocument.write('<p>");
            out.print(UIUtil.toJavaScript((String)hashResourceTask.get("discountNoRanges")));
            out.write("</p>');\r\n      \r\n   parent.parent.put(\"visitedWizCustomRange\",true);\r\n\t\t\r\n   parent.parent.setContentFrameLoaded(true);\r\n    parent.afterLoads();\r\n    parent.setButtonPos('0px','93px');\r\n\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
        } catch(Throwable t)
        {
            // Buffered output is discarded before the exception is handled, so a half-written page
            // is not sent ahead of the error response.
            if(out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if(pageContext != null)
                pageContext.handlePageException(t);
        } finally
        {
            // Each remaining tag handler is popped and released, then the page context is handed
            // back to the factory, on success and on failure alike.
            for(; !_jspx_tags.empty(); ((Tag)_jspx_tags.pop()).release());
            if(_jspFactory != null)
                _jspFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Static, so the flag is shared by all instances of this class and _jspx_init runs only for
     * the first request that gets past the guard.
     */
    private static boolean _jspx_inited = false;
}
