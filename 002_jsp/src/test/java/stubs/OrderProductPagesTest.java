/*
 * Requests the product, package and bundle details pages from PageHost with one data file and
 * checks the raw response. The checks cover distinct attribute values drawn from a product's
 * items, contract offers per customer and organization, euro prices, component quantities, and the
 * exception for an unknown or missing key.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The order product, package and bundle details pages through the host. */
public class OrderProductPagesTest {

    private static String page(String pageAndQuery) throws Exception {
        return PageHost.get("order-product-pages.properties", pageAndQuery);
    }

    @Test
    public void productDetailsB2CShowsTheProductTheDistinctValuesOfItsItemsAndItsPrice() throws Exception {
        String html = page("OrderAddProductProductDetailsB2C.jsp?customerId=62102&catEntryId=62010&quantity=4&currency=EUR");
        assertTrue(html.contains("<i>Jacket</i>") && html.contains("<i>P-1</i>") && html.contains("<i>Rain &amp; wind</i>"));
        assertTrue(html.contains("value=\"4\""));
        // Euro prices use a dot for thousands and a comma for decimals, as in €1.234,50.
        assertTrue(html.contains("<INPUT TYPE='hidden' NAME='contractId' VALUE='62301'>[EUR] €1.234,50<BR>"));
        assertTrue(html.contains("<label for=\"attrValue0\">Size</label>") && html.contains("name=\"attrName\" value=\"62021\""));
        assertTrue(html.contains(">S &amp; XS</option>"));
        // Values repeated across the product's items appear once, and Size is the only attribute
        // offered.
        assertEquals(1, PageHost.count(html, "<option value=\"M\" >M</option>"));
        assertFalse(html.contains("Taille") || html.contains("attrValue1"));
    }

    @Test
    public void productDetailsB2BOffersEachContractOfCustomerAndOrganizationAndMarksTheChosenOne() throws Exception {
        // Customer 62101 has both contracts, so both are radio buttons and the requested one is
        // CHECKED.
        String html = page("OrderAddProductProductDetailsB2B.jsp?customerId=62101&catEntryId=62010&currency=EUR&contractId=62302");
        assertTrue(html.contains("<INPUT TYPE='RADIO' NAME='contractId' VALUE='62301' >[EUR] €1.234,50 Basic<BR>"
            + "<INPUT TYPE='RADIO' NAME='contractId' VALUE='62302' CHECKED>[EUR] €999,00 Premium<BR>"));
        assertTrue(html.contains("var numberOfAttributes = 1;"));
        // Under organization 62999 only Basic remains, so it becomes a hidden field.
        assertTrue(page("OrderAddProductProductDetailsB2B.jsp?customerId=62101&activeOrganizationId=62999&catEntryId=62010&currency=EUR")
            .contains("<INPUT TYPE='hidden' NAME='contractId' VALUE='62301'>[EUR] €1.234,50 Basic<BR>"));
    }

    @Test
    public void productWithNoItemsOffersItsAttributesWithoutValues() throws Exception {
        // With no items there are no values, so the attribute is labelled but offers no options.
        String html = page("OrderAddProductProductDetailsB2B.jsp?customerId=62102&catEntryId=62015&currency=EUR");
        assertTrue(html.contains("<i>Scarf</i>") && html.contains("[EUR] €5,00 Basic<BR>"));
        assertTrue(html.contains("var numberOfAttributes = 1;") && html.contains(">Length</label>"));
        assertFalse(html.contains("<option"));
    }

    @Test
    public void packageDetailsShowsItsComponentsWithTheirQuantitiesAndItsPrice() throws Exception {
        String html = page("OrderAddProductPackageDetailsB2C.jsp?customerId=62102&catEntryId=62030&currency=EUR");
        assertTrue(html.contains("<i>Kit &lt;A&gt;</i>") && html.contains("<i>K-1</i>"));
        assertTrue(html.contains("<INPUT TYPE='hidden' NAME='contractId' VALUE='62301'>[EUR] €300,00<BR>"));
        // (?s) lets .* cross lines. The rows show a component item's name, part number, quantity 2
        // and attribute value, and then the product component Jacket with quantity 1 and an
        // attrName field.
        assertTrue(html.matches("(?s).*Jacket S\\s*</td>.*P-1-S\\s*</td>.*\\s2\\s*</td>.*Size: S &amp; XS<br />.*"));
        assertTrue(html.matches("(?s).*Jacket\\s*</td>.*P-1\\s*</td>.*\\s1\\s*</td>.*name=\"attrName\" value=\"62021\".*"));
    }

    @Test
    public void bundleDetailsShowsEachComponentWithItsQuantityAndPriceAndBlankForOneWithoutAPrice() throws Exception {
        // Components are numbered 1 to 4, and quantity_3=5 sets component 3's quantity. Component
        // 2 has no price, so it gets no contract field.
        String html = page("OrderAddProductBundleDetailsB2C.jsp?customerId=62102&originalCatentryId=62040&currency=EUR&quantity_3=5");
        assertTrue(html.contains("name=\"catEntryId_1\" value=\"62012\"") && html.contains("name=\"quantity_1\" size=\"10\" maxlength=\"10\" value=\"3\""));
        assertTrue(html.contains("<INPUT TYPE='hidden' NAME='contractId_1' VALUE='62301'>[EUR] €20,00<BR>"));
        assertTrue(html.contains("name=\"catEntryId_2\" value=\"62014\"")
            && !html.contains("NAME='contractId_2'"));
        assertTrue(html.contains("name=\"quantity_3\" size=\"10\" maxlength=\"10\" value=\"5\""));
        assertTrue(html.contains("<INPUT TYPE='hidden' NAME='contractId_3' VALUE='62301'>[EUR] €1.234,50<BR>"));
        // Without a quantity_4 parameter, component 4 shows 4.
        assertTrue(html.contains("name=\"quantity_4\" size=\"10\" maxlength=\"10\" value=\"4\"")
            && html.contains("NAME='contractId_4' VALUE='62301'>[EUR] €300,00<BR>"));
    }

    @Test
    public void unknownOrMissingKeysTakeThePageErrorPath() throws Exception {
        // 62011 is not a product in this data, so the product lookup fails with the bean's name in
        // the message.
        assertTrue(page("OrderAddProductProductDetailsB2C.jsp?catEntryId=62011").contains("ObjectNotFoundException: no ProductBean 62011"));
        assertTrue(page("OrderAddProductProductDetailsB2B.jsp").contains("ObjectNotFoundException"));
        assertTrue(page("OrderAddProductPackageDetailsB2C.jsp?catEntryId=62999").contains("ObjectNotFoundException"));
        assertTrue(page("OrderAddProductBundleDetailsB2C.jsp").contains("ObjectNotFoundException"));
    }
}
