/*
 * Renders the store language panel as an HTML page whose script lets the user pick the store's
 * supported languages and mark one as the default. One pass through _jspService sets up the page
 * context and response headers, then writes the head and script. The Java code fills the script's
 * language map, supported-id array and default id from a StoreProfileEditorDataBean and the
 * request's command context, then writes the two-list form and closes the page. The client script
 * keeps its working state in the parent frame under STORE_LANGUAGE_DATA, reading it on load and
 * writing it back in savePanelData. An Exception while building the panel goes to
 * ExceptionHandler; any other Throwable goes to the page context.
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
import java.util.Properties;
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
 * Servlet for the panel; each request is handled by one _jspService call, and the static init flag
 * is the only state shared between requests.
 */
public class _Language extends HttpJspBase {


  static final String fHeader = "";

    /**
     * Becomes true once _jspx_init has run, so later requests skip the locked initialisation block
     * in _jspService.
     */
    private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time initialisation step does nothing beyond letting the flag be
   * set.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in order (headers, head with script, body form, closing html)
   * through the page's JspWriter.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Emptied in the finally block, where every Tag still on it has release called.
    Stack _jspx_inputStack = new Stack();


    try {
        // The outer check avoids taking the lock once the flag is set, and the inner check stops a
        // thread that waited on the lock from running _jspx_init a second time.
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
        // Arguments are: no error page URL, no session, an 8192-byte output buffer and auto-flush
        // on.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			"", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n\r\n");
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
      // Sets the content type again, this time with UTF-8, after the first call above.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers, with Expires set to 0 (already past), keep the browser from caching a
      // page that embeds the store's current language data.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader( "Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// Errors while building the panel are caught below and shown by ExceptionHandler, after which
	// the closing html tag is still written.
	try {
		// access dataBeans
		StoreProfileEditorDataBean dataBean = null;
		// access command context
		CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
		// If the request carries no CommandContext attribute, this call throws a
		// NullPointerException, which the catch below hands to ExceptionHandler.
		Locale jLocale = cmdContext.getLocale();		
		// Supplies every label, alert message and default tag the page writes, in the request's
		// locale.
		ResourceBundleProperties panelProperties = (ResourceBundleProperties)ResourceDirectory.lookup("devtools.StoreProfileRB", jLocale);

      out.write("\r\n\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(jLocale) );
      // Opens the client script: languageList maps language id to description, and populateForm
      // puts the supported ids into the selected list. populateForm tags the default one with
      // addDefault and puts every other id from languageList into the available list. The text
      // ends inside initializeState, so the statements printed next become part of that function's
      // body.
      out.write("\" type=\"text/css\"/>\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/Vector.js\" type=\"text/javascript\"></script>\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<style type='text/css'>\r\n.selectWidth {width: auto}\r\n</style> \r\n\r\n<script>\r\n\tvar languageList = new Object();\r\n\tvar STORE_DATA = \"STORE_LANGUAGE_DATA\";\r\n\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tStore language object.\r\n\t*\r\n\t******************************************************************************/\t\r\n\tfunction StoreLanguageData(supportedLanguageIds, defaultId)\r\n\t{\r\n\t\tthis.supportedLanguageIds = supportedLanguageIds;  // maps to the STORELANG table\r\n\t\tthis.defaultId = defaultId;  // maps to the STORE.LANGUAGE_ID column\r\n\t}\r\n\r\n\tfunction populateForm(storeLanguageData)\r\n\t{\r\n\t\tvar supportedIds = storeLanguageData.supportedLanguageIds;\r\n\t\t\r\n\t\tfor (var i = 0; i < supportedIds.length; i++) {\r\n\t\t\tvar description = languageList[supportedIds[i]];\r\n\t\t\t\r\n\t\t\tif (supportedIds[i] == storeLanguageData.defaultId)\r\n\t\t\t\tdescription = addDefault(description);\r\n\t\t\t\t\r\n\t\t\tdocument.f1.selectedLanguages.options[i] = new Option(description, supportedIds[i]);\r\n\t\t}\r\n\t\t\r\n\t\t// Available languages\r\n\t\tvar vSupportedIds = new Vector(\"vSupportedIds\");\r\n\t\tvSupportedIds.addElements(supportedIds);\r\n\t\t\r\n\t\tvar j = 0;\r\n\t\tfor (var id in languageList) {\r\n\t\t\tif (!vSupportedIds.contains(id)) {\r\n\t\t\t\tdocument.f1.availableLanguages.options[j++] = new Option(languageList[id], id);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\t\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tFramework hooks.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction initializeState()\r\n\t{\r\n\t\t");

		// The bean is activated against the request before any getter is called on it.
		dataBean = new StoreProfileEditorDataBean();
		DataBeanManager.activate(dataBean, request);

		String key = null;
		String value = null;
		// Each element is a StringPair of language id and description; the loop turns each pair
		// into one languageList entry in the script.
		Vector languagesVector = dataBean.getAllLanguages();
		for (int i  = 0; i < languagesVector.size(); i++){
			StringPair keyValuePair = (StringPair)languagesVector.elementAt(i);
			key = keyValuePair.getKey();
			value = keyValuePair.getValue();
			// The description passes through UIUtil.toJavaScript because it lands inside a
			// single-quoted script literal; println ends each statement with a newline.
			out.println("languageList['" + key + "'] = '" + UIUtil.toJavaScript(value) + "';");			 
		}	

      // The printed arrays sit inside the branch that runs only when the parent frame holds no
      // saved data, so state saved earlier by savePanelData takes precedence over the database
      // values.
      out.write("\r\n\r\n\t\tvar storeLanguageData = parent.get(STORE_DATA);\r\n\t\t\r\n\t\tif (storeLanguageData == null)\r\n\t\t{\r\n\t\t\tvar supportedLanguageIds = new Array();\r\n\t\t\tvar defaultId = new Object();\r\n\t\t\t");

			// The loop index becomes the array position, so the script keeps the bean's order; for
			// example keys a and b print supportedLanguageIds[0] = 'a'; and
			// supportedLanguageIds[1] = 'b';.
			Vector supportedVector = dataBean.getSupportedLanguages();
			for (int i  = 0; i < supportedVector.size(); i++){
				StringPair keyValuePair = (StringPair)supportedVector.elementAt(i);
				key = keyValuePair.getKey();
				out.println("supportedLanguageIds[" + i + "] = '" + key + "';");			 
			}	
			// the store's default is only written when it is one of all known languages
			if (cmdContext.getStore().getLanguageId() != null) {
				// Prints one assignment for each key equal to the store's language id, so a key
				// that appears twice prints the same line twice.
				for (int i  = 0; i < languagesVector.size(); i++){
					StringPair keyValuePair = (StringPair)languagesVector.elementAt(i);
					key = keyValuePair.getKey();
					if(key.equals(cmdContext.getStore().getLanguageId()))
						out.println("defaultId = '" + cmdContext.getStore().getLanguageId() + "';");			 
				}
			}

      // initializeState then builds StoreLanguageData if needed, fills the lists, tells the parent
      // the frame is loaded and starts with the default button disabled. savePanelData stores the
      // selected ids in list order with the tagged default. Removing is refused with an alert if
      // any selected option carries the default tag.
      out.write("\r\n\r\n\t\t\tstoreLanguageData = new StoreLanguageData(supportedLanguageIds, defaultId);\r\n\t\t}\r\n\t\t\r\n\t\tpopulateForm(storeLanguageData);\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tinitializeSloshBuckets(document.f1.selectedLanguages, document.f1.removeButton, \r\n                  \t\t\t\tdocument.f1.availableLanguages, document.f1.addButton);\r\n\t\tdisableDefaultButton();\r\n\t}\r\n\r\n\tfunction savePanelData()\r\n\t{\r\n\t\tvar supportedIds = new Array();\r\n\t\tfor (var i = 0; i < document.f1.selectedLanguages.length; i++) {\r\n\t\t\tsupportedIds[i] = document.f1.selectedLanguages.options[i].value;\r\n\t\t}\r\n\r\n\t\tvar storeData = new StoreLanguageData(supportedIds, findDefaultId());\r\n\t\t\r\n\t\tparent.put(STORE_DATA, storeData);\r\n\t}\r\n\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tButton methods.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction addToSelectedCollateral() {\r\n\t\tmove(document.f1.availableLanguages, document.f1.selectedLanguages);\r\n\t\tupdateSloshBuckets(document.f1.availableLanguages, document.f1.addButton, document.f1.selectedLanguages, document.f1.removeButton)\r\n\t}\r\n\r\n\tfunction removeFromSelectedCollateral() {\r\n\t\tfor (var i = 0; i < document.f1.selectedLanguages.length; i++) {\r\n\t\t\tif (findDefaultIndex(document.f1.selectedLanguages.options[i].text) == true &&\r\n\t\t\t\tdocument.f1.selectedLanguages.options[i].selected) {\r\n\t\t\t\talertDialog ('");
      // getJSProperty is used wherever the text lands inside a single-quoted script string.
      out.print(panelProperties.getJSProperty("Language.alert.remove3"));
      out.write("');\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\t\r\n\t\tmove(document.f1.selectedLanguages, document.f1.availableLanguages);\r\n\t\tupdateSloshBuckets(document.f1.selectedLanguages, document.f1.removeButton, document.f1.availableLanguages, document.f1.addButton)\r\n\t\tdisableDefaultButton();\r\n\t}\r\n\t\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tDefault button methods.\r\n\t*\r\n\t******************************************************************************/\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Sets the selected option as the default\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction setToDefault() {\r\n\r\n\t\tvar itemCount = countSelected(document.f1.selectedLanguages);\r\n\t\tif (itemCount == 0) {\r\n\t\t\t// default button should be shown as disabled\r\n\t\t\treturn;\t\t\r\n\t\t} else if (itemCount > 1) {\r\n\t\t\talertDialog ('");
      // Shown when more than one language is selected. After this check, setToDefault restores the
      // old default's plain description from languageList, appends the tag to the chosen option,
      // then deselects it and disables the button.
      out.print(panelProperties.getJSProperty("Language.alert.default1"));
      out.write("');\r\n\t\t\treturn;\r\n\t\t} \r\n\r\n\t\tvar defaultIndex = -1;\r\n\t\tfor (var i = 0; i < document.f1.selectedLanguages.length; i++) {\r\n\t\t\tif (findDefaultIndex(document.f1.selectedLanguages.options[i].text) == true){\r\n\t\t\t\tdefaultIndex = i;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tvar selectedIndex = -1;\r\n\t\tfor (var i = 0; i < document.f1.selectedLanguages.length; i++) {\r\n\t\t\tif (document.f1.selectedLanguages.options[i].selected) {\r\n\t\t\t\tselectedIndex = i;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\t\r\n\t\tif (defaultIndex != -1)\r\n\t\t\tdocument.f1.selectedLanguages.options[defaultIndex].text = languageList[document.f1.selectedLanguages.options[defaultIndex].value];\r\n\r\n\t\tdocument.f1.selectedLanguages.options[selectedIndex].text = addDefault(document.f1.selectedLanguages.options[selectedIndex].text);\r\n\r\n\t\t//5706\r\n\t\t// need to reset the selected (it is not highlighted so user will not know it is still selected)\r\n\t\t// and if they press remove now, you will get a wrong message about default cannot be removed.\r\n\t\t// should get message about please select before remove\r\n\t\tif (selectedIndex != -1) {\r\n\t\t\tdocument.f1.selectedLanguages.options[selectedIndex].selected = false;\r\n\t\t\tdisableDefaultButton();\r\n\t\t}\r\n\t}\r\n\t\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Updates the state of the \"Set Default\" button\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction updateDefaultButton() {\r\n\t\tif (countSelected(document.f1.selectedLanguages) == 0)\r\n\t\t\treturn;\r\n\r\n\t\tenableDefaultButton();\r\n\t}\r\n\t\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Enables the \"Set Default\" button\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction enableDefaultButton() {\r\n\t\tvar button = document.getElementById(\"defaultButton\");\r\n\t\tbutton.className = \"enabled\";\r\n\t\tbutton.disabled = false;\t\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Disables the \"Set Default\" button\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction disableDefaultButton() {\r\n\t\tvar button = document.getElementById(\"defaultButton\");\r\n\t\tbutton.disabled = true;\r\n\t\tbutton.className = \"disabled\";\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Adds the default tag to the input field\r\n\t// Param: text the text to which the default tag needs to be added to\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction addDefault(text) {\r\n\t\treturn (text + \" ");
      // The default is tracked only by this tag in the option text, so addDefault and
      // findDefaultIndex must use the same property value.
      out.print(panelProperties.getJSProperty("Language.defaultString"));
      out.write("\");\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Determines if the given string contains the default tag\r\n\t// Param: text the text which needs to be searched\r\n\t// Returns: true if the given string contains the default tag,\r\n\t//\t\t\tfalse otherwise\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction findDefaultIndex(text) {\r\n\t\tpattern = new RegExp(escape(\"");
      // Both the tag and the option text go through escape() before the regex search, so the match
      // compares them in the same encoded form.
      out.print(panelProperties.getJSProperty("Language.defaultString"));
      // findDefaultId returns the value of the first option whose text contains the tag, or null.
      // On load the body runs initializeState first, then updateDefaultButton, which enables the
      // button only when some selected option is highlighted.
      out.write("\"));\r\n\t\tmatchingpos = escape(text).search(pattern);       \r\n\t\tif (matchingpos != -1) {\r\n\t\t\treturn true;\r\n\t\t} else {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\t// Finds the value of the option that is the default\r\n\t// Returns: a option value if there is a default set,\r\n\t//\t\t\tnull otherwise\r\n\t///////////////////////////////////////////////////////////////////////////\r\n\tfunction findDefaultId() {\r\n\t\tfor (var i = 0; i < document.f1.selectedLanguages.length; i++) {\r\n\t\t\tif (findDefaultIndex(document.f1.selectedLanguages.options[i].text) == true){\r\n\t\t\t\treturn document.f1.selectedLanguages.options[i].value;\r\n\t\t\t}\r\n\t\t}\r\n\t\treturn null;\r\n\t}\r\n</script>\r\n\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();updateDefaultButton();\">\r\n<h1>");
      // The cast lets getProperty look up the panel title.
      out.print(((Properties)panelProperties).getProperty("LanguagePanel"));
      out.write("</h1>\r\n<p>");
      out.print(((Properties)panelProperties).getProperty("Language.text"));
      out.write("</p>\r\n\r\n<form name=\"f1\">\r\n<center>\r\n<table>\r\n    <tr>\r\n        <td width=\"40%\"><label for=\"selectedLanguages\">");
      out.print(((Properties)panelProperties).getProperty("Language.selected"));
      out.write("</label></td>\r\n        <td width=\"20%\">&nbsp;</td>\r\n        <td width=\"40%\"><label for=\"availableLanguages\">");
      out.print(((Properties)panelProperties).getProperty("Language.available"));
      out.write("</label></td>\r\n    </tr>\r\n\r\n    <tr>\r\n        <td>\r\n        \t<select id=\"selectedLanguages\" name=\"selectedLanguages\" multiple size=\"15\" class=\"selectWidth\" tabindex=\"1\"\r\n\t\t\t\t\tonChange=\"JavaScript:updateSloshBuckets(this, document.f1.removeButton, \r\n                  \t\t\t\tdocument.f1.availableLanguages, document.f1.addButton);updateDefaultButton()\" >\r\n              </select>\r\n\t\t</td>\r\n\t\t<td align=\"center\">\r\n\t\t\t<table>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<button type=\"button\" name=\"addButton\" value=\"");
      // The same resource text serves as the button's value and its visible label.
      out.print((String)(panelProperties.get("Language.add")));
      out.write("\" class=\"disabled\" onclick=\"addToSelectedCollateral()\">\r\n\t\t\t\t\t\t<span class=\"buttonText\">");
      out.print((String)(panelProperties.get("Language.add")));
      out.write("</span>\r\n\t\t\t\t\t</button>\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<button type=\"button\" name=\"removeButton\" value=\"");
      out.print((String)(panelProperties.get("Language.remove")));
      out.write("\" class=\"disabled\" onclick=\"removeFromSelectedCollateral()\">\r\n\t\t\t\t\t\t<span class=\"buttonText\">");
      out.print((String)(panelProperties.get("Language.remove")));
      out.write("</span>\r\n\t\t\t\t\t</button>\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n        </td>\r\n        <td>\r\n        \t<select id=\"availableLanguages\" name=\"availableLanguages\" multiple size=\"15\" class=\"selectWidth\" tabindex=\"4\"\r\n        \t\t\tonChange=\"JavaScript:updateSloshBuckets(this, document.f1.addButton, \r\n                  \t\t\t\tdocument.f1.selectedLanguages, document.f1.removeButton);disableDefaultButton()\" >\r\n\t</select>\r\n        </td>\r\n    </tr>\r\n\r\n    <tr>\r\n        <td>\r\n        \t<input width=\"100%\" type=\"button\"  class=\"button\" id=\"defaultButton\" value=\"");
      // The button's markup leaves it enabled, but initializeState disables it before the user can
      // act.
      out.print((String)(panelProperties.get("Language.default")));
      out.write("\" onclick=\"setToDefault()\">\r\n\t        <br><br>\r\n\t\t</td>\r\n    </tr>\r\n</table>\r\n<center>\r\n</form>\r\n\r\n</body>\r\n");

    } catch (Exception e) {
            // Once the handler has reported the error, execution carries on to write the closing
            // html tag.
            ExceptionHandler.displayJspException(request, response, e);
        } 

      out.write("\r\n</html>\r\n");
		  } catch (Throwable t) {
		    // Discards any page output still in the buffer so exception handling does not start
		    // after a partly written page.
		    if (out != null && out.getBufferSize() != 0)
		      out.clearBuffer();
		    // Skipped when the failure happened before the page context was obtained.
		    if (pageContext != null) pageContext.handlePageException(t);
		  } finally {
		    // Runs after both success and failure, so tags and the page context are released on
		    // every path.
		    while (!_jspx_inputStack.empty())
		      ((Tag) _jspx_inputStack.pop()).release();
		    // The factory is null if the failure came before it was obtained, and then there is no
		    // page context to release.
		    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		  }			}

}
