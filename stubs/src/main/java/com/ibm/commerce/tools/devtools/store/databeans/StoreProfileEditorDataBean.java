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
        List<String> relatedCurrencies = new Vector<String>();
        List<String> relatedLanguages = new Vector<String>();
        for (String related : CommerceData.list("store", storeId, "relatedStores")) {
            for (String id : CommerceData.list("store", related, "currencies"))
                if (!currencies.contains(id) && !relatedCurrencies.contains(id))
                    relatedCurrencies.add(id);
            for (String id : CommerceData.list("store", related, "languages"))
                if (!languages.contains(id) && !relatedLanguages.contains(id))
                    relatedLanguages.add(id);
        }
        relatedOnlyCurrencies = pairs("currency", relatedCurrencies);
        currencies.addAll(relatedCurrencies);
        supportedCurrencies = pairs("currency", currencies);
        languages.addAll(relatedLanguages);
        supportedLanguages = pairs("language", languages);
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
