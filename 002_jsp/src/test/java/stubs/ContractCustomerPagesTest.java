/*
 * Requests the calculation rule, contract list, customer segment, shopper list and buyer approval
 * pages from PageHost with one data file. It checks cell contents, column and row order, values
 * written into the page script, and the exception text for unknown ids.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;

import org.junit.Test;

/** The calculation rule, contract, customer segment, shopper and buyer approval pages through the host. */
public class ContractCustomerPagesTest {

    /**
     * Tests append account, state, start index and search terms. Only orderby contains "name", so
     * replace("name", "version") changes just the sort key.
     */
    private static final String CONTRACTS = "ContractList.jsp?contractUsage=0&SubmitErrorStatus=&orderby=name&listsize=10";
    private static final String SHOPPERS = "ShopperListB2B.jsp?ActionXMLFile=csr.shopperListB2B&listsize=10&orderby=LOGONID";

    /** The page, without carriage returns and without white space between tags. */
    private static String page(String pageAndQuery) throws Exception {
        return PageHost.get("contract-customer-pages.properties", pageAndQuery).replace("\r", "").replaceAll(">\\s+<", "><");
    }

    /** The list row whose check box has the value name. */
    private static String row(String html, String name) {
        // The match is a prefix, so "5111" would also find row 51111. An absent name gives an
        // empty string that contains none of the expected cells.
        int start = html.indexOf("name=\"" + name);
        return start < 0 ? "" : html.substring(start, html.indexOf("</tr>", start));
    }

    private static String date(String timestamp) {
        // Timestamp.valueOf reads the text in the default time zone and the formatter prints in
        // it, so the expected string keeps the data's wall-clock time.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US).format(Timestamp.valueOf(timestamp));
    }

    @Test
    public void calcRulesPageListsTheCodesRulesWithDatesMethodsAndUnits() throws Exception {
        String html = page("CalcRulesByCalcCodeList.jsp?WCSCalculationCodeId=51101&startindex=0&listsize=10");
        assertTrue(html.contains("Calculation code: Ground &lt;Std&gt;"));
        // Special characters in names come out escaped, and a rule without start or end dates
        // shows "Always in effect".
        assertTrue(row(html, "51111").contains("<td>Weight &amp; size</td><td>Always in effect</td><td>Always in effect</td><td>By weight</td><td>LBR</td>"));
        assertTrue(row(html, "51112").contains("<td>Count</td><td>" + date("2030-03-04 05:06:00") + "</td><td>"
            + date("2031-07-08 09:10:00") + "</td><td>Cumulative</td><td></td>"));
        assertFalse(html.contains("51113"));
        // "return N;" carries the total match count, not the rows on the page: the contract paging
        // test still returns 3 past the last page.
        assertTrue(html.contains("return 2;") && html.contains("<td class=\"pageCount\">1</td>"));
    }

    @Test
    public void calcRulesPagePagesAndReportsACodeWithoutRulesOrAnUnknownCode() throws Exception {
        String second = page("CalcRulesByCalcCodeList.jsp?WCSCalculationCodeId=51101&startindex=1&listsize=1");
        assertEquals("", row(second, "51111"));
        assertTrue(second.contains("name=\"51112\""));
        assertTrue(second.contains("<td class=\"pageCount\">2</td><td class=\"resultCount\">2</td>"));
        // Past the end there are no rows, yet the "no calculation rules" message is absent, so
        // that message depends on the code having no rules, not on an empty page.
        String past = page("CalcRulesByCalcCodeList.jsp?WCSCalculationCodeId=51101&startindex=2&listsize=1");
        assertFalse(past.contains("name=\"511"));
        assertFalse(past.contains("has no calculation rules"));
        String empty = page("CalcRulesByCalcCodeList.jsp?WCSCalculationCodeId=51102&startindex=0&listsize=10");
        assertTrue(empty.contains("Calculation code: Empty") && empty.contains("This calculation code has no calculation rules."));
        // An unknown code puts the exception text into the response body, which PageHost reads
        // even for an error status.
        assertTrue(page("CalcRulesByCalcCodeList.jsp?WCSCalculationCodeId=59999&startindex=0&listsize=10")
            .contains("ObjectNotFoundException: no calculation code 59999"));
    }

    @Test
    public void contractListShowsTheAccountsContractsSortedWithStateAndDates() throws Exception {
        String html = page(CONTRACTS + "&accountId=51201&state=AllList&startindex=0");
        PageHost.assertInOrder(html, "Alpha Deal", "Zeta Deal");
        PageHost.assertInOrder(page(CONTRACTS.replace("name", "version") + "&accountId=51201&state=AllList&startindex=0"), "Alpha Deal", "Zeta Deal");
        // The row is found by its whole check box value; the quotes around the id in the link's
        // script call come out as &#39;.
        assertTrue(row(html, "51402,4,null").contains("changeContractById(&#39;51402&#39;)\">Alpha Deal</a></td><td>Open ended</td>"
            + "<td>Immediately</td><td>Never expires</td><td>Rejected</td><td>" + date("2022-05-06 07:08:00") + "</td>"));
        assertTrue(row(html, "51401,3,null").contains("<td>Zeta Deal</td><td>Lapsed</td><td>" + date("2020-02-01 00:00:00")
            + "</td><td>" + date("2021-02-01 00:00:00") + "</td><td>Expired</td>"));
        // Contracts of other accounts are left out when an account is given.
        assertFalse(html.contains("Mid Deal") || html.contains("Referral Deal"));
        assertTrue(html.contains("return 2;"));
        // The quoted flag is rendered false for account 51201 and true for 51202.
        assertTrue(html.contains("if (\"false\" == \"true\")"));
    }

    @Test
    public void contractListFiltersByStoreStateAndSearchAndPages() throws Exception {
        // An empty accountId lists contracts of other accounts too, here filtered to the submitted
        // state.
        String submitted = page(CONTRACTS + "&accountId=&state=SubmittedList&startindex=0");
        assertTrue(submitted.contains("<td>Mid Deal</td><td>Other account</td>"));
        assertFalse(submitted.contains("Alpha Deal"));
        // The + decodes to a space and the exact match ignores case, so "ALPHA deal" finds "Alpha
        // Deal" only.
        String found = page(CONTRACTS + "&accountId=&state=AllList&startindex=0&contractSearchName=ALPHA+deal&contractNameFilter=EXACT");
        assertTrue(found.contains("Alpha Deal") && !found.contains("Zeta Deal") && found.contains("return 1;"));
        // No name begins with "deal", so STARTSWITH is a prefix test, not a contains search.
        String none = page(CONTRACTS + "&accountId=&state=AllList&startindex=0&contractSearchName=deal&contractNameFilter=STARTSWITH");
        assertTrue(none.contains("There are no contracts to list.") && none.contains("return 0;"));
        // Start index 3 is past the three matches: no rows, but the total is still 3.
        String past = page(CONTRACTS + "&accountId=&state=AllList&startindex=3");
        assertTrue(past.contains("There are no contracts to list.") && past.contains("return 3;"));
        assertTrue(page(CONTRACTS + "&accountId=51202&state=AllList&startindex=0").contains("if (\"true\" == \"true\")"));
        assertTrue(page(CONTRACTS + "&accountId=59999&state=AllList&startindex=0").contains("ObjectNotFoundException: no account 59999"));
    }

    @Test
    public void segmentPagesListIncludedAndExcludedCustomersInTheLocalesNameOrder() throws Exception {
        String included = page("IncludeCustomerChangeList.jsp?segmentId=51701");
        PageHost.assertInOrder(included, "First name</th>", "Last name</th>");
        // By default first name precedes last name and 51502 lists before 51501; langId 50012 with
        // orderby=lastName reverses both.
        PageHost.assertInOrder(included, "name=\"51502\"", "name=\"51501\"");
        assertTrue(row(included, "51501").contains("<td>kim</td><td>Ann</td><td>Kim</td>"));
        String japanese = page("IncludeCustomerChangeList.jsp?segmentId=51701&langId=50012&orderby=lastName");
        PageHost.assertInOrder(japanese, "Last name</th>", "First name</th>");
        PageHost.assertInOrder(japanese, "name=\"51501\"", "name=\"51502\"");
        assertTrue(row(japanese, "51501").contains("<td>kim</td><td>Kim</td><td>Ann</td>"));
        String excluded = page("ExcludeCustomerChangeList.jsp?segmentId=51701&excludedUsers=true&langId=50012");
        assertTrue(row(excluded, "51503").contains("<td>noaddress</td><td>Address</td><td>No</td>"));
        assertFalse(excluded.contains("name=\"51501\""));
        assertTrue(page("ExcludeCustomerChangeList.jsp?segmentId=59999&excludedUsers=true").contains("No customers are excluded"));
    }

    @Test
    public void shopperListShowsEachMatchWithItsAddressAndAccount() throws Exception {
        String html = page(SHOPPERS + "&startindex=0");
        assertTrue(row(html, "51501").contains("<td>Ann</td><td>Kim</td>"));
        assertTrue(row(html, "51501").contains("<td>111</td>") && row(html, "51501").contains("<td>First Account</td>"));
        // Each listed shopper gets a script entry: a B-type user with account 51201 and a C-type
        // user with an empty account id.
        assertTrue(html.contains("aUser[\"accountId\"] = \"51201\";\n\taUser[\"userType\"] = \"B\";\n\tusers[\"51501\"]"));
        assertTrue(html.contains("aUser[\"accountId\"] = \"\";\n\taUser[\"userType\"] = \"C\";\n\tusers[\"51502\"]"));
        assertFalse(html.contains("users[\"51503\"]"));
        assertTrue(html.contains("return 3;") && html.contains("<td class=\"pageCount\">1</td>"));
    }

    @Test
    public void shopperSearchTypesPagingAndNameOrder() throws Exception {
        assertTrue(page(SHOPPERS + "&startindex=0&lastName=K&lastNameSearchType=STARTSWITH&email=ONE.example").contains("return 1;"));
        String exact = page(SHOPPERS + "&startindex=0&city=spring&citySearchType=EXACT");
        assertTrue(exact.contains("No customers match the search.") && exact.contains("return 0;"));
        // A page of size one at start index 1 holds only the second match, and langId 50012 puts
        // the last name first in headers and cells.
        String second = page(SHOPPERS + "&startindex=1&listsize=1&langId=50012");
        assertTrue(second.contains("users[\"51502\"]") && !second.contains("users[\"51501\"]"));
        PageHost.assertInOrder(second, "Last name</th>", "First name</th>");
        assertTrue(row(second, "51502").contains("<td>Lee</td><td>Bo</td>"));
    }

    @Test
    public void approvalPageSplitsTheApprovalTypesByTheOrganizationsGroups() throws Exception {
        String html = page("BuyOrgEntityApproval.jsp?orgEntityId=51301");
        // Types held by the organization's groups go to OrgAppArray with their role; the rest go
        // to AppArray with their id and an empty role.
        assertTrue(html.contains("OrgAppArray[0].name ='Orders';\nOrgAppArray[0].description ='Order approval';\nOrgAppArray[0].role ='Approver';"));
        assertTrue(html.contains("AppArray[0].name ='Quotes';\nAppArray[0].description ='Bid approval';\nAppArray[0].id ='51802';\nAppArray[0].role ='';"));
        // A type named Plain appears in neither array, and AppArray holds a single entry.
        assertFalse(html.contains("Plain") || html.contains("AppArray[1]"));
        assertTrue(page("BuyOrgEntityApproval.jsp?orgEntityId=59999").contains("ObjectNotFoundException: no organization 59999"));
    }
}
