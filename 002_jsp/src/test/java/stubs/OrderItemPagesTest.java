/*
 * Requests the order quick add, exception, product list and item details pages from PageHost with
 * one data file and checks the raw response text. The cases cover how error messages are chosen
 * and escaped, which contracts each customer is offered, paging and filtering, price formats and
 * error paths.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The order quick add, exception, product list and item details pages through the host. */
public class OrderItemPagesTest {

    /**
     * Nothing is normalized, so expected text includes the page's own \r\n and tabs, as in the
     * quick add B2B test.
     */
    private static String page(String pageAndQuery) throws Exception {
        return PageHost.get("order-item-pages.properties", pageAndQuery);
    }


    @Test
    public void quickAddB2CShowsTheErrorWithThePartNumbersOfEntriesWithoutInventory() throws Exception {
        // The ids in errorData.noInventory are shown as their part numbers after the message.
        // partNumber_2 decodes to HM's and is echoed with the quote escaped for the attribute.
        String html = page("OrderQuickAddB2C.jsp?customerId=61102&errorMessageKey=_ERR_NO_INVENTORY"
            + "&errorMessage=No+stock:&errorData.noInventory=61011,61013&partNumber_2=HM%27s&quantity_2=3");
        assertTrue(html.contains("alertDialog(\"No stock: HM-1  SW-1 \");"));
        assertTrue(html.contains("var rc = \"61102\";"));
        assertTrue(html.contains("name='partNumber_2' value='HM&#39;s'"));
        assertTrue(html.contains("name='quantity_2' value='3'"));
    }

    @Test
    public void errorShownIsTheSystemTextForTypeTwoTheFirstParameterForTheGenericKeyElseNone() throws Exception {
        // With type 2 the system message is shown instead of errorMessage.
        assertTrue(page("OrderQuickAddB2C.jsp?errorMessageKey=_ERR_X&errorMessageType=2&errorSystemMessage=Sys&errorMessage=User")
            .contains("alertDialog(\"Sys\");"));
        // For _ERR_GENERIC only the first comma-separated parameter is shown, with its double
        // quotes escaped for the script string, and ",2" is dropped.
        assertTrue(page("OrderQuickAddB2C.jsp?errorMessageKey=_ERR_GENERIC&errorMessage=User&errorMessageParam=Said+%22no%22,2")
            .contains("alertDialog(\"Said \\\"no\\\"\");"));
        // Without a key the message placed in the check is empty, and the same holds for an
        // unknown entry id under a key.
        assertTrue(page("OrderQuickAddB2C.jsp?errorMessage=No+key").contains("if (\"\" != \"\")"));
        assertTrue(page("OrderQuickAddB2C.jsp?errorMessageKey=_ERR_X&errorMessage=Gone&errorData.noInventory=61999")
            .contains("if (\"\" != \"\")"));
    }

    @Test
    public void quickAddB2BOffersTheUsableContractsOfTheCustomerAndItsOrganization() throws Exception {
        String html = page("OrderQuickAddB2B.jsp?customerId=61101&contractId_2=61302");
        // Ten entry rows each offer the customer's contracts. contractId_2 preselects Gold in one
        // row, which leaves nine unselected, and 61303 is never offered.
        assertEquals(10, PageHost.count(html, "<option  value=\"61301\" > Standard</option>"));
        assertEquals(9, PageHost.count(html, "<option  value=\"61302\" > Gold</option>"));
        assertEquals(1, PageHost.count(html, "<option  value=\"61302\" selected> Gold</option>"));
        assertFalse(html.contains("61303"));
        // With another active organization only Standard is offered, and the organization id is
        // echoed into the script.
        String otherOrganization = page("OrderQuickAddB2B.jsp?customerId=61101&activeOrganizationId=61999");
        assertEquals(10, PageHost.count(otherOrganization, "value=\"61301\""));
        assertFalse(otherOrganization.contains("61302"));
        assertTrue(otherOrganization.contains("parent.put(\"activeOrganizationId\", \"61999\");"));
        assertEquals(10, PageHost.count(page("OrderQuickAddB2B.jsp"), "<option  value=\"\"></option>\r\n\t\t\t\t\r\n\t\t\t</select>"));
    }

    @Test
    public void exceptionPageShowsTheMessageAndTheEntryItConcernsAndFailsWithoutAnError() throws Exception {
        String html = page("OrderExceptionPage.jsp?errorMessageKey=_ERR_X&errorMessage=Cannot+add"
            + "&errorCommand=CSROrderItemAddCmd&errorData.noInventory=61012");
        assertTrue(html.contains("alertDialog(\"Cannot add HM-2 \");"));
        assertTrue(html.contains("} else if (\"CSROrderItemAddCmd\" == \"CSROrderItemAddCmd\") {"));
        assertTrue(page("OrderExceptionPage.jsp").contains("NullPointerException"));
        // Unlike the quick add page, a message without a key is still shown here.
        assertTrue(page("OrderExceptionPage.jsp?errorMessage=No+key").contains("alertDialog(\"No key\");"));
    }

    @Test
    public void productListShowsOnePageOfMatchesSortedByNameInTheShopperCurrency() throws Exception {
        // HAMMER matches two names regardless of case. With listsize 1 only the first by name is
        // shown, yet "return 2;" gives the total, and prices use this shopper's currency.
        String first = page("OrderProductListB2C.jsp?customerId=61102&searchProductName=HAMMER&startindex=0&listsize=1");
        assertTrue(first.contains("return 2;"));
        assertTrue(first.contains(">Hammer &lt;Claw&gt;</td>"));
        assertTrue(first.contains(">¥180,000</td>"));
        assertFalse(first.contains("HM-2"));
        String second = page("OrderProductListB2C.jsp?customerId=61102&searchProductName=HAMMER&startindex=1&listsize=1");
        assertTrue(second.contains(">hammer mini</td>") && second.contains(">¥1,500</td>"));
        assertFalse(second.contains("HM-1") || second.contains("HM-9") || second.contains("No products match"));
    }

    @Test
    public void productListWithAnEmptySearchSkipsUnpricedEntriesAndSaysWhenNoneIsShown() throws Exception {
        String all = page("OrderProductListB2C.jsp?customerId=61101&startindex=0&listsize=10");
        assertTrue(all.contains("return 3;"));
        assertTrue(all.contains(">£1,250.50</td>") && all.contains(">£9.99</td>"));
        // Customer 61101 has three matches, but entry 61013 has no price, so it gets no quantity
        // field.
        assertFalse(all.contains("Quantity_61013") || all.contains("No products match"));
        assertTrue(page("OrderProductListB2C.jsp?customerId=61101&searchSKUNumber=zz&startindex=0&listsize=10")
            .contains("return 0;"));
        String unpriced = page("OrderProductListB2C.jsp?customerId=61101&searchSKUNumber=sw&startindex=0&listsize=10");
        // The sw search has one match, which is unpriced, so no row is shown and the no-match
        // message appears although the count is 1.
        assertTrue(unpriced.contains("return 1;") && unpriced.contains("No products match the search."));
    }

    @Test
    public void itemDetailsB2CShowsTheItemItsAttributesAndItsPriceAndEchoesAnyQuantity() throws Exception {
        String html = page("OrderAddProductItemDetailsB2C.jsp?customerId=61102&catEntryId=61011&quantity=two%22&currency=GBP");
        assertTrue(html.contains("<i>Hammer &lt;Claw&gt;</i>") && html.contains("<i>HM-1</i>") && html.contains("<i>Steel &amp; oak</i>"));
        // The quantity is echoed as given, with its quote escaped.
        assertTrue(html.contains("value=\"two&quot;\""));
        assertTrue(html.contains("<INPUT TYPE='hidden' NAME='contractId' VALUE='61301'>[GBP] £1,250.50<BR>"));
        assertTrue(html.contains("Weight:") && html.contains("<i>500g</i>"));
        assertFalse(html.contains("500 g"));
    }

    @Test
    public void itemDetailsB2BOffersEachPricedContractAndMarksTheChosenOne() throws Exception {
        String html = page("OrderAddProductItemDetailsB2B.jsp?customerId=61101&activeOrganizationId=61201"
            + "&catEntryId=61011&currency=GBP&contractId=61302");
        // Both priced contracts become radio buttons, and the requested one is CHECKED.
        assertTrue(html.contains("<INPUT TYPE='RADIO' NAME='contractId' VALUE='61301' >[GBP] £1,250.50 Standard<BR>"
            + "<INPUT TYPE='RADIO' NAME='contractId' VALUE='61302' CHECKED>[GBP] £1,100.00 Gold<BR>"));
        assertFalse(html.contains("61303"));
    }

    @Test
    public void oneContractIsAHiddenFieldAndAContractWithoutAPriceIsLeftOut() throws Exception {
        assertTrue(page("OrderAddProductItemDetailsB2B.jsp?customerId=61102&catEntryId=61012&currency=GBP")
            .contains("<INPUT TYPE='hidden' NAME='contractId' VALUE='61301'>[GBP] £9.99 Standard<BR>"));
        String unpriced = page("OrderAddProductItemDetailsB2B.jsp?customerId=61101&catEntryId=61012&currency=GBP&contractId=61302");
        // Customer 61101's Gold contract has no price for 61012 and is left out. Standard still
        // stays a radio button rather than the hidden field that customer 61102 gets.
        assertTrue(unpriced.contains("<INPUT TYPE='RADIO' NAME='contractId' VALUE='61301' >[GBP] £9.99 Standard<BR>"));
        assertFalse(unpriced.contains("61302'"));
        String b2c = page("OrderAddProductItemDetailsB2C.jsp?customerId=61102&catEntryId=61013&currency=GBP");
        // A B2C entry without a price gets no contract field.
        assertFalse(b2c.contains("NAME='contractId'"));
    }

    @Test
    public void unknownOrMissingKeysTakeThePageErrorPath() throws Exception {
        assertTrue(page("OrderAddProductItemDetailsB2C.jsp?catEntryId=61999").contains("ObjectNotFoundException"));
        assertTrue(page("OrderAddProductItemDetailsB2B.jsp?customerId=61101").contains("ObjectNotFoundException"));
        // The list request lacks its numeric parameters and fails while parsing one.
        assertTrue(page("OrderProductListB2C.jsp?searchProductName=x").contains("NumberFormatException"));
    }
}
