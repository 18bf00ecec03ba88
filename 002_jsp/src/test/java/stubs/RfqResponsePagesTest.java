/*
 * Renders the request-for-quote response pages through PageHost and checks their HTML and embedded
 * script. In that script the summary dialogs hand each answered product to the browser as a new
 * product(...) call, placed in arrays by pricing kind. Whitespace is collapsed before any check,
 * so expected fragments use single spaces wherever the page may indent or break lines. Unknown or
 * missing keys must end with the exception's name in the page text.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The request-for-quote response pages through the host. */
public class RfqResponsePagesTest {

    private static String page(String pageAndQuery) throws Exception {
        // Collapsing every whitespace run to one space lets long expected fragments span tags and
        // line breaks. It also means no test can tell a line break from a space.
        return PageHost.get("rfq-response-pages.properties", pageAndQuery).replaceAll("\\s+", " ");
    }


    @Test
    public void responseSummaryShowsTheAnswersToTheRequestInTheStoreCurrency() throws Exception {
        String html = page("rfq_response_summary_dialog.jsp?resId=82100");
        assertTrue(html.contains("<i>Offer &lt;A&gt; &amp; B</i>") && html.contains("<i>Q3 &lt;tools&gt;</i>"));
        assertTrue(html.contains("Status: <i>Won, next round</i>") && html.contains("products: <i>No</i>"));
        assertTrue(html.contains("Fulfillment center: <i>82110</i>"));
        // Term comments go into a script string: the page text has a backslash before each &quot;
        // entity.
        assertTrue(html.contains("TCs[0] = new CommentsTC( 82040, \"1\", \"1\", \"Lieferung \\&quot;frei\\&quot;\");"));
        // A term without a comment gets two 0 flags and an empty string.
        assertTrue(html.contains("TCs[1] = new CommentsTC( 82041, \"0\", \"0\", \"\");"));
        assertTrue(html.contains("goToAttachment(82150);'> angebot.pdf</a>") && html.contains(">2048</td>"));
        // The argument order of new product must stay exactly as listed. The price keeps the euro
        // sign and German separators, while the percentage argument stays 0.0 for fixed pricing.
        assertTrue(html.contains("productArrayFPP[0]=new product( \"82120\", \"€1.390,00\", \"Item\", \"Item\", \"Handsäge\", \"0.0\","
            + " \"SAW-9\", \"1.200\", \"EUR\", \"Stück\", \"82030\", \"Säge\", \"82030\", \"Säge\", \"82020\", \"Saws\", \"82010\");"));
        // A product without a catalog entry or unit still gets every argument, as empty strings or
        // the literal text null, so the argument positions do not shift.
        assertTrue(html.contains("productArrayFPP[1]=new product( \"82121\", \"€50,00\", \"\", \"\", \"\", \"0.0\", \"\", \"2\", \"EUR\", \"\","
            + " \"\", \"Bench \\&quot;B\\&quot;\", \"\", \"Bench \\&quot;B\\&quot;\", \"null\", \"\", \"82011\");"));
        // Percentage pricing leaves the price empty and gives the percentage in German form, -2,5.
        assertTrue(html.contains("productArrayPPP[0]=new product( \"82123\", \"\", \"Item\", \"Item\", \"Handsäge\", \"-2,5\""));
        assertTrue(html.contains("productArrayFPDK[0]=new product( \"82122\", \"€899,00\", \"Dynamic kit\", \"Dynamic kit\", \"Bank und Lampe\", \"0.0\", \"KIT-1\", \"0\","));
        // In the page text, < is written as the script escape \x3C while > stays &gt;.
        // respondToProduct is set to N right after the entry.
        assertTrue(html.contains("\"82031\", \"Werkbank \\x3CSet&gt;\", \"82020\", \"Saws\", \"82013\"); productArrayPPDK[0].respondToProduct = \"N\";"));
        // Between a section heading and its first row end, only fixed pricing has an Offered
        // quantity column.
        assertFalse(PageHost.between(html, "Products with Percentage Pricing</b>", "</tr>").contains("Offered quantity"));
        assertTrue(PageHost.between(html, "Products with Fixed Pricing</b>", "</tr>").contains("Offered quantity"));
    }

    @Test
    public void categoryPriceAdjustmentsShowTheResponsesOfferOrNothing() throws Exception {
        // Each category row shows its link, its description, then the response's percentage and
        // flag. A category without an answer in the response keeps both cells, but they are empty.
        String table = PageHost.between(page("rfq_response_summary_dialog.jsp?resId=82100"), "Price Adjustments on Categories</b>", "</table>");
        assertTrue(table.contains("categorySummary(82060)\">Sägen</a></td> <td>Alle Sägen</td>"
            + " <td>-1,5 %</td> <td>No</td>"));
        assertTrue(table.contains("categorySummary(82061)\">Zangen</a></td> <td>Alle Zangen</td>"
            + " <td></td> <td></td>"));
    }

    @Test
    public void responseWithoutProductsOrAdjustmentsShowsOnlyItsGeneralPart() throws Exception {
        String html = page("rfq_response_summary_dialog.jsp?resId=82200");
        assertTrue(html.contains("<i>Nothing yet</i>") && html.contains("Status: <i>Draft</i>") && html.contains("products: <i>Yes</i>"));
        // Without a fulfillment center the italic field holds a single space after whitespace
        // collapsing.
        assertTrue(html.contains("Fulfillment center: <i> </i>"));
        assertFalse(html.contains("new product(") || html.contains("Pricing</b>") || html.contains("Price Adjustments on Categories"));
        assertTrue(html.contains("goToCategory(82200)\">Not categorized</a>"));
    }

    @Test
    public void responseCategorySummaryPricesTheAnswersOfThatCategory() throws Exception {
        String html = page("rfq_response_summary_category_dialog.jsp?resId=82100&rfqCategoryId=82020");
        assertTrue(html.contains("<h1>Product Categories: <i>Saws</i></h1>") && html.contains("<i>Offer &lt;A&gt; &amp; B</i>"));
        // The category dialog passes a shorter argument list per product than the full summary,
        // with quantity and currency right after the price.
        assertTrue(html.contains("productArrayFPP[0]=new product( \"82120\", \"€1.390,00\", \"1.200\", \"EUR\", \"Stück\", \"82030\", \"Säge\""));
        assertTrue(html.contains("productArrayPPP[0]=new product( \"82123\", \"\", \"10\", \"null\", \"Stück\""));
        // The percentage dynamic-kit array still gets an entry, made of the text null and empty
        // strings.
        assertTrue(html.contains("productArrayPPDK[0]=new product( \"null\", \"\", \"\", \"\", \"\", \"null\""));
        assertTrue(html.contains("\"82031\", \"Werkbank \\x3CSet&gt;\", \"82031\", \"Werkbank \\x3CSet&gt;\""));
        assertFalse(html.contains("Bench"));
        assertFalse(PageHost.between(html, "Products with Percentage Pricing</b>", "</tr>").contains("Offered quantity"));
    }

    @Test
    public void productWithoutUnitShowsNoUnitAmongTheUncategorized() throws Exception {
        // Without rfqCategoryId the dialog shows the uncategorized products, and only one
        // fixed-price product is among them here.
        String html = page("rfq_response_summary_category_dialog.jsp?resId=82100");
        assertTrue(html.contains("<i>Not categorized</i>"));
        assertTrue(html.contains("productArrayFPP[0]=new product( \"82121\", \"€50,00\", \"2\", \"EUR\", \"\", \"null\", \"Bench \\&quot;B\\&quot;\""));
        // Exactly one entry is expected: there is no second index, and no product of another
        // category.
        assertFalse(html.contains("productArrayFPP[1]") || html.contains("Säge"));
    }

    @Test
    public void productAnswerDialogOffersTheUnitsAndCurrencyAndKnowsTheContract() throws Exception {
        String html = page("rfq_response_product_priceQt_respond_dialog.jsp?requestId=82000&catentryId=82030&prodName=O'Neil");
        // The apostrophe in prodName gets a backslash so the single-quoted script string stays
        // intact.
        assertTrue(html.contains("var prodName = 'O\\'Neil';") && html.contains("endresult_to_contract = true;"));
        assertTrue(html.contains("name=\"CurrencyType\" value=\"EUR\"") && html.contains("Respond to a Product with a Fixed Price"));
        // Only two units are offered for this entry; unit 82072 must not appear at all.
        assertTrue(html.contains("document.write(\"82070, Stück\");") && html.contains("document.write(\"82071, Karton\");"));
        assertFalse(html.contains("82072"));
        // Without requestId the contract flag falls back to false rather than failing.
        assertTrue(page("rfq_response_product_priceQt_respond_dialog.jsp").contains("endresult_to_contract = false;"));
    }

    @Test
    public void dynamicKitAnswerDialogOffersTheUnitsAndCurrencyAndKnowsTheContract() throws Exception {
        String html = page("rfq_response_dynamickit_fixed_pricing_respond_dialog.jsp?requestId=82000&catentryId=82031&prodName=Kit");
        assertTrue(html.contains("var prodName = 'Kit';") && html.contains("endresult_to_contract = true;"));
        assertTrue(html.contains("name=\"CurrencyType\" value=\"EUR\"") && html.contains("Respond to a Dynamic Kit with a Fixed Price"));
        // The kit dialog writes its unit list twice, so Karton occurs exactly twice.
        assertEquals(2, PageHost.count(html, "document.write(\"82071, Karton\");"));
        // Without catentryId the product id variable is an empty string.
        assertTrue(page("rfq_response_dynamickit_fixed_pricing_respond_dialog.jsp?requestId=82000").contains("var prodCatentryId = '';"));
    }

    @Test
    public void unknownOrMissingKeysEndInThePageException() throws Exception {
        assertTrue(page("rfq_response_summary_dialog.jsp?resId=89999").contains("ObjectNotFoundException: no response 89999"));
        // Without resId the id cannot be parsed, and the NumberFormatException lands in the page
        // text.
        assertTrue(page("rfq_response_summary_category_dialog.jsp").contains("NumberFormatException"));
        assertTrue(page("rfq_response_product_priceQt_respond_dialog.jsp?requestId=89999")
            .contains("ObjectNotFoundException: no request for quote 89999"));
        assertTrue(page("rfq_response_dynamickit_fixed_pricing_respond_dialog.jsp?requestId=89999")
            .contains("ObjectNotFoundException: no request for quote 89999"));
    }
}
