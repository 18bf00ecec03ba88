/*
 * Renders the store file-manager dialog page: an HTML head with client-side scripts, a hidden form
 * that posts file actions, and a frameset holding a title frame and a tree frame. _jspService
 * reads the CommandContext and a filemgrResource request parameter, then looks up a localized
 * message bundle and a resource Hashtable whose "ibm-wc-filemgr" entry supplies the managed
 * sub-directory. Server values are printed into the script: the root path length for length
 * checks, the platform name for path separators, localized prompts and any error message from the
 * request. Page failures go to the platform exception handler, and cleanup always releases
 * leftover tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.server.ConfigProperties;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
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
 * Servlet for the page; every request goes through _jspService, and the only state shared across
 * requests is the static init flag.
 */
public class _Files extends HttpJspBase {


    static final String fHeader = "" ;

    /**
     * Shared by all instances so the empty _jspx_init hook runs at most once per class load,
     * checked before and inside the synchronized block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;

       JspWriter out   = null;


	// Holds any tag handlers still open; the finally block releases whatever is left on it.
	Stack<Tag>	_jspx_tags = new Stack<Tag>();

	
        try {
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments mean no error page URL, no session, an 8192-byte buffer and auto-flush on,
            // so headers set further down still apply while the output stays buffered.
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
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// Replaces the ISO-8859-1 content type set above; the no-cache headers that follow make the
// browser reload the dialog after each action rather than reuse a cached copy.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires",0);
out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");

	try {

		CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

		// Localized bundle whose getJSProperty values are placed inside JavaScript string literals
		// and whose plain properties become frame titles.
		ResourceBundleProperties resource = (ResourceBundleProperties)ResourceDirectory.lookup("filemgr.StoreFilesRB", commandContext.getLocale());

		JSPHelper jspHelper = new JSPHelper(request);
		// Names a registered Hashtable; the same name is echoed into the form and both frame URLs
		// so follow-up requests use the same file-manager configuration.
		String resourceName = jspHelper.getParameter("filemgrResource");

		Hashtable mainHashtable = (Hashtable)ResourceDirectory.lookup(resourceName);

		Hashtable fileManagerTable = (Hashtable)mainHashtable.get("ibm-wc-filemgr");
		String platform = "others";
		
		// The JavaScript in rename reads this value: "windows" keeps backslashes in the submitted
		// path, and any value without "win" makes it convert them to slashes.
		if(File.separator.equals("\\"))
			platform = "windows";

out.write("\r\n\r\n");

		ErrorDataBean errorDB = new ErrorDataBean();
		// Fills the error bean from the request so a failure on a previous StoreFileUpdate post
		// can be shown when the page loads.
		DataBeanManager.activate(errorDB, request);

out.write("\r\n<head>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n\tvar busy = false;\r\n\tfunction isBusy() {\r\n\t\treturn busy;\r\n\t}\r\n\t\r\n\tfunction makeBusy() {\r\n\t\ttop.showProgressIndicator(true);\r\n\t\tbusy = true;\r\n\t}\r\n\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tInput validation.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction validateFilename(str) {\r\n\t\tif (str == null)\r\n\t\t\treturn -1;\r\n\r\n\t\tpattern = new RegExp(\"[\\/*?\\\"<>:|]\");\r\n\t\treturn str.search(pattern);\r\n\t}\r\n\r\n\tfunction getMaxLength() {\r\n\t\tvar rootDirLength = ");
		ConfigProperties configProperties = ConfigProperties.singleton();
// Absolute path length of the store's managed sub-directory, which sits under the "wcsstore" alias
// plus the store directory. getMaxLength subtracts it from 250 and caps the result at 215: a
// length of 40 gives 210, and 20 gives 230, capped to 215.
out.print(new File(configProperties.getWebServerAlias("wcsstore") + File.separator +commandContext.getStore().getDirectory(), (String)fileManagerTable.get("sub-directory")).getAbsolutePath().toString().length());
// getParentLength drops the trailing separator and returns the last separator index plus 2. For
// node "a/b/" the trimmed "a/b" has "/" at index 1, so it returns 3; with no separator it returns
// 0.
out.write(";\r\n\t\tvar maxPath = 250 - rootDirLength;\r\n\t\treturn (maxPath < 215) ? maxPath : 215;\r\n\t}\r\n\t\r\n\tfunction getParentLength() {\r\n\t\tvar node = tree.getHighlightedNode().value;\r\n\r\n\t\tnode = node.substring(0, node.length - 1); // remove the trailing slash\r\n\r\n\t\tvar index = node.lastIndexOf(\"/\");\r\n\t\t\r\n\t\tif (index == -1) {\r\n\t\t\tindex = node.lastIndexOf(\"\\\\\");\r\n\t\t}\r\n\t\t\r\n\t\tif (index == -1)\r\n\t\t\treturn 0;\r\n\r\n\t\treturn index + 2;\r\n\t}\r\n\t\r\n\tfunction validateFileLength(str) {\r\n\t\tvar allowedLength = getMaxLength() - getParentLength();\r\n\t\tif (str.length > allowedLength)\r\n\t\t\treturn false;\r\n\t\treturn true;\r\n\t}\r\n\r\n\tfunction validateDirectoryLength(str) {\r\n\t\tvar allowedLength = getMaxLength() - tree.getHighlightedNode().value.length;\r\n\t\tif (str.length > allowedLength)\r\n\t\t\treturn false;\r\n\t\treturn true;\r\n\t}\r\n\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tFramework hooks.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction initializeState() {\r\n\t\t");

		String errorMessage = "";

		// "0" marks a user-level error, so the user message is shown; every other type, including
		// none, shows the system message.
		if("0".equals(errorDB.getExceptionType())) {
			// general user error message
			errorMessage = errorDB.getMessage();
		} else {
			// system error message
			errorMessage = errorDB.getSystemMessage();
		}

out.write("\r\n\t\t\r\n\t\tvar errorMsg = \"");
// Escaped with UIUtil.toJavaScript because it is placed inside a double-quoted script string; a
// non-empty value opens an alert in initializeState.
out.print(UIUtil.toJavaScript(errorMessage));
// remove turns every backslash in the node path into a forward slash before posting action
// "delete". rename splits off the extension at the last dot, prompts for the base name only and
// adds the extension back afterwards.
out.write("\";\r\n\t\tif (errorMsg != \"\")\r\n\t\t\talertDialog(errorMsg);\r\n\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tTree hooks.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction remove() {\r\n\t\tvar node = tree.getHighlightedNode();\r\n\r\n//\t\talertDialog(\"delete \" + node.value);\r\n\r\n\t\tFileTreeForm.action.value = \"delete\";\r\n//\t\tFileTreeForm.filename.value = node.value;\r\n\t\tvar result = new String(node.value);\r\n\t\twhile(result.indexOf(\"\\\\\") != -1) {\r\n\t\t    result = result.replace(\"\\\\\", \"/\");\r\n\t\t}\r\n\r\n\t\tFileTreeForm.filename.value = result;\r\n\t\tFileTreeForm.submit();\r\n\t}\r\n\r\n\tfunction deleteDirectory() { if (!isBusy()) remove(); }\r\n\tfunction deleteFile() { if (!isBusy()) remove(); }\r\n\r\n\tfunction rename() {\r\n\t\tvar node = tree.getHighlightedNode();\r\n\t\tvar defaultVal = node.name;\r\n\t\tvar index = defaultVal.lastIndexOf(\".\");\r\n\t\tvar ext = \"\";\r\n\t\tif (index != -1) {\r\n\t\t\text = defaultVal.substr(index, defaultVal.length - 1); \r\n\t\t\tdefaultVal = defaultVal.substr(0, index);\r\n\t\t}\r\n\r\n\t\tvar result;\r\n\t\t\r\n\t\twhile (true) {\r\n\t\t\tresult = promptDialog(\"");
out.print(resource.getJSProperty("Files.rename.prompt"));
out.write("\", defaultVal);\r\n\r\n\t\t\tif (result == null)\r\n\t\t\t\treturn;\r\n\t\t\r\n\t\t\tif (trim(result) == \"\") {\r\n\t\t\t\talertDialog(\"");
out.print(resource.getJSProperty("Files.alert.empty"));
out.write("\");\r\n\t\t\t} else if (validateFilename(result) > -1) {\r\n\t\t\t\talertDialog(\"");
out.print(resource.getJSProperty("Files.alert.characters"));
out.write("\");\r\n\t\t\t} else if (!validateFileLength(result)) {\r\n\t\t\t\tvar msg = \"");
out.print(resource.getJSProperty("Files.alert.length"));
// The alert reports the allowed length plus one, so for an allowed length of 207 the message shows
// 208 in place of {0}.
out.write("\";\r\n\t\t\t\tvar length =  getMaxLength() - getParentLength() + 1;\r\n\t\t\t\talertDialog(msg.replace(\"{0}\", length));\r\n\t\t\t} else {\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tresult = result + ext;\r\n\t\t\r\n\t\tFileTreeForm.action.value = \"rename\";\r\n//\t\tFileTreeForm.filename.value = node.value;\r\n\t\tFileTreeForm.renameTo.value = result;\r\n\r\n\t\tvar result1 = new String(node.value);\r\n\t\tvar platform = '");
out.print(platform);
out.write("';\r\n        if (platform != null && platform.indexOf(\"win\") == -1) {\r\n\t\t\t//not a windows platform..so execute this code..\r\n\t\t\twhile(result1.indexOf(\"\\\\\") != -1) {\r\n\t\t\t    result1 = result1.replace(\"\\\\\", \"/\");\r\n\t\t\t}\r\n\t\t}\r\n\t\tFileTreeForm.filename.value = result1;\r\n\t\tFileTreeForm.submit();\r\n\t}\r\n\r\n\tfunction renameFile() { if (!isBusy()) rename(); }\r\n\tfunction renameDirectory() { if (!isBusy()) rename(); }\r\n\r\n\tfunction createDirectory() {\r\n\t\tif (isBusy())\r\n\t\t\treturn;\r\n\t\r\n\t\tvar result;\r\n\t\t\r\n\t\twhile (true) {\r\n\t\t\tresult = promptDialog(\"");
out.print(resource.getJSProperty("Files.createDir.prompt"));
out.write("\");\r\n\t\t\t\r\n\t\t\tif (result == null)\r\n\t\t\t\treturn;\r\n\t\t\r\n\t\t\tif (trim(result) == \"\") {\r\n\t\t\t\talertDialog(\"");
out.print(resource.getJSProperty("Files.alert.empty"));
out.write("\");\r\n\t\t\t} else if (validateFilename(result) > -1) {\r\n\t\t\t\talertDialog(\"");
out.print(resource.getJSProperty("Files.alert.characters"));
out.write("\");\r\n\t\t\t} else if (!validateDirectoryLength(result)) {\r\n\t\t\t\tvar msg = \"");
out.print(resource.getJSProperty("Files.alert.length"));
// createDirectory checks the new name against the highlighted node's full path length, not its
// parent, then joins it onto that path and posts action "mkdir". The form posts to
// StoreFileUpdate, and both URL and errorViewName point back to StoreFilesDialogView, so success
// and failure both reload this page.
out.write("\";\r\n\t\t\t\tvar length = getMaxLength() - tree.getHighlightedNode().value.length + 1;\r\n\t\t\t\talertDialog(msg.replace(\"{0}\", length));\r\n\t\t\t} else {\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (result == null || trim(result) == \"\")\r\n\t\t\treturn;\r\n\t\t\r\n\t\tvar node = tree.getHighlightedNode();\r\n\t\tresult = node.value + result;\r\n\t\t\r\n//\t\talertDialog(\"create \" + result);\r\n\t\t\r\n\t\tFileTreeForm.action.value = \"mkdir\";\r\n\t\tFileTreeForm.filename.value = result;\r\n\t\tFileTreeForm.submit();\r\n\t}\r\n\t\r\n\tfunction onSubmit() {\r\n\t\tmakeBusy();\r\n\t}\r\n\r\n</script>\r\n</head>\r\n\r\n<form name=\"FileTreeForm\" method=\"post\" action=\"StoreFileUpdate\" onSubmit=\"onSubmit();\"> <!-- target=\"tree\" -->\r\n\t<input type=\"hidden\" name=\"");
out.print("URL");
out.write("\" value=\"StoreFilesDialogView\">\r\n\t<input type=\"hidden\" name=\"");
out.print("errorViewName");
out.write("\" value=\"StoreFilesDialogView\">\r\n\t<input type=\"hidden\" name=\"filemgrResource\" value=\"");
out.print(resourceName);
// initializeState runs on frameset load; it shows any error and tells the parent frame that the
// content is loaded.
out.write("\">\r\n\t<input type=\"hidden\" name=\"action\" value=\"\">\r\n\t<input type=\"hidden\" name=\"filename\" value=\"\">\r\n\t<input type=\"hidden\" name=\"renameTo\" value=\"\">\r\n</form>\r\n\r\n<frameset framespacing=\"0\" border=\"0\" frameborder=\"0\" rows=\"240px, *\" onload=\"initializeState();\">\r\n\t<frame id=\"titleFrame\" src=\"StoreFilesTitleView?filemgrResource=");
out.print(resourceName);
out.write("\" name=\"titleFrame\" title=\"");
out.print(((Properties)resource).getProperty("Files.title"));
out.write("\">\r\n\t<frame id=\"tree\" src=\"DynamicTreeView?XMLFile=filemgr.StoreFilesTree&filemgrResource=");
out.print(resourceName);
out.write("\" name=\"tree\" title=\"");
out.print(((Properties)resource).getProperty("Files.title"));
out.write("\">\r\n</frameset>\t\r\n\r\n");

	} catch (Exception e) {
		// Any exception in the page body is passed to the platform handler, and output then
		// carries on to the closing html tag.
		ExceptionHandler.displayJspException(request, response, e);
	}

out.write("\r\n</html>\r\n");
        } catch (Throwable t) {
            // Clears buffered, unflushed output so a partial page is not sent before
            // handlePageException handles the throwable.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
	   while (!_jspx_tags.empty())
	   	((Tag)_jspx_tags.pop()).release();
            // Runs in the finally block so the pooled page context is returned whether or not
            // rendering succeeded.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
