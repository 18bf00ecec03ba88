/* Stand-in for the tools' list helpers: plain HTML table markup for a list, from their arguments. */
package com.ibm.commerce.tools.common.ui.taglibs;

import com.ibm.commerce.tools.util.UIUtil;

public class comm {

    /** Opens a list table with the given summary. */
    public static String startDlistTable(String summary) {
        return "<table class=\"list\" summary=\"" + UIUtil.toHTML(summary) + "\">";
    }

    public static String endDlistTable() {
        return "</table>";
    }

    public static String startDlistRowHeading() {
        return "<tr class=\"list_roles\">";
    }

    /** A column heading; a link that sorts by the column when sortBy is given (selected: sorted now). */
    public static String addDlistColumnHeading(String heading, String sortBy, boolean selected) {
        String text = UIUtil.toHTML(heading);
        if (sortBy != null)
            text = "<a href=\"javascript:top.sortBy('" + UIUtil.toJavaScript(sortBy) + "')\"" + (selected ? " class=\"sorted\"" : "")
                + ">" + text + "</a>";
        return "<th class=\"list_header\">" + text + "</th>";
    }

    /** Opens a row of style list_row1 or list_row2. */
    public static String startDlistRow(int style) {
        return "<tr class=\"list_row" + style + "\">";
    }

    /** A cell holding the given markup; a cell action other than "none" is its click handler. */
    public static String addDlistColumn(String markup, String action) {
        return "<td class=\"list_text\"" + (action == null || "none".equals(action) ? "" : " onclick=\"" + UIUtil.toHTML(action) + "\"")
            + ">" + markup + "</td>";
    }

    public static String endDlistRow() {
        return "</tr>";
    }
}
