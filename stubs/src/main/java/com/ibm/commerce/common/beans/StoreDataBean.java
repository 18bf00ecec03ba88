/* Stand-in for the commerce server's store data bean: one store of the data file and its own text bundles. */
package com.ibm.commerce.common.beans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import stubs.CommerceData;
import stubs.DataBean;

/** The store is the one set by setStoreId, else the request's; its bundles are read in the request's language. */
public class StoreDataBean extends DataBean {

    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void populate() throws Exception {
        if (storeId == null && commandContext != null && commandContext.getStoreId() != null)
            storeId = commandContext.getStoreId().toString();
        CommerceData.require("store", storeId, "store");
    }

    /**
     * The store's bundle of that name in the request's language, falling back to the store's default
     * language: rows storebundle.STOREID.NAME.LANGUAGEID.KEY, column text.
     */
    public ResourceBundle getResourceBundle(String name) {
        StoreBundle bundle = new StoreBundle(storeId + "." + name + "." + CommerceData.get("store", storeId, "languageId"), null);
        if (commandContext != null && commandContext.getLanguageId() != null)
            bundle = new StoreBundle(storeId + "." + name + "." + commandContext.getLanguageId(), bundle);
        return bundle;
    }

    private static final class StoreBundle extends ResourceBundle {

        private final String prefix;

        StoreBundle(String prefix, ResourceBundle parent) {
            this.prefix = prefix;
            setParent(parent);
        }

        protected Object handleGetObject(String key) {
            return CommerceData.get("storebundle", prefix + "." + key, "text");
        }

        public Enumeration<String> getKeys() {
            List<String> keys = new ArrayList<String>();
            for (String key : CommerceData.keys("storebundle"))
                if (key.startsWith(prefix + "."))
                    keys.add(key.substring(prefix.length() + 1));
            if (parent != null)
                for (String key : Collections.list(parent.getKeys()))
                    if (!keys.contains(key))
                        keys.add(key);
            return Collections.enumeration(keys);
        }
    }
}
