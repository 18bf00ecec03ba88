/*
 * Renders store administration pages through PageHost and checks the returned HTML by substring.
 * Each test calls page with a page name and an optional query, where storeId and langId change the
 * data shown. The assertFalse checks fix exact list lengths, or show that a value is left out.
 */
package stubs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The store profile, coupon, discount, calculation code and tax pages through the host. */
public class StorePagesTest {

    /**
     * Every request uses the same properties file name, so tests differ only in page and query
     * string; exceptions from PageHost propagate and fail the test.
     */
    private static String page(String pageAndQuery) throws Exception {
        return PageHost.get("store-pages.properties", pageAndQuery);
    }

    @Test
    public void currencyPageListsSupportedDefaultAndRelatedOnlyCurrencies() throws Exception {
        String html = page("Currency.jsp");
        // The Java literal \\\" becomes \" in the page, so a double quote in a name must come out
        // escaped inside the single-quoted JavaScript string, as the apostrophe in the next check
        // does.
        assertTrue(html.contains("currencyList['GBP'] = 'Pound \\\"Sterling\\\"';"));
        assertTrue(html.contains("currencyList['NOK'] = 'Krone\\'s';"));
        assertTrue(html.contains("currencyList['XXX'] = 'Unused';"));
        assertTrue(html.contains("supportedCurrencyIds[0] = 'GBP';"));
        assertTrue(html.contains("supportedCurrencyIds[1] = 'ZAR';"));
        assertTrue(html.contains("supportedCurrencyIds[2] = 'NOK';"));
        // Together with the three checks above, this fixes the supported list at exactly GBP, ZAR
        // and NOK, in that order; XXX is listed as a currency but not supported.
        assertFalse(html.contains("supportedCurrencyIds[3]"));
        assertTrue(html.contains("defaultId = 'GBP';"));
        assertTrue(html.contains("nonRemovableList[0] = 'NOK';"));
        // Only NOK is expected in the non-removable list, even though GBP is the default.
        assertFalse(html.contains("nonRemovableList[1]"));
        assertTrue(html.contains("<h1>Currencies</h1>"));
    }

    @Test
    public void currencyPageWithoutAStoreReportsTheError() throws Exception {
        // With storeId=999 the page is expected to print a NullPointerException in its error
        // element instead of writing any supported ids.
        String html = page("Currency.jsp?storeId=999");
        assertTrue(html.contains("class=\"error\">java.lang.NullPointerException"));
        assertFalse(html.contains("supportedCurrencyIds[0]"));
    }

    @Test
    public void languagePageMarksTheDefaultOnlyWhenItIsAKnownLanguage() throws Exception {
        String html = page("Language.jsp");
        assertTrue(html.contains("languageList['-8'] = 'Norsk';"));
        assertTrue(html.contains("supportedLanguageIds[0] = '-7';"));
        assertTrue(html.contains("supportedLanguageIds[1] = '-8';"));
        assertTrue(html.contains("defaultId = '-7';"));
        // For store 303 the supported list is still written, but with no defaultId line.
        String unknownDefault = page("Language.jsp?storeId=303");
        assertTrue(unknownDefault.contains("supportedLanguageIds[0] = '-8';"));
        assertFalse(unknownDefault.contains("defaultId = '"));
    }

    @Test
    public void couponCategoryValuePageShowsItsLabelsAndLanguage() throws Exception {
        String html = page("eCouponCategoryValue.jsp?langId=-8");
        assertTrue(html.contains("<title>Coupon - Category Value</title>"));
        // The langId from the query reaches both the strToNumber call and the stylesheet path
        // under nb_NO.
        assertTrue(html.contains("parent.strToNumber(trim(document.eCouponCategoryValueForm.categoryPercentageAmt.value),\"-8\")"));
        assertTrue(html.contains("/wcs/tools/common/nb_NO/centre.css"));
        // removeIndex runs inside the page's category row loops, so its counter must not be their global i.
        assertTrue(html.contains("function removeIndex(index,pArray) {\r\n\tvar tempArray=new Array();\r\n\tvar added=false;\r\n\tfor(var i=0 ;"));
    }

    @Test
    public void discountRangesPageTakesBundleFormAndTitleFromTheActionFile() throws Exception {
        // The ActionXMLFile value alone decides the title and the form name checked below.
        String html = page("DiscountWizardRanges.jsp?ActionXMLFile=discount.discountRange");
        assertTrue(html.contains("<title>Discount Ranges</title>"));
        assertTrue(html.contains("<form name='discountRangeForm'>"));
        // With no langId in the query, the formatting call receives "-7".
        assertTrue(html.contains("numberToStr(d.toString(),\"-7\",0)"));
    }

    @Test
    public void calculationCodeProductsPageShowsItsLabels() throws Exception {
        String html = page("CalcCodeProductsPanel.jsp?langId=-8");
        assertTrue(html.contains("<title>Calculation Code - Products</title>"));
        assertTrue(html.contains("name=\"categoryLanguageId\" value=\"-8\""));
        assertTrue(html.contains("top.setContent(\"Find Products\", url, true);"));
    }

    @Test
    public void taxRatesPageWritesTheStoreCurrencyFormats() throws Exception {
        String html = page("TaxRates.jsp");
        assertTrue(html.contains("currencyFormats['GBP'] = {symbol: '£', decimalPlaces: 2};"));
        assertTrue(html.contains("currencyFormats['ZAR'] = {symbol: 'R', decimalPlaces: 2};"));
        // NOK is supported but gets no format entry; only GBP and ZAR do.
        assertFalse(html.contains("currencyFormats['NOK']"));
        assertTrue(html.contains("Enter a valid tax rate."));
    }

    @Test
    public void shippingTaxCodesPageTakesTheStoreCodeElseTheStoreGroupCode() throws Exception {
        String own = page("ShippingTaxCodes.jsp");
        assertTrue(own.contains("calcode_id == \"7001\""));
        assertTrue(own.contains("var defaultButtonEnable = \"true\";"));
        // Store 303 gets calculation code 7003 with the default button disabled, and 7002 must not
        // appear anywhere in the page.
        String group = page("ShippingTaxCodes.jsp?storeId=303");
        assertTrue(group.contains("calcode_id == \"7003\""));
        assertTrue(group.contains("var defaultButtonEnable = \"false\";"));
        assertFalse(group.contains("\"7002\""));
    }
}
