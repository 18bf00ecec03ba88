/* Stand-in for the commerce server's store data bean: the store whose row store.ID a page names. */
package com.ibm.commerce.common.beans;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class StoreDataBean extends DataBean {

    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void populate() throws Exception {
        if (!CommerceData.has("store", storeId))
            throw new ObjectNotFoundException("no store " + storeId);
    }
}
