/*
 * Renders a store-profile panel for choosing a store's currencies: two multi-select lists
 * (selected and available), Add and Remove buttons, a Set Default button, and the client-side
 * JavaScript that drives them. On the server, the request's CommandContext supplies the locale and
 * store, a locale-specific resource bundle supplies every label and alert text, and an activated
 * StoreProfileEditorDataBean supplies the currency lists, which are written out as JavaScript
 * assignment statements. In the browser, initializeState uses data the parent frame holds under
 * STORE_CURRENCY_DATA, falling back to those statements only when the parent has none, and
 * savePanelData writes the edited lists back to the parent. Errors raised while rendering the
 * panel go to ExceptionHandler; any other Throwable goes to the page context, and the finally
 * block always releases tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.devtools.store.databeans.StoreProfileEditorDataBean;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.StringPair;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet whose only request method, _jspService, writes the whole currency panel in one pass per
 * request.
 */
public class _Currency extends HttpJspBase {


  static final String fHeader = "";
  /**
   * Static, so the one-time initialisation below runs once per class, not once per instance.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body, so the guarded initialisation in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes headers, then the head with its scripts, then the body markup, in that order; the
   * scripts embed server values, so the bean must be read before the script text that uses it is
   * written.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;
    Object page = this;
    // Tags pushed here are popped and released in the finally block, whether the page succeeds or
    // fails.
    Stack _jspx_push_stack = new Stack();

    try {
      // The unsynchronised check skips locking on every later request; the second check inside the
      // lock stops two first requests from both running the initialisation.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
	    _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Provisional type; the UTF-8 setting further down replaces it, which works because output
      // is buffered and nothing has been flushed yet.
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page, no session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      _jspx_out = pageContext.getOut();
      JspWriter out = _jspx_out;
      _jspx_out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      _jspx_out.write("\r\n\r\n");
      _jspx_out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
   

// UTF-8 is needed because the localized resource-bundle strings written below may hold characters
// outside ISO-8859-1.
response.setContentType("text/html;charset=UTF-8");

      _jspx_out.write("\r\n");
      // Together with the two headers after it, stops browsers and proxies from reusing a cached
      // copy, so each visit reflects the store's current currencies.
      response.setHeader("Pragma","No-cache");
      _jspx_out.write("\r\n");
      // A date of zero is the epoch, so the response is already expired.
      response.setDateHeader("Expires", 0);
      _jspx_out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n");
 
	// Any exception from here to the end of the body is shown through ExceptionHandler, and the
	// closing html tag after the catch is still written.
	try
	{
		// The attribute must be set by the caller; if it is missing, getLocale throws a
		// NullPointerException that the catch below handles.
		CommandContext commandContext =  (CommandContext)request.getAttribute("CommandContext");

		Locale jLocale = commandContext.getLocale();
		// retrieve multiple resources
		ResourceBundleProperties rbProps = (ResourceBundleProperties)ResourceDirectory.lookup("devtools.StoreProfileRB", jLocale);


      _jspx_out.write("\r\n\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      _jspx_out.print( UIUtil.getCSSFile(jLocale) );
      // StoreCurrencyData pairs the list of supported ids with the default id. populateForm fills
      // the selected list from index 0 in the given order, tagging the default's text through
      // addDefault. It then places every currencyList entry that is not supported into the
      // available list. The text ends midway through initializeState, whose body continues with
      // the statements written below.
      _jspx_out.write("\" type=\"text/css\"/>\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/Vector.js\" type=\"text/javascript\"></script>\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<style type='text/css'>\r\n.selectWidth {width: auto}\r\n</style> \r\n\r\n<script>\r\n\tvar currencyList = new Object();\r\n\tvar STORE_DATA = \"STORE_CURRENCY_DATA\";\r\n\tvar nonRemovableList = new Array();\r\n\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tStore currency object.\r\n\t*\r\n\t******************************************************************************/\t\r\n\tfunction StoreCurrencyData(supportedCurrencyIds, defaultId)\r\n\t{\r\n\t\tthis.supportedCurrencyIds = supportedCurrencyIds;  // maps to the CURLIST table\r\n\t\tthis.defaultId = defaultId;  // maps to the STOREENT.SETCCURR column\r\n\t}\r\n\r\n\tfunction populateForm(storeCurrencyData)\r\n\t{\r\n\t\tvar supportedIds = storeCurrencyData.supportedCurrencyIds;\r\n\t\t\r\n\t\tfor (var i = 0; i < supportedIds.length; i++) {\r\n\t\t\tvar description = currencyList[supportedIds[i]];\r\n\t\t\t\r\n\t\t\tif (supportedIds[i] == storeCurrencyData.defaultId)\r\n\t\t\t\tdescription = addDefault(description);\r\n\t\t\t\t\r\n\t\t\tdocument.f1.selectedCurrencies.options[i] = new Option(description, supportedIds[i]);\r\n\t\t}\r\n\t\t\r\n\t\t// Available currencies\r\n\t\tvar vSupportedIds = new Vector(\"vSupportedIds\");\r\n\t\tvSupportedIds.addElements(supportedIds);\r\n\t\t\r\n\t\tvar j = 0;\r\n\t\tfor (var id in currencyList) {\r\n\t\t\tif (!vSupportedIds.contains(id)) {\r\n\t\t\t\tdocument.f1.availableCurrencies.options[j++] = new Option(currencyList[id], id);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\t\r\n\t\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tFramework hooks.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction initializeState()\r\n\t{\r\n\t\t");

	StoreProfileEditorDataBean storeProfileEditorDB = new StoreProfileEditorDataBean();

	// Activation fills the bean from the request before any getter is called.
	DataBeanManager.activate(storeProfileEditorDB, request);

	// Each element is a StringPair whose key is the currency id and whose value is its
	// description.
	Vector allCurrencies = storeProfileEditorDB.getAllCurrencies();

	for (int i = 0; i < allCurrencies.size(); i++)
	{
		StringPair currency = (StringPair)allCurrencies.elementAt(i);
		String currencyId = currency.getKey();
		String currencyDesc = currency.getValue();

		// A pair keyed XYZ with description "Sample coin" becomes currencyList['XYZ'] = 'Sample
		// coin'; and only the description passes through UIUtil.toJavaScript.
		out.println("currencyList['" + currencyId + "']" + " = '" + UIUtil.toJavaScript(currencyDesc) + "';");

	}

      // The statements written next sit inside the browser-side null branch, so they take effect
      // only when the parent frame has no saved data; otherwise the parent's earlier edits win.
      _jspx_out.write("\r\n\r\n\t\tvar storeCurrencyData = parent.get(STORE_DATA);\r\n\t\t\r\n\t\tif (storeCurrencyData == null)\r\n\t\t{\r\n\t\t\tvar supportedCurrencyIds = new Array();\r\n\t\t\tvar defaultId = new Object();\r\n\t\t\t");

	Vector supportedCurrencies = storeProfileEditorDB.getSupportedCurrencies();

	for (int i = 0; i < supportedCurrencies.size(); i++)
	{
		String currencyId = ((StringPair)supportedCurrencies.elementAt(i)).getKey();
		// With two supported currencies this writes assignments at indices 0 and 1, keeping the
		// bean's order, which populateForm keeps in the list.
		out.println("supportedCurrencyIds[" + i + "] = '" + currencyId + "';");
	}

	// When the store has no default, defaultId stays an empty object, so no supported id matches
	// it and no option gets the default tag.
	if(commandContext.getStore().getDefaultCurrency() != null)
	{
		String currencyId = commandContext.getStore().getDefaultCurrency();
		out.println("defaultId = '" + currencyId + "';");
	}

	// get the supported currencies from related stores only
	Vector currenciesFromRelatedStores = storeProfileEditorDB.getSupportedCurrenciesFromRelatedStoresOnly();
	for (int i = 0; i < currenciesFromRelatedStores.size(); i++)
	{
		String currencyId = ((StringPair)currenciesFromRelatedStores.elementAt(i)).getKey();
		// Currencies that related stores also support are listed here so the Remove handler can
		// refuse to drop them.
		out.println("nonRemovableList[" + i + "] = '" + currencyId + "';");
	}

      // After setup, initializeState populates the lists, tells the parent the frame is loaded,
      // sets the button states and disables Set Default. savePanelData reads the selected options
      // in list order and uses findDefaultId for the default, so the default survives only as the
      // tag in an option's text.
      _jspx_out.write("\r\n\t\t\tstoreCurrencyData = new StoreCurrencyData(supportedCurrencyIds, defaultId);\r\n\t\t}\r\n\t\t\r\n\t\tpopulateForm(storeCurrencyData);\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tinitializeSloshBuckets(document.f1.selectedCurrencies, document.f1.removeButton, \r\n                  \t\t\t\tdocument.f1.availableCurrencies, document.f1.addButton);\r\n\t\tdisableDefaultButton();\r\n\t}\r\n\r\n\tfunction savePanelData()\r\n\t{\r\n\t\tvar supportedIds = new Array();\r\n\t\tfor (var i = 0; i < document.f1.selectedCurrencies.length; i++) {\r\n\t\t\tsupportedIds[i] = document.f1.selectedCurrencies.options[i].value;\r\n\t\t}\r\n\r\n\t\tvar storeData = new StoreCurrencyData(supportedIds, findDefaultId());\r\n\t\tparent.put(STORE_DATA, storeData);\r\n\t}\r\n\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tButton methods.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction addToSelectedCollateral() {\r\n\t\tmove(document.f1.availableCurrencies, document.f1.selectedCurrencies);\r\n\t\tupdateSloshBuckets(document.f1.availableCurrencies, document.f1.addButton, document.f1.selectedCurrencies, document.f1.removeButton);\r\n\t}\r\n\r\n\tfunction removeFromSelectedCollateral() {\r\n\t\t//check for removing of currencies from store's path\r\n\t\tvar currencyNames = \"\";\r\n\t\tvar errorMsg = \"");
      // Written into a double-quoted JavaScript literal; its %1 placeholder is later replaced with
      // the names of the currencies that cannot be removed.
      out.print( rbProps.getJSProperty("Currency.alert.remove4") );
      // Removal is checked in two stages. First, names of selected currencies found in
      // nonRemovableList are joined with commas; if any exist, the alert is shown and nothing
      // moves. Second, if a selected option carries the default tag, a separate alert is shown.
      // Only when both pass do the options move to the available list.
      _jspx_out.write("\";\r\n\t\tfor (var k = 0; k < document.f1.selectedCurrencies.length; k++) {\r\n\t\t\tif (document.f1.selectedCurrencies.options[k].selected) {\r\n\t\t\t\tfor (var j=0; j<nonRemovableList.length; j++) {\r\n\t\t\t\t\tif (nonRemovableList[j] == document.f1.selectedCurrencies.options[k].value) {\r\n\t\t\t\t\t\tif (currencyNames == \"\") {\r\n\t\t\t\t\t\t\tcurrencyNames += currencyList[nonRemovableList[j]];\r\n\t\t\t\t\t\t} else {\r\n\t\t\t\t\t\t\tcurrencyNames += \", \" + currencyList[nonRemovableList[j]];\r\n\t\t\t\t\t\t} \r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (currencyNames != \"\") {\r\n\t\t\terrorMsg = errorMsg.replace(/%1/, currencyNames);\r\n\t\t\terrorMsg = errorMsg.replace(/%1/, currencyNames);\r\n\t\t\talertDialog (errorMsg);\r\n\t\t\treturn;\r\n\t\t}\r\n\t\t\r\n\t\t//check for removing of default currency\r\n\t\tfor (var i = 0; i < document.f1.selectedCurrencies.length; i++) {\r\n\t\t\tif (findDefaultIndex(document.f1.selectedCurrencies.options[i].text) == true &&\r\n\t\t\t\tdocument.f1.selectedCurrencies.options[i].selected) {\r\n\t\t\t\talertDialog ('");
      out.print( rbProps.getJSProperty("Currency.alert.remove3") );
      // setToDefault does nothing with no selection and alerts when more than one option is
      // selected. Otherwise it restores the old default's plain text from currencyList and appends
      // the tag to the chosen option. It then deselects that option, so a following Remove click
      // does not report that the default cannot be removed.
      _jspx_out.write("');\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\t\r\n\t\tmove(document.f1.selectedCurrencies, document.f1.availableCurrencies);\r\n\t\tupdateSloshBuckets(document.f1.selectedCurrencies, document.f1.removeButton, document.f1.availableCurrencies, document.f1.addButton)\r\n\t\tdisableDefaultButton();\r\n\t}\r\n\t\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tDefault button methods.\r\n\t*\r\n\t******************************************************************************/\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Sets the selected option as the default\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction setToDefault() {\r\n\r\n\t\tvar itemCount = countSelected(document.f1.selectedCurrencies);\r\n\t\tif (itemCount == 0) {\r\n\t\t\t// default button should be shown as disabled\r\n\t\t\treturn;\t\t\r\n\t\t} else if (itemCount > 1) {\r\n\t\t\talertDialog ('");
      out.print( rbProps.getJSProperty("Currency.alert.default1") );
      // addDefault appends a space and the localized default tag, and findDefaultIndex later
      // searches for that same tag.
      _jspx_out.write("');\r\n\t\t\treturn;\r\n\t\t} \r\n\r\n\t\tvar defaultIndex = -1;\r\n\t\tfor (var i = 0; i < document.f1.selectedCurrencies.length; i++) {\r\n\t\t\tif (findDefaultIndex(document.f1.selectedCurrencies.options[i].text) == true){\r\n\t\t\t\tdefaultIndex = i;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tvar selectedIndex = -1;\r\n\t\tfor (var i = 0; i < document.f1.selectedCurrencies.length; i++) {\r\n\t\t\tif (document.f1.selectedCurrencies.options[i].selected) {\r\n\t\t\t\tselectedIndex = i;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\t\r\n\t\tif (defaultIndex != -1)\r\n\t\t\tdocument.f1.selectedCurrencies.options[defaultIndex].text = currencyList[document.f1.selectedCurrencies.options[defaultIndex].value];\r\n\r\n\t\tdocument.f1.selectedCurrencies.options[selectedIndex].text = addDefault(document.f1.selectedCurrencies.options[selectedIndex].text);\r\n\r\n\t\t//5706\r\n\t\t// need to reset the selected (it is not highlighted so user will not know it is still selected)\r\n\t\t// and if they press remove now, you will get a wrong message about default cannot be removed.\r\n\t\t// should get message about please select before remove\r\n\t\tif (selectedIndex != -1) {\r\n\t\t\tdocument.f1.selectedCurrencies.options[selectedIndex].selected = false;\r\n\t\t\tdisableDefaultButton();\r\n\t\t}\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Updates the state of the \"Set Default\" button\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction updateDefaultButton() {\r\n\t\tif (countSelected(document.f1.selectedCurrencies) == 0)\r\n\t\t\treturn;\r\n\r\n\t\tenableDefaultButton();\r\n\t}\r\n\t\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Enables the \"Set Default\" button\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction enableDefaultButton() {\r\n\t\tvar button = document.getElementById(\"defaultButton\");\r\n\t\tbutton.className = \"enabled\";\r\n\t\tbutton.disabled = false;\t\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Disables the \"Set Default\" button\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction disableDefaultButton() {\r\n\t\tvar button = document.getElementById(\"defaultButton\");\r\n\t\tbutton.disabled = true;\r\n\t\tbutton.className = \"disabled\";\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Adds the default tag to the input field\r\n\t// Param: text the text to which the default tag needs to be added to\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction addDefault(text) {\r\n\t\treturn (text + \" ");
      out.print( rbProps.getJSProperty("Currency.defaultString") );
      // findDefaultIndex returns a boolean, not an index. Both the tag and the option text pass
      // through escape() before the search, so matching is done on the escaped forms.
      _jspx_out.write("\");\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Determines if the given string contains the default tag\r\n\t// Param: text the text which needs to be searched\r\n\t// Returns: true if the given string contains the default tag,\r\n\t//\t\t\tfalse otherwise\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction findDefaultIndex(text) {\r\n\t\tpattern = new RegExp(escape(\"");
      out.print( rbProps.getJSProperty("Currency.defaultString") );
      // findDefaultId returns the value of the first tagged option, or null when none is tagged.
      // On load, initializeState runs before updateDefaultButton, so the lists exist before the
      // button state is read.
      _jspx_out.write("\"));\r\n\t\tmatchingpos = escape(text).search(pattern);       \r\n\t\tif (matchingpos != -1) {\r\n\t\t\treturn true;\r\n\t\t} else {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Finds the value of the option that is the default\r\n\t// Returns: a option value if there is a default set,\r\n\t//\t\t\tnull otherwise\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction findDefaultId() {\r\n\t\tfor (var i = 0; i < document.f1.selectedCurrencies.length; i++) {\r\n\t\t\tif (findDefaultIndex(document.f1.selectedCurrencies.options[i].text) == true){\r\n\t\t\t\treturn document.f1.selectedCurrencies.options[i].value;\r\n\t\t\t}\r\n\t\t}\r\n\t\treturn null;\r\n\t}\r\n</script>\r\n\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();updateDefaultButton();\">\r\n<h1>");
      out.print( rbProps.getProperty("CurrencyPanel") );
      _jspx_out.write("</h1>\r\n<p>");
      out.print( rbProps.getProperty("Currency.text") );
      // The form name f1 and the select names are what every script function above looks up, so
      // renaming them breaks the panel.
      _jspx_out.write("</p>\r\n\r\n<form name=\"f1\">\r\n<center>\r\n<table>\r\n    <tr>\r\n        <td width=\"40%\"><label for=\"selectedCurrencies\">");
      out.print( rbProps.getProperty("Currency.selected") );
      _jspx_out.write("</label></td>\r\n        <td width=\"20%\">&nbsp;</td>\r\n        <td width=\"40%\"><label for=\"availableCurrencies\">");
      out.print( rbProps.getProperty("Currency.available") );
      // The single placeholder option is overwritten once populateForm assigns options from index
      // 0.
      _jspx_out.write("</label></td>\r\n    </tr>\r\n\r\n    <tr>\r\n        <td>\r\n        \t<select id=\"selectedCurrencies\" name=\"selectedCurrencies\" multiple size=\"15\" class=\"selectWidth\" tabindex=\"1\"\r\n\t\t\t\t\tonChange=\"JavaScript:updateSloshBuckets(this, document.f1.removeButton, \r\n                  \t\t\t\tdocument.f1.availableCurrencies, document.f1.addButton);updateDefaultButton()\" >\r\n              <option  selected>selected</option>\r\n\t        </select>\r\n\t\t</td>\r\n\t\t<td align=\"center\">\r\n\t\t\t<table>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<button type=\"button\" name=\"addButton\" value=\"");
      // The same bundle entry serves as both the button value and its visible text; rbProps.get
      // returns an Object, hence the cast.
      out.print( (String) rbProps.get("Currency.add") );
      _jspx_out.write("\" class=\"disabled\" onclick=\"addToSelectedCollateral()\">\r\n\t\t\t\t\t\t<span class=\"buttonText\">");
      out.print( (String) rbProps.get("Currency.add") );
      _jspx_out.write("</span>\r\n\t\t\t\t\t</button>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<button type=\"button\" name=\"removeButton\" value=\"");
      out.print( (String) rbProps.get("Currency.remove") );
      _jspx_out.write("\" class=\"disabled\" onclick=\"removeFromSelectedCollateral()\">\r\n\t\t\t\t\t\t<span class=\"buttonText\">");
      out.print( (String) rbProps.get("Currency.remove") );
      // This button's id is what enableDefaultButton and disableDefaultButton look up by
      // getElementById.
      _jspx_out.write("</span>\r\n\t\t\t\t\t</button>\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n        </td>\r\n        <td>\r\n        \t<select id=\"availableCurrencies\" name=\"availableCurrencies\" multiple size=\"15\" class=\"selectWidth\" tabindex=\"4\"\r\n        \t\t\tonChange=\"JavaScript:updateSloshBuckets(this, document.f1.addButton, \r\n                  \t\t\t\tdocument.f1.selectedCurrencies, document.f1.removeButton);disableDefaultButton()\" >\r\n\t\t<option  selected>selected</option>\r\n\t      </select>\r\n        </td>\r\n    </tr>\r\n\r\n    <tr>\r\n        <td>\r\n        \t<input width=\"100%\" type=\"button\" class=\"button\" id=\"defaultButton\" value=\"");
      out.print( (String) rbProps.get("Currency.default") );
      _jspx_out.write("\" onclick=\"setToDefault()\">\r\n\t        <br><br>\r\n\t\t</td>\r\n    </tr>\r\n</table>\r\n<center>\r\n</form>\r\n\r\n</body>\r\n");
 
	}
	catch (Exception jspException)
	{
		// Output already buffered before the failure stays in place; ExceptionHandler adds its own
		// rendering of the error.
		ExceptionHandler.displayJspException(request,response,jspException);
	} 

      // Written on both the normal and the caught-exception paths.
      _jspx_out.write("\r\n</html>\r\n");
    } catch( Throwable t ) {
		// Discards unsent buffered output so a half-written page is not sent ahead of the error
		// handling; clearBuffer throws IOException if part of the buffer was already flushed.
		if( _jspx_out != null && _jspx_out.getBufferSize() != 0 )
        		_jspx_out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit path, releasing tag handlers in reverse push order.
      while( !_jspx_push_stack.empty() ) 
        ((Tag)_jspx_push_stack.pop()).release();
      // Returns the page context to the factory that created it; skipped when creation never
      // happened.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
