/* Stand-in for the tools' page helpers: escaping for HTML and JavaScript, and the tools' web paths. */
package com.ibm.commerce.tools.util;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class UIUtil {

    /** The tools' style sheet for the locale. */
    public static String getCSSFile(Locale locale) {
        return "/wcs/tools/common/" + locale + "/centre.css";
    }

    /** The path under which the tools' scripts and styles are served. */
    public static String getWebPrefix(HttpServletRequest request) {
        return request.getContextPath() + "/wcs/";
    }

    /** The text escaped for a JavaScript string in single or double quotes; null gives "". */
    public static String toJavaScript(String text) {
        if (text == null)
            return "";
        StringBuilder s = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '\\': s.append("\\\\"); break;
                case '\'': s.append("\\'"); break;
                case '"': s.append("\\\""); break;
                case '\n': s.append("\\n"); break;
                case '\r': s.append("\\r"); break;
                case '<': s.append("\\x3C"); break;
                default: s.append(c);
            }
        }
        return s.toString();
    }

    /** The text of a label table's value escaped for a JavaScript string; null gives "". */
    public static String toJavaScript(Object text) {
        return toJavaScript(text == null ? null : text.toString());
    }

    /** The text escaped for HTML; null gives "". */
    public static String toHTML(String text) {
        if (text == null)
            return "";
        StringBuilder s = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': s.append("&amp;"); break;
                case '<': s.append("&lt;"); break;
                case '>': s.append("&gt;"); break;
                case '"': s.append("&quot;"); break;
                case '\'': s.append("&#39;"); break;
                default: s.append(c);
            }
        }
        return s.toString();
    }
}
