/* Stand-in for the messaging data bean of a store transport's language-dependent attribute values. */
package com.ibm.commerce.messaging.databeans;

import java.util.ArrayList;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

/**
 * For each attribute named by setNames (of the request's store, transport and profile, as
 * CISEditAttDataBean finds them) and each language of the store_id's store: the nlseditatt row naming
 * the attribute's row in editAttId and the language in languageId, with its value.
 */
public class NLCISEditAttDataBean extends DataBean {

    private String[] names = new String[0];
    private List<String> languages = new ArrayList<String>();
    private List<String> attributes = new ArrayList<String>();

    public void setNames(String[] names) {
        this.names = names;
    }

    public void populate() {
        languages = CommerceData.list("store", requestProperties().get("store_id"), "languages");
        attributes = CISEditAttDataBean.rows(requestProperties());
    }

    /** The number of attribute names. */
    public int getSpecSize() {
        return names.length;
    }

    public String getName(int i) {
        return names[i];
    }

    /** The number of languages. */
    public int numberOfElements() {
        return languages.size();
    }

    public String getLangId(int i) {
        return languages.get(i);
    }

    public String getDescription(int i) {
        return CommerceData.get("language", languages.get(i), "description");
    }

    /** The value of the named attribute in the i-th language; "" when it has none there. */
    public String getValue(String name, int i) {
        String row = row(name, i);
        String value = row == null ? null : CommerceData.get("nlseditatt", row, "value");
        return value == null ? "" : value;
    }

    /** The id of the named attribute's value in the i-th language; "" when it has none there yet. */
    public String getID(String name, int i) {
        String row = row(name, i);
        return row == null ? "" : row;
    }

    private String row(String name, int i) {
        for (String attribute : attributes)
            if (name.equals(CommerceData.get("msgeditatt", attribute, "name")))
                for (String row : CommerceData.keysWhere("nlseditatt", "editAttId", attribute))
                    if (languages.get(i).equals(CommerceData.get("nlseditatt", row, "languageId")))
                        return row;
        return null;
    }
}
