/*
 * Renders the request-for-quote summary pages and the product attribute dialogs through PageHost,
 * then checks the returned HTML text with contains. The checks cover escaped values, German number
 * and date formats, and which sections appear. Each test builds a page name with its query and
 * calls page. An unknown or unparsable key must end with the exception's name inside the page
 * text, not as an exception thrown to the test.
 */
package stubs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;

import org.junit.Test;

/** The request-for-quote summary pages and the product attribute dialogs through the host. */
public class RfqRequestPagesTest {

    /**
     * Every page in this class is rendered with the same properties file, so the 80xxx and 81xxx
     * ids below must be ones that setup knows. Anything PageHost.get throws passes straight to the
     * test.
     */
    private static String page(String pageAndQuery) throws Exception {
        return PageHost.get("rfq-request-pages.properties", pageAndQuery);
    }


    @Test
    public void requestSummaryShowsTermsAttachmentsAdjustmentsAndProductsInTheStoreCurrency() throws Exception {
        String html = page("rfq_request_summary_dialog.jsp?rfqid=81000");
        // The title's markup must come out HTML-escaped: <, > and & become &lt;, &gt; and &amp;.
        assertTrue(html.contains("<i>Tools &lt;Q2&gt; &amp; more</i>"));
        assertTrue(html.contains("<i>kmeier</i>"));
        assertTrue(html.contains("<i>Kurz</i>"));
        assertTrue(html.contains("Status: <i>In evaluation</i>"));
        assertTrue(html.contains("<i>Contract</i>"));
        Timestamp closed = Timestamp.valueOf("2024-05-02 10:15:00");
        // The expected text is built from the JDK's short German date and time formats rather than
        // written literally, so it follows whatever those formats give at run time. The page must
        // join the date and the time with exactly one space.
        assertTrue(html.contains("Closed on: <i>" + DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY).format(closed)
            + " " + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.GERMANY).format(closed) + "</i>"));
        // A request with a closing date shows Closed on instead of a closing rule; the empty
        // request further down checks the opposite case.
        assertFalse(html.contains("Closing rule:"));
        assertTrue(html.contains("goToAttachment(81050);'> plan&lt;1&gt;.pdf</a>"));
        assertTrue(html.contains(">1024</td>"));
        // Whitespace runs are collapsed to one space first, so the three cells only need to be
        // adjacent, not on one line.
        assertTrue(html.replaceAll("\\s+", " ").contains(">Yes</td> <td>No</td> <td>Lieferung frei Haus<"));
        assertTrue(html.contains("<a href=\"javascript:categorySummary(81080)\">Sägen</a>"));
        // Percentages use German grouping and a decimal comma, so minus 1234.5 prints as -1.234,5
        // % with a space before the sign.
        assertTrue(html.contains(">-1.234,5 %</td>"));
        // The following checks look only at the part that PageHost.between cuts from the
        // fixed-pricing heading to the next table end, so products in the other section cannot
        // satisfy them.
        String fixed = PageHost.between(html, "Products with Fixed Pricing</b>", "</table>");
        assertTrue(fixed.contains("goToProduct(81000,81020)\">Säge</a>"));
        assertTrue(fixed.contains("Hand &amp; Bügel") && fixed.contains(">SAW-9<") && fixed.contains(">Item<"));
        // The price carries the euro sign and German separators, and the quantity 1200 is grouped
        // as 1.200.
        assertTrue(fixed.contains(">€1.234,50<") && fixed.contains(">1.200<") && fixed.contains(">Stück<"));
        assertTrue(fixed.contains("goToCategory(81000,81010)\">Saws</a>"));
        String percentage = PageHost.between(html, "Products with Percentage Pricing</b>", "</table>");
        assertTrue(percentage.contains("goToProduct(81000,81021)\">Bench &lt;XL&gt;</a>"));
        // A product without a category gets goToCategory with only the request id and the label
        // Not categorized.
        assertTrue(percentage.contains(">-2,5 %<") && percentage.contains("goToCategory(81000)\">Not categorized</a>"));
        assertFalse(percentage.contains(">Quantity<"));
    }

    @Test
    public void categorySummaryListsOnlyTheProductsOfThatCategory() throws Exception {
        String saws = page("rfq_request_summary_category_dialog.jsp?rfqid=81000&rfqCategoryId=81010");
        assertTrue(saws.contains("<i>Saws</i>") && saws.contains("<i>Tools &lt;Q2&gt; &amp; more</i>"));
        // Unlike the summary, the category dialog quotes the request id with &#39; and passes a
        // third argument, false.
        assertTrue(saws.contains("goToProduct(&#39;81000&#39;,81020,false)\">Säge</a>") && saws.contains(">€1.234,50<"));
        assertFalse(saws.contains("Bench"));
        // An empty rfqCategoryId selects the products that have no category.
        String none = page("rfq_request_summary_category_dialog.jsp?rfqid=81000&rfqCategoryId=");
        assertTrue(none.contains("<i>Not categorized</i>"));
        assertTrue(none.contains("goToProduct(&#39;81000&#39;,81021,false)\">Bench &lt;XL&gt;</a>") && none.contains(">-2,5 %<"));
        assertFalse(none.contains("Säge") || none.contains(">Quantity<"));
    }

    @Test
    public void requestWithoutProductsAttachmentsTermsOrAdjustmentsSaysSo() throws Exception {
        String html = page("rfq_request_summary_dialog.jsp?rfqid=81100");
        assertTrue(html.contains("There are no attachments."));
        assertTrue(html.contains("There are no terms and conditions."));
        assertTrue(html.contains("There are no price adjustments on categories."));
        assertTrue(html.contains("Status: <i>Draft</i>") && html.contains("<i>Order</i>"));
        assertTrue(html.contains("Closing rule:  <i>Close after the minimum number of responses</i>") && html.contains("<i>4</i>"));
        assertTrue(html.contains("goToCategory(81100)\">Not categorized</a>"));
        assertFalse(html.contains("Pricing</b>"));
        // With allProductsSelected=0 the general part, attachments included, still renders, but
        // neither pricing section does.
        String notAll = page("rfq_request_summary_dialog.jsp?rfqid=81000&allProductsSelected=0");
        assertTrue(notAll.contains("plan&lt;1&gt;.pdf"));
        assertFalse(notAll.contains("Pricing</b>"));
    }

    @Test
    public void unknownOrMissingRequestEndsInThePageException() throws Exception {
        assertTrue(page("rfq_request_summary_dialog.jsp?rfqid=89999").contains("ObjectNotFoundException: no request for quote 89999"));
        // Without rfqid the id cannot be parsed, and the NumberFormatException shows up in the
        // returned text.
        assertTrue(page("rfq_request_summary_dialog.jsp").contains("NumberFormatException"));
        assertTrue(page("rfq_request_summary_category_dialog.jsp?rfqid=81000&rfqCategoryId=89999")
            .contains("ObjectNotFoundException: no request for quote category 89999"));
    }

    @Test
    public void newAttributeDialogListsTheAttributeTypesOfAKnownStore() throws Exception {
        String html = page("utf_pAttribute_new_dialog.jsp?StoreId=80001");
        assertTrue(html.contains("<title>New Product Attribute</title>"));
        assertTrue(html.contains("<option value=\"81200\" > 81200</option>"));
        assertTrue(html.contains("<option value=\"81202\" > 81202</option>"));
        assertTrue(html.contains("parent.put(\"lang_id\", \"80002\");"));
        // Without StoreId the dialog ends in a NullPointerException that appears in the page text.
        assertTrue(page("utf_pAttribute_new_dialog.jsp").contains("NullPointerException"));
    }

    @Test
    public void changeAttributeDialogShowsEachTypeEncryptionAndDescription() throws Exception {
        // Each row holds the attribute id, the expected type id and the expected encryption flag.
        String[][] attributes = {{"81210", "81200", "0"}, {"81211", "81201", "1"}, {"81212", "81202", "0"}};
        for (String[] attribute : attributes) {
            String html = page("utf_pAttribute_change_dialog.jsp?StoreId=80001&attr_id=" + attribute[0]);
            assertTrue(html.contains("form.entype.value = \"" + attribute[1] + "\";"));
            assertTrue(html.contains("form.encrypt.value = \"" + attribute[2] + "\";"));
            // The owner id is the same for every attribute of store 80001.
            assertTrue(html.contains("parent.put(\"owner_id\", \"80004\" );"));
        }
        String color = page("utf_pAttribute_change_dialog.jsp?StoreId=80001&attr_id=81210");
        assertTrue(color.contains("Name :<I> Farbe &amp; &quot;Ton&quot;</I>"));
        assertTrue(color.contains("UTFConvertFromHTMLToText(\"Farbe des Gehäuses\")"));
        // Both encryption radio buttons are written, with the values 1 and 0, whatever the
        // attribute's flag.
        assertTrue(color.contains("VALUE=1 id=\"R1\">") && color.contains("VALUE=0 id=\"R2\">"));
        assertTrue(page("utf_pAttribute_change_dialog.jsp?StoreId=80001&attr_id=89999")
            .contains("ObjectNotFoundException: no product attribute 89999"));
    }
}
