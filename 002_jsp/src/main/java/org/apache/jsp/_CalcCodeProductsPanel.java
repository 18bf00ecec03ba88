/*
 * Renders an HTML panel where a user picks which products a shipping calculation code applies to:
 * all products, a list of specific SKUs, or one category. The server side takes the language and
 * locale from the request's command context, looks up two localized string tables, and writes a
 * page whose embedded script does the rest of the work in the browser. That script reads and
 * writes a data bean held by the parent frame. It keeps catalog-entry and category-group id arrays
 * in the top frame's saved data, opens search, browse and category dialogs, and merges their
 * results when the panel loads again. Errors thrown while writing go to the page context, which
 * the finally block releases.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet page class whose single request handler writes the whole panel; its only state is the
 * static initialization flag.
 */
public class _CalcCodeProductsPanel extends HttpJspBase {

  /**
   * Becomes true once the first request has run _jspx_init; being static, it is shared by every
   * instance of this class.
   */
  static private boolean _jspx_inited = false;

  /**
   * Has an empty body; _jspService calls it under a lock before the first request sets
   * _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles each request: runs the init hook once, gets a page context with a session and an
   * 8192-character autoflushing buffer, then writes the panel's markup and script in one pass,
   * returning early with a short message when no command context is present.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    // The page objects start as null so the catch and finally blocks can tell which ones were
    // acquired before a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Check, lock, check: the unlocked test skips the monitor on later requests, and the test
      // inside the lock keeps two concurrent first requests on this instance from both running the
      // init hook.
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
      // Arguments mean no error page URL, a session is required, the buffer holds 8192 characters,
      // and autoflush is on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set at the top with a UTF-8 charset.
      response.setContentType("text/html;charset=UTF-8");
      out.write("  \r\n \r\n");

	// The command context is read from a request attribute set before this page runs; it supplies
	// the language and locale used below.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");

	// Without a context nothing can be localized, so the page writes a plain-text note and
	// returns, and the finally block still releases the page context.
	if (commandContext == null) {

		out.println("CommandContext is null");
		return;
	}
	// The language id, kept as a string, later fills both hidden language inputs of the form.
	String languageId = commandContext.getLanguageId().toString();
	Integer storeId = commandContext.getStoreId();
	Locale jLocale = commandContext.getLocale();
	Long inputUserId = commandContext.getUserId();

	// Shipping strings looked up by key supply every title, label and alert below; each is printed
	// as is, or passed through UIUtil.toJavaScript when it lands inside a script string literal.
	Hashtable shippingResourceBundle = (Hashtable)ResourceDirectory.lookup("shipping.shippingRB", jLocale);
	if (shippingResourceBundle == null) {
		out.println("Shipping resources bundle is null");
	}

	
	

	
	// Head markup with a no-cache directive and the stylesheet chosen for the context's locale; it
	// is printed into the second head section.
	String JS_MetaString = "<meta http-equiv='Cache-Control' content='no-cache'>"+ 
	                       "<link rel='stylesheet' href='"+UIUtil.getCSSFile(commandContext.getLocale())+"'>";

	String RB_KEY_PREFIX = "shipping.";

	
out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
out.write("\r\n\r\n");

	languageId = commandContext.getLanguageId().toString();

	// Campaign strings supply the titles of the three dialogs the panel can open; a missing table
	// is only logged to standard output.
	Hashtable campaignsResourceBundle = (Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
	if (campaignsResourceBundle == null) {
		System.out.println("Campaigns resouces bundle is null");
	}

	
out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
out.print( JS_MetaString );
// Style classes give fixed select widths and grey or white boxes, followed by the page title from
// the shipping table.
out.write("\r\n<style type='text/css'>\r\n.selectWidth {width: 200px;}\r\n.selectWidenWidth {width: 300px;}\r\n.disabledBox {background: #c0c0c0;}\r\n.enabledBox {background: #ffffff;}\r\n</style>\r\n<title>");
out.print(shippingResourceBundle.get("calcCodeProductsPanelTitle"));
// Script prologue: categoryDisplayText is taken from the parent frame, else from the top frame's
// saved data (which is then cleared), else created empty and put on the parent, so the category
// label lasts across dialog trips. addSKU appends an option with the name as text and the SKU as
// value, and stores the catalog-entry id at the same index in the top frame's catentryIds array,
// keeping option index and id index paired. removeSKU walks the options from the end so a deletion
// does not shift indexes still to visit, and nulls each matching id.
out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/shipping/CalcCode.js\"></script>\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\"></SCRIPT>\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n// globals\r\n// get the default currency and language in the calcCode bean\r\n\r\n\r\n\r\nvar categoryDisplayText = parent.get(\"categoryDisplayText\", null);\r\nif (categoryDisplayText == null) {\r\n\tcategoryDisplayText = top.getData(\"categoryDisplayText\", null);\r\n\tif (categoryDisplayText == null) {\r\n\t\tcategoryDisplayText = new Object();\r\n\t\tcategoryDisplayText.selectedCategory = \"\";\r\n\t\tcategoryDisplayText.productAttributesCategory = \"\";\r\n\t\tparent.put(\"categoryDisplayText\", categoryDisplayText);\r\n\t}\r\n\telse {\r\n\t\ttop.saveData(null, \"categoryDisplayText\");\r\n\t}\r\n}\r\n\r\n///////////////////////////////////////////////////////////////\r\n// This function will add a complete SKU entered\r\n// by the user in the text box to the multi-select box in the\r\n// right hand side\r\n//////////////////////////////////////////////////////////////\r\nfunction addSKU (_sku, _name,_catentryId) {\r\n\tvar inputSKU = trim(_sku);\r\n\tvar inputName = trim(_name);\r\n\tvar catentryId = trim(_catentryId)\r\n\tif (validateAddSKU(catentryId)) {\r\n\t\tvar nextOptionIndex = document.whatForm.selectedSKUs.options.length;\r\n\t\tdocument.whatForm.selectedSKUs.options[nextOptionIndex] = new Option(\r\n\t\t\tinputName, // name\r\n\t\t\tinputSKU, // value\r\n\t\t\tfalse,    // defaultSelected\r\n\t\t\tfalse);   // selected\r\n\tvar catentryIdsArray = top.getData(\"catentryIds\",null);\r\n\t\t\r\n\tif(catentryIdsArray!=null){\r\n\t\tcatentryIdsArray[nextOptionIndex] = catentryId;\r\n\t}\r\n\t\r\n\ttop.saveData(catentryIdsArray, \"catentryIds\");\r\n\t}\r\n}\r\n\r\n///////////////////////////////////////////////////////////////\r\n// This function handles to move one or more items from 1 list\r\n// box to the other. It is called menu-swapper\r\n// input: component name (from);  component name (to)\r\n//////////////////////////////////////////////////////////////\r\nfunction removeSKU (selectedMultiselect) {\r\n\tvar noSKUselected = true;\r\n\tvar catentryIdsArray = top.getData(\"catentryIds\",null);\r\n\tfor (var i=selectedMultiselect.options.length-1; i>=0; i--) {\r\n\t\tif (selectedMultiselect.options[i].selected && selectedMultiselect.options[i].value != \"\") {\r\n\t\t\tselectedMultiselect.options[i] = null; // remove the selection from the list\r\n\t\t\tnoSKUselected = false;\r\n\t\t\t\r\n\t\t\tif(catentryIdsArray!=null){\r\n\t\t\tcatentryIdsArray[i] = null;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\tif (noSKUselected) {\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)shippingResourceBundle.get("selectSkuToRemove")));
// The id array is then rebuilt without nulls, keeping order: with options A, B, C and ids 1, 2, 3,
// removing B leaves options A, C and ids 1, 3. validateAddSKU rejects an empty id, and it rejects,
// without an alert, any id already held at an index below the option count, so repeated search or
// browse results are not added twice.
out.write("\");\r\n\t}\r\n\r\n\t// update the remove button\r\n\tsetButtonContext(document.whatForm.selectedSKUs, document.whatForm.removeButton);\r\n\t\r\n\t\r\n\t\r\n\tif(!noSKUselected && catentryIdsArray!=null){\r\n\t\tvar newArray = new Array();\r\n\t\tvar j=0;\r\n\t\t//move forward to filter the null value\r\n\t\tfor(var index=0;index<catentryIdsArray.length;index++)\t{\r\n\t\t\tif(catentryIdsArray[index]!=null){\r\n\t\t\t\tnewArray[j] = catentryIdsArray[index];\r\n\t\t\t\tj++;\r\n\t\t\t}\r\n\t\t}\r\n\t\ttop.saveData(newArray, \"catentryIds\");\r\n\t}\r\n}\r\n\r\n// validate the sku when add to the list\r\nfunction validateAddSKU (s) {\r\n\tif (isEmpty(s)) {\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)shippingResourceBundle.get("skuCannotBeEmpty")));
// showDivisions maps the radios by position: 0 (all products) hides both divisions, 1 shows the
// SKU list, 2 shows the category picker. initializeValues runs on body load. It restores the radio
// and division from the bean's whatType and refills the list from the productSkus and productNames
// arrays. It seeds catentryIds and catGrpIds in the top frame only when they are absent, so ids
// gathered before a dialog trip are not overwritten.
out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\t// make sure the sku will not be duplicate\r\n\tvar catentryIdsArray = top.getData(\"catentryIds\",null);\r\n\tvar inputCatentryId = trim(s);\r\n\tfor (var i=0; i<document.whatForm.selectedSKUs.options.length; i++) {\r\n\t\tvar catentryId = catentryIdsArray[i];\r\n\t\tif (inputCatentryId == catentryId) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction showDivisions () {\r\n\r\n\tif (document.whatForm.whatTypeRadio[0].checked) {\r\n\t\tdocument.all.specificProductFilterDiv.style.display = \"none\";\r\n\t\tdocument.all.categoryDiv.style.display = \"none\";\r\n\t}\r\n\telse if (document.whatForm.whatTypeRadio[1].checked) {\r\n\t\tdocument.all.specificProductFilterDiv.style.display = \"block\";\r\n\t\tdocument.all.categoryDiv.style.display = \"none\";\r\n\t}\r\n\telse if (document.whatForm.whatTypeRadio[2].checked) {\r\n\t\tdocument.all.specificProductFilterDiv.style.display = \"none\";\r\n\t\tdocument.all.categoryDiv.style.display = \"block\";\r\n\t}\r\n}\r\n\r\n\r\n\r\n///////////////////////////////////////////////////////////////\r\n// INITIALIZE THE PANEL\r\n///////////////////////////////////////////////////////////////\r\n\r\n\r\nfunction initializeValues () {\r\n\r\n\tvar databean = parent.get(\"");
out.print("calcCodeBean");
out.write("\", null);\r\n\r\n\tif(databean != null){\r\n\t\r\n\t// initialize the radio button\r\n\tif (databean.whatType == \"");
// These literal whatType values must match the ones savePanelData writes into the bean, or the
// radio selection is not restored.
out.print("whatTypeSpecificProducts");
out.write("\") {\r\n\t\tdocument.whatForm.whatTypeRadio[1].checked = true;\r\n\t}\r\n\telse if (databean.whatType == \"");
out.print("whatTypeCategory");
// After the bean is restored, setupFinderResultSets merges any dialog results and the remove
// button state is refreshed. Each validation flag the parent set (productRequired, filterRequired,
// categoryRequired) raises its alert once and is then removed; setContentFrameLoaded runs whether
// or not a bean exists.
out.write("\") {\r\n\t\tdocument.whatForm.whatTypeRadio[2].checked = true;\r\n\t}\r\n\t\r\n\t\r\n\t// show the correct division based on the radio button selection\r\n\tshowDivisions();\r\n\t\r\n\t// setup the selected SKU's\r\n\tvar SKUsSelected = databean.productSkus;\r\n\tvar SKUsSelectedName = databean.productNames;\r\n\tvar catentryIds = databean.catentryIds; \r\n\tvar catGrpIds = databean.catGrpIds;\r\n\tfor (var i=0; i<SKUsSelected.length; i++) {\r\n\t\tvar SKUName = SKUsSelected[i];\r\n\t\tvar ProductName = SKUsSelectedName[i];\r\n\t\tdocument.whatForm.selectedSKUs.options[i] = new Option(ProductName, SKUName, false, false);\r\n\t\tdocument.whatForm.selectedSKUs.options[i].selected = false;\r\n\t}\r\n\t\r\n\t\r\n\tif(top.getData(\"catentryIds\", null)==null)\r\n\t{\r\n\t\tvar catentryIdsArray = new Array();\r\n\t\tfor(var i=0;i<SKUsSelected.length;i++){\r\n\t\t\tcatentryIdsArray[i]=databean.catentryIds[i];\r\n\t\t}\r\n\t\ttop.saveData(catentryIdsArray, \"catentryIds\");\r\n\t}\r\n\t\r\n\tif(top.getData(\"catGrpIds\", null)==null)\r\n\t{\r\n\t\tvar catGrpIdsArray = new Array();\r\n\t\tcatGrpIdsArray[0]=databean.catGrpIds[0];\r\n\t\ttop.saveData(catGrpIdsArray, \"catGrpIds\");\r\n\t}\r\n\r\n\r\n\t\r\n\t// handle the disabling based on language\r\n\t// check if we are logged in a different language\r\n\t\r\n\t\r\n\tvar categories = databean.selectedCategories[0];\r\n\tvar catName = databean.selectedCategoriesCGName;\r\n\tif (categories != null) {\r\n\t\tdocument.whatForm.categoryName.value = categories;\r\n\t\tdocument.whatForm.categoryNameText.value = catName;\r\n\t}\r\n\r\n\r\n\t// check to see if we are returning from a product/category finder\r\n\tsetupFinderResultSets();\r\n\r\n\t// update the remove button\r\n\tsetButtonContext(document.whatForm.selectedSKUs, document.whatForm.removeButton);\r\n\r\n\r\n\t// for *NOTEBOOK* validation, check these error flags set in the model\r\n\t// to see if anything failed on the validation.\r\n\r\n\t// check that a product was selected\r\n\tif (parent.get(\"productRequired\", false)) {\r\n\t\tparent.remove(\"productRequired\");\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)shippingResourceBundle.get("pleaseSelectAtLeastOneSku")));
out.write("\");\r\n\t}\r\n\r\n\t// check that a filter was selected\r\n\tif (parent.get(\"filterRequired\", false)) {\r\n\t\tparent.remove(\"filterRequired\");\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)shippingResourceBundle.get("pleaseSelectOneFilter")));
out.write("\");\r\n\t}\r\n\r\n\t\r\n\t// ensure that a category is selected\r\n\tif (parent.get(\"categoryRequired\", false)) {\r\n\t\tparent.remove(\"categoryRequired\");\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)shippingResourceBundle.get("pleaseEnterValidCategory")));
// savePanelData copies the form back into the parent's bean. Radio 0 blanks the product and
// category fields. Radio 1 stores option values and texts as parallel arrays plus the top frame's
// id array. Radio 2 stores the single hidden category identifier and the saved category-group ids.
// The model is then saved to the top frame and the category label put on the parent.
out.write("\");\r\n\t}\r\n\t}\r\n\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\n\r\n///////////////////////////////////////////////////////////////\r\n// SAVE THE PANEL\r\n///////////////////////////////////////////////////////////////\r\nfunction savePanelData () {\r\n\r\n\tvar databean = parent.get(\"");
out.print("calcCodeBean");
out.write("\", null);\r\n\r\n\tif (databean != null){\r\n\t\r\n\t// save the radio selection (either \"specific product\" or the \"system what filters\")\r\n\tif(document.whatForm.whatTypeRadio[0].checked) {\r\n\t\tdatabean.catGrpIds = \"\";\r\n\t\tdatabean.selectedCategories[0] = \"\";\r\n\t\tdatabean.catentryIds = \"\";\r\n\t\tdatabean.productSkus = \"\";\r\n\t\tdatabean.productNames = \"\";\r\n\t}\r\n\telse if (document.whatForm.whatTypeRadio[1].checked) {\r\n\t\tdatabean.whatType = \"");
out.print("whatTypeSpecificProducts");
out.write("\";\r\n\t\t// save the product SKUs \r\n\t\tvar SKUsSelected = document.whatForm.selectedSKUs.options;\r\n\r\n\t\tvar selectedSKUs = new Array();\r\n\t\tvar selectedNames = new Array();\r\n\t\tfor (var i=0; i<SKUsSelected.length; i++) {\r\n\t\t\tselectedSKUs[i] = SKUsSelected[i].value;\r\n\t\t\tselectedNames[i] = SKUsSelected[i].text;\r\n\t\t}\r\n\t\t\r\n\t\tdatabean.productSkus = selectedSKUs;\r\n\t\tdatabean.productNames = selectedNames;\r\n\t\tdatabean.catentryIds = top.getData(\"catentryIds\" , null);\r\n\t\t//databean.selectedCategories[0] = \"\";\r\n\t\t//databean.catGrpIds = \"\";\r\n\t}\r\n\telse if (document.whatForm.whatTypeRadio[2].checked) {\r\n\t\tdatabean.whatType = \"");
out.print("whatTypeCategory");
// validatePanelData checks only the chosen mode: radio 1 needs at least one option in the list,
// radio 2 needs a non-empty hidden category identifier, and radio 0 always passes.
out.write("\";\r\n\t\tdatabean.selectedCategories = new Array();\r\n\t\tdatabean.selectedCategories[0] = document.whatForm.categoryName.value;\r\n\t\tdatabean.catGrpIds = top.getData(\"catGrpIds\" , null);\r\n\t\t//databean.catentryIds = \"\";\r\n\t\t//databean.productSkus = \"\";\r\n\t\t//databean.productNames = \"\";\r\n\r\n\t} \r\n\t\r\n  \r\n\ttop.saveModel(parent.model);\r\n\r\n \r\n\t// save category display text\r\n\tcategoryDisplayText.selectedCategory = document.whatForm.categoryNameText.value;\r\n\tparent.put(\"categoryDisplayText\", categoryDisplayText);\r\n\t}\r\n}\r\n\r\n\r\n\r\nfunction validatePanelData () {\r\n\r\n\t// ensure at least SKU has been selected!\r\n\tif (document.whatForm.whatTypeRadio[1].checked && document.whatForm.selectedSKUs.options.length <= 0) {\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)shippingResourceBundle.get("pleaseSelectAtLeastOneSku")));
out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\t\r\n\t// make sure a category is \"entered\".\r\n\tif (document.whatForm.whatTypeRadio[2].checked && document.whatForm.categoryName.value == \"\") {\r\n\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)shippingResourceBundle.get("pleaseEnterValidCategory")));
// Each of the three dialog launchers first saves the panel and sets whenAddFind, which tells
// setupFinderResultSets on return which result key to read. It then saves the model, names this
// panel as the one to return to, and loads the dialog URL into the content frame.
out.write("\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\treturn true;\r\n}\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\nfunction getCategoryName () {\r\n\r\n   // save the panel\r\n\tsavePanelData();\r\n\r\n\t// set flag to record that we are going on a category find\r\n\ttop.saveData(document.whatForm.categoryName.value, \"findCategoryNameString\");\r\n\ttop.saveData(\"categoryName\", \"whenAddFind\");\r\n\ttop.saveData(categoryDisplayText, \"categoryDisplayText\");\r\n\r\n\t// save the panel settings\r\n\ttop.saveModel(parent.model);\r\n\ttop.setReturningPanel(\"calcCodeProductPanel\");\r\n\r\n\t// load parent frame\r\n\tvar url = \"");
// The current category identifier is saved as findCategoryNameString so setupFinderResultSets can
// put it back if the category dialog returns no result.
out.print("/webapp/wcs/tools/servlet/DialogView?XMLFile=campaigns.CategoryDialog");
out.write("\";\r\n\ttop.setContent(\"");
out.print(campaignsResourceBundle.get("CategoryListDialogTitle"));
// Search results come back as productSearchSkuArray entries carrying productSku, displayText and
// productId, which setupFinderResultSets passes to addSKU.
out.write("\", url, true);\r\n}\r\n\r\n\r\nfunction gotoSearchSkuDialog () {\r\n\r\n\t\r\n\t// save the panel\r\n\tsavePanelData();\r\n\r\n\t// set flag to record that we are going on a product find\r\n\ttop.saveData(\"productMultiple\", \"whenAddFind\");\r\n\t//to tell the compain catalog search dialog (ProductFindPanel.jsp) to search products and items.\r\n\ttop.saveData(\"productMultiple\", \"searchType\");\r\n\r\n\t// save the panel settings\r\n\ttop.saveData(categoryDisplayText, \"categoryDisplayText\");\r\n\ttop.saveModel(parent.model);\r\n\ttop.setReturningPanel(\"calcCodeProductPanel\");\r\n\r\n\t// let's go...\r\n\tvar url = \"");
out.print("/webapp/wcs/tools/servlet/CampaignProductFindDialogView?XMLFile=campaigns.ProductFindDialog");
out.write("\";\r\n\ttop.setContent(\"");
out.print(campaignsResourceBundle.get("productFindPanelTitle"));
// Browse parameters ask for catalog-entry selection with empty catalog and category ids and allow
// multiple picks; results return as browserSelection entries with refnum, displayText and
// objectId.
out.write("\", url, true);\r\n}\r\n\r\nfunction gotoBrowseSkuDialog () {\r\n\r\n\r\n\t// save the panel\r\n\tsavePanelData();\r\n\t\r\n\r\n\t// set flag to record that we are going on a product browser\r\n\ttop.saveData(\"product\", \"whenAddFind\");\r\n\r\n\t// set browsing tree parameters\r\n\tvar bp = new Object();\r\n\tbp.selectionType = \"CE\";\r\n\tbp.locationType = \"allType\";\r\n\tbp.catalogId = \"\";\r\n\tbp.categoryId = \"\";\r\n\ttop.saveData(bp, \"browseParameters\");\r\n\ttop.saveData(true, \"allowMultiple\");\r\n\r\n\t// save the panel settings\r\n\ttop.saveData(categoryDisplayText, \"categoryDisplayText\");\r\n\ttop.saveModel(parent.model);\r\n\ttop.setReturningPanel(\"calcCodeProductPanel\");\r\n\r\n\t// let's go...\r\n\tvar url = \"");
out.print("/webapp/wcs/tools/servlet/DialogView?XMLFile=campaigns.ProductBrowseDialog");
out.write("\";\r\n\ttop.setContent(\"");
out.print(campaignsResourceBundle.get("ProductBrowsePanelTitle"));
// setupFinderResultSets reads whenAddFind once and clears it at the end, so results are merged
// only on the first load after a dialog. Every found SKU goes through addSKU, so duplicate and
// empty ids are dropped, and the result key is then cleared. For a category only the first result
// is used, and its id replaces element 0 of catGrpIds.
out.write("\", url, true);\r\n}\r\n\r\nfunction setupFinderResultSets () {\r\n\t// check to see if we are returning from a product finder\r\n\tvar finder = top.getData(\"whenAddFind\", null);\r\n\tif (finder == \"productMultiple\") {\r\n\t\t// check to see if we have any sku's in the result set\r\n\t\tvar foundSku = top.getData(\"productSearchSkuArray\", null);\r\n\t\tif (foundSku != null) {\r\n\t\t\tfor (var i=0; i<foundSku.length; i++) {\r\n\t\t\t\t// add all the sku's in the array and put it in the select box\r\n\t\t\t\taddSKU(foundSku[i].productSku, foundSku[i].displayText, foundSku[i].productId);\r\n\t\t\t}\r\n\t\t\ttop.saveData(null, \"productSearchSkuArray\");\r\n\t\t}\r\n\t}\r\n\telse if (finder == \"product\") {\r\n\t\t// check to see if we have any sku's in the result set from browser\r\n\t\tvar browseResult = top.getData(\"browserSelection\", null);\r\n\t\tif (browseResult != null) {\r\n\t\t\tfor (var i=0; i<browseResult.length; i++) {\r\n\t\t\t\t// add all the sku's in the array and put it in the select box\r\n\t\t\t\taddSKU(browseResult[i].refnum, browseResult[i].displayText, browseResult[i].objectId);\r\n\t\t\t}\r\n\t\t\ttop.saveData(null, \"browserSelection\");\r\n\t\t}\r\n\t}\r\n\r\n\telse if (finder == \"categoryName\") {\r\n\t\t// check to see if we have any category in the result set\r\n\t\tvar foundCategory = top.getData(\"categoryResult\", null);\r\n\r\n\t\tif (foundCategory != null) {\r\n\t\t\t// get the first sku in the array and put it in the input box\r\n\t\t\tdocument.whatForm.categoryName.value = foundCategory[0].categoryIdentifier;\r\n\t\t\tdocument.whatForm.categoryNameText.value = foundCategory[0].categoryName;\r\n\t\t\tvar catGrpIdsArray = top.getData(\"catGrpIds\",null);\r\n\t\t\tif(catGrpIdsArray != null){\r\n\t\t\t\tcatGrpIdsArray[0] = foundCategory[0].categoryId;\r\n\t\t\t}\r\n\t\t\ttop.saveData(catGrpIdsArray, \"catGrpIds\");\r\n\t\t\ttop.saveData(null, \"categoryResult\");\r\n\t\t}\r\n\t\telse {\r\n\t\t\t// check to see if a category was pre-existing on the category field\r\n\t\t\tvar categoryString = top.getData(\"findCategoryNameString\", null);\r\n\t\t\tif (categoryString != null) {\r\n\t\t\t\tdocument.whatForm.categoryName.value = categoryString;\r\n\t\t\t\tdocument.whatForm.categoryNameText.value = categoryDisplayText.selectedCategory;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\ttop.saveData(null, \"whenAddFind\");\r\n}\r\n\r\n\r\n\r\n//-->\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<body onload=\"initializeValues();\" class=\"content\">\r\n\r\n\r\n<h1>");
out.print(shippingResourceBundle.get("calcCodeProductsPrompt"));
out.write("</h1>\r\n\r\n<LINE3>");
out.print(shippingResourceBundle.get("calcCodeProdDesc"));
// Both hidden fields carry the same language id from the command context.
out.write("</LINE3>\r\n\r\n<form name=\"whatForm\">\r\n\r\n<input type=\"HIDDEN\" name=\"categoryLanguageId\" value=\"");
out.print(languageId);
out.write("\">\r\n<input type=\"HIDDEN\" name=\"productDescriptionLanguageId\" value=\"");
out.print(languageId);
// The three radios share a name and the script addresses them by index, so their order here
// defines the mapping 0 all, 1 specific SKUs, 2 category; the first is checked by default.
out.write("\">\r\n\r\n<!-- Product Search Division -->\r\n<p>\r\n<input tabindex=\"1\" type=\"radio\" name=\"whatTypeRadio\" id=\"whatTypeRadio\" onclick=\"showDivisions();\" checked>");
out.print(shippingResourceBundle.get("appliesToAll"));
out.write("<br>\r\n</p><p>\r\n<input tabindex=\"1\" type=\"radio\" name=\"whatTypeRadio\" id=\"whatTypeRadio\" onclick=\"showDivisions();\">");
out.print(shippingResourceBundle.get("calcCodeSpecificProduct"));
out.write("<br>\r\n</p><p>\r\n\r\n<div id=\"specificProductFilterDiv\" style=\"display: none; margin-left: 50\">\r\n<table>\r\n\t<tbody><tr>\r\n\t\t<td colspan=\"2\">");
out.print(shippingResourceBundle.get("calcCodeSelectedProducts"));
// The SKU select starts empty and is filled by initializeValues and addSKU; its change handler
// toggles the remove button through setButtonContext.
out.write("</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t<select tabindex=\"2\" name=\"selectedSKUs\" id=\"selectedSKUs\" class=\"selectWidenWidth\" multiple size=\"5\" onchange=\"javascript:setButtonContext(this, document.whatForm.removeButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td valign=\"top\">\r\n\t\t\t<input tabindex=\"3\" type=\"button\" name=\"searchButton\" value=\"");
out.print(shippingResourceBundle.get("buttonFindEllipsis"));
out.write("\" onclick=\"gotoSearchSkuDialog();\" class=\"enabled\" style=\"width:200px\"><br>\r\n\t\t\t<input tabindex=\"4\" type=\"button\" name=\"browseButton\" value=\"");
out.print(shippingResourceBundle.get("buttonBrowseEllipsis"));
out.write("\" onclick=\"gotoBrowseSkuDialog();\" class=\"enabled\" style=\"width:200px\"><br>\r\n\t\t\t<input tabindex=\"5\" type=\"button\" name=\"removeButton\" value=\"");
out.print(shippingResourceBundle.get("calcCodeProductsRemoveSku"));
out.write("\" onclick=\"removeSKU(this.form.selectedSKUs);\" class=\"enabled\" style=\"width:200px\">\r\n\t\t</td>\r\n\t</tr>\r\n</tbody></table>\r\n</div>\r\n\r\n<!-- Category Division -->\r\n</p><p>\r\n<input tabindex=\"1\" type=\"radio\" name=\"whatTypeRadio\" id=\"whatTypeRadio\" onclick=\"showDivisions();\">");
out.print(shippingResourceBundle.get("calcCodeProductsCategory"));
out.write("<br>\r\n</p><p>\r\n\r\n<div id=\"categoryDiv\" style=\"display: none; margin-left: 50\">\r\n");
out.print(shippingResourceBundle.get("calcCodeProductsCategoryPrompt"));
// categoryName holds the category identifier that is saved and validated, while the read-only
// categoryNameText shows its display name; the script sets both from the bean or from dialog
// results.
out.write("<br>\r\n<input type=\"hidden\" name=\"categoryName\">\r\n<table>\r\n\t<tbody><tr>\r\n\t\t<td valign=\"top\"><input tabindex=\"2\" type=\"text\" name=\"categoryNameText\" id=\"categoryNameText\" size=\"30\" maxlength=\"64\" readonly></td>\r\n\t\t<td valign=\"top\"><input tabindex=\"3\" type=\"button\" name=\"findCategoryNameButton\" value=\"");
out.print(shippingResourceBundle.get("buttonListEllipsis"));
out.write("\" onclick=\"getCategoryName();\" class=\"enabled\"></td>\r\n\t</tr>\r\n</tbody></table>\r\n</div>\r\n\r\n\r\n\r\n\r\n\r\n</p></form>\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // Output that is buffered but not yet sent is discarded so error handling starts from an
      // empty body.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Any Throwable raised while writing is passed to the page context for its standard error
      // handling.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on the early return for a missing context, and after errors,
      // giving the page context back to the factory; it is skipped only when the factory was never
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
