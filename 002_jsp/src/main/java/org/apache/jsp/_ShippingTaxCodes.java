/*
 * Renders a browser page for listing, adding, removing and choosing the default shipping tax code,
 * and places server-side values inside its script. On each request the Java part reads the locale
 * from the CommandContext request attribute and loads the taxation.taxationNLS bundle. It then
 * looks up the default calculation code for usage "-4", first at store level and then at
 * store-group level. The emitted script works on models that the parent frame holds through
 * parent.get and parent.put, chiefly TaxInfoBean1, TaxFulfillmentInfoBean1, the id counters and
 * the removal lists. initializeState runs on load to fill the list, and the add, remove and
 * default buttons then edit those shared models in place.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.objects.StoreEntityCalculationUsageAccessBean;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose single entry point, _jspService, writes the whole response in one pass: cache
 * headers, then the script with localized strings and the server-chosen default code spliced in,
 * then the form. Nothing is kept between requests except the static init flag.
 */
public class _ShippingTaxCodes extends HttpJspBase {


    static final String fHeader = "";

    /**
     * Shared by every instance because it is static. It turns true after the first request has run
     * _jspx_init, so later requests skip the synchronized block entirely.
     */
    private static boolean _jspx_inited = false;

    /**
     * The body is empty, so the once-only step in _jspService does nothing more than set
     * _jspx_inited.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Builds the response from top to bottom, and the order matters. Headers are set while the
     * 8192-byte buffer still holds only a few bytes. The script functions are written before the
     * server lookup whose result they embed. The BODY with its onload handler comes last, so
     * initializeState finds the form it fills. Any Throwable clears the buffer and goes to the
     * page-exception handler, and the finally block releases tags and the page context on every
     * path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    	JspFactory __jspFactory = null;
    	PageContext pageContext = null;
	JspWriter out = null;
	// An empty error-page path is handed to getPageContext. Failures are routed instead through
	// pageContext.handlePageException in the catch block at the end.
	String page_errorPage = "";
	// Holds tag handlers that the finally block pops and releases, newest first.
	Stack _jspx_iPopStack = new Stack();

	try {
		
		// Double-checked test. The outer read avoids taking the lock on every request. The inner
		// read stops two threads that both saw false from running _jspx_init twice.
		if (!_jspx_inited) {
			synchronized(this) {
			if (!_jspx_inited) {
				_jspx_init();
				_jspx_inited = true;
			}
			}
		}
		__jspFactory = JspFactory.getDefaultFactory();
		response.setContentType("text/html;charset=ISO-8859-1");
		// The arguments, in order, are this servlet, the request and the response, and the empty
		// error page. Next is needsSession false, so no HTTP session is created for the page. Last
		// come an 8192-byte buffer and autoFlush true, so a full buffer is sent rather than
		// raising an overflow.
		pageContext = __jspFactory.getPageContext(this,request,response,page_errorPage,false,8192,true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		// Every out.write and out.print below appends to this buffered writer. Nothing reaches the
		// client until the buffer fills or the page finishes.
		out = pageContext.getOut();

		out.write(" \r\n");
		out.write("  \r\n");
		
// The command context must already be set as a request attribute. If it is absent, the cast yields
// null and getLocale throws, and the catch block at the end handles the page exception.
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
Locale jLocale = cmdContext.getLocale();
// One bundle serves two kinds of output. getJSProperty results are placed inside script string
// literals. getProperty results, reached through the Properties cast, go straight into the HTML
// body.
ResourceBundleProperties properties = (ResourceBundleProperties)ResourceDirectory.lookup("taxation.taxationNLS", jLocale);
        

		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");

		// Replaces the ISO-8859-1 content type set at the start with UTF-8. At this point only a
		// few line breaks sit in the 8192-byte buffer, so nothing has been sent to the client yet.
		response.setContentType("text/html;charset=UTF-8");

		out.write("\r\n");
		// Together with the Expires and Cache-Control headers below, this asks browsers and
		// proxies not to reuse a stored copy. Each load therefore gets the current server-side
		// default code embedded in the script.
		response.setHeader("Pragma", "No-cache");

		out.write("\r\n");
		// A date header of 0 milliseconds is the start of the epoch, a date already past, so the
		// page counts as expired at once.
		response.setDateHeader("Expires", 0);

		out.write("\r\n");
		response.setHeader("Cache-Control", "no-cache");

		out.write("\r\n");
		out.write("\r\n<HTML>\r\n");
		out.write("<HEAD>\r\n");
		out.write("<LINK REL=stylesheet HREF=\"");
		// The stylesheet is chosen by the request locale taken from the command context.
		out.print( UIUtil.getCSSFile(jLocale) );
		out.write("\" TYPE=\"text/css\">\r\n");
		out.write("<STYLE TYPE='text/css'>\r\n");
		out.write(".selectWidth {width: 250px;}\r\n");
		out.write("</STYLE>\r\n");
		out.write("</HEAD>\r\n");
		// Script libraries loaded before the inline block. The browser runs SCRIPT elements in
		// document order, so the names these files define are available when the inline code
		// executes.
		out.write("<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n");
		out.write("<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n");
		out.write("<SCRIPT SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></SCRIPT>\r\n");
		out.write("<SCRIPT SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\"></SCRIPT>\r\n");
		out.write("<SCRIPT>\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Collects the ids of stored calscale rows dropped by removeCalruleAssociations. It is
		// created empty on every page load and then written to the parent under "remCalScale", so
		// each put replaces whatever an earlier load of this frame published.
		out.write("var remCalScale = new Vector();\r\n");
		out.write("\r\n");
		// Numeric comparator for Array.sort. Without it, sort compares values as strings: [100,
		// 99] would stay in that order because "100" sorts before "99", and the last element, read
		// as the maximum, would be 99. With it, the array becomes [99, 100] and the uid functions
		// take 100.
		out.write("function compareValues(a, b)\r\n");
		out.write("  {\r\n");
		out.write("    if ( a > b ) return 1;\r\n");
		out.write("    else if ( a < b ) return -1;\r\n");
		out.write("    else return 0;\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		// Case-insensitive equality of two strings. Both arguments must be strings, since
		// toLowerCase is called on each.
		out.write("  function compareMixedCase(x, y)\r\n");
		out.write("  {\r\n");
		out.write("    if (x.toLowerCase() == y.toLowerCase()) return true;\r\n");
		out.write("    else return false;\r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		// Hands out the next sequence number from a counter kept in the parent. On the first call
		// it renumbers every existing calcode in place, from 0 to n-1, and starts after them. With
		// three codes, they become 0, 1 and 2, and 3 is returned. With no codes, it stores and
		// returns 0. Later calls just add one, so the next add in that example gets 4.
		out.write("  function getSequence()\r\n");
		out.write("  {\r\n");
		out.write("     var sequence = parent.get(\"sequence\");\r\n");
		out.write("     \r\n");
		out.write("     if (sequence == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var calcode = taxes.calcode;\r\n");
		out.write("     \r\n");
		out.write("        if (calcode.size() == 0) {\r\n");
		out.write("           sequence = 0;\r\n");
		out.write("           parent.put(\"sequence\", sequence);\r\n");
		out.write("           return sequence;\r\n");
		out.write("        } \r\n");
		out.write("        else {\r\n");
		out.write("       \t\tvar sequence = 0;\r\n");
		out.write("       \t\tfor (var x=0; x < calcode.size(); x++)     {\r\n");
		out.write("       \t\t\tvar thiscalcode = calcode.elementAt(x);\r\n");
		out.write("       \t\t\tthiscalcode.sequence = x;\r\n");
		out.write("\t\t\tsequence = x;\r\n");
		out.write("       \t\t}\r\n");
		out.write("       \t\tsequence ++;\r\n");
		out.write("       \t\tparent.put(\"sequence\", sequence);\r\n");
		out.write("           \treturn sequence;\r\n");
		out.write("        }\r\n");
		out.write("     } \r\n");
		out.write("     else {\r\n");
		out.write("        sequence ++;\r\n");
		out.write("        parent.put(\"sequence\", sequence);\r\n");
		out.write("        return sequence;\r\n");
		out.write("     }  \r\n");
		out.write("  \r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		// Returns the next numeric suffix for a new jurisdiction id, with the counter cached in
		// the parent. On the first call it collects the numbers after the ten-character prefix
		// "@jurst_id_" and returns the largest plus one. For example, ids "@jurst_id_100",
		// "@jurst_id_104" and "17" give 105. An empty list, or one with no prefixed ids, gives
		// 100. Later calls add one to the cached value without rescanning.
		out.write("  function getJurstuid()\r\n");
		out.write("  {\r\n");
		out.write("     var jurstuid = parent.get(\"jurstuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (jurstuid == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var jurst = taxes.jurst;\r\n");
		out.write("     \r\n");
		out.write("        if (jurst.size() == 0) {\r\n");
		out.write("           jurstuid = 100;\r\n");
		out.write("           parent.put(\"jurstuid\", jurstuid);\r\n");
		out.write("           return jurstuid;\r\n");
		out.write("        } else {\r\n");
		out.write("           var idArray = new Array();\r\n");
		out.write("           for (var i=0; i < jurst.size(); i++) {\r\n");
		out.write("              var thisjurst = jurst.elementAt(i);\r\n");
		out.write("              if (thisjurst.jurisdictionId.substring(0,10) == \"@jurst_id_\") idArray[idArray.length] = parseFloat(thisjurst.jurisdictionId.substring(10));\r\n");
		out.write("           }\r\n");
		out.write("           if (idArray.length != 0) {\r\n");
		out.write("              idArray.sort(compareValues);\r\n");
		out.write("              jurstuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("           } else jurstuid = 100;\r\n");
		out.write("           \r\n");
		out.write("           parent.put(\"jurstuid\", jurstuid);\r\n");
		out.write("           return jurstuid;\r\n");
		out.write("        }\r\n");
		out.write("     } else {\r\n");
		out.write("        jurstuid++;\r\n");
		out.write("        parent.put(\"jurstuid\", jurstuid);\r\n");
		out.write("        return jurstuid;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Uses the same scheme as getJurstuid for jurisdiction groups, reading the
		// fifteen-character prefix "@jurstgroup_id_". An empty list, or one with no prefixed ids,
		// starts at 100. Ids ending in 100 and 101 yield 102.
		out.write("  function getJurstgroupuid()\r\n");
		out.write("  {\r\n");
		out.write("     var jurstgroupuid = parent.get(\"jurstgroupuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (jurstgroupuid == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var jurstgroup = taxes.jurstgroup;\r\n");
		out.write("        \r\n");
		out.write("        if (jurstgroup.size() == 0) {\r\n");
		out.write("           jurstgroupuid = 100;\r\n");
		out.write("           parent.put(\"jurstgroupuid\", jurstgroupuid);\r\n");
		out.write("           return jurstgroupuid;\r\n");
		out.write("        } else {\r\n");
		out.write("           var idArray = new Array();\r\n");
		out.write("           for (var i=0; i < jurstgroup.size(); i++) {\r\n");
		out.write("              var thisjurstgroup = jurstgroup.elementAt(i);\r\n");
		out.write("              if (thisjurstgroup.jurisdictionGroupId.substring(0,15) == \"@jurstgroup_id_\") idArray[idArray.length] = parseFloat(thisjurstgroup.jurisdictionGroupId.substring(15));\r\n");
		out.write("           }\r\n");
		out.write("           if (idArray.length != 0) {\r\n");
		out.write("              idArray.sort(compareValues);\r\n");
		out.write("              jurstgroupuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("           }else jurstgroupuid = 100;   \r\n");
		out.write("           parent.put(\"jurstgroupuid\", jurstgroupuid);\r\n");
		out.write("           return jurstgroupuid;\r\n");
		out.write("        }\r\n");
		out.write("     } else {\r\n");
		out.write("        jurstgroupuid++;\r\n");
		out.write("        parent.put(\"jurstgroupuid\", jurstgroupuid);\r\n");
		out.write("        return jurstgroupuid;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Returns the next number for a new calcode id. Unlike the other uid functions, it does
		// not look for the "@calcode_id_" prefix on the first call. Instead it starts from 100,
		// considers only ids made purely of digits, and returns one more than the largest. With
		// elements "5" and "240" after the first, the result is 241. With no digit-only id above
		// 100, it is 101. Later calls add one to the value cached under "calcodeuid".
		out.write("  function getCalcodeuid()\r\n");
		out.write("  {\r\n");
		out.write("     var calcodeuid = parent.get(\"calcodeuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (calcodeuid == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var calcode = taxes.calcode;\r\n");
		out.write("     \r\n");
		out.write("//        if (calcode.size() == 0) {\r\n");
		out.write("//           calcodeuid = 1;\r\n");
		out.write("//           parent.put(\"calcodeuid\", calcodeuid); \r\n");
		out.write("//           return calcodeuid;\r\n");
		out.write("//        } else {\r\n");
		out.write("//           var idArray = new Array();\r\n");
		out.write("//           for (var i=0; i < calcode.size(); i++) {\r\n");
		out.write("//              var thiscalcode = calcode.elementAt(i);\r\n");
		out.write("//              if (thiscalcode.calculationCodeId.substring(0,12) == \"@calcode_id_\") idArray[idArray.length] = parseFloat(thiscalcode.calculationCodeId.substring(12));\r\n");
		out.write("//           }\r\n");
		out.write("//           if (idArray.length != 0) {\r\n");
		out.write("//              idArray.sort(compareValues);\r\n");
		out.write("//              calcodeuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("//           }else calcodeuid = 100;   \r\n");
		out.write("//           parent.put(\"calcodeuid\", calcodeuid);\r\n");
		out.write("//           return calcodeuid;\r\n");
		out.write("//        }\r\n");
		out.write("\tvar allowed = '0123456789';\r\n");
		out.write("\tvar calcodeuid = 100;\r\n");
		// The loop begins at index 1, so the first calcode's id is never considered when finding
		// the largest.
		out.write("\tfor(var i=1; i < calcode.size(); i++) {\r\n");
		out.write("\t var thiscalcode = calcode.elementAt(i);\r\n");
		// Ids holding any non-digit, such as the "@calcode_id_" ids made on this page, fail
		// isValid and are skipped.
		out.write("\t if(isValid(calcode.elementAt(i).calculationCodeId, allowed)) {\r\n");
		out.write("\t\t if(calcode.elementAt(i).calculationCodeId > calcodeuid) calcodeuid = calcode.elementAt(i).calculationCodeId;\r\n");
		out.write("\t }\t \r\n");
		out.write("\t}\r\n");
		out.write("\tcalcodeuid++;\r\n");
		out.write("\tparent.put(\"calcodeuid\", calcodeuid);\r\n");
		out.write("\treturn calcodeuid;\r\n");
		out.write("     } else {\r\n");
		out.write("        calcodeuid++;\r\n");
		out.write("        parent.put(\"calcodeuid\", calcodeuid);\r\n");
		out.write("        return calcodeuid;\r\n");
		out.write("     }\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Returns true when every character of string appears in allowed. An empty string passes,
		// since the loop never runs. A number has no length property, so the loop is skipped for
		// it as well and true is returned.
		out.write("  function isValid(string,allowed) {\r\n");
		out.write("    for (var i=0; i< string.length; i++) {\r\n");
		out.write("       if (allowed.indexOf(string.charAt(i)) == -1)\r\n");
		out.write("          return false;\r\n");
		out.write("    }\r\n");
		out.write("    return true;\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		// Range-id counter, whose starting value depends on the case. An empty range list gives 1,
		// while a list with no "@calrange_id_" ids gives 100. Otherwise the thirteen-character
		// prefix is stripped and the largest number plus one is returned, so suffixes 7 and 12
		// yield 13. Later calls increment the value cached in the parent.
		out.write("  function getCalrangeuid()\r\n");
		out.write("  {\r\n");
		out.write("     var calrangeuid = parent.get(\"calrangeuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (calrangeuid == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var calrange = taxes.calrange;\r\n");
		out.write("     \r\n");
		out.write("        if (calrange.size() == 0) {\r\n");
		out.write("           calrangeuid = 1;\r\n");
		out.write("           parent.put(\"calrangeuid\", calrangeuid);\r\n");
		out.write("           return calrangeuid;\r\n");
		out.write("        } else {\r\n");
		out.write("           var idArray = new Array();\r\n");
		out.write("           for (var i=0; i < calrange.size(); i++) {\r\n");
		out.write("              var thiscalrange = calrange.elementAt(i);\r\n");
		out.write("              if (thiscalrange.calculationRangeId.substring(0,13) == \"@calrange_id_\") idArray[idArray.length] = parseFloat(thiscalrange.calculationRangeId.substring(13));\r\n");
		out.write("           }\r\n");
		out.write("           if (idArray.length != 0) {\r\n");
		out.write("              idArray.sort(compareValues);\r\n");
		out.write("              calrangeuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("           }else calrangeuid = 100;   \r\n");
		out.write("           parent.put(\"calrangeuid\", calrangeuid);\r\n");
		out.write("           return calrangeuid;\r\n");
		out.write("        }\r\n");
		out.write("     } else {\r\n");
		out.write("        calrangeuid++;\r\n");
		out.write("        parent.put(\"calrangeuid\", calrangeuid);\r\n");
		out.write("        return calrangeuid;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Counter for range-lookup result ids, with the fifteen-character prefix
		// "@calrlookup_id_". Both the empty list and the no-prefix case start at 1000, and
		// suffixes 1000 and 1003 give 1004. createNewCalrule calls it once per new rule chain.
		out.write("  function getCalrlookupuid()\r\n");
		out.write("  {\r\n");
		out.write("     var calrlookupuid = parent.get(\"calrlookupuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (calrlookupuid == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var calrlookup = taxes.calrlookup;\r\n");
		out.write("     \r\n");
		out.write("        if (calrlookup.size() == 0) {\r\n");
		out.write("           calrlookupuid = 1000;\r\n");
		out.write("           parent.put(\"calrlookupuid\", calrlookupuid);\r\n");
		out.write("           return calrlookupuid;\r\n");
		out.write("        } else {\r\n");
		out.write("           var idArray = new Array();\r\n");
		out.write("           for (var i=0; i < calrlookup.size(); i++) {\r\n");
		out.write("              var thiscalrlookup = calrlookup.elementAt(i);\r\n");
		out.write("              if (thiscalrlookup.calculationRangeLookupResultId.substring(0,15) == \"@calrlookup_id_\") idArray[idArray.length] = parseFloat(thiscalrlookup.calculationRangeLookupResultId.substring(15));\r\n");
		out.write("           }\r\n");
		out.write("           if (idArray.length != 0) {\r\n");
		out.write("              idArray.sort(compareValues);\r\n");
		out.write("              calrlookupuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("           }else calrlookupuid = 1000;   \r\n");
		out.write("           parent.put(\"calrlookupuid\", calrlookupuid);\r\n");
		out.write("           return calrlookupuid;\r\n");
		out.write("        }\r\n");
		out.write("     } else {\r\n");
		out.write("        calrlookupuid++;\r\n");
		out.write("        parent.put(\"calrlookupuid\", calrlookupuid);\r\n");
		out.write("        return calrlookupuid;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		out.write("  \r\n");
		// Counter for calculation rule ids with the twelve-character prefix "@calrule_id_",
		// starting at 1000 when no prefixed id exists. createNewCalrule uses its result twice: in
		// the id string and as the rule's identifier.
		out.write("  function getCalruleuid()\r\n");
		out.write("  {\r\n");
		out.write("     var calruleuid = parent.get(\"calruleuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (calruleuid == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var calrule = taxes.calrule;\r\n");
		out.write("     \r\n");
		out.write("        if (calrule.size() == 0) {\r\n");
		out.write("           calruleuid = 1000;\r\n");
		out.write("           parent.put(\"calruleuid\", calruleuid);\r\n");
		out.write("           return calruleuid;\r\n");
		out.write("        } else {\r\n");
		out.write("           var idArray = new Array();\r\n");
		out.write("           for (var i=0; i < calrule.size(); i++) {\r\n");
		out.write("              var thiscalrule = calrule.elementAt(i);\r\n");
		out.write("              if (thiscalrule.calculationRuleId.substring(0,12) == \"@calrule_id_\") idArray[idArray.length] = parseFloat(thiscalrule.calculationRuleId.substring(12));\r\n");
		out.write("           }\r\n");
		out.write("           if (idArray.length != 0) {\r\n");
		out.write("              idArray.sort(compareValues);\r\n");
		out.write("              calruleuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("           }else calruleuid = 1000;   \r\n");
		out.write("           parent.put(\"calruleuid\", calruleuid);\r\n");
		out.write("           return calruleuid;\r\n");
		out.write("        }\r\n");
		out.write("     } else {\r\n");
		out.write("        calruleuid++;\r\n");
		out.write("        parent.put(\"calruleuid\", calruleuid);\r\n");
		out.write("        return calruleuid;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		out.write("  \r\n");
		// Counter for calculation scale ids with the thirteen-character prefix "@calscale_id_",
		// starting at 1000. createNewCalrule uses the bare number as the new scale's code and the
		// prefixed form as its id.
		out.write("  function getCalscaleuid()\r\n");
		out.write("  {\r\n");
		out.write("     var calscaleuid = parent.get(\"calscaleuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (calscaleuid == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var calscale = taxes.calscale;\r\n");
		out.write("     \r\n");
		out.write("        if (calscale.size() == 0) {\r\n");
		out.write("           calscaleuid = 1000;\r\n");
		out.write("           parent.put(\"calscaleuid\", calscaleuid);\r\n");
		out.write("           return calscaleuid;\r\n");
		out.write("        } else {\r\n");
		out.write("           var idArray = new Array();\r\n");
		out.write("           for (var i=0; i < calscale.size(); i++) {\r\n");
		out.write("              var thiscalscale = calscale.elementAt(i);\r\n");
		out.write("              if (thiscalscale.calculationScaleId.substring(0,13) == \"@calscale_id_\") idArray[idArray.length] = parseFloat(thiscalscale.calculationScaleId.substring(13));\r\n");
		out.write("           }\r\n");
		out.write("           if (idArray.length != 0) {\r\n");
		out.write("              idArray.sort(compareValues);\r\n");
		out.write("              calscaleuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("           }else calscaleuid = 1000;   \r\n");
		out.write("           parent.put(\"calscaleuid\", calscaleuid);\r\n");
		out.write("           return calscaleuid;\r\n");
		out.write("        }\r\n");
		out.write("     } else {\r\n");
		out.write("        calscaleuid++;\r\n");
		out.write("        parent.put(\"calscaleuid\", calscaleuid);\r\n");
		out.write("        return calscaleuid;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		out.write("  \r\n");
		// Counter for tax category ids with the twelve-character prefix "@taxcgry_id_". An empty
		// list, or one with no prefixed ids, starts at 100.
		out.write("  function getTaxcgryuid()\r\n");
		out.write("  {\r\n");
		out.write("     var taxcgryuid = parent.get(\"taxcgryuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (taxcgryuid == null) {\r\n");
		out.write("     \r\n");
		out.write("        var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("        var taxcgry = taxes.taxcgry;\r\n");
		out.write("     \r\n");
		out.write("        if (taxcgry.size() == 0) {\r\n");
		out.write("           taxcgryuid = 100;\r\n");
		out.write("           parent.put(\"taxcgryuid\", taxcgryuid);\r\n");
		out.write("           return taxcgryuid;\r\n");
		out.write("        } else {\r\n");
		out.write("           var idArray = new Array();\r\n");
		out.write("           for (var i=0; i < taxcgry.size(); i++) {\r\n");
		out.write("              var thistaxcgry = taxcgry.elementAt(i);\r\n");
		out.write("              if (thistaxcgry.categoryId.substring(0,12) == \"@taxcgry_id_\") idArray[idArray.length] = parseFloat(thistaxcgry.categoryId.substring(12));\r\n");
		out.write("           }\r\n");
		out.write("           if (idArray.length != 0) {\r\n");
		out.write("              idArray.sort(compareValues);\r\n");
		out.write("              taxcgryuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("           } else taxcgryuid = 100;   \r\n");
		out.write("           parent.put(\"taxcgryuid\", taxcgryuid);\r\n");
		out.write("           return taxcgryuid;\r\n");
		out.write("        }\r\n");
		out.write("     } else {\r\n");
		out.write("        taxcgryuid++;\r\n");
		out.write("        parent.put(\"taxcgryuid\", taxcgryuid);\r\n");
		out.write("        return taxcgryuid;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Builds the chain of objects behind one new rate: a range-lookup result carrying the
		// value, the range it points at, the scale the range belongs to, the rule, and the
		// rule-to-scale link. The lookup, range, scale and link are appended to the TaxInfoBean1
		// vectors here. The rule is only returned, so the caller must add it to calrule and set
		// its code and category, as addCode does. taxtype must be "sales" or "shipping". Otherwise
		// newCalrange stays undefined and the first property assignment on it throws.
		out.write("  function createNewCalrule(taxtype, tempcalrlookup)\r\n");
		out.write("  {\r\n");
		out.write("      var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("      var storeid = parent.get(\"storeid\");\r\n");
		out.write("      var calrlookup = taxes.calrlookup;\r\n");
		out.write("      var calrange = taxes.calrange;\r\n");
		out.write("      var calscale = taxes.calscale;\r\n");
		out.write("      var crulescale = taxes.crulescale;\r\n");
		out.write("      var calcode = taxes.calcode;\r\n");
		// Declared but never assigned, so the returned rule carries an undefined calculationCodeId
		// until the caller overwrites it.
		out.write("      var calcode_id;\r\n");
		out.write("      \r\n");
		out.write("//      for (var x=0; x < calcode.size(); x++) {\r\n");
		out.write("//         var thiscalcode = calcode.elementAt(x);\r\n");
		out.write("//         if(thiscalcode.code == \"Default\") {\r\n");
		out.write("//            calcode_id = thiscalcode.calculationCodeId;\r\n");
		out.write("//            break;\r\n");
		out.write("//         }\r\n");
		out.write("//      }\r\n");
		out.write("\r\n");
		out.write("      ");
		out.write("\r\n");
		// Each call consumes one id from each of the lookup, range, scale and rule counters in the
		// parent, in that order. The ids tie the objects together by string equality, not by
		// reference.
		out.write("      var newCalrlookup = new parent.calrlookup();\r\n");
		out.write("      newCalrlookup.calculationRangeLookupResultId = \"@calrlookup_id_\" + getCalrlookupuid();\r\n");
		out.write("\t  newCalrlookup.calculationRangeLookupResultId = newCalrlookup.calculationRangeLookupResultId;\r\n");
		out.write("      newCalrlookup.calculationRangeId = \"@calrange_id_\" + getCalrangeuid();\r\n");
		out.write("\t  newCalrlookup.calculationRangeId = newCalrlookup.calculationRangeId;\r\n");
		out.write("      newCalrlookup.value = tempcalrlookup;\r\n");
		out.write("\t  newCalrlookup.value = tempcalrlookup;\r\n");
		out.write("            \r\n");
		out.write("      ");
		out.write("\r\n");
		// var is function-scoped in JavaScript, so the newCalrange declared inside either branch
		// is the same local used after the if. The same hoisting lets the shipping branch further
		// down assign newCalscale without var and still set the local.
		out.write("      if (taxtype == \"sales\"){\r\n");
		out.write("       \tvar newCalrange = new parent.calrange();\r\n");
		out.write("      }\r\n");
		out.write("      else if (taxtype == \"shipping\"){\r\n");
		out.write("       \tvar newCalrange = new parent.shippingcalrange();\r\n");
		out.write("      }\r\n");
		out.write("      newCalrange.calculationRangeId = newCalrlookup.calculationRangeId;\r\n");
		out.write("\t  newCalrange.calculationRangeId = newCalrlookup.calculationRangeId;\r\n");
		out.write("      var scaleid = getCalscaleuid();\r\n");
		out.write("      newCalrange.calculationScaleId = \"@calscale_id_\" + scaleid;\r\n");
		out.write("\t  newCalrange.calculationScaleId = newCalrange.calculationScaleId;\r\n");
		out.write("\r\n");
		out.write("      ");
		out.write("\r\n");
		out.write("      if (taxtype == \"sales\"){\r\n");
		out.write("       \tvar newCalscale = new parent.calscale();\r\n");
		out.write("      }\r\n");
		out.write("      else if (taxtype == \"shipping\"){\r\n");
		out.write("       \tnewCalscale = new parent.shippingcalscale();\r\n");
		out.write("      }\r\n");
		out.write("      newCalscale.calculationScaleId = newCalrange.calculationScaleId;\r\n");
		out.write("      newCalscale.calculationScaleId = newCalrange.calculationScaleId;\r\n");
		// The scale's code is the bare counter number, for example 1005, while its id is
		// "@calscale_id_1005".
		out.write("      newCalscale.code = scaleid;\r\n");
		out.write("      newCalscale.storeEntityId = storeid;\r\n");
		out.write("      newCalscale.storeEntityId = storeid;\r\n");
		out.write("\r\n");
		out.write("      ");
		out.write("\r\n");
		out.write("      if (taxtype == \"sales\"){\r\n");
		out.write("       \tvar newCalrule = new parent.calrule();\r\n");
		out.write("      }\r\n");
		out.write("      else if (taxtype == \"shipping\"){\r\n");
		out.write("       \tvar newCalrule = new parent.shippingcalrule();\r\n");
		out.write("      }\r\n");
		// One rule counter value feeds both the id string and the identifier. With cid 1002, the
		// id is "@calrule_id_1002" and the identifier is 1002.
		out.write("      var cid = getCalruleuid();\r\n");
		out.write("      newCalrule.calculationRuleId = \"@calrule_id_\" + cid;\r\n");
		out.write("      newCalrule.calculationRuleId = newCalrule.calculationRuleId;\r\n");
		out.write("      newCalrule.calculationCodeId = calcode_id;\r\n");
		out.write("\t  newCalrule.calculationCodeId = newCalrule.calculationCodeId;\r\n");
		out.write("      newCalrule.identifier = cid;\r\n");
		out.write("\t  newCalrule.identifier = cid;\r\n");
		out.write("      \r\n");
		out.write("      ");
		out.write("\r\n");
		// Later lookups follow this link row from rule to scale. getCalscaleIdFromCalruleId and
		// removeCalruleAssociations both match on its calculationRuleId.
		out.write("      var newCrulescale = new parent.crulescale();\r\n");
		out.write("      newCrulescale.calculationRuleId = newCalrule.calculationRuleId;\r\n");
		out.write("      newCrulescale.calculationRuleId = newCalrule.calculationRuleId;\r\n");
		out.write("      newCrulescale.calculationScaleId = newCalscale.calculationScaleId;\r\n");
		out.write("\t  newCrulescale.calculationScaleId = newCalscale.calculationScaleId;\r\n");
		out.write("\r\n");
		out.write("      ");
		out.write("\r\n");
		// These rows are appended before returning, so all four exist in the model even if the
		// caller never adds the rule.
		out.write("      calrlookup.addElement(newCalrlookup);\r\n");
		out.write("      calrange.addElement(newCalrange);\r\n");
		out.write("      calscale.addElement(newCalscale);\r\n");
		out.write("      crulescale.addElement(newCrulescale);\r\n");
		out.write("\r\n");
		out.write("      return newCalrule;\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Finds the group of a jurisdiction through the first jurstgprel row whose jurisdictionId
		// matches and whose subclass is "2". Another function with this same name is declared
		// later in the same script element. JavaScript binds the name to the later declaration, so
		// calls from getCalrlookup and addCode reach that one, whose not-found branch returns
		// without an alert.
		out.write("  function getJurstgroupIdFromJurstId(jurst_id)\r\n");
		out.write("  {\r\n");
		out.write("     var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("     var jurstgprel = taxes.jurstgprel;\r\n");
		out.write("     var jurstgroup_id = -1;\r\n");
		out.write("\r\n");
		out.write("     for (var i=0; i < jurstgprel.size(); i++) {\r\n");
		out.write("        var temp = jurstgprel.elementAt(i);\r\n");
		out.write("        if (temp.jurisdictionId == jurst_id && temp.subclass==\"2\") {\r\n");
		out.write("           jurstgroup_id = temp.jurisdictionGroupId;\r\n");
		out.write("           break;\r\n");
		out.write("        }\r\n");
		out.write("     }\r\n");
		out.write("\r\n");
		out.write("     if (jurstgroup_id == -1) {\r\n");
		out.write("        alertDialog(\"Rates1.jsp::getJurstgroupIdFromJurstId() - jurst_id= \" + jurst_id + \" does not belong to a group.\");\r\n");
		out.write("        return;\r\n");
		out.write("     }      \r\n");
		out.write("     \r\n");
		out.write("     return jurstgroup_id;\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		// Removes everything hanging off one rule: its taxjcrule rows, each crulescale link of the
		// rule, and the scale each link names together with that scale's calscaleds rows. It also
		// removes every range on that scale and every lookup result on those ranges. Stored scale
		// ids are queued in remCalScale, which is published to the parent at the end.
		out.write("  function removeCalruleAssociations(calrule_id)\r\n");
		out.write("  {\r\n");
		out.write("    var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("    var taxFulfillmentInfoBean = parent.get(\"TaxFulfillmentInfoBean1\");\r\n");
		out.write("    var taxjcrule = taxFulfillmentInfoBean.taxjcrule;\r\n");
		out.write("    var crulescale = taxes.crulescale;\r\n");
		out.write("    var calscale = taxes.calscale;\r\n");
		out.write("    var calscaleds = taxes.calscaleds;\r\n");
		out.write("    var calrange = taxes.calrange;\r\n");
		out.write("    var calrlookup = taxes.calrlookup;\r\n");
		out.write("    \r\n");
		out.write("    \r\n");
		out.write("    ");
		out.write("\r\n");
		// Every loop here walks backwards, so removeElementAt(i) only shifts elements that have
		// already been visited. Going forwards, removing index 2 would move index 3 into slot 2,
		// and that element would be skipped.
		out.write("    for (var i=taxjcrule.size()-1; i >= 0 ; i--) {\r\n");
		out.write("       var temp = taxjcrule.elementAt(i);\r\n");
		out.write("       if (temp.calculationRuleId == calrule_id) {\r\n");
		out.write("          taxjcrule.removeElementAt(i);\r\n");
		out.write("       }\r\n");
		out.write("    }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("    ");
		out.write("\r\n");
		out.write("    for (var i=crulescale.size()-1; i >= 0; i--) {\r\n");
		out.write("       var thisCrulescale = crulescale.elementAt(i);\r\n");
		out.write("\r\n");
		out.write("       if (thisCrulescale.calculationRuleId == calrule_id) {\r\n");
		out.write("\r\n");
		out.write("           var calscale_id = thisCrulescale.calculationScaleId;\r\n");
		out.write("\r\n");
		out.write("           ");
		out.write("\r\n");
		out.write("           for (var j=calscale.size()-1; j >=0 ; j--) {\r\n");
		out.write("              var tmp = calscale.elementAt(j);\r\n");
		out.write("              \r\n");
		out.write("               if (tmp.calculationScaleId == calscale_id) {\r\n");
		// calscaleds may be absent from the bean, so it is checked for null before its rows for
		// the scale are dropped.
		out.write("\t\t\t\t     if (calscaleds != null){\r\n");
		out.write("\t\t\t\t\t     for (var n=calscaleds.size() -1; n >= 0; n--) {\r\n");
		out.write("\t\t\t\t\t\t     var thiscalscaleds = calscaleds.elementAt(n);\r\n");
		out.write("\t\t\t\t\t\t\t  if (thiscalscaleds.calscale_id == calscale_id) {\r\n");
		out.write("\t\t\t\t\t\t\t\tcalscaleds.removeElementAt(n);\r\n");
		out.write("\t\t\t\t\t\t\t  }\t\r\n");
		out.write("\t\t\t\t\t\t  }\r\n");
		out.write("\t\t\t\t\t  } \r\n");
		out.write("                 calscale.removeElementAt(j);\r\n");
		out.write("\t\t     ");
		out.write("\r\n");
		// Ids starting with "@" were made on this page by the uid functions and exist only in the
		// browser model. Only other ids, those of stored rows, go into the removal list.
		out.write("                 if (tmp.calculationScaleId.substring(0,1) != \"@\"){\r\n");
		out.write("                     remCalScale.addElement(tmp.calculationScaleId);\r\n");
		out.write("                 }\r\n");
		out.write("              }\r\n");
		out.write("           }\r\n");
		out.write("\r\n");
		out.write("           ");
		out.write("\r\n");
		// Ranges are matched by the scale id captured from the link row. Each range's lookup
		// results are removed before the range itself.
		out.write("           for (var j=calrange.size() - 1; j >= 0; j--) {\r\n");
		out.write("              var tmp = calrange.elementAt(j);\r\n");
		out.write("\r\n");
		out.write("              if (tmp.calculationScaleId == calscale_id) {\r\n");
		out.write("                 var calrange_id = tmp.calculationRangeId;\r\n");
		out.write("\r\n");
		out.write("                 ");
		out.write("\r\n");
		out.write("                 for (var k=calrlookup.size()-1; k >= 0; k--) {\r\n");
		out.write("                    var tmp2 = calrlookup.elementAt(k);\r\n");
		out.write("      \r\n");
		out.write("                    if (tmp2.calculationRangeId == calrange_id) {\r\n");
		out.write("                       calrlookup.removeElementAt(k);\r\n");
		out.write("                    }\r\n");
		out.write("                 }\r\n");
		out.write("                 calrange.removeElementAt(j);\r\n");
		out.write("              } \r\n");
		out.write("           }\r\n");
		out.write("\r\n");
		out.write("           crulescale.removeElementAt(i);\r\n");
		out.write("       }\r\n");
		out.write("    }\r\n");
		out.write("    parent.put(\"remCalScale\",remCalScale);\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Finds the existing rate value for a jurisdiction and tax category. It walks from the
		// jurisdiction to its group through jurstgprel, then to the group's taxjcrule rows, then
		// to each row's rule until one has the matching taxCategoryId. From that rule it follows
		// crulescale to the scale, the scale to its range, and the range to the first lookup
		// result. Any miss along the way returns undefined, which addCode treats as no existing
		// value, since its == null test is also true for undefined.
		out.write("  function getCalrlookup(jurst_id, taxcgry_id)\r\n");
		out.write("  {\r\n");
		out.write("     var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("     var calrulebean = taxes.calrule;\r\n");
		out.write("     var jurstgroup_id = getJurstgroupIdFromJurstId(jurst_id);\r\n");
		out.write("\r\n");
		out.write("     ");
		out.write("\r\n");
		out.write("     var taxFulfillmentInfoBean = parent.get(\"TaxFulfillmentInfoBean1\");\r\n");
		out.write("     var taxjcrule = taxFulfillmentInfoBean.taxjcrule;\r\n");
		// -1 marks that no matching rule has been found yet; a real id replaces it on a match.
		out.write("     var calrule_id = -1;\r\n");
		out.write("\r\n");
		out.write("     for (var i=0; i < taxjcrule.size(); i++) {\r\n");
		out.write("        var temp = taxjcrule.elementAt(i);\r\n");
		out.write("        if (temp.jurisdictionGroupId == jurstgroup_id) {\r\n");
		out.write("\r\n");
		out.write("         ");
		out.write("\r\n");
		out.write("\t     var calrule = getCalrule(temp.calculationRuleId);\r\n");
		out.write("\t     \r\n");
		// A taxjcrule row whose rule is not in the calrule vector is skipped instead of stopping
		// the search.
		out.write("\t     if(calrule == null) {\r\n");
		out.write("\t     \tcontinue;\r\n");
		out.write("\t     }\r\n");
		out.write("\t     \r\n");
		out.write("         if (calrule.taxCategoryId == taxcgry_id) {\r\n");
		out.write("            calrule_id = temp.calculationRuleId;\r\n");
		out.write("            break;\r\n");
		out.write("         }\r\n");
		out.write("        }\r\n");
		out.write("     }\r\n");
		out.write("\r\n");
		out.write("     if (calrule_id == -1) {\r\n");
		out.write("//        alertDialog(\"no calrule_id was found for jurstgroup_id = \" + jurstgroup_id + \" and taxcgry_id=\" + taxcgry_id + \".\");\r\n");
		out.write("        return;\r\n");
		out.write("     }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("     ");
		out.write("\r\n");
		// Only the first crulescale row of the rule and the first range of that scale are
		// followed. A rule linked to several scales therefore yields the value of the first.
		out.write("     var calscale_id = getCalscaleIdFromCalruleId(calrule_id);\r\n");
		out.write("\r\n");
		out.write("     ");
		out.write("\r\n");
		out.write("     var calrange_id = getCalrangeIdFromCalscaleId(calscale_id);\r\n");
		out.write("\r\n");
		out.write("     ");
		out.write("\r\n");
		out.write("     var calrlookup = taxes.calrlookup;\r\n");
		out.write("\t\r\n");
		out.write("     for (var i=0; i < calrlookup.size(); i++) {\r\n");
		out.write("        var temp = calrlookup.elementAt(i);\r\n");
		out.write("        if (temp.calculationRangeId == calrange_id) {\r\n");
		out.write("           return temp;\r\n");
		out.write("        }\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("     //alertDialog(\"Rates.jsp::getCalrlookup() - no value found for jurst_id=\" + jurst_id + \" and taxcgry_id=\" + taxcgry_id + \".\");\r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		out.write("  ");
		out.write("\r\n");
		// Searches the calrule vector by id in order, returning the first match or undefined when
		// there is none.
		out.write("  function getCalrule(calrule_id)\r\n");
		out.write("  {\r\n");
		out.write("     var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("     var calrule = taxes.calrule;\r\n");
		out.write("\r\n");
		out.write("     for (var i=0; i < calrule.size(); i++) {\r\n");
		out.write("        var temp = calrule.elementAt(i);\r\n");
		out.write("        if (temp.calculationRuleId == calrule_id) {\r\n");
		out.write("           return temp;\r\n");
		out.write("        }\r\n");
		out.write("     }\r\n");
		out.write("\r\n");
		out.write("     //alertDialog(\"Rates.jsp::getCalrule() - calrule_id=\" + calrule_id + \" not found in calrule.\");\r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		out.write("  ");
		out.write("\r\n");
		// Returns the scale id of the first crulescale row for the rule, or undefined when the
		// rule has no link row.
		out.write("  function getCalscaleIdFromCalruleId(calrule_id)\r\n");
		out.write("  {\r\n");
		out.write("     var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("     var crulescale = taxes.crulescale;\r\n");
		out.write("\r\n");
		out.write("     for (var i=0; i < crulescale.size(); i++) {\r\n");
		out.write("        var temp = crulescale.elementAt(i);\r\n");
		out.write("        if (temp.calculationRuleId == calrule_id) {\r\n");
		out.write("           return temp.calculationScaleId;\r\n");
		out.write("        }\r\n");
		out.write("     }\r\n");
		out.write("\r\n");
		out.write("     //alertDialog(\"Rates.jsp::getCalscaleIdFromCalruleId() - calrule_id=\" + calrule_id + \" not found in crulescale.\");\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Returns the range id of the first range on the scale, or undefined when the scale has no
		// range.
		out.write("  function getCalrangeIdFromCalscaleId(calscale_id)\r\n");
		out.write("  {\r\n");
		out.write("     var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("     var calrange = taxes.calrange;\r\n");
		out.write("\r\n");
		out.write("     for (var i=0; i < calrange.size(); i++) {\r\n");
		out.write("        var temp = calrange.elementAt(i);\r\n");
		out.write("        if (temp.calculationScaleId == calscale_id) {\r\n");
		out.write("           return temp.calculationRangeId;\r\n");
		out.write("        }\r\n");
		out.write("     }\r\n");
		out.write("\r\n");
		out.write("     //alertDialog(\"Rates.jsp::getCalrangeIdFromCalscaleId() - calscale_id=\" + calscale_id + \" not found in calrange.\");\r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		// This is the declaration that the name getJurstgroupIdFromJurstId resolves to. It returns
		// the group id from the first jurstgprel row with the given jurisdiction and subclass "2",
		// and undefined when none exists. In that case addCode passes undefined into getPrecedence
		// and into the new taxjcrule's jurisdictionGroupId.
		out.write("  function getJurstgroupIdFromJurstId(jurst_id)\r\n");
		out.write("  {\r\n");
		out.write("     var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("     var jurstgprel = taxes.jurstgprel;\r\n");
		out.write("     var jurstgroup_id = -1;\r\n");
		out.write("\r\n");
		out.write("     for (var i=0; i < jurstgprel.size(); i++) {\r\n");
		out.write("        var temp = jurstgprel.elementAt(i);\r\n");
		out.write("        if (temp.jurisdictionId == jurst_id && temp.subclass==\"2\") {\r\n");
		out.write("           jurstgroup_id = temp.jurisdictionGroupId;\r\n");
		out.write("           break;\r\n");
		out.write("        }\r\n");
		out.write("     }\r\n");
		out.write("\r\n");
		out.write("     if (jurstgroup_id == -1) {\r\n");
		out.write("        //alertDialog(\"Rates.jsp::getJurstgroupIdFromJurstId() - jurst_id= \" + jurst_id + \" does not belong to a group.\");\r\n");
		out.write("        return;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("     return jurstgroup_id;\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		// On the first call it stores and returns 1000 without looking at existing taxjcrule ids.
		// Each later call adds one to the value cached in the parent, giving 1001, 1002 and so on,
		// for as long as the parent keeps the counter.
		out.write("  function getTaxjcruleuid()\r\n");
		out.write("  {\r\n");
		out.write("     var taxjcruleuid = parent.get(\"taxjcruleuid\");\r\n");
		out.write("     \r\n");
		out.write("     if (taxjcruleuid == null) {\r\n");
		out.write("     \r\n");
		out.write("//        var taxFulfillmentInfoBean = parent.get(\"TaxFulfillmentInfoBean1\");\r\n");
		out.write("//     \tvar taxjcrule = taxFulfillmentInfoBean.taxjcrule;\r\n");
		out.write("\r\n");
		out.write("//        if (taxjcrule.size() == 0) {\r\n");
		out.write("           taxjcruleuid = 1000;\r\n");
		out.write("           parent.put(\"taxjcruleuid\", taxjcruleuid);\r\n");
		out.write("           return taxjcruleuid;\r\n");
		out.write("//        } else {\r\n");
		out.write("//           var idArray = new Array();\r\n");
		out.write("//           for (var i=0; i < taxjcrule.size(); i++) {\r\n");
		out.write("//              var thistaxjcrule = taxjcrule.elementAt(i);\r\n");
		out.write("//              if (thistaxjcrule.taxJCRuleId.substring(0,14) == \"@taxjcrule_id_\") idArray[idArray.length] = parseFloat(thistaxjcrule.taxJCRuleId.substring(14));\r\n");
		out.write("//           }\r\n");
		out.write("//           if (idArray.length != 0) {\r\n");
		out.write("//              idArray.sort(compareValues);\r\n");
		out.write("//              taxjcruleuid = idArray[idArray.length -1] + 1;\r\n");
		out.write("//           }else taxjcruleuid = 1000;   \r\n");
		out.write("//           parent.put(\"taxjcruleuid\", taxjcruleuid);\r\n");
		out.write("//           return taxjcruleuid;\r\n");
		out.write("//        }\r\n");
		out.write("     } else {\r\n");
		out.write("        taxjcruleuid++;\r\n");
		out.write("        parent.put(\"taxjcruleuid\", taxjcruleuid);\r\n");
		out.write("        return taxjcruleuid;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("  }\r\n");
		out.write("  \r\n");
		// Returns the precedence of the first taxjcrule row in the given group, or undefined when
		// the group has none. In that case addCode builds the new row with an undefined
		// precedence.
		out.write("  function getPrecedence(ajurstgroup_id)\r\n");
		out.write("  {\r\n");
		out.write("    var taxFulfillmentInfoBean = parent.get(\"TaxFulfillmentInfoBean1\");\r\n");
		out.write("    var taxjcrule = taxFulfillmentInfoBean.taxjcrule;\r\n");
		out.write("    var thisprecedence;\r\n");
		out.write("    \r\n");
		out.write("    for (j=0; j < taxjcrule.size(); j++) {\r\n");
		out.write("       var thistaxjcrule = taxjcrule.elementAt(j);\r\n");
		out.write("       if (thistaxjcrule.jurisdictionGroupId == ajurstgroup_id) {\r\n");
		out.write("          thisprecedence=thistaxjcrule.precedence;\r\n");
		out.write("          return(thisprecedence);\r\n");
		out.write("       }\r\n");
		out.write("    }\r\n");
		out.write("  }\r\n");
		out.write("             \r\n");
		// Brings each field of every model row into agreement with its companion field suffixed
		// InEJBType. For most pairs the InEJBType value wins: if it is truthy, the plain field
		// becomes String of it, and then a truthy plain field is copied back. With
		// precedenceInEJBType 2 and precedence "5", both end as "2". Falsy values such as 0, "" or
		// null are skipped, so sequenceInEJBType 0 leaves sequence unchanged.
		out.write("  function setNameValuePair()\r\n");
		out.write("  {    \r\n");
		out.write("    var taxFulfillmentInfoBean = parent.get(\"TaxFulfillmentInfoBean1\");\r\n");
		out.write("    var taxjcrule = taxFulfillmentInfoBean.taxjcrule;\r\n");
		out.write("    \r\n");
		out.write("    for(var i=0; i< taxjcrule.size(); i++) {\r\n");
		out.write("       var thistaxjcrule = taxjcrule.elementAt(i);\r\n");
		// This pair runs in the reverse order, so the plain field wins. A truthy plain
		// jurisdictionGroupId is copied into the InEJBType field first, and the String conversion
		// afterwards yields the same value. With plain "10" and InEJBType 20, both end as "10".
		out.write("       if (thistaxjcrule.jurisdictionGroupId) thistaxjcrule.jurisdictionGroupIdInEJBType = thistaxjcrule.jurisdictionGroupId;\r\n");
		out.write("       if (thistaxjcrule.jurisdictionGroupIdInEJBType) thistaxjcrule.jurisdictionGroupId = String(thistaxjcrule.jurisdictionGroupIdInEJBType);\r\n");
		out.write("       \r\n");
		out.write("       if (thistaxjcrule.calculationRuleIdInEJBType) thistaxjcrule.calculationRuleId = String(thistaxjcrule.calculationRuleIdInEJBType);\r\n");
		out.write("       if (thistaxjcrule.calculationRuleId) thistaxjcrule.calculationRuleIdInEJBType = thistaxjcrule.calculationRuleId;\r\n");
		out.write("       \r\n");
		out.write("       if (thistaxjcrule.fulfillmentCenterIdInEJBType) thistaxjcrule.fulfillmentCenterId = String(thistaxjcrule.fulfillmentCenterIdInEJBType);\r\n");
		out.write("       if (thistaxjcrule.fulfillmentCenterId) thistaxjcrule.fulfillmentCenterIdInEJBType = thistaxjcrule.fulfillmentCenterId;\r\n");
		out.write("       \r\n");
		out.write("       if (thistaxjcrule.precedenceInEJBType) thistaxjcrule.precedence = String(thistaxjcrule.precedenceInEJBType);\r\n");
		out.write("       if (thistaxjcrule.precedence) thistaxjcrule.precedenceInEJBType = thistaxjcrule.precedence;\r\n");
		out.write("    }\r\n");
		out.write("    \r\n");
		// The same two-step pairing, with InEJBType winning, is applied in turn to jurisdictions,
		// groups, group relations, categories, category descriptions, codes, rules, scales,
		// rule-scale links, ranges and lookup results.
		out.write("    var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("    var jurst = taxes.jurst;\r\n");
		out.write("    \r\n");
		out.write("    for(var i=0; i < jurst.size(); i++)\r\n");
		out.write("    {\r\n");
		out.write("        var thisjurst = jurst.elementAt(i);\r\n");
		out.write("        if (thisjurst.jurisdictionIdInEJBType) thisjurst.jurisdictionId = String(thisjurst.jurisdictionIdInEJBType);\r\n");
		out.write("        if (thisjurst.jurisdictionId) thisjurst.jurisdictionIdInEJBType = thisjurst.jurisdictionId;\r\n");
		out.write("        \r\n");
		out.write("        if (thisjurst.markForDeleteInEJBType) thisjurst.markForDelete = String(thisjurst.markForDeleteInEJBType);\r\n");
		out.write("        if (thisjurst.markForDelete) thisjurst.markForDeleteInEJBType = thisjurst.markForDelete;\r\n");
		out.write("        \r\n");
		out.write("        if (thisjurst.subclassInEJBType) thisjurst.subclass = String(thisjurst.subclassInEJBType);\r\n");
		out.write("        if (thisjurst.subclass) thisjurst.subclassInEJBType = thisjurst.subclass;\r\n");
		out.write("        \r\n");
		out.write("        if (thisjurst.storeEntityIdInEJBType) thisjurst.storeEntityId = String(thisjurst.storeEntityIdInEJBType);\r\n");
		out.write("        if (thisjurst.storeEntityId) thisjurst.storeEntityIdInEJBType = thisjurst.storeEntityId;\r\n");
		out.write("    }\r\n");
		out.write("    \r\n");
		out.write("    \r\n");
		out.write("    var jurstgroup = taxes.jurstgroup;\r\n");
		out.write("    for(var i=0; i < jurstgroup.size(); i++)\r\n");
		out.write("    {\r\n");
		out.write("        var thisjurstgroup = jurstgroup.elementAt(i);\r\n");
		out.write("        if (thisjurstgroup.storeentIdInEJBType) thisjurstgroup.storeentId = String(thisjurstgroup.storeentIdInEJBType);\r\n");
		out.write("        if (thisjurstgroup.storeentId) thisjurstgroup.storeentIdInEJBType = thisjurstgroup.storeentId;\r\n");
		out.write("        \r\n");
		out.write("        if (thisjurstgroup.markForDeleteInEJBType) thisjurstgroup.markForDelete = String(thisjurstgroup.markForDeleteInEJBType);\r\n");
		out.write("        if (thisjurstgroup.markForDelete) thisjurstgroup.markForDeleteInEJBType = thisjurstgroup.markForDelete;\r\n");
		out.write("        \r\n");
		out.write("        if (thisjurstgroup.subclassInEJBType) thisjurstgroup.subclass = String(thisjurstgroup.subclassInEJBType);\r\n");
		out.write("        if (thisjurstgroup.subclass) thisjurstgroup.subclassInEJBType = thisjurstgroup.subclass;\r\n");
		out.write("        \r\n");
		out.write("        if (thisjurstgroup.jurisdictionGroupIdInEJBType) thisjurstgroup.jurisdictionGroupId = String(thisjurstgroup.jurisdictionGroupIdInEJBType);\r\n");
		out.write("        if (thisjurstgroup.jurisdictionGroupId) thisjurstgroup.jurisdictionGroupIdInEJBType = thisjurstgroup.jurisdictionGroupId;\r\n");
		out.write("        \r\n");
		out.write("    }    \r\n");
		out.write("    \r\n");
		out.write("    var jurstgprel = taxes.jurstgprel;\r\n");
		out.write("    for(var i=0; i < jurstgprel.size(); i++)\r\n");
		out.write("    {\r\n");
		out.write("        var thisjurstgprel = jurstgprel.elementAt(i);\r\n");
		out.write("        if (thisjurstgprel.jurisdictionIdInEJBType) thisjurstgprel.jurisdictionId = String(thisjurstgprel.jurisdictionIdInEJBType);\r\n");
		out.write("        if (thisjurstgprel.jurisdictionId) thisjurstgprel.jurisdictionIdInEJBType = thisjurstgprel.jurisdictionId;\r\n");
		out.write("        \r\n");
		out.write("        if (thisjurstgprel.subclassInEJBType) thisjurstgprel.subclass = String(thisjurstgprel.subclassInEJBType);\r\n");
		out.write("        if (thisjurstgprel.subclass) thisjurstgprel.subclassInEJBType = thisjurstgprel.subclass;\r\n");
		out.write("        \r\n");
		out.write("        if (thisjurstgprel.jurisdictionGroupIdInEJBType) thisjurstgprel.jurisdictionGroupId = String(thisjurstgprel.jurisdictionGroupIdInEJBType);\r\n");
		out.write("        if (thisjurstgprel.jurisdictionGroupId) thisjurstgprel.jurisdictionGroupIdInEJBType = thisjurstgprel.jurisdictionGroupId;\r\n");
		out.write("    }   \r\n");
		out.write("    \r\n");
		out.write("    var taxcgry = taxes.taxcgry;    \r\n");
		out.write("    for(var i=0; i < taxcgry.size(); i++)\r\n");
		out.write("    {\r\n");
		out.write("        var thistaxcgry = taxcgry.elementAt(i);\r\n");
		out.write("        if (thistaxcgry.field2InEJBType) thistaxcgry.field2 = String(thistaxcgry.field2InEJBType);\r\n");
		out.write("        if (thistaxcgry.field2) thistaxcgry.field2InEJBType = thistaxcgry.field2;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgry.categoryIdInEJBType) thistaxcgry.categoryId = String(thistaxcgry.categoryIdInEJBType);\r\n");
		out.write("        if (thistaxcgry.categoryId) thistaxcgry.categoryIdInEJBType = thistaxcgry.categoryId;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgry.markForDeleteInEJBType) thistaxcgry.markForDelete = String(thistaxcgry.markForDeleteInEJBType);\r\n");
		out.write("        if (thistaxcgry.markForDelete) thistaxcgry.markForDeleteInEJBType = thistaxcgry.markForDelete;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgry.displayUsageInEJBType) thistaxcgry.displayUsage = String(thistaxcgry.displayUsageInEJBType);\r\n");
		out.write("        if (thistaxcgry.displayUsage) thistaxcgry.displayUsageInEJBType = thistaxcgry.displayUsage;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgry.storeEntityIdInEJBType) thistaxcgry.storeEntityId = String(thistaxcgry.storeEntityIdInEJBType);\r\n");
		out.write("        if (thistaxcgry.storeEntityId) thistaxcgry.storeEntityIdInEJBType = thistaxcgry.storeEntityId;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgry.field1InEJBType) thistaxcgry.field1 = String(thistaxcgry.field1InEJBType);\r\n");
		out.write("        if (thistaxcgry.field1) thistaxcgry.field1InEJBType = thistaxcgry.field1;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgry.typeIdInEJBType) thistaxcgry.typeId = String(thistaxcgry.typeIdInEJBType);\r\n");
		out.write("        if (thistaxcgry.typeId) thistaxcgry.typeIdInEJBType = thistaxcgry.typeId;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgry.calculationSequenceInEJBType) thistaxcgry.calculationSequence = String(thistaxcgry.calculationSequenceInEJBType);\r\n");
		out.write("        if (thistaxcgry.calculationSequence) thistaxcgry.calculationSequenceInEJBType = thistaxcgry.calculationSequence;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgry.displaySequenceInEJBType) thistaxcgry.displaySequence = String(thistaxcgry.displaySequenceInEJBType);\r\n");
		out.write("        if (thistaxcgry.displaySequence) thistaxcgry.displaySequenceInEJBType = thistaxcgry.displaySequence;\r\n");
		out.write("    }\r\n");
		out.write("    \r\n");
		out.write("    var taxcgryds = taxes.taxcgryds;\r\n");
		out.write("    for(var i=0; i < taxcgryds.size(); i++)\r\n");
		out.write("    {\r\n");
		out.write("        var thistaxcgryds = taxcgryds.elementAt(i);\r\n");
		out.write("        if (thistaxcgryds.taxCategoryIdInEJBType) thistaxcgryds.taxCategoryId = String(thistaxcgryds.taxCategoryIdInEJBType);\r\n");
		out.write("        if (thistaxcgryds.taxCategoryId) thistaxcgryds.taxCategoryIdInEJBType = thistaxcgryds.taxCategoryId;\r\n");
		out.write("        \r\n");
		out.write("        if (thistaxcgryds.languageIdInEJBType) thistaxcgryds.languageId = String(thistaxcgryds.languageIdInEJBType);\r\n");
		out.write("        if (thistaxcgryds.languageId) thistaxcgryds.languageIdInEJBType = thistaxcgryds.languageId;\r\n");
		out.write("    }\r\n");
		out.write("    \r\n");
		out.write("    var calcode = taxes.calcode;\r\n");
		out.write("    for(var i=0; i < calcode.size(); i++)\r\n");
		out.write("    {\r\n");
		out.write("        var thiscalcode = calcode.elementAt(i);\r\n");
		out.write("        if (thiscalcode.precedenceInEJBType) thiscalcode.precedence = String(thiscalcode.precedenceInEJBType);\r\n");
		out.write("        if (thiscalcode.precedence) thiscalcode.precedenceInEJBType = thiscalcode.precedence;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.calculationUsageIdInEJBType) thiscalcode.calculationUsageId = String(thiscalcode.calculationUsageIdInEJBType);\r\n");
		out.write("        if (thiscalcode.calculationUsageId) thiscalcode.calculationUsageIdInEJBType = thiscalcode.calculationUsageId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.sequenceInEJBType) thiscalcode.sequence = String(thiscalcode.sequenceInEJBType);\r\n");
		out.write("        if (thiscalcode.sequence) thiscalcode.sequenceInEJBType = thiscalcode.sequence;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.publishedInEJBType) thiscalcode.published = String(thiscalcode.publishedInEJBType);\r\n");
		out.write("        if (thiscalcode.published) thiscalcode.publishedInEJBType = thiscalcode.published;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.calculationMethodIdInEJBType) thiscalcode.calculationMethodId = String(thiscalcode.calculationMethodIdInEJBType);\r\n");
		out.write("        if (thiscalcode.calculationMethodId) thiscalcode.calculationMethodIdInEJBType = thiscalcode.calculationMethodId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.endDateInEJBType) thiscalcode.endDate = String(thiscalcode.endDateInEJBType);\r\n");
		out.write("        if (thiscalcode.endDate) thiscalcode.endDateInEJBType = thiscalcode.endDate;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.combinationInEJBType) thiscalcode.combination = String(thiscalcode.combinationInEJBType);\r\n");
		out.write("        if (thiscalcode.combination) thiscalcode.combinationInEJBType = thiscalcode.combination;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.groupByInEJBType) thiscalcode.groupBy = String(thiscalcode.groupByInEJBType);\r\n");
		out.write("        if (thiscalcode.groupBy) thiscalcode.groupByInEJBType = thiscalcode.groupBy;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.taxCodeClassIdInEJBType) thiscalcode.taxCodeClassId = String(thiscalcode.taxCodeClassIdInEJBType);\r\n");
		out.write("        if (thiscalcode.taxCodeClassId) thiscalcode.taxCodeClassIdInEJBType = thiscalcode.taxCodeClassId;        \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.startDateInEJBType) thiscalcode.startDate = String(thiscalcode.startDateInEJBType);\r\n");
		out.write("        if (thiscalcode.startDate) thiscalcode.startDateInEJBType = thiscalcode.startDate;                \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.storeEntityIdInEJBType) thiscalcode.storeEntityId = String(thiscalcode.storeEntityIdInEJBType);\r\n");
		out.write("        if (thiscalcode.storeEntityId) thiscalcode.storeEntityIdInEJBType = thiscalcode.storeEntityId;                 \r\n");
		out.write("\r\n");
		out.write("        if (thiscalcode.flagsInEJBType) thiscalcode.flags = String(thiscalcode.flagsInEJBType);\r\n");
		out.write("        if (thiscalcode.flags) thiscalcode.flagsInEJBType = thiscalcode.flags;                 \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.calculationCodeApplyMethodIdInEJBType) thiscalcode.calculationCodeApplyMethodId = String(thiscalcode.calculationCodeApplyMethodIdInEJBType);\r\n");
		out.write("        if (thiscalcode.calculationCodeApplyMethodId) thiscalcode.calculationCodeApplyMethodIdInEJBType = thiscalcode.calculationCodeApplyMethodId;                 \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.calculationCodeQualifyMethodIdInEJBType) thiscalcode.calculationCodeQualifyMethodId = String(thiscalcode.calculationCodeQualifyMethodIdInEJBType);\r\n");
		out.write("        if (thiscalcode.calculationCodeQualifyMethodId) thiscalcode.calculationCodeQualifyMethodIdInEJBType = thiscalcode.calculationCodeQualifyMethodId; \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.displayLevelInEJBType) thiscalcode.displayLevel = String(thiscalcode.displayLevelInEJBType);\r\n");
		out.write("        if (thiscalcode.displayLevel) thiscalcode.displayLevelInEJBType = thiscalcode.displayLevel;                 \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.lastUpdateInEJBType) thiscalcode.lastUpdate = String(thiscalcode.lastUpdateInEJBType);\r\n");
		out.write("        if (thiscalcode.lastUpdate) thiscalcode.lastUpdateInEJBType = thiscalcode.lastUpdate;                 \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalcode.calculationCodeIdInEJBType) thiscalcode.calculationCodeId = String(thiscalcode.calculationCodeIdInEJBType);\r\n");
		out.write("        if (thiscalcode.calculationCodeId) thiscalcode.calculationCodeIdInEJBType = thiscalcode.calculationCodeId; \r\n");
		out.write("\r\n");
		out.write("    }   \r\n");
		out.write("    \r\n");
		out.write("    var calrule = taxes.calrule;\r\n");
		out.write("    for(var i=0; i < calrule.size(); i++)\r\n");
		out.write("    {\r\n");
		out.write("        var thiscalrule = calrule.elementAt(i);\r\n");
		out.write("        if (thiscalrule.sequenceInEJBType) thiscalrule.sequence = String(thiscalrule.sequenceInEJBType);\r\n");
		out.write("        if (thiscalrule.sequence) thiscalrule.sequenceInEJBType = thiscalrule.sequence;\r\n");
		out.write("\r\n");
		out.write("        if (thiscalrule.taxCategoryIdInEJBType) thiscalrule.taxCategoryId = String(thiscalrule.taxCategoryIdInEJBType);\r\n");
		out.write("        if (thiscalrule.taxCategoryId) thiscalrule.taxCategoryIdInEJBType = thiscalrule.taxCategoryId;\r\n");
		out.write("\r\n");
		out.write("        if (thiscalrule.calculationMethodIdInEJBType) thiscalrule.calculationMethodId = String(thiscalrule.calculationMethodIdInEJBType);\r\n");
		out.write("        if (thiscalrule.calculationMethodId) thiscalrule.calculationMethodIdInEJBType = thiscalrule.calculationMethodId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrule.endDateInEJBType) thiscalrule.endDate = String(thiscalrule.endDateInEJBType);\r\n");
		out.write("        if (thiscalrule.endDate) thiscalrule.endDateInEJBType = thiscalrule.endDate;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrule.endDateInEJBType) thiscalrule.endDate = String(thiscalrule.endDateInEJBType);\r\n");
		out.write("        if (thiscalrule.endDate) thiscalrule.endDateInEJBType = thiscalrule.endDate;        \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrule.calculationRuleIdInEJBType) thiscalrule.calculationRuleId = String(thiscalrule.calculationRuleIdInEJBType);\r\n");
		out.write("        if (thiscalrule.calculationRuleId) thiscalrule.calculationRuleIdInEJBType = thiscalrule.calculationRuleId;        \r\n");
		out.write("\r\n");
		out.write("        if (thiscalrule.combinationInEJBType) thiscalrule.combination = String(thiscalrule.combinationInEJBType);\r\n");
		out.write("        if (thiscalrule.combination) thiscalrule.combinationInEJBType = thiscalrule.combination;        \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrule.identifierInEJBType) thiscalrule.identifier = String(thiscalrule.identifierInEJBType);\r\n");
		out.write("        if (thiscalrule.identifier) thiscalrule.identifierInEJBType = thiscalrule.identifier;        \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrule.flagsInEJBType) thiscalrule.flags = String(thiscalrule.flagsInEJBType);\r\n");
		out.write("        if (thiscalrule.flags) thiscalrule.flagsInEJBType = thiscalrule.flags;        \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrule.calculationRuleQualifyMethodIdInEJBType) thiscalrule.calculationRuleQualifyMethodId = String(thiscalrule.calculationRuleQualifyMethodIdInEJBType);\r\n");
		out.write("        if (thiscalrule.calculationRuleQualifyMethodId) thiscalrule.calculationRuleQualifyMethodIdInEJBType = thiscalrule.calculationRuleQualifyMethodId;        \r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrule.field1InEJBType) thiscalrule.field1 = String(thiscalrule.field1InEJBType);\r\n");
		out.write("        if (thiscalrule.field1) thiscalrule.field1InEJBType = thiscalrule.field1;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrule.calculationCodeIdInEJBType) thiscalrule.calculationCodeId = String(thiscalrule.calculationCodeIdInEJBType);\r\n");
		out.write("        if (thiscalrule.calculationCodeId) thiscalrule.calculationCodeIdInEJBType = thiscalrule.calculationCodeId;                        \r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("     var calscale = taxes.calscale;\r\n");
		out.write("     for(var i=0; i < calscale.size(); i++)\r\n");
		out.write("     {\r\n");
		out.write("        var thiscalscale = calscale.elementAt(i);\r\n");
		out.write("        if (thiscalscale.calculationUsageIdInEJBType) thiscalscale.calculationUsageId = String(thiscalscale.calculationUsageIdInEJBType);\r\n");
		out.write("        if (thiscalscale.calculationUsageId) thiscalscale.calculationUsageIdInEJBType = thiscalscale.calculationUsageId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalscale.calculationMethodIdInEJBType) thiscalscale.calculationMethodId = String(thiscalscale.calculationMethodIdInEJBType);\r\n");
		out.write("        if (thiscalscale.calculationMethodId) thiscalscale.calculationMethodIdInEJBType = thiscalscale.calculationMethodId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalscale.calculationScaleIdInEJBType) thiscalscale.calculationScaleId = String(thiscalscale.calculationScaleIdInEJBType);\r\n");
		out.write("        if (thiscalscale.calculationScaleId) thiscalscale.calculationScaleIdInEJBType = thiscalscale.calculationScaleId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalscale.storeEntityIdInEJBType) thiscalscale.storeEntityId = String(thiscalscale.storeEntityIdInEJBType);\r\n");
		out.write("        if (thiscalscale.storeEntityId) thiscalscale.storeEntityIdInEJBType = thiscalscale.storeEntityId;\r\n");
		out.write("     }     \r\n");
		out.write("     \r\n");
		out.write("     var crulescale = taxes.crulescale;     \r\n");
		out.write("     for(var i=0; i < crulescale.size(); i++)\r\n");
		out.write("     {\r\n");
		out.write("        var thiscrulescale = crulescale.elementAt(i);\r\n");
		out.write("        if (thiscrulescale.calculationScaleIdInEJBType) thiscrulescale.calculationScaleId = String(thiscrulescale.calculationScaleIdInEJBType);\r\n");
		out.write("        if (thiscrulescale.calculationScaleId) thiscrulescale.calculationScaleIdInEJBType = thiscrulescale.calculationScaleId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscrulescale.calculationRuleIdInEJBType) thiscrulescale.calculationRuleId = String(thiscrulescale.calculationRuleIdInEJBType);\r\n");
		out.write("        if (thiscrulescale.calculationRuleId) thiscrulescale.calculationRuleIdInEJBType = thiscrulescale.calculationRuleId;\r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("     var calrange = taxes.calrange;\r\n");
		out.write("     for(var i=0; i < calrange.size(); i++)\r\n");
		out.write("     {\r\n");
		out.write("        var thiscalrange = calrange.elementAt(i);\r\n");
		out.write("        if (thiscalrange.cumulativeInEJBType) thiscalrange.cumulative = String(thiscalrange.cumulativeInEJBType);\r\n");
		out.write("        if (thiscalrange.cumulative) thiscalrange.cumulativeInEJBType = thiscalrange.cumulative;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrange.field2InEJBType) thiscalrange.field2 = String(thiscalrange.field2InEJBType);\r\n");
		out.write("        if (thiscalrange.field2) thiscalrange.field2InEJBType = thiscalrange.field2;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrange.field1InEJBType) thiscalrange.field1 = String(thiscalrange.field1InEJBType);\r\n");
		out.write("        if (thiscalrange.field1) thiscalrange.field1InEJBType = thiscalrange.field1;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrange.calculationMethodIdInEJBType) thiscalrange.calculationMethodId = String(thiscalrange.calculationMethodIdInEJBType);\r\n");
		out.write("        if (thiscalrange.calculationMethodId) thiscalrange.calculationMethodIdInEJBType = thiscalrange.calculationMethodId;\r\n");
		out.write("\r\n");
		out.write("        if (thiscalrange.markForDeleteInEJBType) thiscalrange.markForDelete = String(thiscalrange.markForDeleteInEJBType);\r\n");
		out.write("        if (thiscalrange.markForDelete) thiscalrange.markForDeleteInEJBType = thiscalrange.markForDelete;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrange.rangeStartInEJBType) thiscalrange.rangeStart = String(thiscalrange.rangeStartInEJBType);\r\n");
		out.write("        if (thiscalrange.rangeStart) thiscalrange.rangeStartInEJBType = thiscalrange.rangeStart;\r\n");
		out.write("\r\n");
		out.write("        if (thiscalrange.calculationScaleIdInEJBType) thiscalrange.calculationScaleId = String(thiscalrange.calculationScaleIdInEJBType);\r\n");
		out.write("        if (thiscalrange.calculationScaleId) thiscalrange.calculationScaleIdInEJBType = thiscalrange.calculationScaleId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrange.calculationRangeIdInEJBType) thiscalrange.calculationRangeId = String(thiscalrange.calculationRangeIdInEJBType);\r\n");
		out.write("        if (thiscalrange.calculationRangeId) thiscalrange.calculationRangeIdInEJBType = thiscalrange.calculationRangeId;\r\n");
		out.write("     }     \r\n");
		out.write("     \r\n");
		out.write("     var calrlookup = taxes.calrlookup;\r\n");
		out.write("     for(var i=0; i < calrlookup.size(); i++)\r\n");
		out.write("     {\r\n");
		out.write("        var thiscalrlookup = calrlookup.elementAt(i);\r\n");
		out.write("        if (thiscalrlookup.calculationRangeLookupResultIdInEJBType) thiscalrlookup.calculationRangeLookupResultId = String(thiscalrlookup.calculationRangeLookupResultIdInEJBType);\r\n");
		out.write("        if (thiscalrlookup.calculationRangeLookupResultId) thiscalrlookup.calculationRangeLookupResultIdInEJBType = thiscalrlookup.calculationRangeLookupResultId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrlookup.calculationRangeIdInEJBType) thiscalrlookup.calculationRangeId = String(thiscalrlookup.calculationRangeIdInEJBType);\r\n");
		out.write("        if (thiscalrlookup.calculationRangeId) thiscalrlookup.calculationRangeIdInEJBType = thiscalrlookup.calculationRangeId;\r\n");
		out.write("        \r\n");
		out.write("        if (thiscalrlookup.valueInEJBType) thiscalrlookup.value = String(thiscalrlookup.valueInEJBType);\r\n");
		out.write("        if (thiscalrlookup.value) thiscalrlookup.valueInEJBType = thiscalrlookup.value;\r\n");
		out.write("        \r\n");
		out.write("     }\r\n");
		out.write("     \r\n");
		out.write("//    var storecatalogtaxbean = parent.get(\"StoreCatalogTaxBean1\");\r\n");
		out.write("//    var catencalcd = storecatalogtaxbean.catencalcd;\r\n");
		out.write("//    for (var i=0; i < catencalcd.size(); i++)\r\n");
		out.write("//     {\r\n");
		out.write("//        var thiscatencalcd = catencalcd.elementAt(i);\r\n");
		out.write("//        if (thiscatencalcd.contractIdInEJBType) thiscatencalcd.contractId = String(thiscatencalcd.contractIdInEJBType);\r\n");
		out.write("//        if (thiscatencalcd.contractId) thiscatencalcd.contractIdInEJBType = thiscatencalcd.contractId;\r\n");
		out.write("//        \r\n");
		out.write("//        if (thiscatencalcd.storeIdInEJBType) thiscatencalcd.storeId = String(thiscatencalcd.storeIdInEJBType);\r\n");
		out.write("//        if (thiscatencalcd.storeId) thiscatencalcd.storeIdInEJBType = thiscatencalcd.storeId;\r\n");
		out.write("//        \r\n");
		out.write("//        if (thiscatencalcd.catalogEntryCalculationCodeIdInEJBType) thiscatencalcd.catalogEntryCalculationCodeId = String(thiscatencalcd.catalogEntryCalculationCodeIdInEJBType);\r\n");
		out.write("//        if (thiscatencalcd.catalogEntryCalculationCodeId) thiscatencalcd.catalogEntryCalculationCodeIdInEJBType = thiscatencalcd.catalogEntryCalculationCodeId;\r\n");
		out.write("//        \r\n");
		out.write("//        if (thiscatencalcd.catalogEntryIdInEJBType) thiscatencalcd.catalogEntryId = String(thiscatencalcd.catalogEntryIdInEJBType);\r\n");
		out.write("//        if (thiscatencalcd.catalogEntryId) thiscatencalcd.catalogEntryIdInEJBType = thiscatencalcd.catalogEntryId;\r\n");
		out.write("//        \r\n");
		out.write("//        if (thiscatencalcd.calculationCodeIdInEJBType) thiscatencalcd.calculationCodeId = String(thiscatencalcd.calculationCodeIdInEJBType);\r\n");
		out.write("//        if (thiscatencalcd.calculationCodeId) thiscatencalcd.calculationCodeIdInEJBType = thiscatencalcd.calculationCodeId;\r\n");
		out.write("//     }\r\n");
		out.write("\r\n");
		out.write("    \r\n");
		out.write("  }");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
// These server-side results are later printed into the script. calculationCodeId becomes a string
// literal that initializeState compares against each option id, and defaultButtonEnabled decides
// whether the default button starts enabled. Both keep these initial values if the lookup fails.
String storeEntityId = "";
String calculationCodeId = "";
String defaultButtonEnabled = "false";

// The bean is keyed by the current store and calculation usage "-4", the value that addCode maps
// to the "shipping" tax type. refreshCopyHelper loads the row for the key, and an
// ObjectNotFoundException means the key has no row.
StoreEntityCalculationUsageAccessBean storeEntityCalculationUsageAB = new StoreEntityCalculationUsageAccessBean();

storeEntityCalculationUsageAB.setInitKey_storeEntityId(cmdContext.getStoreId().toString());
storeEntityCalculationUsageAB.setInitKey_calculationUsageId("-4");
try
{
	// If the store has its own row for usage "-4", that code becomes the default and the flag
	// written into the page is "true". If the row is missing, the code falls back to the store
	// group's row for the same usage and the flag is "false". An exception thrown inside that fallback is
	// not caught by the next catch clause. It goes to the outer Throwable handler and the
	// page-error path.
	storeEntityCalculationUsageAB.refreshCopyHelper();
	calculationCodeId = storeEntityCalculationUsageAB.getCalculationCodeId();	
	// Reached only when both the load and the getter succeed, so the button is enabled only for a
	// store-level default.
	defaultButtonEnabled = "true";
}
catch(ObjectNotFoundException onfex)
{
	//no entry at store level: fall back to the store group level
	storeEntityCalculationUsageAB.setInitKey_storeEntityId(cmdContext.getStore().getStoreGroupId());
	// The usage stays "-4"; only the store part of the key moves to the store group.
	storeEntityCalculationUsageAB.setInitKey_calculationUsageId("-4");
	storeEntityCalculationUsageAB.refreshCopyHelper();
	calculationCodeId = storeEntityCalculationUsageAB.getCalculationCodeId();
	defaultButtonEnabled = "false";
}
catch(Exception ex)
{
	// Any other failure of the store-level lookup leaves no default code and keeps the flag at its
	// initial "false". No option is then marked, and the button starts disabled.
	calculationCodeId = "";
}

// out.print writes the text "null" for a null String. Without this step, the script would compare
// option ids against the literal "null" instead of an empty string.
if(calculationCodeId == null)
{
	calculationCodeId = "";
}


		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Page-level state shared by initializeState, addCode and setDefaultShippingTaxCode.
		// orgtext is the plain text of the option now showing the default suffix, and defcalcodeid
		// is that option's id. Both stay null until a default is found or chosen.
		out.write("    var orgtext = null;\r\n");
		out.write("    var defcalcodeid = null; //default position in the option list\r\n");
		// Reused from the parent when present, so ids removed during earlier loads of this frame
		// are kept. removeCode appends to the same list and then writes it back.
		out.write("\tvar\tremCalCode2 = parent.get(\"remCalCode2\");\r\n");
		out.write("\tif(remCalCode2 == null){\r\n");
		out.write("\t\tremCalCode2 = new Vector();\r\n");
		out.write("\t} \r\n");
		out.write("                                         \r\n");
		out.write("  ");
		out.write("\r\n");
		// Runs on body load and lists only calcodes whose calculationUsageId equals -4; the loose
		// comparison lets a string "-4" match too. The code whose id equals the server default
		// gets the localized suffix and is remembered in orgtext and defcalcodeid. The function
		// then sets the default button state, focuses the input and tells the parent that the
		// frame has loaded.
		out.write("  function initializeState()\r\n");
		out.write("  {\r\n");
		out.write("    var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("    var calcodes = taxes.calcode;\r\n");
		out.write("    //var storecatalogtaxbean = parent.get(\"StoreCatalogTaxBean1\");\r\n");
		out.write("    //var catencalcd = storecatalogtaxbean.catencalcd;\r\n");
		out.write("    var numOfTaxCodes = calcodes.size();\r\n");
		out.write("    var shippingtax = -4;\r\n");
		out.write("    var j = 0; \r\n");
		out.write("    //var catenindex = -1;\r\n");
		out.write("\r\n");
		out.write("//    if (catencalcd.size()< 2){\r\n");
		out.write("//    \talertDialog(\"");
		// These bundle lookups still run on the server for every request, but their text lands on
		// script lines that start with //, so the browser ignores it.
		out.print( properties.getJSProperty("noStoreDefault") );
		out.write("\");\r\n");
		out.write("//    }\r\n");
		out.write("//    if (calcodes.size()==0) {\r\n");
		out.write("//    \talertDialog(\"");
		out.print( properties.getJSProperty("noShippingTaxCode") );
		out.write("\");\r\n");
		out.write("//    }\t\r\n");
		out.write("//    else \r\n");
		out.write("\r\n");
		out.write("    for(var i=0; i < numOfTaxCodes; i++) {\r\n");
		out.write("      var thiscalcode = calcodes.elementAt(i);\r\n");
		out.write("      var taxtype = thiscalcode.calculationUsageId;\r\n");
		out.write("      //if (thiscalcode.code == \"Default\") continue;\r\n");
		out.write("      if (taxtype != shippingtax) continue;\r\n");
		out.write("      var calcode_id = thiscalcode.calculationCodeId;\r\n");
		out.write("      var displayName = thiscalcode.code;\r\n");
		out.write("      var displayValue = calcode_id;\r\n");
		out.write("      \r\n");
		out.write("//    alertDialog(\"displayName=\"+displayName);\r\n");
		out.write("//    alertDialog(\"displayValue=\"+displayValue);\r\n");
		out.write("      \r\n");
		out.write("//      if (catenindex == -1) {\r\n");
		out.write("//      \tcatenindex = findCatenElementindex(catencalcd, calcode_id);\r\n");
		out.write("//      \tif (catenindex != -1){\r\n");
		out.write("//      \t \tdefcalcodeid = calcode_id;\r\n");
		out.write("//       \t\torgtext = displayName;\r\n");
		out.write("//      \t\tdisplayName = addDefaultText(displayName);\r\n");
		out.write("//      \t}\r\n");
		out.write("//      }   \r\n");
		out.write("      \r\n");
		// The server default is enclosed in double quotes as a script string literal. With default
		// "10051", the emitted test reads calcode_id == "10051".
		out.write("      if(calcode_id == \"");
		out.print( calculationCodeId );
		out.write("\") {\r\n");
		out.write("      \tdefcalcodeid = calcode_id;\r\n");
		out.write("      \torgtext = displayName;\r\n");
		out.write("      \tdisplayName = addDefaultText(displayName);\r\n");
		out.write("      }\r\n");
		out.write("      \r\n");
		out.write("                             \r\n");
		// Options are placed at index j, which advances only for listed codes, so the list has no
		// gaps where non-shipping codes were skipped. With codes A (usage -3), B and C (usage -4),
		// B lands at 0 and C at 1.
		out.write("      document.f1.definedCodes.options[j] = new Option(displayName, displayValue, false, false);\r\n");
		out.write("      document.f1.definedCodes.options[j].selected = false;\r\n");
		out.write("      j++;\r\n");
		out.write("    }\r\n");
		out.write("    \r\n");
		out.write("//    if (catenindex == -1 && numOfTaxCodes != 0){\r\n");
		out.write("//        alertDialog(\"");
		out.print( properties.getJSProperty("AddDefaultShippingTaxCode") );
		out.write("\");\r\n");
		out.write("//         orgtext = document.f1.definedCodes.options[0].text\r\n");
		out.write("//         document.f1.definedCodes.options[0].text = addDefaultText(orgtext) \r\n");
		out.write("//         catencalcd.elementAt(1).calculationCodeId = document.f1.definedCodes.options[0].value; \r\n");
		out.write("//    }\r\n");
		out.write("//  dumpGlobalVarialbes();\r\n");
		out.write("\r\n");
		// Prints the server flag as a string literal. The button is disabled unless the flag is
		// exactly "true", which only a store-level default sets.
		out.write("\tvar defaultButtonEnable = \"");
		out.print( defaultButtonEnabled );
		out.write("\";\r\n");
		out.write("    document.f1.defaultButton.disabled = (defaultButtonEnable != \"true\");\r\n");
		out.write("    \r\n");
		out.write("    document.f1.newTaxCode.focus();\r\n");
		// Called last, after the list and the button are ready, so the parent learns of the load
		// only once the form is usable.
		out.write("    parent.setContentFrameLoaded(true);\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Marks an option as default by appending a space and the localized suffix.
		// findDefaultindex detects the same suffix later, so both must read the same bundle key.
		out.write("  function addDefaultText(text)\r\n");
		out.write("  {\r\n");
		out.write("  \treturn (text + \" ");
		out.print( properties.getJSProperty("addDefaultcodeString") );
		out.write("\");\r\n");
		out.write("  }  \r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Returns true when the localized suffix occurs anywhere in the text. The suffix is used
		// as a regular expression, so any regex metacharacters in the localized string change what
		// matches. An option whose own code contains the suffix also counts as default.
		out.write("  function findDefaultindex(text){\r\n");
		out.write("\tpattern = new RegExp(\"");
		out.print( properties.getJSProperty("addDefaultcodeString") );
		out.write("\");\r\n");
		out.write("\tmatchingpos = text.search(pattern);\t\r\n");
		out.write("\tif (matchingpos != -1) {\r\n");
		out.write("\t\treturn true;\r\n");
		out.write("\t} \r\n");
		out.write("\telse {\r\n");
		out.write("\t\treturn false;\r\n");
		out.write("\t}\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		out.write("//  function findCatenElementindex(catencalcd, codeid){\r\n");
		out.write("//      var elementindex = -1;\r\n");
		out.write("//      for (var j=0; j < catencalcd.size(); j++){\r\n");
		out.write("//    \tvar thiscatencalcd = catencalcd.elementAt(j);\r\n");
		out.write("//    \tvar catencdid = thiscatencalcd.calculationCodeId;\r\n");
		out.write("//    \tif (catencdid == codeid){\r\n");
		out.write("//    \t\telementindex = j;\r\n");
		out.write("//    \t\treturn elementindex;\r\n");
		out.write("//    \t}    \t\r\n");
		out.write("//      }\r\n");
		out.write("//      return elementindex;\r\n");
		out.write("//  }\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Returns the index of the first calcode with the given id, or -1. removeCode uses it
		// because the list box order does not follow the vector order once addCode has inserted
		// before the last element.
		out.write("  function findCalcdElementindex(calcodes, codeid){\r\n");
		out.write("      var elementindex = -1;\r\n");
		out.write("      for (var j=0; j < calcodes.size(); j++){\r\n");
		out.write("    \tvar thiscalcode = calcodes.elementAt(j);\r\n");
		out.write("    \tvar calcdid = thiscalcode.calculationCodeId;\r\n");
		out.write("    \tif (calcdid == codeid){\r\n");
		out.write("    \t\telementindex = j;\r\n");
		out.write("    \t\treturn elementindex;\r\n");
		out.write("    \t}    \t\r\n");
		out.write("      }\r\n");
		out.write("      return elementindex;\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Adds one shipping code to the model and the list, then builds its rates. It rejects
		// blank input and duplicate codes, and applies the length limit. It then creates the code
		// with a new "@calcode_id_" id and sequence, inserts it into the calcode vector and
		// appends an option. For every jurisdiction with subclass "2" and every category of the
		// new code's usage, it creates a rule chain that copies the existing rate value, or 0,
		// plus a taxjcrule linking the rule and the group.
		out.write("  function addCode()\r\n");
		out.write("  {\r\n");
		// Rejects both an empty field and one holding only whitespace.
		out.write("    if (document.f1.newTaxCode.value == \"\" || trim(document.f1.newTaxCode.value) == \"\") {\r\n");
		out.write("       alertDialog(\"");
		out.print( properties.getJSProperty("SelectCodeToAdd") );
		out.write("\");\r\n");
		out.write("       return;\r\n");
		out.write("    }\r\n");
		out.write("\r\n");
		out.write("    var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("    var calcodes = taxes.calcode;\r\n");
		out.write("    var jurst = taxes.jurst;\r\n");
		out.write("    var taxcgry = taxes.taxcgry;\r\n");
		out.write("    var calrule = taxes.calrule;\r\n");
		out.write("    var taxFulfillmentInfoBean = parent.get(\"TaxFulfillmentInfoBean1\");\r\n");
		out.write("    var taxjcrule = taxFulfillmentInfoBean.taxjcrule;\r\n");
		out.write("    var storeid = parent.get(\"storeid\");\r\n");
		out.write("    var ffmcntr = parent.get(\"ffmcntr\");\r\n");
		out.write("\r\n");
		out.write("    for(var i=0; i < calcodes.size(); i++) {\r\n");
		out.write("      var thiscode = calcodes.elementAt(i);\r\n");
		// Matches the trimmed input against stored codes, ignoring case. Existing "Ground" and
		// input "  ground " both reduce to "GROUND", so the add is refused. Stored codes are
		// upper-cased but not trimmed.
		out.write("      if (thiscode.code.toUpperCase() == trim(document.f1.newTaxCode.value.toUpperCase())) {\r\n");
		out.write("         alertDialog(\"");
		out.print( properties.getJSProperty("CodeAlreadyExists") );
		out.write("\");\r\n");
		out.write("         return;\r\n");
		out.write("      }\r\n");
		// Also compares against orgtext, the plain text of the option carrying the default suffix.
		out.write("      else if (orgtext != null){\r\n");
		out.write("      \tif (orgtext.toUpperCase() == trim(document.f1.newTaxCode.value.toUpperCase())) {\r\n");
		out.write("         \talertDialog(\"");
		out.print( properties.getJSProperty("CodeAlreadyExists") );
		out.write("\");\r\n");
		out.write("         \treturn;\r\n");
		out.write("       \t}\r\n");
		out.write("      }      \r\n");
		out.write("    }\r\n");
		out.write("    \r\n");
		out.write("    ");
		out.write("\r\n");
		// The limit of 30 is applied to the untrimmed field value, so surrounding spaces count
		// toward it.
		out.write("    if ( !isValidUTF8length(document.f1.newTaxCode.value, 30)) {\r\n");
		out.write("       alertDialog ( \"");
		out.print( properties.getJSProperty("tooLong") );
		out.write("\" );\r\n");
		out.write("       return;\r\n");
		out.write("    } \r\n");
		out.write("\r\n");
		out.write("    ");
		out.write("\r\n");
		// calculationUsageId is not assigned on this page. The value that parent.shippingcalcode
		// gives the new object decides which categories get rules below and which tax type
		// createNewCalrule builds.
		out.write("    var newCode = new parent.shippingcalcode();\r\n");
		out.write("    newCode.code = trim(document.f1.newTaxCode.value);\r\n");
		out.write("    newCode.code = newCode.code;\r\n");
		out.write("    newCode.calculationCodeId = \"@calcode_id_\" + getCalcodeuid();\r\n");
		out.write("    // needed in some cases\r\n");
		out.write("    newCode.calculationCodeId = newCode.calculationCodeId;\r\n");
		out.write("    \t\r\n");
		out.write("    newCode.storeEntityId = storeid;\r\n");
		out.write("    newCode.storeEntityId = storeid;\r\n");
		// getSequence is called after getCalcodeuid. On its first call it also renumbers the
		// existing codes' sequence fields.
		out.write("    newCode.sequence = getSequence();\r\n");
		out.write("    newCode.sequence = newCode.sequence;\r\n");
		out.write("    var size = calcodes.size();\r\n");
		out.write("\r\n");
		out.write("    //alert(\"before size:\"+calcodes.size());\r\n");
		// A non-empty vector gets the new code just before its last element. With four codes, it
		// lands at index 3 and the former last code moves to 4, so whatever sat last stays last.
		out.write("    if(size == 0){\r\n");
		out.write("    \tcalcodes.addElement(newCode);\r\n");
		out.write("    } else {\r\n");
		out.write("    \tcalcodes.insertElementAt(newCode, size-1);\r\n");
		out.write("    }\r\n");
		out.write("    //alert(\"after size:\"+calcodes.size());   \r\n");
		out.write("\r\n");
		out.write("    ");
		out.write("\r\n");
		// The option is always appended at the end of the list, whatever position the code took in
		// the vector.
		out.write("    var newIndex = document.f1.definedCodes.options.length;\r\n");
		out.write("\r\n");
		// The option text is the trimmed input and its value is the temporary id, which removeCode
		// later matches against the vector.
		out.write("    document.f1.definedCodes.options[newIndex] = new Option(trim(document.f1.newTaxCode.value), newCode.calculationCodeId, false, false);\r\n");
		out.write("    document.f1.definedCodes.options[newIndex].selected = false;\r\n");
		out.write("    document.f1.newTaxCode.value = \"\";\r\n");
		out.write("\r\n");
		out.write("    ");
		out.write("\r\n");
		out.write("    for (var i=0; i < jurst.size(); i++) {\r\n");
		out.write("       var thisjurst = jurst.elementAt(i);\r\n");
		// Only jurisdictions with subclass "2" get rules. Each one contributes its group, looked
		// up once per jurisdiction.
		out.write("       if (thisjurst.subclass != \"2\") continue;\r\n");
		out.write("\r\n");
		out.write("       var jurstGroupID = getJurstgroupIdFromJurstId(thisjurst.jurisdictionId);\r\n");
		out.write("\r\n");
		out.write("       for (var k=0; k < taxcgry.size(); k++){\r\n");
		out.write("       \tvar thistaxcgry = taxcgry.elementAt(k);   \t\r\n");
		out.write("       \t\r\n");
		out.write("       \tvar taxtype = null;\r\n");
		// Usage "-3" maps to sales and "-4" to shipping. Any other usage shows an alert, but the
		// loop carries on with taxtype null.
		out.write("       \tif (newCode.calculationUsageId == \"-3\") taxtype = \"sales\";\r\n");
		out.write("       \telse if (newCode.calculationUsageId == \"-4\") taxtype = \"shipping\";\r\n");
		out.write("       \telse alertDialog(\"No correct tax type defined in sar!\");\r\n");
		// Looked up for every category, before the type test, so the search through taxjcrule runs
		// even for categories that get no rule.
		out.write("       \tvar tempcalrlookup = getCalrlookup(thisjurst.jurisdictionId, thistaxcgry.categoryId);              \r\n");
		out.write("       \tif (newCode.calculationUsageId == thistaxcgry.typeId){\r\n");
		out.write("       \t  ");
		out.write("\r\n");
		out.write("       \t  //alert(\"insert rule for type:\"+newCode.calculationUsageId);\r\n");
		out.write("       \t         \t  \r\n");
		out.write("       \t  var newCalrule = null;\r\n");
		// The == null test also catches undefined, which getCalrlookup returns when it finds no
		// existing value. The new lookup then starts at 0.
		out.write("       \t  if(tempcalrlookup == null) {\r\n");
		out.write("       \t  \t newCalrule = createNewCalrule(taxtype, 0);\r\n");
		out.write("       \t  } else {\r\n");
		out.write("       \t  \tnewCalrule = createNewCalrule(taxtype, tempcalrlookup.value);\r\n");
		out.write("       \t  }\r\n");
		out.write("       \t   \r\n");
		// createNewCalrule leaves the code, category and sequence to the caller, and the rule is
		// added to calrule only here.
		out.write("       \t  newCalrule.calculationCodeId = newCode.calculationCodeId;\r\n");
		out.write("       \t  newCalrule.taxCategoryId = thistaxcgry.categoryId;\r\n");
		out.write("       \t  newCalrule.sequence = newCode.sequence;\r\n");
		out.write("       \t  calrule.addElement(newCalrule);\r\n");
		out.write("       \t  //\r\n");
		// The new link reuses the precedence of the group's first existing taxjcrule row, passed
		// to the parent.taxjcrule constructor.
		out.write("       \t  var precedence = getPrecedence(jurstGroupID);\r\n");
		out.write("\t  //\r\n");
		out.write("       \t  var newTaxjcrule = new parent.taxjcrule(precedence);\r\n");
		out.write("       \t  newTaxjcrule.calculationRuleId = newCalrule.calculationRuleId;\r\n");
		out.write("\t\t  newTaxjcrule.calculationRuleId = newTaxjcrule.calculationRuleId;\r\n");
		out.write("       \t  newTaxjcrule.jurisdictionGroupId = jurstGroupID;\r\n");
		out.write("\t\t  newTaxjcrule.jurisdictionGroupId = jurstGroupID;\r\n");
		out.write("       \t  newTaxjcrule.fulfillmentCenterId = ffmcntr;\r\n");
		out.write("\t\t  newTaxjcrule.fulfillmentCenterId = ffmcntr;\r\n");
		// Each link consumes one taxjcrule counter value. The first one made since the parent
		// started the counter is "@taxjcrule_id_1000".
		out.write("       \t  newTaxjcrule.taxJCRuleId = \"@taxjcrule_id_\" + getTaxjcruleuid();\r\n");
		out.write("       \t  taxjcrule.addElement(newTaxjcrule);\r\n");
		out.write("       \t}\r\n");
		out.write("       }\r\n");
		out.write("    }\r\n");
		out.write("    \r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Moves the default suffix to the selected option and publishes its id to the parent as
		// "defaultShippingTaxCode". Choosing the option that is already default returns at once
		// without any put. The list box has no MULTIPLE attribute, so at most one option is
		// selected and the loop acts at most once.
		out.write("  function setDefaultShippingTaxCode()\r\n");
		out.write("  {\r\n");
		out.write("    var selectionMade = false;\r\n");
		out.write("    var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("    var calcodes = taxes.calcode;\r\n");
		out.write("    //var storecatalogtaxbean = parent.get(\"StoreCatalogTaxBean1\");\r\n");
		out.write("    //var catencalcd = storecatalogtaxbean.catencalcd;\r\n");
		out.write("    var defaultindex = -1;\r\n");
		out.write("    //var calcode_id = -1;\r\n");
		out.write("    //var catenindex = -1;\r\n");
		out.write("        \r\n");
		out.write("   ");
		out.write("\r\n");
		// Finds the option now showing the suffix; the index stays -1 when none does.
		out.write("    for ( var i=0; i<=document.f1.definedCodes.options.length-1; i++ ) {    \r\n");
		out.write("\tif (findDefaultindex(document.f1.definedCodes.options[i].text) == true){\r\n");
		out.write("\t\tdefaultindex = i;\r\n");
		out.write("//\t\talertDialog(\"defaultindex found =\"+i);\r\n");
		out.write("\t\tbreak;\r\n");
		out.write("\t}\r\n");
		out.write("    }        \r\n");
		out.write("            \r\n");
		out.write("    ");
		out.write("\r\n");
		out.write("    for ( var i=0; i<=document.f1.definedCodes.options.length-1; i++ ) {\r\n");
		// Indexing the select element by number yields its option, so this reads the same selected
		// flag as options[i].
		out.write("      if ( document.f1.definedCodes[i].selected == true ) {\r\n");
		out.write("      \tvar selectedindex = i;\r\n");
		out.write("        var selectedtext = document.f1.definedCodes.options[i].text;\r\n");
		out.write("        var selectedvalue = document.f1.definedCodes.options[i].value;\r\n");
		out.write("\r\n");
		out.write("//        if (defaultindex != -1) {\r\n");
		out.write("//\t\t\tcalcode_id = document.f1.definedCodes.options[defaultindex].value;\r\n");
		out.write("//      \t\tcatenindex = findCatenElementindex(catencalcd, calcode_id);\r\n");
		out.write("//      \t}\r\n");
		out.write("//\t\tif (catenindex == -1){\r\n");
		out.write("//        \tvar temp = new Object();\r\n");
		out.write("//        \ttemp.calculationCodeId = selectedvalue;\r\n");
		out.write("//        \ttemp.catalogEntryCalculationCodeId = \"-4\";\r\n");
		out.write("//        \tcatencalcd.addElement(temp);\r\n");
		out.write("//        }   else {\r\n");
		out.write("//        \tcatencalcd.elementAt(catenindex).calculationCodeId = selectedvalue;\r\n");
		out.write("//        }       \r\n");
		// The old default gets its plain text back from orgtext before the suffix moves. Selecting
		// the current default returns here, before the put below.
		out.write("        if (defaultindex!=-1 && orgtext!=null) {\r\n");
		out.write("        \tif (selectedindex == defaultindex){\r\n");
		out.write("        \t \treturn;\r\n");
		out.write("        \t}\r\n");
		out.write("        \tdocument.f1.definedCodes.options[defaultindex].text = orgtext;\r\n");
		out.write("        }\r\n");
		out.write("       \t\r\n");
		out.write("       \tdocument.f1.definedCodes.options[selectedindex].text = addDefaultText(selectedtext);\r\n");
		out.write("       \tdocument.f1.definedCodes.options[selectedindex].selected = true;\r\n");
		out.write("       \tdefcalcodeid = selectedvalue;\r\n");
		out.write("\t\torgtext = selectedtext;\r\n");
		out.write("       \tselectionMade = true;\r\n");
		out.write("      }\r\n");
		out.write("    }\r\n");
		out.write("    \r\n");
		out.write("    //parent.put(\"StoreCatalogTaxBean1.catencalcd\", catencalcd);\r\n");
		// Runs whether or not an option was selected. With nothing selected, it writes the
		// unchanged defcalcodeid, which is null if no default was ever found.
		out.write("    parent.put(\"defaultShippingTaxCode\", defcalcodeid);\r\n");
		out.write("\r\n");
		out.write("    ");
		out.write("\r\n");
		out.write("    if(!selectionMade) {\r\n");
		out.write("      alertDialog (\"");
		out.print( properties.getJSProperty("SelectShippingTaxCodeToSetDefault") );
		out.write("\");\r\n");
		out.write("      return;\r\n");
		out.write("    }\r\n");
		out.write("  }  \r\n");
		out.write("\r\n");
		out.write("  ");
		out.write("\r\n");
		// Deletes the selected code from the calcode vector and the list, but refuses the default
		// option with an alert. A stored id, one not starting with "@", is queued in remCalCode2
		// for the parent. If the removed id is the parent's defaultShippingTaxCode, that entry is
		// cleared to an empty string.
		out.write("  function removeCode()\r\n");
		out.write("  {\r\n");
		out.write("    var selectionMade = false;\r\n");
		out.write("    var taxes = parent.get(\"TaxInfoBean1\");\r\n");
		out.write("    var calcodes = taxes.calcode;\r\n");
		out.write("//    var calcodedsc = taxes.calcodedsc;\r\n");
		out.write("//    var calrule = taxes.calrule;\r\n");
		out.write("    //var default_id;\r\n");
		out.write("    var defaultindex = -1;\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("   ");
		out.write("\r\n");
		out.write("    for ( var i=0; i<=document.f1.definedCodes.options.length-1; i++ ) {    \r\n");
		out.write("\t\tif (findDefaultindex(document.f1.definedCodes.options[i].text) == true){\r\n");
		out.write("\t\t\tdefaultindex = i;\r\n");
		out.write("\t\t\t//alertDialog(\"defaultindex found =\"+i);\r\n");
		out.write("\t\t\tbreak;\r\n");
		out.write("\t\t}\r\n");
		out.write("    } \r\n");
		out.write("          \r\n");
		out.write("//    for (var x=0; x < calcodes.size(); x++) {\r\n");
		out.write("//       \tvar thiscalcode = calcodes.elementAt(x);\r\n");
		out.write("//        if(thiscalcode.code == \"Default\") {\r\n");
		out.write("//            default_id = thiscalcode.calculationCodeId;\r\n");
		out.write("//            break;\r\n");
		out.write("//        }\r\n");
		out.write("//    }        \r\n");
		out.write("    ");
		out.write("\r\n");
		// Walks from the end, because setting options[i] to null removes the option and shifts the
		// ones after it down by one.
		out.write("    for(var i = document.f1.definedCodes.length-1; i >= 0; i--) {\r\n");
		out.write("      if(document.f1.definedCodes[i].selected == true) {\r\n");
		out.write("\r\n");
		out.write("        var selectedindex = i;\r\n");
		out.write("        var selectedvalue = document.f1.definedCodes.options[i].value;\r\n");
		out.write("        //do not allow to remove default tax code.\r\n");
		out.write("        if (selectedindex == defaultindex){\r\n");
		out.write("        \talertDialog(\"");
		out.print( properties.getJSProperty("Can'tRemoveDefaultShippingTaxCode") );
		out.write("\");\r\n");
		out.write("        \treturn;\r\n");
		out.write("        }\r\n");
		out.write("                \r\n");
		out.write("\t\tvar calcode_id = document.f1.definedCodes.options[i].value;\r\n");
		// The code is found by id, not by index, since list position and vector position can
		// differ.
		out.write("      \tvar calcdindex = findCalcdElementindex(calcodes, calcode_id);\r\n");
		out.write("      \tif (calcdindex != -1){\t         \r\n");
		out.write("        \tvar removedCode = calcodes.elementAt(calcdindex);\r\n");
		out.write("        }\r\n");
		out.write("//        if (calcodedsc != null){\r\n");
		out.write("//\t    for (var n=calcodedsc.size() -1; n >= 0; n--) {\r\n");
		out.write("//\t       var thiscalcodedsc = calcodedsc.elementAt(n);\r\n");
		out.write("//\t       if (thiscalcodedsc.calculationCodeId == removedCode.calculationCodeId) {\r\n");
		out.write("//\t\t calcodedsc.removeElementAt(n);\r\n");
		out.write("//\t       }\t\r\n");
		out.write("//\t    }\r\n");
		out.write("//\t}\r\n");
		out.write("        calcodes.removeElementAt(calcdindex);\r\n");
		out.write("        \r\n");
		out.write("        ");
		out.write("\r\n");
		// Ids made on this page start with "@" and exist only in the browser model, so only stored
		// ids go into remCalCode2.
		out.write("        if (calcode_id.substring(0,1) != \"@\"){\r\n");
		out.write("           //remCalCode2.addElement(calcode_id);\r\n");
		out.write("\t\t    addElement(calcode_id,remCalCode2);\r\n");
		out.write("        }\r\n");
		out.write("          \r\n");
		out.write("        //if the removed calcode is set as default, clear it.  \r\n");
		// Clearing the parent's default key keeps it from naming a code that is no longer in the
		// calcode vector.
		out.write("        if(calcode_id == parent.get(\"defaultShippingTaxCode\")) {\r\n");
		out.write("        \tparent.put(\"defaultShippingTaxCode\", \"\");\r\n");
		out.write("        }\r\n");
		out.write("\r\n");
		out.write("        document.f1.definedCodes.options[i] = null;\r\n");
		out.write("        selectionMade = true;\r\n");
		out.write("        \r\n");
		out.write("        ");
		out.write("\r\n");
		out.write("//        for (x=0; x < calrule.size(); x++) {\r\n");
		out.write("//            var temp = calrule.elementAt(x);\r\n");
		out.write("//\r\n");
		out.write("//            if (temp.calculationCodeId == removedCode.calculationCodeId) {\r\n");
		out.write("//               temp.calculationCodeId = default_id;\r\n");
		out.write("//            }\r\n");
		out.write("//         }\r\n");
		out.write("      }\r\n");
		out.write("    }\r\n");
		// Written back on every call, even when nothing was selected.
		out.write("    parent.put(\"remCalCode2\", remCalCode2);\r\n");
		out.write("    ");
		out.write("\r\n");
		out.write("    if (!selectionMade) {\r\n");
		out.write("      alertDialog(\"");
		out.print( properties.getJSProperty("SelectCodeToRemove") );
		out.write("\");\r\n");
		out.write("      return;\r\n");
		out.write("    }\r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		// Shows the two page-level default-tracking variables in alert dialogs.
		out.write("  function dumpGlobalVarialbes()\r\n");
		out.write("  {\r\n");
		out.write("    alertDialog(\"global variables orgtext=\" + orgtext);\r\n");
		out.write("    alertDialog(\"global variables defcalcodeid=\" + defcalcodeid);     \r\n");
		out.write("  }\r\n");
		out.write("\r\n");
		out.write("</SCRIPT>\r\n");
		// initializeState fills the empty list once the document has loaded. onsubmit returning
		// false stops Enter in the text field from submitting, so every change stays in the
		// parent's models.
		out.write("<BODY ONLOAD=\"initializeState()\" CLASS=\"content\">\r\n");
		out.write("<FORM NAME=\"f1\" onsubmit='return false;'>\r\n");
		out.write("  <H1>");
		// getProperty results are written into the HTML as they come from the bundle; this page
		// applies no escaping.
		out.print( ((Properties) properties).getProperty("taxShippingTaxCodesTitle") );
		out.write("</H1>\r\n");
		out.write("  ");
		out.print( ((Properties) properties).getProperty("ShippingCodeMsg") );
		out.write("\r\n");
		out.write("  <BR><BR>\r\n");
		out.write("  \t");
		out.print( ((Properties) properties).getProperty("NewShippingTaxCode") );
		out.write("\r\n");
		out.write("\t\t\t  <TABLE BORDER=0>\r\n");
		out.write("\t\t\t    <TR>\r\n");
		out.write("\t\t\t\t   <TD VALIGN=TOP>\r\n");
		// The field allows 128 characters, but addCode rejects anything that isValidUTF8length
		// refuses for a limit of 30.
		out.write("\t               \t\t\t<INPUT CLASS='selectWidth' SIZE=30 TYPE=text NAME=\"newTaxCode\" maxlength=\"128\" WIDTH=35>\r\n");
		out.write("\t\t\t\t   </TD>\r\n");
		out.write(" \t\t\t\t   <TD >\r\n");
		out.write("\t\t\t\t    <INPUT type=\"button\" id='nbp' class=\"button\"\r\n");
		out.write("\t\t\t\t\t\t      value=\"   ");
		out.print( ((Properties) properties).getProperty("CodeAddButton") );
		out.write("    \" \r\n");
		out.write("\t\t\t\t\t\t\t\tonClick=\"addCode()\">\r\n");
		out.write("\t\t\t\t   </TD>\r\n");
		out.write("\t\t\t\t </TR>\r\n");
		out.write("\t\t\t  </TABLE>\r\n");
		out.write("\t\t  <BR><BR>\r\n");
		out.write("        ");
		out.print( ((Properties) properties).getProperty("DefinedShippingTaxCodes") );
		out.write("\r\n");
		out.write("\t\t  <TABLE>\r\n");
		out.write("\t\t   <TR>\r\n");
		out.write("\t\t\t  <TD rowspan=\"2\">\r\n");
		// Starts empty; initializeState and addCode add options from script. SIZE 5 without
		// MULTIPLE makes it a single-selection list box.
		out.write("\t\t\t  \t<SELECT NAME=\"definedCodes\" ID=\"definedCodes\" SIZE=5 CLASS=\"selectWidth\"></SELECT>\r\n");
		out.write(" \t\t\t  </TD>\r\n");
		out.write(" \t\t\t  <TD valign=\"TOP\" height=\"21\">\r\n");
		// Named defaultButton so that initializeState can disable it when the server default did
		// not come from the store itself.
		out.write(" \t\t\t  \t<INPUT type=\"button\" name=\"defaultButton\" id=\"nbp\" class=\"button\" value='");
		out.print( ((Properties) properties).getProperty("ShippingTaxCodesDefaultButton"));
		out.write(" ' onclick=\"setDefaultShippingTaxCode()\">\r\n");
		out.write(" \t\t\t  </TD>\r\n");
		out.write(" \t\t   </TR>\r\n");
		out.write(" \t\t   <TR> \r\n");
		out.write("\t\t\t  <TD VALIGN=TOP height=\"47\">\r\n");
		out.write("\t\t\t    <INPUT type=\"button\" id='nbp' class=\"button\"\r\n");
		out.write("\t\t\t\t\t      value=\"");
		out.print( ((Properties) properties).getProperty("CodeRemoveButton") );
		out.write(" \" \r\n");
		out.write("\t\t\t\t\t\t\tonClick=\"removeCode()\">\r\n");
		out.write("\t\t\t  </TD>\r\n");
		out.write("         </TR>\r\n");
		out.write("        </TABLE>\r\n");
		out.write("</FORM>\r\n");
		out.write("</BODY>\r\n");
		out.write("</HTML>\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("");
	  	} catch( Throwable t){
	  		if (out != null && out.getBufferSize() != 0)
	  		out.clearBuffer();
	  		if (pageContext != null)
	  		pageContext.handlePageException(t);
	  		return;
	  	} finally {
	  	// Runs on both paths. It pops and releases any remaining tags, then returns the page
	  	// context to the factory if one was obtained.
	  	while (!(_jspx_iPopStack.empty())) 
	  	((Tag) _jspx_iPopStack.pop()).release();

	  	if (__jspFactory != null)
	  	__jspFactory.releasePageContext(pageContext);
	  	}
	  	}
}
