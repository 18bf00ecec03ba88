/* Stand-in for the store tools' store front data bean: the request's store's directory and its store front's text entries. */
package com.ibm.commerce.tools.devtools.store.databeans;

import com.ibm.commerce.exception.ECException;
import com.ibm.commerce.tools.devtools.store.ui.storefront.api.Text;

import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

/**
 * The entries are the list storefront.STOREID.texts of storetext ids. A store without a storefront row
 * has a store front that cannot be read: populate throws.
 */
public class StoreFrontDataBean extends DataBean {

    private String storeDir;
    private Text[] storeText;

    public void populate() throws ECException {
        Integer storeId = commandContext.getStoreId();
        if (!CommerceData.has("storefront", storeId))
            throw new ECException("the store front of store " + storeId + " cannot be read");
        storeDir = CommerceData.get("store", storeId, "directory");
        List<String> ids = CommerceData.list("storefront", storeId, "texts");
        storeText = new Text[ids.size()];
        for (int i = 0; i < storeText.length; i++)
            storeText[i] = new Text(ids.get(i));
    }

    public String getStoreDir() {
        return storeDir;
    }

    public Text[] getStoreText() {
        return storeText;
    }
}
