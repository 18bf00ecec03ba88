/*
 * Renders a store-tools page where the store's text entries can be viewed and edited, and emits
 * the browser script that moves their values between the form and the enclosing frame. _jspService
 * makes sure a StoreDataBean is in request scope, reads the locale and resource bundle from the
 * request's CommandContext, and populates a StoreFrontDataBean. If that population fails, it
 * writes a short alert page and returns early. Otherwise it writes script functions and one
 * collapsible section per store text, keyed by its loop index. On load the client-side textList
 * fills the textareas, and savePanelData later copies them back to the parent frame under
 * STORE_TEXT.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.exception.ECException;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.server.ConfigProperties;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.server.WebModuleConfig;
import com.ibm.commerce.tools.devtools.store.databeans.StoreFrontDataBean;
import com.ibm.commerce.tools.devtools.store.ui.storefront.api.Content;
import com.ibm.commerce.tools.devtools.store.ui.storefront.api.Text;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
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

public class _Dialog extends HttpJspBase {

  static final String fHeader="";

  /**
   * Read and set under a lock on the servlet instance in _jspService, so the first request that
   * finds it false runs _jspx_init before any output is produced.
   */
  private static boolean _jspx_inited=false;
  /**
   * The body is empty, so the one-time initialisation step only flips _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }
  /**
   * Writes the whole page into the buffered JspWriter. Failures inside the rendering block go to
   * ExceptionHandler and the closing tags are still written. Anything else reaches the outer
   * Throwable handler, and the finally block always releases the page context, including after the
   * early return.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;
    // The finally block pops and releases every Tag still left on this stack.
    Stack _jspx_tags = new Stack();
    try {
      // The flag is checked again inside the lock, so two requests that both saw false do not both
      // run the init step.
      if (!_jspx_inited) synchronized(this) {
        if (!_jspx_inited) _jspx_init();
        _jspx_inited=true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html;charset=ISO-8859-1");
      // No error page URL, no session, an 8192-byte buffer and autoflush on; with nothing flushed
      // yet, the header calls below still take effect.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
       pageContext.getServletContext();
       pageContext.getServletConfig();
       _jspx_out= pageContext.getOut();
      _jspx_out.write( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      _jspx_out.write( "\r\n\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      // Switches the declared type to UTF-8 before any body content beyond whitespace is written.
      response.setContentType( "text/html;charset=UTF-8" );
      _jspx_out.write( "\r\n");
      response.setHeader( "Pragma", "No-cache"  );
      _jspx_out.write( "\r\n");
      // A date value of 0 is the epoch, so the response counts as already expired.
      response.setDateHeader( "Expires", 0  );
      _jspx_out.write( "\r\n");
      response.setHeader( "Cache-Control", "no-cache"  );
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n\r\n");
      StoreDataBean sdb = null;
      boolean _jspx_eflag = false;
// Locking on the request makes the look-up-or-create of the "sdb" attribute atomic, so all users
// of this request share a single StoreDataBean.
synchronized (request) {
 sdb = (StoreDataBean) pageContext.getAttribute("sdb", PageContext.REQUEST_SCOPE);
if (sdb == null){
// The flag is set only when this page created the bean, so activation below runs for a fresh bean
// and is skipped for one that is already in request scope.
_jspx_eflag = true;
  try {
    sdb = (StoreDataBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.common.beans.StoreDataBean");
  }
  catch (ClassNotFoundException exc) {
    // This and the ServletException below escape the inner try and are handled by the outer
    // Throwable catch.
    throw new InstantiationException(exc.getMessage());
  }
  catch (Exception exc) {
    throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.common.beans.StoreDataBean", exc);
  }
 // Storing the bean in request scope lets later lookups in the same request reuse it instead of
 // creating another one.
 pageContext.setAttribute("sdb", sdb, PageContext.REQUEST_SCOPE);
}
}
if (_jspx_eflag) {
      _jspx_out.write( "\r\n");
 // Activates the newly created bean against the current request before any of its resource bundles
 // are read further down.
 DataBeanManager.activate(sdb, request);
      _jspx_out.write( "\r\n");
}
      _jspx_out.write( "\r\n\r\n");

     try {
	// If the request has no CommandContext attribute, getLocale throws a NullPointerException,
	// which the catch at the end of this block hands to ExceptionHandler.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	Locale loc = commandContext.getLocale();
	// Every label, heading and message on the page comes from this locale-specific bundle.
	ResourceBundleProperties bundle = (ResourceBundleProperties)ResourceDirectory.lookup("devtools.StoreTextRB", loc);

      _jspx_out.write( "\r\n\r\n<head>\r\n");
      _jspx_out.write( "<link rel=\"stylesheet\" href=\"");
      _jspx_out.print( UIUtil.getCSSFile(loc) );
      _jspx_out.write( "\" type=\"text/css\"/>\r\n");
      _jspx_out.write( "<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n");

	// determine if there is a default store
	StoreFrontDataBean storesdb = new StoreFrontDataBean();
	// storeDir stays null only when populate fails, and that path returns before storeDir is used.
	String storeDir = null;
	try {
		storesdb.setCommandContext(commandContext);
		// An ECException from populate skips the whole form and takes the alert branch below.
		storesdb.populate();
		storeDir = storesdb.getStoreDir();
	} catch (ECException e) {

      // Failure branch: it closes the head, tells the parent frame the content has loaded, shows
      // the not-configured alert and sends the top frame home. The return then ends the method
      // without </body></html>, while the finally block still releases the page context.
      _jspx_out.write( "</head>\r\n");
      _jspx_out.write( "\t\t<body class=\"content\">\r\n");
      _jspx_out.write( "\t\t<script>\r\n");
      _jspx_out.write( "\t\t\tparent.setContentFrameLoaded(true);\r\n");
      _jspx_out.write( "\t\t\talertDialog(\"");
      _jspx_out.print( bundle.getJSProperty("Text.notConfigured") );
      _jspx_out.write( "\");\r\n");
      _jspx_out.write( "\t\t\ttop.setHome();\r\n");
      _jspx_out.write( "\t\t</script>\r\n");
      _jspx_out.write( "\t\t");

		// stop rendering the page here
		return;
	}

      _jspx_out.write( "\r\n\r\n<script>\r\n");
      _jspx_out.write( "\tvar textList = new Object();\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\tfunction viewLocation(url) {\r\n");
      _jspx_out.write( "\t\tvar url2 = self.location.protocol + '//';\r\n");
      _jspx_out.write( "\t\turl2 = url2 + self.location.hostname;\r\n");
      _jspx_out.write( "\t\turl2 = url2 + '");
      _jspx_out.print( ConfigProperties.singleton().getValue("WebServer/StoresWebPath"));
      _jspx_out.write( "/';\r\n");
      _jspx_out.write( "\t\turl2 = url2 + url.replace(\"$storeDir$\", \"");
      // The store directory is escaped so that it fits inside the JavaScript string literal being
      // written.
      _jspx_out.print( UIUtil.toJavaScript(storeDir));
      _jspx_out.write( "\");\r\n");
      _jspx_out.write( "\t\twindow.open(url2, '', 'location=no,menubar=yes,resizable=yes,scrollbars=yes,status=no,titlebar=no,toolbar=yes,width=810,height=450,top=50,left=50').focus();\r\n");
      _jspx_out.write( "\t}\r\n");
      _jspx_out.write( "\t\r\n");
      // Copies textList entries into every named form element, matching each element's name to a
      // content id registered by the textarea scripts further down.
      _jspx_out.write( "\tfunction showPanelData() {\r\n");
      _jspx_out.write( "\t\tfor (var i = 0; i < document.generalForm.elements.length; i++) {\r\n");
      _jspx_out.write( "\t\t\tvar element = document.generalForm.elements[i];\r\n");
      _jspx_out.write( "\t\t\tif (element.name != null && element.name != \"\") {\r\n");
      _jspx_out.write( "\t\t\t\telement.value = textList[element.name];\r\n");
      _jspx_out.write( "\t\t\t}\r\n");
      _jspx_out.write( "\t\t}\t\r\n");
      _jspx_out.write( "\t}\r\n");
      _jspx_out.write( "\t\r\n");
      _jspx_out.write( "\t/******************************************************************************\r\n");
      _jspx_out.write( "\t*\r\n");
      _jspx_out.write( "\t*\tFramework hooks.\r\n");
      _jspx_out.write( "\t*\r\n");
      _jspx_out.write( "\t******************************************************************************/\r\n");
      // Runs from body onload, after every textarea and its textList entry exist, so showPanelData
      // can fill them.
      _jspx_out.write( "\tfunction initializeState() {\r\n");
      _jspx_out.write( "\t\tparent.setContentFrameLoaded(true);\r\n");
      _jspx_out.write( "\t\tshowPanelData();\r\n");
      _jspx_out.write( "\t}\t\r\n");
      _jspx_out.write( "\r\n");
      // The reverse of showPanelData: it reads each named element back into textList and hands the
      // whole object to the parent frame under the key STORE_TEXT.
      _jspx_out.write( "\tfunction savePanelData() {\r\n");
      _jspx_out.write( "\t\tfor (var i = 0; i < document.generalForm.elements.length; i++) {\r\n");
      _jspx_out.write( "\t\t\tvar element = document.generalForm.elements[i];\r\n");
      _jspx_out.write( "\t\t\tif (element.name != null && element.name != \"\") {\r\n");
      _jspx_out.write( "\t\t\t\ttextList[element.name] = element.value;\r\n");
      _jspx_out.write( "\t\t\t}\r\n");
      _jspx_out.write( "\t\t}\r\n");
      _jspx_out.write( "\t\tparent.put(\"STORE_TEXT\", textList);\r\n");
      _jspx_out.write( "\t}\r\n");
      _jspx_out.write( "\t\r\n");
      // Finds the image whose id equals the given section index and toggles it in the same way as
      // clicking it directly.
      _jspx_out.write( "\tfunction onClickLink(elementId) {\r\n");
      _jspx_out.write( "\t\tfor (var i = 0; i < document.images.length; i++) {\r\n");
      _jspx_out.write( "\t\t\tvar element = document.images[i];\r\n");
      _jspx_out.write( "\t\t\tif (element.id != null && element.id != \"\" && element.id == elementId) {\r\n");
      _jspx_out.write( "\t\t\t\tonClick(element);\r\n");
      _jspx_out.write( "\t\t\t}\r\n");
      _jspx_out.write( "\t\t}\r\n");
      _jspx_out.write( "\t}\r\n");
      _jspx_out.write( "\t\r\n");
      // Decides the state from the image file name. For id 3, "right.gif" means collapsed, so it
      // switches to down.gif, shows "div3", hides the spacer "div3a" and focuses "textareafor3".
      // Any other name collapses the section again.
      _jspx_out.write( "\tfunction onClick(element) {\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t\tvar divId = \"div\" + element.id;\r\n");
      _jspx_out.write( "\t\tvar index = element.src.lastIndexOf(\"/\");\r\n");
      _jspx_out.write( "\t\tvar name = element.src.slice(index + 1);\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t\tif (name == \"right.gif\") {\r\n");
      _jspx_out.write( "\t\t\telement.src = top.getWebPrefix() + \"images/tools/devtools/down.gif\";\r\n");
      _jspx_out.write( "\t\t\tdocument.getElementById(divId).style.display = \"inline\";\r\n");
      _jspx_out.write( "\t\t\tdocument.getElementById(divId + \"a\").style.display = \"none\";\r\n");
      _jspx_out.write( "\t\t\tdocument.getElementById(\"textareafor\"+element.id).focus();\r\n");
      _jspx_out.write( "\t\t} else {\r\n");
      _jspx_out.write( "\t\t\telement.src = top.getWebPrefix() + \"images/tools/devtools/right.gif\";\r\n");
      _jspx_out.write( "\t\t\tdocument.getElementById(divId + \"a\").style.display = \"inline\";\r\n");
      _jspx_out.write( "\t\t\tdocument.getElementById(divId).style.display = \"none\";\r\n");
      _jspx_out.write( "\t\t}\r\n");
      _jspx_out.write( "\t}\r\n");
      _jspx_out.write( "</script>\r\n</head>\r\n\r\n");
      _jspx_out.write( "<body class=\"content\" onload=\"initializeState()\">\r\n");
      _jspx_out.write( "<h1>");
      _jspx_out.print( bundle.getProperty("Text.title"));
      _jspx_out.write( "</h1>\r\n\r\n");
      _jspx_out.write( "<form name=\"generalForm\">\r\n");
      _jspx_out.write( "<p>\r\n");

	// An empty array prints the not-configured message instead of the instructions, and the
	// section loop below then runs zero times.
	Text[] storeTexts = storesdb.getStoreText();
	if (storeTexts.length != 0) {
	
      _jspx_out.print( bundle.getProperty("Text.instructions"));
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t<br><br>\r\n");
      _jspx_out.write( "\t<table><tr>\r\n");
      _jspx_out.write( "\t\t<td valign=\"top\" nowrap>\r\n");
      _jspx_out.write( "\t\t\t<b>");
      _jspx_out.print( bundle.getProperty("Text.note"));
      _jspx_out.write( "</b>\r\n");
      _jspx_out.write( "\t\t</td>\r\n");
      _jspx_out.write( "\t\t<td>\r\n");
      _jspx_out.write( "\t\t\t");
      _jspx_out.print( bundle.getProperty("Text.note1"));
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t\t\t<br>\r\n");
      _jspx_out.write( "\t\t\r\n");
      _jspx_out.write( "\t<script>\r\n");
      _jspx_out.write( "\t\tvar note = \"");
      // The note text is HTML-escaped and then JavaScript-escaped; its {0} and {1} placeholders
      // are filled in the browser.
      _jspx_out.print( UIUtil.toJavaScript(UIUtil.toHTML(bundle.getProperty("Text.note2"))));
      _jspx_out.write( "\";\r\n");
      _jspx_out.write( "\t\t\r\n");
      _jspx_out.write( "\t\tvar var0 = \"");

			String var = null;
			// When the store web module's file-servlet setting equals "false" in any letter case,
			// the web alias is used; otherwise the context path is used. The result becomes var0.
			WebModuleConfig content = WcsApp.configProperties.getWebModule( WcsApp.storeWebModuleName );
			if( content.getFileServletEnabled().equalsIgnoreCase( "false" ) )
				var = content.getWebAlias();
			else
				var = content.getContextPath();

      _jspx_out.print(var);
      _jspx_out.write( "\";\r\n");
      _jspx_out.write( "\t\t\r\n");
      _jspx_out.write( "\t\tnote = note.replace(\"{0}\", var0);\r\n");
      _jspx_out.write( "\t\tvar storeDir = \"");

			// A null store directory becomes an empty string so that the concatenation below never
			// prints "null".
			String storeDirectory = commandContext.getStore().getDirectory();
			if (storeDirectory == null) {
				storeDirectory = "";
			}

      _jspx_out.print(UIUtil.toJavaScript(storeDirectory) + "/");
      _jspx_out.write( "\";\r\n");
      _jspx_out.write( "\t\t\r\n");
      // For example, var0 "/wcsstore" and directory "MyStore" give storeDir "MyStore/" and var1
      // "/wcsstore/MyStore/upload".
      _jspx_out.write( "\t\tvar var1 = var0 + \"/\" + storeDir + \"upload\";\r\n");
      // JavaScript's string replace changes only the first "{1}" (and, above, the first "{0}").
      _jspx_out.write( "\t\tnote = note.replace(\"{1}\", var1);\r\n");
      _jspx_out.write( "\t\tdocument.write(note);\r\n");
      _jspx_out.write( "\t</script>\r\n");
      _jspx_out.write( "\t\t</td></tr>\r\n");
      _jspx_out.write( "\t</table>\r\n");
} else { 
      _jspx_out.print( bundle.getProperty("Text.notConfigured") );
} 
      _jspx_out.write( "\r\n");
      _jspx_out.write( "</p><b>");
      _jspx_out.print( bundle.getProperty("Text.heading"));
      _jspx_out.write( "</b><br><br>\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t");

	// The index i ties one section together: image id i, link onClickLink(i), label for
	// textareafor i, hidden div "div"+i and spacer span "div"+i+"a".
	for (int i = 0; i < storeTexts.length; i++) {

		String hint = "";
			
		// Without a label the hint stays empty; otherwise it is looked up by the label's resource
		// name and key through sdb.
		if (storeTexts[i].getLabel() != null) {
			hint = sdb.getResourceBundle(storeTexts[i].getLabel().getResource()).getString(storeTexts[i].getLabel().getKey());
		}

      _jspx_out.write( "\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t<!-- image -->\r\n");
      _jspx_out.write( "\t<script>\r\n");
      _jspx_out.write( "\t\tvar src = top.getWebPrefix() + \"images/tools/devtools/right.gif\";\r\n");
      _jspx_out.write( "\t\tdocument.write('<img alt=\"");
      // The hint is escaped for the single-quoted document.write string, and it also serves as the
      // image's alt text.
      _jspx_out.print( UIUtil.toJavaScript(hint));
      _jspx_out.write( "\" src=\"'+ src +'\" id=\"");
      _jspx_out.print(i);
      _jspx_out.write( "\" onClick=\"onClick(this)\">')\r\n");
      _jspx_out.write( "\t</script>\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t<!-- label -->\r\n");
      _jspx_out.write( "\t<a href=\"javascript:onClickLink(");
      _jspx_out.print(i);
      _jspx_out.write( ")\" >\r\n");
      _jspx_out.write( "\t<label for=\"textareafor");
      _jspx_out.print(i);
      _jspx_out.write( "\">");
      _jspx_out.print(hint);
      _jspx_out.write( "</label>\r\n");
      _jspx_out.write( "\t</a>\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t<div id=\"div");
      _jspx_out.print(i);
      _jspx_out.write( "\" style=\"display: none;\">\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t<table>\r\n");
      _jspx_out.write( "\t\t<!-- description -->\t\t\r\n");
      _jspx_out.write( "\t\t<tr><td width=\"100px\"></td><td>\r\n");
      _jspx_out.write( "\t\t");

		// The description row is left empty when a text has no description.
		if (storeTexts[i].getDescription() != null) {
			_jspx_out.print(sdb.getResourceBundle(storeTexts[i].getDescription().getResource()).getString(storeTexts[i].getDescription().getKey()));
		}

      _jspx_out.write( "</td>\r\n");
      _jspx_out.write( "\t\t</tr>\r\n");
      _jspx_out.write( "\t\t\r\n");
      _jspx_out.write( "\t\t<!-- location -->\r\n");
      _jspx_out.write( "\t\t<tr><td width=\"100px\"></td><td align=\"right\" width=\"625px\">\r\n");
      _jspx_out.write( "\t\t\t");

			// The location is resolved for the current locale; a view button, which passes it to
			// viewLocation, appears only when it is non-null.
			String location = storeTexts[i].getLocation(loc);
			if (location != null) {

      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t\t\t\t\t<input type=\"button\" class=\"button\" style=\"width:auto\" onClick=\"viewLocation('");
      _jspx_out.print( UIUtil.toJavaScript(location) );
      _jspx_out.write( "')\" id=\"dialog\" value=\"");
      _jspx_out.print(bundle.getProperty("Text.view.location") );
      _jspx_out.write( "\">\r\n");
      _jspx_out.write( "\t\t\t");

			}

      _jspx_out.write( "</td>\r\n");
      _jspx_out.write( "\t\t</tr>\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t\t<!-- content -->\r\n");
      _jspx_out.write( "\t\t");
 // Each content entry gets a textarea named by its content id. Every textarea in one section
 // shares the id textareafor i, so getElementById and the focus in onClick reach the first of
 // them.
 if (storeTexts[i].getContent() != null) {
			Content[] contents = storeTexts[i].getContent();
			
			for (int j = 0; j < contents.length; j++) {

      _jspx_out.write( "\t\t\t\r\n");
      _jspx_out.write( "\t\t<tr valign=\"top\"> <td width=\"100px\"></td><td>\r\n");
      _jspx_out.write( "\t\t\t<textarea id=\"textareafor");
      _jspx_out.print(i);
      _jspx_out.write( "\" name=\"");
      _jspx_out.print( UIUtil.toJavaScript(contents[j].getId()));
      _jspx_out.write( "\" rows=\"");
      _jspx_out.print(contents[j].getRows());
      _jspx_out.write( "\" cols=\"100%\" wrap=\"physical\" ></textarea>\r\n");
      _jspx_out.write( "\t\t\t<script>\r\n");
      _jspx_out.write( "\t\t\t\ttextList[\"");
      _jspx_out.print(UIUtil.toJavaScript(contents[j].getId()));
      _jspx_out.write( "\"] = \"");

							// The initial value comes from the content's message resource and key
							// and is escaped into the textList entry that showPanelData later
							// copies into the textarea.
							String value = sdb.getResourceBundle(contents[j].getMessage().getResource()).getString(contents[j].getMessage().getKey());
							_jspx_out.print(UIUtil.toJavaScript(value));
						
      _jspx_out.write( "\";\r\n");
      _jspx_out.write( "\t\t\t</script>\r\n");
      _jspx_out.write( "\t\t\t</td>\r\n");
      _jspx_out.write( "\t\t</tr>\r\n");
      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t\t");
 	} 
		}

      _jspx_out.write( "\r\n");
      _jspx_out.write( "\t</table>\r\n");
      _jspx_out.write( "\t</div>\r\n");
      _jspx_out.write( "\r\n");
      // This spacer is shown while the section is collapsed and hidden while it is open, swapped
      // by onClick.
      _jspx_out.write( "<span id=\"div");
      _jspx_out.print(i);
      _jspx_out.write( "a\"></br></span>\r\n");
      _jspx_out.write( "\r\n");

	}

      _jspx_out.write( "\r\n");
      _jspx_out.write( "</table>\r\n");
      _jspx_out.write( "</form>\r\n");
      _jspx_out.write( "\r\n");

   } catch (Exception e) {
      // Any Exception thrown while rendering, including lookup failures and null pointers, is
      // reported through ExceptionHandler, after which the closing body and html tags are still
      // written.
      ExceptionHandler.displayJspException(request, response, e);
   } 

      _jspx_out.write( "\r\n");
      _jspx_out.write( "</body>\r\n");
      _jspx_out.write( "</html>\r\n");
    } catch(Throwable cause) {
      // Discards whatever is still buffered before the page context handles the failure, so
      // partial markup is not sent along with the error handling.
      if ((_jspx_out != null) && (_jspx_out.getBufferSize() != 0)) _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(cause);
    } finally {
      while (!_jspx_tags.empty()) ((Tag) _jspx_tags.pop()).release();
      // Runs on every exit, including the early return in the not-configured branch, so the page
      // context obtained above is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
