/* Stand-in for one text entry of a store front: its label, description, store page and fields. */
package com.ibm.commerce.tools.devtools.store.ui.storefront.api;

import java.util.List;
import java.util.Locale;

import stubs.CommerceData;

/**
 * A row storetext.ID of the data file (labelResource, labelKey, descriptionResource, descriptionKey),
 * its page per locale (storetextloc.ID.LOCALE.location) and its fields (the storetextcontent rows naming it in textId).
 */
public class Text {

    private final String id;

    public Text(String id) {
        this.id = id;
    }

    /** The label's bundle text, or null when the entry has none. */
    public Message getLabel() {
        return message("label");
    }

    /** The description's bundle text, or null when the entry has none. */
    public Message getDescription() {
        return message("description");
    }

    private Message message(String kind) {
        String key = CommerceData.get("storetext", id, kind + "Key");
        return key == null ? null : new Message(CommerceData.get("storetext", id, kind + "Resource"), key);
    }

    /** The store page showing the entry for the locale (else for its language), or null when there is none. */
    public String getLocation(Locale locale) {
        String location = CommerceData.get("storetextloc", id + "." + locale, "location");
        return location != null ? location : CommerceData.get("storetextloc", id + "." + locale.getLanguage(), "location");
    }

    public Content[] getContent() {
        List<String> ids = CommerceData.keysWhere("storetextcontent", "textId", id);
        Content[] contents = new Content[ids.size()];
        for (int i = 0; i < contents.length; i++)
            contents[i] = new Content(ids.get(i));
        return contents;
    }
}
