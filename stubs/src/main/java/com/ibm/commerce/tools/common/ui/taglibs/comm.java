/* Stand-in for the tools' list helpers: plain HTML table markup for a dynamic list, written from the arguments. */
package com.ibm.commerce.tools.common.ui.taglibs;

public class comm {

    public static String startDlistTable(String summary) {
        return "<table class=\"list\" summary=\"" + summary + "\">\n";
    }

    public static String startDlistRowHeading() {
        return "<tr class=\"list_roles\">\n";
    }

    /** A heading cell; a sort field other than "none" makes the heading a sort link. */
    public static String addDlistColumnHeading(String text, String sortField, boolean sorted, String width) {
        String heading = "none".equals(sortField) ? text : "<a href=\"javascript:sort('" + sortField + "')\">" + text + "</a>";
        return "<th class=\"" + (sorted ? "list_header_sorted" : "list_header") + "\" width=\"" + width + "\">" + heading
            + "</th>\n";
    }

    public static String endDlistRowHeading() {
        return "</tr>\n";
    }

    /** A row in the style of its type (1 or 2, alternating). */
    public static String startDlistRow(int rowType) {
        return "<tr class=\"list_row" + rowType + "\">\n";
    }

    /** A cell; a link other than "none" makes the text a link. */
    public static String addDlistColumn(String text, String link) {
        return "<td class=\"list_info1\">" + ("none".equals(link) ? text : "<a href=\"" + link + "\">" + text + "</a>")
            + "</td>\n";
    }

    public static String endDlistRow() {
        return "</tr>\n";
    }

    public static String endDlistTable() {
        return "</table>\n";
    }

    /** A heading cell, or nothing when the column is not shown. */
    public static String addDlistColumnHeading(String text, String sortField, boolean sorted, String width, boolean show) {
        return show ? addDlistColumnHeading(text, sortField, sorted, width) : "";
    }
}
