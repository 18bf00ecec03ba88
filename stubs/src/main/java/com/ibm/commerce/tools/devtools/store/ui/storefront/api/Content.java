/* Stand-in for one editable text field of a store front's text entry. */
package com.ibm.commerce.tools.devtools.store.ui.storefront.api;

import stubs.CommerceData;

/** A row storetextcontent.ID of the data file: textId, rows, messageResource, messageKey. */
public class Content {

    private final String id;

    public Content(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getRows() {
        return Integer.parseInt(CommerceData.get("storetextcontent", id, "rows"));
    }

    /** The store bundle's text the field holds. */
    public Message getMessage() {
        return new Message(CommerceData.get("storetextcontent", id, "messageResource"),
            CommerceData.get("storetextcontent", id, "messageKey"));
    }
}
