/*
 * Renders the store file manager, the store text dialog and the messaging transport configuration
 * page through PageHost and checks the values they compute and escape. The file page gives a root
 * directory length and picks a user or a system error message. The text dialog lists text entries
 * per language with script escaping. The transport page lists attributes with their values, and
 * more of them with a profile or message type. Missing resources, store fronts or attributes must
 * give error text or a message in the page.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The store files, store text and messaging transport pages through the host. */
public class StoreFilesTextMessagingTest {

    private static String page(String pageAndQuery) throws Exception {
        return PageHost.get("store-files-text-messaging.properties", pageAndQuery);
    }

    @Test
    public void filesPageLimitsPathsByTheStoreUploadDirectory() throws Exception {
        String html = page("Files.jsp?filemgrResource=filemgr.StoreFiles");
        // alias "/srv/www/", the store's directory and the resource's sub-directory, as one normalized path
        assertTrue(html.contains("var rootDirLength = " + "/srv/www/Tom's Tools/upload".length() + ";"));
        // Without error parameters the message is an empty string.
        assertTrue(html.contains("var errorMsg = \"\";"));
        assertTrue(html.contains("name=\"filemgrResource\" value=\"filemgr.StoreFiles\""));
        assertTrue(html.contains("title=\"Store Files\""));
    }

    @Test
    public void filesPageShowsTheMessageOfAUserErrorElseTheSystemMessage() throws Exception {
        // The query is form-encoded: + stands for a space and %22 for a double quote.
        String query = "Files.jsp?filemgrResource=filemgr.StoreFiles&errorMessage=Name+taken&errorSystemMessage=Disk+%22full%22";
        // Exception type 0 marks a user error, so errorMessage is shown. Any other type shows
        // errorSystemMessage, with its quotes escaped for the script string.
        assertTrue(page(query + "&errorExceptionType=0").contains("var errorMsg = \"Name taken\";"));
        assertTrue(page(query + "&errorExceptionType=1").contains("var errorMsg = \"Disk \\\"full\\\"\";"));
        // An unknown filemgrResource ends in a NullPointerException in an error element, and none
        // of the page's script is written.
        String unknown = page("Files.jsp?filemgrResource=filemgr.Nothing");
        assertTrue(unknown.contains("class=\"error\">java.lang.NullPointerException"));
        assertFalse(unknown.contains("rootDirLength"));
    }

    @Test
    public void dialogPageShowsEachTextEntryFromTheStoreBundles() throws Exception {
        String html = page("Dialog.jsp");
        assertTrue(html.contains("url2 = url2 + '/shop/stores/';"));
        // The store directory name has its apostrophe escaped with a backslash in script strings.
        assertTrue(html.contains("url.replace(\"$storeDir$\", \"Tom\\'s Tools\")"));
        assertTrue(html.contains("var var0 = \"/static\";"));
        assertTrue(html.contains("var storeDir = \"Tom\\'s Tools/\";"));
        assertTrue(html.contains("<label for=\"textareafor0\">Introduction</label>"));
        assertTrue(html.contains("Shown first</td>"));
        assertTrue(html.contains("viewLocation('$storeDir$/home.jsp')"));
        assertTrue(html.contains("name=\"40311\" rows=\"3\""));
        // Text values are escaped for script: quotes get a backslash and < becomes \x3C, while >
        // stays as it is.
        assertTrue(html.contains("textList[\"40311\"] = \"Hello \\\"friend\\\" \\x3Cyou>\";"));
        // in another language: its own label, the store's default language for the rest, no page there
        String norsk = page("Dialog.jsp?langId=40002");
        assertTrue(norsk.contains("<label for=\"textareafor0\">Innledning</label>"));
        assertTrue(norsk.contains("textList[\"40311\"] = \"Hello"));
        assertFalse(norsk.contains("viewLocation('$storeDir$"));
    }

    @Test
    public void dialogEntryWithoutALabelHasAnEmptyHintAndNoDescription() throws Exception {
        String html = page("Dialog.jsp");
        // The second entry, index 1, has no label, so its hint alt text and its label element are
        // both empty.
        assertTrue(html.contains("<img alt=\"\" src=\"'+ src +'\" id=\"1\""));
        assertTrue(html.contains("<label for=\"textareafor1\"></label>"));
        assertTrue(html.contains("textList[\"40312\"] = \"Goodbye\";"));
        // Only one entry has a page to view, so the View in store link occurs exactly once.
        assertEquals(1, PageHost.count(html, "View in store"));
    }

    @Test
    public void dialogPageOfAStoreWithoutAStoreFrontSaysItIsNotConfigured() throws Exception {
        // Store 40200 has no store front set up for text editing: the page only raises an alert
        // and writes no heading.
        String html = page("Dialog.jsp?storeId=40200");
        assertTrue(html.contains("alertDialog(\"The store front of this store is not configured for editing its text.\");"));
        assertFalse(html.contains("<h1>"));
    }

    @Test
    public void transportPageListsTheStoreAttributesWithTheirValues() throws Exception {
        String html = page("MsgStoreTransportConfig.jsp?store_id=40100&transport_id=40500");
        assertTrue(html.contains("<TITLE>Transport Configuration</TITLE>"));
        assertTrue(html.contains("E-mail"));
        assertTrue(html.contains("<LABEL for=\"input0\">Mail server</LABEL>"));
        // Attribute values are HTML-escaped inside VALUE: the ampersand and the quotes become
        // entities.
        assertTrue(html.contains("<INPUT NAME=\"host\" VALUE=\"mail.a&amp;b &quot;c&quot;\" SIZE=\"50\""));
        assertTrue(html.contains("CSEDITATT.host.cseditatt_id = \"40601\";"));
        // Without profile_id the page shows none of the subject, port or ISEDITATT parts.
        assertFalse(html.contains("subject") || html.contains("NAME=\"port\"") || html.contains("ISEDITATT."));
    }

    @Test
    public void transportAttributeWithoutAValueShowsAnEmptyField() throws Exception {
        String html = page("MsgStoreTransportConfig.jsp?store_id=40100&transport_id=40500&profile_id=40700");
        assertTrue(html.contains("<LABEL for=\"input1\">password</LABEL>"));
        // A password attribute without a value gets an empty VALUE and input type password.
        assertTrue(html.contains("<INPUT NAME=\"password\" VALUE=\"\" type=\"password\" SIZE=\"50\""));
        // the language-dependent subject: no value in the first language, its own in the second
        assertTrue(html.contains("subject_value[1] = '';"));
        assertTrue(html.contains("NLSEDITATT.subject_0.nlseditatt_id = \"\";"));
        assertTrue(html.contains("subject_value[2] = 'Din ordre';"));
        // The second language's field name takes the language id as its suffix, subject_40002.
        assertTrue(html.contains("NLSEDITATT.subject_1.name = 'subject_40002';"));
        assertTrue(html.contains("NLSEDITATT.subject_1.nlseditatt_id = \"40801\";"));
    }

    @Test
    public void transportPageOfAProfileAddsItsLanguageDependentAttributes() throws Exception {
        // Adding msgtype_id changes the title and adds the subject as an ISEDITATT field with its
        // value.
        String html = page("MsgStoreTransportConfig.jsp?store_id=40100&transport_id=40500&profile_id=40700&msgtype_id=40900");
        assertTrue(html.contains("<TITLE>Message Type Transport</TITLE>"));
        assertTrue(html.contains("<INPUT NAME=\"subject\" VALUE=\"Your order\""));
        assertTrue(html.contains("ISEDITATT.subject.iseditatt_id = \"40603\";"));
        // Languages are offered as options keyed by their index, here 2.
        assertTrue(html.contains("<OPTION value=\"2\">Norsk</OPTION>"));
        assertTrue(html.contains("PROFILE.msgtype_id = '40900';"));
        assertFalse(html.contains("NAME=\"cc\""));
    }

    @Test
    public void transportPageWithoutAttributesSaysSo() throws Exception {
        // A transport without attributes shows its name as a heading and the no-parameters
        // message. An unknown transport gives the same message without a heading.
        String queue = page("MsgStoreTransportConfig.jsp?store_id=40100&transport_id=40501");
        assertTrue(queue.contains("<h4>Queue</h4>"));
        assertTrue(queue.contains("The transport has no parameters to configure."));
        String unknown = page("MsgStoreTransportConfig.jsp?store_id=40100&transport_id=49999");
        assertTrue(unknown.contains("The transport has no parameters to configure."));
        assertFalse(unknown.contains("<h4>"));
    }
}
