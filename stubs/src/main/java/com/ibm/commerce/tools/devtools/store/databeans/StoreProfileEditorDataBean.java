/*
 * Stand-in for the store profile editor's data bean: every currency and language in the data file,
 * those the store supports (its own and its related stores'), and those only related stores support.
 */
package com.ibm.commerce.tools.devtools.store.databeans;

import com.ibm.commerce.tools.util.StringPair;

import java.util.List;
import java.util.Vector;

import stubs.CommerceData;
import stubs.DataBean;

public class StoreProfileEditorDataBean extends DataBean {

    private Vector allCurrencies, supportedCurrencies, relatedOnlyCurrencies;
    private Vector allLanguages, supportedLanguages;

    public void populate() {
        allCurrencies = pairs("currency", CommerceData.keys("currency"));
        allLanguages = pairs("language", CommerceData.keys("language"));
        Integer storeId = commandContext.getStoreId();
        List<String> currencies = CommerceData.list("store", storeId, "currencies");
        List<String> languages = CommerceData.list("store", storeId, "languages");
        List<String> relatedCurrencies = relatedOnly(storeId, "currencies", currencies);
        List<String> relatedLanguages = relatedOnly(storeId, "languages", languages);
        relatedOnlyCurrencies = pairs("currency", relatedCurrencies);
        currencies.addAll(relatedCurrencies);
        supportedCurrencies = pairs("currency", currencies);
        languages.addAll(relatedLanguages);
        supportedLanguages = pairs("language", languages);
    }

    /** The ids in the column (a list) of the store's related stores that the store's own ids lack, in order and once each. */
    private static List<String> relatedOnly(Integer storeId, String column, List<String> own) {
        List<String> related = new Vector<String>();
        for (String store : CommerceData.list("store", storeId, "relatedStores"))
            for (String id : CommerceData.list("store", store, column))
                if (!own.contains(id) && !related.contains(id))
                    related.add(id);
        return related;
    }

    private static Vector pairs(String table, List<String> ids) {
        Vector pairs = new Vector();
        for (String id : ids)
            pairs.add(new StringPair(id, CommerceData.get(table, id, "description")));
        return pairs;
    }

    public Vector getAllCurrencies() {
        return allCurrencies;
    }

    public Vector getSupportedCurrencies() {
        return supportedCurrencies;
    }

    public Vector getSupportedCurrenciesFromRelatedStoresOnly() {
        return relatedOnlyCurrencies;
    }

    public Vector getAllLanguages() {
        return allLanguages;
    }

    public Vector getSupportedLanguages() {
        return supportedLanguages;
    }
}
