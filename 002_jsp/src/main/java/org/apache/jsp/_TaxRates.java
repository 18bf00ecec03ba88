/*
 * Serves the tax-rate editing page: an HTML frameset with a grid of jurisdictions by tax
 * categories, plus a script block that reads and edits tax data held by the parent frame. The Java
 * side reads the locale and language id from the request's CommandContext attribute and looks up a
 * localized message bundle. It then splices the bundle's strings, the language id and a stylesheet
 * path into the emitted HTML and JavaScript. The script finds each cell's rate by a chain of
 * lookups: jurisdiction to group, group and category to rule, rule to scale, scale to range, and
 * range to a lookup row whose value is the rate. Edited rows collect in updateCalrlookup, and
 * savePanelData hands them to the parent frame.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

public class _TaxRates extends HttpJspBase {

    /**
     * Static flag for the double-checked guard in _jspService, so that _jspx_init runs once rather
     * than on every request.
     */
    private static boolean _jspx_inited = false;
    static final String fHeader = "";
    
  /**
   * Has no body, so the one-time step in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page for each request; any Throwable goes to the page context's error
   * handling, and the page context is always released in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Holds tags that the finally block releases; nothing in this method pushes onto it, so the
    // release loop finds it empty.
    Stack _jspx_temp = new Stack();

    try {
      // Checked once without the lock and again inside it, so requests after the first skip
      // synchronization.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Content type is set again to UTF-8 further down, after the first output is written.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, no session, an 8192-byte output buffer and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      // The results of this call and the next are discarded.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
 
	// If the request carries no CommandContext attribute, getLocale throws a NullPointerException,
	// which the catch block passes to handlePageException.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	Locale jLocale = commandContext.getLocale();
	// The language id is printed into every numberToStr, strToNumber and isValidNumber call in the
	// script, so numbers are parsed and shown in the user's format.
	Integer newLangId = commandContext.getLanguageId();
	 
 // getJSProperty supplies each localized message that is placed inside a JavaScript string literal
 // below.
 ResourceBundleProperties jspTaxationNLS = (ResourceBundleProperties)ResourceDirectory.lookup("taxation.taxationNLS", jLocale); 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
 // These three headers ask browsers and proxies not to cache the page; an Expires date of 0 is the
 // epoch, which is already past.
 response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
 response.setDateHeader ("Expires", 0); 
      out.write("\r\n");
 response.setHeader ("Cache-Control", "no-cache");

      out.write("\r\n");
      out.write("\r\n<HTML>\r\n<HEAD>\r\n<LINK REL=stylesheet HREF=\"");
      // The stylesheet path is chosen by the request locale.
      out.print( UIUtil.getCSSFile(jLocale));
      out.write("\" TYPE=\"text/css\">\r\n</HEAD>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Currency format objects are emitted into an inline script before NumberFormat.js is
      // loaded.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n<SCRIPT>\r\n  var updateCalrlookup = new Vector();\r\n  ");
      // initializeState checks in order for no jurisdictions, no categories, then no calculation
      // codes, and alerts only on the first empty one. When codes are missing it also disables
      // every cell, and it fills the grid only when all three exist. It tells the parent the
      // content frame is loaded in every case.
      out.write("\r\n  function initializeState()\r\n  {\r\n    var taxes = parent.get(\"TaxInfoBean1\");\r\n    var jurst = taxes.jurst;\r\n    var taxcgry = taxes.taxcgry;\r\n    var codes = taxes.calcode;\r\n\r\n    if (jurst.size() == 0) {\r\n       alertDialog(\"");
      out.print(jspTaxationNLS.getJSProperty("NoJurisdictionsDefined"));
      out.write("\");\r\n    }\r\n    else if (taxcgry.size() == 0) {\r\n       alertDialog(\"");
      out.print(jspTaxationNLS.getJSProperty("NoCategoriesDefined"));
      out.write("\");\r\n    } \r\n    else if (codes.size() == 0) {\r\n    \talertDialog(\"");
      out.print(jspTaxationNLS.getJSProperty("NoCodesDefined"));
      out.write("\");\r\n    \tdisableTable();\r\n    }\r\n    else {\r\n       //var entryName = tableEntryName(0, 0);\r\n       populateTable();\r\n       //TaxRatesTable.document.f1[entryName].focus();\r\n    }\r\n    parent.setContentFrameLoaded(true);\r\n  }\r\n\r\n  ");
      // reloadTable resets the cached category names and reloads the table frame only when
      // validateEntries returns true, and returns the same result.
      out.write("\r\n  function reloadTable(details)\r\n  {\r\n    if(validateEntries())\r\n    {\r\n      showDetails   = details;\r\n      categoryNames = null;\r\n      TaxRatesTable.location.reload();\r\n      return(true);\r\n    }\r\n    else\r\n      return(false);\r\n  }\r\n\r\n\r\n  \r\n  ");
      // Field names combine column and row, for example row 3 and column 1 give
      // "Category1Jurisdiction3".
      out.write("\r\n  function tableEntryName( row, column )\r\n  {\r\n    return \"Category\" + column + \"Jurisdiction\" + row;\r\n  }\r\n\r\n  ");
      // Inverse of tableEntryName: 8 and 12 are the lengths of "Category" and "Jurisdiction". For
      // "Category1Jurisdiction3" the index of "Jurisdiction" is 9, so column is "1" and row is
      // "3"; both come back as strings.
      out.write("\r\n  function tableIndex( entryName )\r\n  {\r\n    var index      = new Object();\r\n    var jurstIndex = entryName.indexOf(\"Jurisdiction\");\r\n\r\n    index.column = entryName.substring(8, jurstIndex);\r\n    index.row    = entryName.substr(jurstIndex+12);\r\n    return(index);\r\n  }\r\n\r\n  ");
      // Rows include only jurisdictions whose subclass is "2", in jurst order, which matches the
      // row counter in populateTable. A row label is the country, plus ", state" when a state is
      // set, and a code of "world" or "World" takes the localized default label.
      out.write("\r\n  function getRowArray()\r\n  { \r\n     var taxes = parent.get(\"TaxInfoBean1\");\r\n     var jurisdictions = taxes.jurst;\r\n     var jurstNames = new Array();\r\n  \r\n     for( var i=0; i < jurisdictions.size(); i++ )\r\n     {\r\n       var jurisdiction = jurisdictions.elementAt(i);\r\n       if (jurisdiction.subclass != \"2\") continue;\r\n\r\n       var definedJurisdiction = jurisdiction.country;\r\n       if (jurisdiction.state !=null && jurisdiction.state != \"\") definedJurisdiction = definedJurisdiction + \", \" + jurisdiction.state;\r\n       \r\n       if (jurisdiction.code == \"world\" || jurisdiction.code == \"World\") definedJurisdiction = \"");
      out.print(jspTaxationNLS.getJSProperty("defaultJurisdiction"));
      out.write("\";\r\n\r\n       jurstNames[jurstNames.length] = definedJurisdiction;\r\n     }\r\n    return jurstNames;\r\n  }\r\n\r\n  ");
      // Column labels follow taxcgry order, so column j in the grid is category j.
      out.write("\r\n  function getColumnArray()\r\n  {\r\n    var categoryNames = new Array();\r\n    var taxes = parent.get(\"TaxInfoBean1\");\r\n    var categories = taxes.taxcgry;\r\n\r\n    for(var i = 0; i < categories.size(); i++) {\r\n      var category = categories.elementAt(i);\r\n      categoryNames[categoryNames.length] = category.name;\r\n    }\r\n    return categoryNames;\r\n  }\r\n\r\n  function getHeading()\r\n  {\r\n  \treturn \"");
      out.print(jspTaxationNLS.getJSProperty("taxWizardJurisdictionsTab"));
      out.write("\";\r\n  }\r\n\r\n  ");
      // Returns the group of the first relation with this jurisdiction id and subclass "2"; with
      // no match it returns undefined, not -1.
      out.write("\r\n  function getJurstgroupIdFromJurstId(jurst_id)\r\n  {\r\n     var taxes = parent.get(\"TaxInfoBean1\");\r\n     var jurstgprel = taxes.jurstgprel;\r\n     var jurstgroup_id = -1;\r\n\r\n     for (var i=0; i < jurstgprel.size(); i++) {\r\n        var temp = jurstgprel.elementAt(i);\r\n        if (temp.jurisdictionId == jurst_id && temp.subclass==\"2\") {\r\n           jurstgroup_id = temp.jurisdictionGroupId;\r\n           break;\r\n        }\r\n     }\r\n\r\n     if (jurstgroup_id == -1) {\r\n        //alertDialog(\"jurst_id= \" + jurst_id + \" does not belong to a group.\");\r\n        return;\r\n     }\r\n     \r\n     return jurstgroup_id;\r\n  }\r\n\r\n  ");
      // Each of these single-step lookups returns the first matching element, or undefined when
      // nothing matches.
      out.write("\r\n  function getCalscaleIdFromCalruleId(calrule_id)\r\n  {\r\n     var taxes = parent.get(\"TaxInfoBean1\");\r\n     var crulescale = taxes.crulescale;\r\n\r\n     for (var i=0; i < crulescale.size(); i++) {\r\n        var temp = crulescale.elementAt(i);\r\n        if (temp.calculationRuleId == calrule_id) {\r\n           return temp.calculationScaleId;\r\n        }\r\n     }\r\n\r\n     //alertDialog(\"Rates.jsp::getCalscaleIdFromCalruleId() - calrule_id=\" + calrule_id + \" not found in crulescale.\");\r\n  }\r\n\r\n\r\n  ");
      out.write("\r\n  function getCalrangeIdFromCalscaleId(calscale_id)\r\n  {\r\n     var taxes = parent.get(\"TaxInfoBean1\");\r\n     var calrange = taxes.calrange;\r\n\r\n     for (var i=0; i < calrange.size(); i++) {\r\n        var temp = calrange.elementAt(i);\r\n        if (temp.calculationScaleId == calscale_id) {\r\n           return temp.calculationRangeId;\r\n        }\r\n     }\r\n\r\n     //alertDialog(\"Rates.jsp::getCalrangeIdFromCalscaleId() - calscale_id=\" + calscale_id + \" not found in calrange.\");\r\n  }\r\n\r\n  ");
      out.write("\r\n  function getCalrlookupFromCalrangeId(calrange_id)\r\n  {\r\n\tvar taxes = parent.get(\"TaxInfoBean1\");\r\n\tvar calrlookup = taxes.calrlookup;\r\n\tfor (var i=0; i < calrlookup.size(); i++)\r\n\t{\r\n\t\tvar temp = calrlookup.elementAt(i);\r\n\t\tif (temp.calculationRangeId == calrange_id)\r\n\t\t\treturn temp;\r\n\t}\r\n\t//alertDialog(\"Rates.jsp::getCalrlookupFromCalrangeId(calrange_id) - no value found for calrange_id=\" + calrange_id);\r\n  }\r\n\r\n  ");
      out.write("\r\n  function getCalrule(calrule_id)\r\n  {\r\n     var taxes = parent.get(\"TaxInfoBean1\");\r\n     var calrule = taxes.calrule;\r\n\r\n     for (var i=0; i < calrule.size(); i++) {\r\n        var temp = calrule.elementAt(i);\r\n        if (temp.calculationRuleId == calrule_id) {\r\n           return temp;\r\n        }\r\n     }\r\n\r\n     //alertDialog(\"Rates.jsp::getCalrule() - calrule_id=\" + calrule_id + \" not found in calrule.\");\r\n  }\r\n\r\n ");
      // A missing link makes the next step search for undefined, so the chain ends as undefined
      // rather than throwing.
      out.write("\r\n  function getCalrlookupFromCalruleId(calrule_id)\r\n  {\r\n    var calrule = getCalrule(calrule_id);\r\n\t  \r\n    ");
      out.write("\r\n    var calscale_id = getCalscaleIdFromCalruleId(calrule_id);\r\n\t\r\n    ");
      out.write("\r\n    var calrange_id = getCalrangeIdFromCalscaleId(calscale_id);\r\n\t\r\n    ");
      out.write("\r\n    return getCalrlookupFromCalrangeId(calrange_id);\r\n  }\r\n  \r\n  ");
      // getCalrlookup compares group ids as strings, so a number and a string with the same digits
      // match. It takes the first rule in the group whose category matches, skips rules that can't
      // be found, and returns undefined when no rule matches.
      out.write("\r\n  function getCalrlookup(jurst_id, taxcgry_id)\r\n  {\r\n     var taxes = parent.get(\"TaxInfoBean1\");\r\n     var calrulebean = taxes.calrule;\r\n     var jurstgroup_id = getJurstgroupIdFromJurstId(jurst_id);\r\n\t \r\n     ");
      out.write("\r\n     var taxFulfillmentInfoBean = parent.get(\"TaxFulfillmentInfoBean1\");\r\n     var taxjcrule = taxFulfillmentInfoBean.taxjcrule;\r\n     var calrule_id = -1;\r\n\r\n     for (var i=0; i < taxjcrule.size(); i++) {\r\n        var temp = taxjcrule.elementAt(i);\r\n        if (String(temp.jurisdictionGroupId) == String(jurstgroup_id)) {\r\n\t\t   \r\n           ");
      out.write("\r\n           var calrule = getCalrule(temp.calculationRuleId);\r\n\t\t   //alert(\"calrule for jurst_id\"+jurst_id+\" , taxcgry_id\"+taxcgry_id+\" is \"+calrule);\r\n\t\t   if(calrule == null) {\r\n\t\t     continue;\t\r\n\t\t   }\r\n           if (calrule.taxCategoryId == taxcgry_id) {\r\n              calrule_id = temp.calculationRuleId;\r\n              break;\r\n           }\r\n        }\r\n     }\r\n\r\n     if (calrule_id == -1) {\r\n        //alertDialog(\"Rates.jsp::getTaxRate() - no calrule_id was found for jurstgroup_id = \" + jurstgroup_id + \" and taxcgry_id=\" + taxcgry_id + \".\");\r\n        return;\r\n     }\r\n\r\n     //alert(\"find calrule_id\"+calrule_id);\r\n     return getCalrlookupFromCalruleId(calrule_id);\r\n  }\r\n\r\n\r\n  ");
      // Unlike getCalrlookup, this collects the lookup row of every matching rule in the group
      // into a Vector and uses loose equality on the group id; with no match the Vector is empty.
      out.write("\r\n  function getCalrlookup_forSetTaxRate(jurst_id, taxcgry_id)\r\n  {\r\n     var taxes = parent.get(\"TaxInfoBean1\");\r\n     var calrulebean = taxes.calrule;\r\n     var jurstgroup_id = getJurstgroupIdFromJurstId(jurst_id);\r\n\r\n     ");
      out.write("\r\n     var taxFulfillmentInfoBean = parent.get(\"TaxFulfillmentInfoBean1\");\r\n     var taxjcrule = taxFulfillmentInfoBean.taxjcrule;\r\n\r\n     var calrlookup = new Vector();\r\n     for (var i=0; i < taxjcrule.size(); i++) {\r\n        var temp = taxjcrule.elementAt(i);\r\n        if (temp.jurisdictionGroupId == jurstgroup_id) {\r\n\t\t   \r\n           ");
      out.write("\r\n\r\n           var calrule = getCalrule(temp.calculationRuleId);\r\n\t\t   \r\n\t\t   if(calrule == null){\r\n\t\t   \t  continue;\r\n\t\t   }\r\n\t\t   \r\n           if (calrule.taxCategoryId == taxcgry_id) {\r\n              var calrule_id = temp.calculationRuleId;\r\n              var calrlookup_id = getCalrlookupFromCalruleId(calrule_id);\r\n              calrlookup.addElement(calrlookup_id);\r\n           }\r\n        }\r\n     }\r\n\r\n     if (calrlookup.isEmpty()) {\r\n       //alertDialog(\"Rates.jsp::getCalrlookup_forSetTaxRate() - no value found for jurst_id=\" + jurst_id + \" and taxcgry_id=\" + taxcgry_id + \".\");\r\n     }\r\n     \r\n     return calrlookup;\r\n\r\n  }\r\n  \r\n  ");
      // The == null test also catches undefined, so a missing rule or broken chain yields null.
      out.write("\r\n  function getTaxRate(jurst_id, taxcgry_id)\r\n  {\r\n     \r\n     var calrlookup = getCalrlookup(jurst_id, taxcgry_id);\r\n     \r\n     if(calrlookup == null){\r\n     \treturn null;\r\n     } else {\r\n     \treturn calrlookup.value;\r\n     }\r\n     \r\n  }\r\n\r\n  ");
      // setTaxRate writes the new value into each shared lookup row object and appends it to
      // updateCalrlookup; editing the same cell twice appends the same row twice.
      out.write("\r\n  function setTaxRate(jurst_id, taxcgry_id, newValue)\r\n  {\r\n  \t \r\n     ");
      out.write("\r\n     var calrlookup = getCalrlookup_forSetTaxRate(jurst_id, taxcgry_id); \r\n     for (var i = 0; i < calrlookup.size(); i++) {\r\n\t   var row = calrlookup.elementAt(i);\r\n\t   row.value = newValue;\r\n\t   updateCalrlookup.addElement(calrlookup.elementAt(i));\r\n     }\r\n  }\r\n\r\n  ");
      // populateTable walks the same subclass "2" jurisdictions as getRowArray, and jurstCount
      // gives the row index of the field name. A cell with no rate shows 0 with four decimals and
      // is disabled, and savePanelData later skips disabled cells.
      out.write("\r\n  function populateTable()\r\n  {\r\n    var taxes = parent.get(\"TaxInfoBean1\");\r\n    var categories = taxes.taxcgry;\r\n    var jurisdictions = taxes.jurst;\r\n    var jurstCount=0;\r\n\r\n    // Loop through the table rows and set their values\r\n    for( var i=0; i < jurisdictions.size(); i++ )\r\n    {\r\n      var jurisdiction = jurisdictions.elementAt(i);\r\n      if (jurisdiction.subclass != \"2\") continue;\r\n\r\n      for( var j=0; j < categories.size(); j++ ) {\r\n         var category = categories.elementAt(j);\r\n         var fieldName = tableEntryName(jurstCount, j);\r\n\r\n         var taxRate = getTaxRate(jurisdiction.jurisdictionId, category.categoryId);\r\n         //taxRate is null means this tax category is not associated any calcode.\r\n         //alert(\"fieldName:\"+fieldName+\" taxRate:\"+taxRate);\r\n         if(taxRate == null) {\r\n         \tTaxRatesTable.document.f1[fieldName].value = numberToStr(0, \"");
      out.print(newLangId);
      out.write("\", 4);\r\n         \tTaxRatesTable.document.f1[fieldName].disabled = true;\r\n         } else {\r\n         \tTaxRatesTable.document.f1[fieldName].value = numberToStr(taxRate, \"");
      out.print(newLangId);
      out.write("\", 4);\r\n         }\r\n         \r\n      }\r\n      jurstCount++;\r\n    }\r\n  }\r\n\r\n\r\n  ");
      // disableTable sets every grid cell to zero and disables it. findNthJurisdiction counts only
      // subclass "2" jurisdictions, and its loose == lets the string row from tableIndex match the
      // numeric count. If n is past the end, it alerts and returns undefined.
      out.write("\r\n  function disableTable()\r\n  {\r\n    var taxes = parent.get(\"TaxInfoBean1\");\r\n    var categories = taxes.taxcgry;\r\n    var jurisdictions = taxes.jurst;\r\n    var jurstCount=0;\r\n\r\n    // Loop through the table rows and set their values\r\n    for( var i=0; i < jurisdictions.size(); i++ )\r\n    {\r\n      var jurisdiction = jurisdictions.elementAt(i);\r\n      if (jurisdiction.subclass != \"2\") continue;\r\n\r\n      for( var j=0; j < categories.size(); j++ ) {      \r\n         var fieldName = tableEntryName(jurstCount, j);\r\n         TaxRatesTable.document.f1[fieldName].value = '0.0000';\r\n         TaxRatesTable.document.f1[fieldName].disabled = true;\r\n         //alert(\"disable fieldName=\"+fieldName);\r\n      }\r\n      jurstCount++;\r\n    }\r\n  }\r\n\r\n  function findNthJurisdiction(n)\r\n  {\r\n     var taxes = parent.get(\"TaxInfoBean1\");\r\n     var jurisdictions = taxes.jurst;\r\n     var count = 0;\r\n  \r\n     for( var i=0; i < jurisdictions.size(); i++ ) {\r\n       var jurisdiction = jurisdictions.elementAt(i);\r\n       if (jurisdiction.subclass != \"2\") continue;\r\n\r\n       if (n == count) {\r\n          return jurisdiction;\r\n       }\r\n       count++;\r\n     }\r\n\r\n     alertDialog(\"Could not find the \" + n + \"th jurisdiction.\");\r\n  }\r\n\r\n  ");
      // validateEntry maps the field name back to a jurisdiction and category. An unparsable or
      // negative entry triggers an alert, resets the cell to the stored rate and keeps focus
      // there. A valid entry is stored through setTaxRate and shown again with four decimals.
      out.write("\r\n  function validateEntry(fieldName)\r\n  {\r\n    var taxes = parent.get(\"TaxInfoBean1\");\r\n    var categories = taxes.taxcgry;\r\n\r\n    var x = tableIndex(fieldName);\r\n    var jurisdiction = findNthJurisdiction(x.row);\r\n    var category = categories.elementAt(x.column);\r\n    \r\n    var calrlookup = getCalrlookup(jurisdiction.jurisdictionId, category.categoryId);\r\n\r\n    var newValue = strToNumber(TaxRatesTable.document.f1[fieldName].value, \"");
      out.print(newLangId);
      out.write("\");\r\n    \r\n    if (!isValidNumber(TaxRatesTable.document.f1[fieldName].value, \"");
      out.print(newLangId);
      out.write("\") || (newValue < 0)) {\r\n\t    alertDialog(\"");
      out.print(jspTaxationNLS.getJSProperty("InvalidRateMsg"));
      out.write("\");\r\n\t    TaxRatesTable.document.f1[fieldName].value = numberToStr(calrlookup.value, \"");
      out.print(newLangId);
      out.write("\", 4);\r\n\t    TaxRatesTable.document.f1[fieldName].focus();\r\n\t }\r\n\t else {\r\n\t    //alert(\"setTaxRate\");\r\n       \tsetTaxRate(jurisdiction.jurisdictionId, category.categoryId, newValue);\r\n\t\tTaxRatesTable.document.f1[fieldName].value = numberToStr(newValue, \"");
      out.print(newLangId);
      out.write("\", 4);\r\n\t }\r\n  }\r\n\r\n  ");
      // savePanelData returns true at once when there is exactly one calculation code. Otherwise
      // it stores every enabled cell through setTaxRate and returns false at the first invalid or
      // negative cell, leaving earlier cells already updated. On success it puts updateCalrlookup
      // into the parent and returns undefined.
      out.write("\r\n  function savePanelData()\r\n  {\r\n    var taxes = parent.get(\"TaxInfoBean1\");\r\n    var categories = taxes.taxcgry;\r\n    var jurisdictions = taxes.jurst;\r\n    var jurstCount=0;\r\n    var codes = taxes.calcode;\r\n    if (codes.size() == 1) {\r\n    \treturn true;\r\n    }\r\n\r\n    // Loop through the table rows and set their values\r\n    for( var i=0; i < jurisdictions.size(); i++ )\r\n    {\r\n      var jurisdiction = jurisdictions.elementAt(i);\r\n      if (jurisdiction.subclass != \"2\") continue;\r\n\r\n      for( var j=0; j < categories.size(); j++ ) {\r\n         var category = categories.elementAt(j);\r\n         var fieldName = tableEntryName(jurstCount, j);\r\n\t\t \r\n\t\t if(TaxRatesTable.document.f1[fieldName].disabled == true){\r\n\t\t \tcontinue;\r\n\t\t }\r\n\t\t \r\n\t\t var isValid = isValidNumber(TaxRatesTable.document.f1[fieldName].value, \"");
      out.print(newLangId);
      out.write("\");\r\n         var cellValue = strToNumber(TaxRatesTable.document.f1[fieldName].value, \"");
      out.print(newLangId);
      out.write("\");\r\n\r\n         if ( !isValid || (cellValue < 0)) {\r\n\t\t\t   alertDialog (\"");
      out.print(jspTaxationNLS.getJSProperty("InvalidRateMsg"));
      // The script above reaches the grid through the frame named TaxRatesTable.
      out.write("\");\r\n\t\t\t\tTaxRatesTable.document.f1[fieldName].focus();\r\n\t\t\t\treturn false;\r\n         } else {\r\n            setTaxRate(jurisdiction.jurisdictionId, category.categoryId, cellValue);\r\n\t\t }\r\n\t  }\r\n      jurstCount++;\r\n    }\r\n    parent.put(\"updateCalrlookup\", updateCalrlookup);\r\n  }\r\n\r\n</SCRIPT>\r\n  <FRAMESET ROWS=\"100, *\" BORDER=0>\r\n      <FRAME NAME=\"Description\"\r\n               SRC=\"TaxRatesTopView\"\r\n               TITLE=\"");
      out.print(jspTaxationNLS.getJSProperty("taxWizardRatesTab"));
      out.write("\"\r\n               FRAMEBORDER=\"0\"\r\n               BORDER=\"0\"\r\n               NORESIZE\r\n               SCROLLING=\"no\"\r\n               MARGINWIDTH=15\r\n               MARGINHEIGHT=15>\r\n      <FRAME NAME=\"TaxRatesTable\"\r\n               SRC=\"/wcs/tools/taxation/table.html?CTS=");
      // The current time in milliseconds makes each table URL unique, so a cached copy of the
      // table is not reused.
      out.print(System.currentTimeMillis());
      out.write("\"\r\n               TITLE=\"");
      out.print(jspTaxationNLS.getJSProperty("taxWizardRatesTab"));
      out.write("\"\r\n               FRAMEBORDER=\"0\"\r\n               BORDER=\"0\"\r\n               NORESIZE\r\n               SCROLLING=\"auto\"\r\n               MARGINWIDTH=15\r\n               MARGINHEIGHT=10>\r\n  </FRAMESET>\r\n</HTML>\r\n\r\n");
    } catch (Throwable t) {
      // Restores the writer taken from the page context before error handling.
      out = _jspx_out;
      // Drops buffered but unsent output so a partial page is not sent ahead of the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Without a page context, for example when setup failed, the Throwable is not reported here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tags left on the stack.
      while (!_jspx_temp.empty())
        ((Tag) _jspx_temp.pop()).release();
      // Returns the page context to the factory; this is skipped only when the factory was never
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
