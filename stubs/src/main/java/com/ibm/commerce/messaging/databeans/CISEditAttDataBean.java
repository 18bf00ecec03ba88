/* Stand-in for the messaging data bean of a store transport's editable attributes and their values. */
package com.ibm.commerce.messaging.databeans;

import com.ibm.commerce.datatype.TypedProperty;

import java.util.ArrayList;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

/**
 * The msgeditatt rows of the request's store_id and transport_id: those of origin CS (the store's
 * connection) and, when a profile_id is given, those of origin IS of that profile (its message type's
 * interaction). Each row: storeId, transportId, origin, profileId (IS only), name, value, nlSupport.
 */
public class CISEditAttDataBean extends DataBean {

    private List<String> ids = new ArrayList<String>();

    public void populate() {
        ids = rows(requestProperties());
    }

    /** The request's attribute rows, in file order. */
    static List<String> rows(TypedProperty request) {
        Object storeId = request.get("store_id");
        Object profileId = request.get("profile_id");
        List<String> rows = new ArrayList<String>();
        for (String id : CommerceData.keysWhere("msgeditatt", "transportId", request.get("transport_id")))
            if (storeId != null && storeId.equals(CommerceData.get("msgeditatt", id, "storeId"))
                && ("CS".equals(CommerceData.get("msgeditatt", id, "origin"))
                    || profileId != null && profileId.equals(CommerceData.get("msgeditatt", id, "profileId"))))
                rows.add(id);
        return rows;
    }

    public int numberOfElements() {
        return ids.size();
    }

    public String getID(int i) {
        return ids.get(i);
    }

    public String getName(int i) {
        return CommerceData.get("msgeditatt", ids.get(i), "name");
    }

    /** The attribute's value; null when it has none. */
    public String getValue(int i) {
        return CommerceData.get("msgeditatt", ids.get(i), "value");
    }

    /** "CS" for the store's connection attribute, "IS" for the profile's interaction attribute. */
    public String getOrigin(int i) {
        return CommerceData.get("msgeditatt", ids.get(i), "origin");
    }

    /** "true" when the attribute has a value per language, else "false". */
    public String getNLSupport(int i) {
        return String.valueOf(Boolean.parseBoolean(CommerceData.get("msgeditatt", ids.get(i), "nlSupport")));
    }

    /** The names of the attributes that have a value per language. */
    public String[] getNlNames() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++)
            if ("true".equals(getNLSupport(i)))
                names.add(getName(i));
        return names.toArray(new String[names.size()]);
    }
}
