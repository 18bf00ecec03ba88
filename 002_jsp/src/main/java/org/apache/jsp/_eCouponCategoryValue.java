/*
 * Serves the coupon-wizard panel where the user picks a percentage or a fixed discount and ticks
 * the categories it applies to. _jspService reads a CommandContext from the request, looks up a
 * localized string table for its locale, and streams HTML with embedded JavaScript into which
 * those strings and the language id are spliced. The emitted script keeps no state of its own
 * between visits: it reads and writes wizard values through parent.get and parent.put, and calls
 * helpers on the parent frame for number parsing, currency formatting and signalling that the
 * panel has loaded.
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

/*
 * Entry panel of the coupon wizard for the discount on selected categories.
 *
 */
public class _eCouponCategoryValue extends HttpJspBase {

  /**
   * Prepended to the cache and stylesheet markup assembled in couponInfo, so whatever it holds is
   * emitted in the head before the meta tags.
   */
  static final String fHeader = "";


  public _eCouponCategoryValue( ) {
  }

  /**
   * Static, so it is shared by every instance of the page; it flips to true after _jspx_init has
   * been called from _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Called from _jspService only while _jspx_inited is false; with an empty body, the first
   * request pays only for the flag checks.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole panel into the page's JspWriter, returns early with only the leading comments
   * and blank lines when no CommandContext attribute is present, and passes any Throwable to the
   * page context's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Tag handlers left on this stack are released in the finally block whether the page completes
    // or throws.
    Stack tagStack = new Stack();


    try {
      // The flag is tested once without the lock and again inside it, so a request that waited on
      // the lock sees the flag already set and skips the init call.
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
      // Arguments follow the JspFactory contract: no error page URL, no session, an 8192-character
      // buffer and autoflush on, so output reaches the client only after the buffer fills or the
      // page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

          out.write("<!--==========================================================================\r\nLicensed Materials - Property of Example Software Co.\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Software Co.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Co.\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
          out.write("<!--==========================================================================\r\nLicensed Materials - Property of Example Software Co.\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  Example Software Co.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Co.\r\n===========================================================================-->\r\n");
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
          // Declares UTF-8 for the response in place of the ISO-8859-1 type given before the page
          // context was obtained; the localized text printed below is written under this header.
          response.setContentType("text/html;charset=UTF-8");
          out.write("\r\n");
          // With the two headers that follow, this marks the panel as not cacheable for HTTP/1.0
          // and HTTP/1.1 clients; an Expires value of 0 is the epoch, a date already past.
          response.setHeader("Pragma", "No-cache");
          out.write("\r\n");
          response.setDateHeader("Expires", 0);
          out.write("\r\n");
          response.setHeader("Cache-Control", "no-cache");
          out.write("\r\n");
          out.write("\r\n");
        // The context arrives only as a request attribute, so the panel is produced only when the
        // request carries that attribute.
        CommandContext fCommandContext = (CommandContext)request.getAttribute("CommandContext");
        // nothing more is rendered without a command context
        if (fCommandContext == null) {
          // Returning inside the try still runs the finally block, so the page context is
          // released; the client gets just the comments and blank lines already buffered.
          return;
        }
        // This string is printed into every client-side call that parses or formats numbers, so
        // the browser uses the same language rules as the server-side locale.
        String fDefaultLanguageId = fCommandContext.getLanguageId().toString();
        fCommandContext.getStoreId();
        Locale fDefaultLocale = fCommandContext.getLocale();
        // If a key looked up below is missing, get returns null: out.print then writes the text
        // null, but the calls that chain toString throw, which sends the request into the catch
        // block.
        Hashtable fResourceBundle = (Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", fDefaultLocale);
        // Head markup repeating the no-cache rule as meta tags, with a past expiry date, plus a
        // stylesheet link chosen from the locale by UIUtil.getCSSFile.
        String couponInfo = fHeader + "<meta http-equiv='Cache-Control' content='no-cache'>"
                + "<meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>"
                + "<link rel='stylesheet' href='" +UIUtil.getCSSFile( fDefaultLocale) + "'type='text/css'>";
          out.write("\r\n");
          out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
        out.print( fResourceBundle.get("eCouponWizardCategoryValueLevel_title"));
          out.write("</title>\r\n");
        out.print( couponInfo);
          // initializeState runs on body load. When the panel was visited before, it restores the
          // radio choice (categoryType 0 is percentage, 1 is fixed) and the saved amount,
          // formatting a fixed amount back into currency text; otherwise it shows the percentage
          // block. It always ends by telling the parent the content frame has loaded.
          out.write("\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n\r\n\r\n<script language=\"JavaScript\">\r\n\r\nvar fCurr=parent.get(\"eCouponCurr\");\r\nvar fixedCategoryArray=new Array();\r\nvar percentageCategoryArray=new Array();\r\nvar dynlist=0;\r\n\r\nfunction initializeState()\r\n{\r\n\tvar visitedCategoryValueForm=parent.get(\"visitedCategoryValueForm\",false);\r\n\tif(visitedCategoryValueForm) {\r\n\r\n\t\tif (eval(parent.get(\"categoryType\"))==0)\r\n\t\t{\r\n\t\t\tdocument.eCouponCategoryValueForm.categoryType[0].checked = true;\r\n\t\t\tdocument.eCouponCategoryValueForm.categoryType[0].focus();\r\n\r\n\t\t\tif(parent.get(\"categoryPercentageAmt\")) {\r\n\t\t\t\tdocument.eCouponCategoryValueForm.categoryPercentageAmt.value =\r\n\t\t\t\t\tparent.get(\"categoryPercentageAmt\");\r\n\t\t\t}\r\n\t\t\tshowPercentage();\r\n\r\n\t\t}\r\n\t\telse {\r\n\t\t\tdocument.eCouponCategoryValueForm.categoryType[1].checked = true;\r\n\t\t\tdocument.eCouponCategoryValueForm.categoryType[1].focus();\r\n\t\t\tif(parent.get(\"categoryFixedAmt\")) {\r\n\t\t\t\tdocument.eCouponCategoryValueForm.categoryFixedAmt.value =\r\n\t\t\t\t\tparent.numberToCurrency(parent.get(\"categoryFixedAmt\"),fCurr,\"");
        out.print( fDefaultLanguageId );
          // isValidPercentage accepts only integers from 1 to 100: "0" fails the greater-than-zero
          // test, "101" fails the upper bound, "100" passes. savePanelData stores the checked list
          // for the current radio and the type, stores the amount only when it is valid, and
          // always marks the panel visited and returns true.
          out.write("\");\r\n\t\t\t}\r\n\t\t\tshowFixed();\r\n\t\t}\r\n\t}\r\n\telse showPercentage();\r\n\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction isValidPercentage(pValue, languageId)\r\n{\r\n\tif ( !parent.isValidInteger(pValue, languageId))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if(  (eval(pValue) > 100))\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\telse if (! (eval(pValue) > 0) )\r\n\t{\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\t\t// save the checked ones\r\n\t\tvar checkedCategorys=new Array();\r\n\t\tcheckedCategorys=getCheckedCategory();\r\n\t\tparent.put(\"checkedCategorys\",checkedCategorys);\r\n\r\n\t\tif (document.eCouponCategoryValueForm.categoryType[0].checked){\r\n\t\t\tparent.put(\"categoryType\",0);\r\n\t\tif(isValidPercentage(trim(document.eCouponCategoryValueForm.categoryPercentageAmt.value),\"");
      out.print( fDefaultLanguageId );
          // The trimmed text is converted with the same language id used for validation, so the
          // stored value is a number rather than the typed string.
          out.write("\"))\r\n\t\t{\r\n\t\t\tparent.put(\"categoryPercentageAmt\",parent.strToNumber(trim(document.eCouponCategoryValueForm.categoryPercentageAmt.value),\"");
        out.print( fDefaultLanguageId );
          // In the fixed branch the amount is saved only when it parses as currency in the
          // wizard's currency fCurr; an invalid entry leaves any earlier saved value untouched.
          out.write("\"));\r\n\t\t}\r\n\r\n\t\t}\r\n\t\telse {\r\n\t\t\tparent.put(\"categoryType\",1);\r\n\t\t\tif(parent.isValidCurrency(trim(document.eCouponCategoryValueForm.categoryFixedAmt.value), fCurr, \"");
        out.print( fDefaultLanguageId );
          out.write("\")) {\r\n\t\t\tparent.put(\"categoryFixedAmt\",parent.currencyToNumber(trim(document.eCouponCategoryValueForm.categoryFixedAmt.value),fCurr,\"");
        out.print( fDefaultLanguageId);
          // validatePanelData first requires at least one ticked category in the list that belongs
          // to the selected radio; ticks made under the other radio do not count.
          out.write("\"));\r\n\t\t}\r\n\t\t}\r\n\t\tparent.put(\"visitedCategoryValueForm\",true);\r\n\t\treturn true;\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\t// Check if any category is selected from the purchase condition\r\n\tvar checkedCategorys=new Array();\r\n\tcheckedCategorys=getCheckedCategory();\r\n\tif(checkedCategorys.length <= 0 ) {\r\n\t\talertDialog('");
        // UIUtil.toJavaScript escapes the message so it can sit inside the single-quoted script
        // literal written around it.
        out.print( UIUtil.toJavaScript(fResourceBundle.get("eCouponNoCategorySelected").toString()));
          out.write("');\r\n\t\treturn false;\r\n\t}\r\n\r\n\tif (document.eCouponCategoryValueForm.categoryType[0].checked){\r\n\t\t\tif ((!isValidPercentage(trim(document.eCouponCategoryValueForm.categoryPercentageAmt.value),\"");
        out.print( fDefaultLanguageId);
          // Besides the range test, a value that evaluates to exactly zero is rejected and the
          // field is re-prompted with the percentageInvalid message.
          out.write("\")) || (eval(document.eCouponCategoryValueForm.categoryPercentageAmt.value)==0))\r\n\t\t\t{\r\n\t\t\t\treprompt(document.eCouponCategoryValueForm.categoryPercentageAmt,\"");
        out.print( UIUtil.toJavaScript(fResourceBundle.get("percentageInvalid").toString()));
          out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\telse {\r\n\t\t\tif (parent.currencyToNumber(trim(document.eCouponCategoryValueForm.categoryFixedAmt.value), fCurr,\"");
        out.print( fDefaultLanguageId);
          // The length check runs before the validity check: if the converted number's string form
          // has 15 or more characters, such as 123456789012345, the currencyTooLong message is
          // shown even if the text would otherwise be valid.
          out.write("\").toString().length >14)\r\n\t\t{\r\n\t\t\treprompt(document.eCouponCategoryValueForm.categoryFixedAmt,\"");
        out.print( UIUtil.toJavaScript(fResourceBundle.get("currencyTooLong").toString()));
          out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\telse if ( (!parent.isValidCurrency(trim(document.eCouponCategoryValueForm.categoryFixedAmt.value), fCurr, \"");
        out.print( fDefaultLanguageId);
          out.write("\")) || (eval(document.eCouponCategoryValueForm.categoryFixedAmt.value)==0))\r\n\t\t{\r\n\t\t\treprompt(document.eCouponCategoryValueForm.categoryFixedAmt,\"");
        out.print( UIUtil.toJavaScript(fResourceBundle.get("eCouponFixedAmtInvalid").toString()));
          // removeIndex toggles membership: with [1,3], passing 3 gives [1] and passing 2 gives
          // [1,3,2]. addIndex applies it to the array of the currently selected radio, which
          // getCheckedCategory also uses, so each discount type keeps its own selection. isChecked
          // compares against the list saved in the parent, and addDlistCheckState writes a
          // checkbox that is pre-ticked when a state other than none is given.
          out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction writeCurrency()\r\n{\r\n\tdocument.write(parent.get(\"eCouponCurr\"));\r\n}\r\n\r\nfunction showPercentage()\r\n{\r\n\tdocument.all[\"percentage\"].style.display = \"block\";\r\n\tdocument.all[\"fixed\"].style.display = \"none\";\r\n\tdocument.eCouponCategoryValueForm.categoryPercentageAmt.focus();\r\n}\r\n\r\nfunction showFixed()\r\n{\r\n\tdocument.all[\"fixed\"].style.display = \"block\";\r\n\tdocument.all[\"percentage\"].style.display = \"none\";\r\n\tdocument.eCouponCategoryValueForm.categoryFixedAmt.focus();\r\n}\r\n\r\nfunction getCheckedCategory()\r\n{\r\n\tif(document.eCouponCategoryValueForm.categoryType[0].checked) {\r\n\t\treturn percentageCategoryArray;\r\n\t}\r\n\telse {\r\n\t\treturn fixedCategoryArray;\r\n\t}\r\n}\r\n\r\nfunction addIndex(index)\r\n{\r\n\tif(document.eCouponCategoryValueForm.categoryType[0].checked) {\r\n\t\t// if it was there then remove it for clicking twice\r\n\t\tpercentageCategoryArray = removeIndex(index,percentageCategoryArray);\r\n\t}\r\n\telse {\r\n\t\tfixedCategoryArray = removeIndex(index,fixedCategoryArray);\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction removeIndex(index,pArray) {\r\n\tvar tempArray=new Array();\r\n\tvar added=false;\r\n\tfor(var i=0 ; i < pArray.length ; i++) {\r\n\t\tif( pArray[i] != index ) {\r\n\t\t\ttempArray[tempArray.length]=pArray[i];\r\n\t\t}\r\n\t\telse added=true;\r\n\t}\r\n\tif(added == false) tempArray[tempArray.length]=index;\r\n\treturn tempArray;\r\n}\r\n\r\n// added for modify coupon promotion\r\nfunction addDlistCheckState(name,fnc,state)\r\n{\r\n   var len = arguments.length;\r\n   document.writeln(\"<td class=\\\"\"+list_check_style+\"\\\"><input type=\\\"checkbox\\\"\");\r\n   if( len>0 && name != null ){\r\n       if( len>1 && fnc != null && !testNone(fnc.toLowerCase()) ){\r\n           document.write(\" name=\\\"\"+name+\"\\\" onclick=\\\"\"+fnc+\"\\\"\");\r\n       }else{\r\n           document.write(\" name=\\\"\"+name+\"\\\" onclick=\\\"parent.setChecked()\\\"\");\r\n       }\r\n       if( len>2 && state != null && !testNone(state.toLowerCase()) ){\r\n           document.write(\" checked ='checked' \");\r\n       }\r\n   }\r\n   document.write(\"></td>\");\r\n}\r\n\r\n// added for modify coupon promotion\r\n// return true if item is checked\r\nfunction isChecked(index)\r\n{\r\n\tvar tempChecked = parent.get(\"checkedCategorys\", null);\r\n\tif (tempChecked != null)\r\n\t{\r\n\t\tfor(j=0 ; j < tempChecked.length; j++)\r\n\t\t{\r\n\t\t\tif (index == tempChecked[j])\r\n\t\t\t{\r\n\t\t\t\treturn true;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\treturn false;\r\n}\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content_list\" onload=\"initializeState();\">\r\n<form name=\"eCouponCategoryValueForm\" id=\"eCouponCategoryValueForm\">\r\n<h1><label for=\"categoryType\">");
        out.print( fResourceBundle.get("eCouponCategoryValue") );
          // The first radio starts checked, so getCheckedCategory and savePanelData treat a fresh
          // panel as the percentage type, index 0.
          out.write("</label></h1>\r\n\r\n<input type=\"radio\" name=\"categoryType\" onclick=\"javascript:showPercentage();\" checked =\"checked\" id=\"categoryType\" />\r\n<label for=\"categoryPercentageAmt\">");
        out.print( fResourceBundle.get("eCouponPercentageOffCategory") );
          // A three-character limit is enough for the largest accepted percentage, 100.
          out.write("</label><br />\r\n\r\n<div id=\"percentage\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<input name=\"categoryPercentageAmt\" id=\"categoryPercentageAmt\" type=\"text\" size=\"14\" maxlength=\"3\" /> ");
        out.print( fResourceBundle.get("percentage_symbol") );
          out.write("  <p>\r\n");
        out.print( fResourceBundle.get("eCouponCategoryTblList") );
          // The table is drawn in the browser with the dynamic list helpers; each heading and
          // caption below is escaped for a single-quoted script literal.
          out.write("</p><p>\r\n<script>\r\ndocument.write(\"<table width=\\\"90%\\\"><tr><td>\");\r\nstartDlistTable('");
        out.print(  UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryTblList")));
          out.write("');\r\nstartDlistRowHeading();\r\naddDlistColumnHeading(\"\",false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategorySKU")));
          out.write("', null, false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryShortMinQty")));
          out.write("', null, false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryShortMaxQty")));
          out.write("', null, false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryShortMinAmt")));
          out.write("', null, false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryShortMaxAmt")));
          // Rows are built only when purchaseConditionType is 2 and the parent holds a category
          // array. A row is pre-ticked when its index was saved as checked and the saved type was
          // 0, and that index is seeded into percentageCategoryArray through removeIndex; row
          // styles alternate between 1 and 2.
          out.write("', null, false);\r\n\r\nendDlistRow();\r\n if(eval(parent.get(\"purchaseConditionType\"))==2)\r\n   {\r\n      var categorys=new Array();\r\n      var rowColor = 1;\r\n\r\n      if(parent.get(\"category\"))\r\n      {\r\n      \tcategorys=parent.get(\"category\");\r\n\r\n\tdynlist = categorys.length;\r\n      \tfor (var i=0; i < categorys.length; i++)\r\n\r\n      \t{\r\n\t\tstartDlistRow(rowColor);\r\n\r\n\t\t// end added for modify coupon promotion\r\n\t\tif (isChecked(i) && (eval(parent.get(\"categoryType\"))== 0))\r\n\t\t{\r\n         \t\taddDlistCheckState(i,'addIndex('+i+')','C');\r\n\t\t\tpercentageCategoryArray = removeIndex(i, percentageCategoryArray);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\taddDlistCheck(i,'addIndex('+i+')');\r\n\t\t}\r\n         \t// end added for modify coupon promotion\r\n\r\n         \taddDlistColumn(categorys[i].categorySKU);\r\n         \taddDlistColumn(categorys[i].minCatQty);\r\n         \taddDlistColumn(categorys[i].maxCatQty);\r\n         \taddDlistColumn(categorys[i].minCatAmt);\r\n         \taddDlistColumn(categorys[i].maxCatAmt);\r\n\r\n\t\tendDlistRow();\r\n\r\n\t\tif (rowColor == 1)\r\n            \t\trowColor = 2;\r\n         \telse\r\n            \t\trowColor = 1;\r\n      \t}\r\n      }\r\n   }\r\n\tendDlistTable();\r\ndocument.write(\"</td></tr></table>\");\r\n\r\n</script>\r\n\t</p></blockquote>\r\n</div>\r\n\r\n<input type=\"radio\" name=\"categoryType\" onclick=\"javascript:showFixed();\" id=\"categoryType\" />\r\n<label for=\"categoryFixedAmt\">");
        out.print( fResourceBundle.get("eCouponFixedOffCategory") );
          // Typed text is limited to 14 characters; the currency symbol from the parent's
          // eCouponCurr value is written after the field.
          out.write("</label><br />\r\n\r\n<div id=\"fixed\" style=\"display:none\">\r\n\t<blockquote>\r\n\t\t<input name=\"categoryFixedAmt\" id=\"categoryFixedAmt\" type=\"text\" size=\"14\" maxlength=\"14\" />\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\twriteCurrency();\r\n\t\t\t</script>\r\n\r\n");
          out.write("<p>");
        out.print( fResourceBundle.get("eCouponCategoryTblList") );
          out.write("</p>\r\n\t<script>\r\ndocument.write(\"<table width=\\\"90%\\\"><tr><td>\");\r\nstartDlistTable('");
        out.print(  UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryTblList")));
          out.write("');\r\nstartDlistRowHeading();\r\naddDlistColumnHeading(\"\",false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategorySKU")));
          out.write("', null, false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryShortMinQty")));
          out.write("', null, false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryShortMaxQty")));
          out.write("', null, false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryShortMinAmt")));
          out.write("', null, false);\r\naddDlistColumnHeading('");
        out.print( UIUtil.toJavaScript((String)fResourceBundle.get("eCouponCategoryShortMaxAmt")));
          // Same list as in the percentage block, but rows are pre-ticked only when the saved type
          // was 1, and their indexes are seeded into fixedCategoryArray, so the two lists never
          // share ticks.
          out.write("', null, false);\r\n\r\nendDlistRow();\r\n\r\n if(eval(parent.get(\"purchaseConditionType\"))==2)\r\n   {\r\n      var categorys=new Array();\r\n      if(parent.get(\"category\")) {\r\n        categorys=parent.get(\"category\");\r\n\tvar rowColor = 1;\r\n\r\n\r\n\tdynlist = categorys.length;\r\n      \tfor (var i=0; i < categorys.length; i++)\r\n      \t{\r\n\t\tstartDlistRow(rowColor);\r\n\r\n\t\t// end added for modify coupon promotion\r\n\t\tif (isChecked(i) && (eval(parent.get(\"categoryType\"))== 1))\r\n\t\t{\r\n         \t\taddDlistCheckState(i,'addIndex('+i+')','C');\r\n\t\t\tfixedCategoryArray = removeIndex(i, fixedCategoryArray);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\taddDlistCheck(i,'addIndex('+i+')');\r\n\t\t}\r\n\t\t// end added for modify coupon promotion\r\n\r\n         \taddDlistColumn(categorys[i].categorySKU);\r\n         \taddDlistColumn(categorys[i].minCatQty);\r\n         \taddDlistColumn(categorys[i].maxCatQty);\r\n         \taddDlistColumn(categorys[i].minCatAmt);\r\n         \taddDlistColumn(categorys[i].maxCatAmt);\r\n\t\tendDlistRow();\r\n\t\tif (rowColor == 1)\r\n            \t\trowColor = 2;\r\n         \telse\r\n            \t\trowColor = 1;\r\n      }\r\n     }\r\n   }\r\nendDlistTable();\r\ndocument.write(\"</td></tr></table>\");\r\n\r\n</script>\r\n\r\n\t</blockquote>\r\n</div>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards buffered markup that has not yet been flushed so the error output is not appended
      // to a half-written page; with an 8192-character buffer, anything already flushed stays with
      // the client.
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on the early return and after an exception, releasing each tag
      // handler left on the stack.
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // Hands the page context back to the factory that issued it; the check covers a failure
      // before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
