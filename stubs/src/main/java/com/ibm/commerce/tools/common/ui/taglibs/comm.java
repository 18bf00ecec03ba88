/* Stand-in for the tools' dynamic list helpers: each writes plain HTML table markup from its arguments. */
package com.ibm.commerce.tools.common.ui.taglibs;

import com.ibm.commerce.tools.util.UIUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class comm {

    /** The list's control panel: its action file, page count and result count (numbers in the locale's form). */
    public static String addControlPanel(String actionXMLFile, int pageCount, int resultCount, Locale locale) {
        NumberFormat number = NumberFormat.getIntegerInstance(locale);
        return "<table class=\"controlPanel\" id=\"" + UIUtil.toHTML(actionXMLFile) + "\"><tr><td class=\"pageCount\">"
            + number.format(pageCount) + "</td><td class=\"resultCount\">" + number.format(resultCount) + "</td></tr></table>";
    }

    public static String startDlistTable(String summary) {
        return "<table class=\"dlist\" summary=\"" + UIUtil.toHTML(summary) + "\">";
    }

    public static String endDlistTable() {
        return "</table>";
    }

    public static String startDlistRowHeading() {
        return "<tr class=\"dlist_heading\">";
    }

    public static String endDlistRowHeading() {
        return "</tr>";
    }

    /** A row of style 1 or 2. */
    public static String startDlistRow(int style) {
        return "<tr class=\"dlist_row" + style + "\">";
    }

    public static String endDlistRow() {
        return "</tr>";
    }

    public static String addDlistCheckHeading() {
        return "<th class=\"dlist_check\"></th>";
    }

    /** The check heading; with selectAll, a box that runs onClick. */
    public static String addDlistCheckHeading(boolean selectAll, String onClick) {
        return selectAll ? "<th class=\"dlist_check\"><input type=\"checkbox\" name=\"selectAll\" onclick=\""
            + UIUtil.toHTML(onClick) + "\"></th>" : addDlistCheckHeading();
    }

    /** A column heading; a column with an orderBy key is sortable by it, and marked when the list is sorted by it. */
    public static String addDlistColumnHeading(String label, String orderBy, boolean sorted) {
        return "<th" + (orderBy == null ? "" : " id=\"" + UIUtil.toHTML(orderBy) + "\"") + (sorted ? " class=\"sorted\"" : "")
            + ">" + label + "</th>";
    }

    /** A column heading of the given width; orderBy "none" means the column does not sort. */
    public static String addDlistColumnHeading(String label, String orderBy, boolean sorted, String width) {
        return "<th width=\"" + UIUtil.toHTML(width) + "\"" + ("none".equals(orderBy) ? "" : " id=\"" + UIUtil.toHTML(orderBy) + "\"")
            + (sorted ? " class=\"sorted\"" : "") + ">" + label + "</th>";
    }

    /** A column heading, or nothing when the column is not shown. */
    public static String addDlistColumnHeading(String label, String orderBy, boolean sorted, String width, boolean show) {
        return show ? addDlistColumnHeading(label, orderBy, sorted, width) : "";
    }

    /** A row's check box of value id; onClick "none" means none. */
    public static String addDlistCheck(String id, String onClick) {
        return "<td class=\"dlist_check\"><input type=\"checkbox\" name=\"" + UIUtil.toHTML(id) + "\""
            + ("none".equals(onClick) ? "" : " onclick=\"" + UIUtil.toHTML(onClick) + "\"") + "></td>";
    }

    /** A cell holding the (HTML) text, as a link to link unless it is "none". */
    public static String addDlistColumn(String text, String link) {
        return "<td>" + ("none".equals(link) ? text : "<a href=\"" + UIUtil.toHTML(link) + "\">" + text + "</a>") + "</td>";
    }
}
