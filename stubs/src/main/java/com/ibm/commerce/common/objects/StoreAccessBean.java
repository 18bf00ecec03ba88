/* Stand-in for the commerce server's store access bean: one row of the data file's store table. */
package com.ibm.commerce.common.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class StoreAccessBean {

    private String storeId;

    public StoreAccessBean() {
    }

    public StoreAccessBean(String storeId) {
        this.storeId = storeId;
    }

    public String getDefaultCurrency() {
        return CommerceData.get("store", storeId, "currency");
    }

    public String getLanguageId() {
        return CommerceData.get("store", storeId, "languageId");
    }

    public String getStoreGroupId() {
        return CommerceData.get("store", storeId, "storeGroupId");
    }

    public String getDirectory() {
        return CommerceData.get("store", storeId, "directory");
    }

    public void setInitKey_storeEntityId(String storeEntityId) {
        this.storeId = storeEntityId;
    }

    /** The store's type (store.ID.storeType); a store the data file lacks is not found. */
    public String getStoreType() throws ObjectNotFoundException {
        return CommerceData.column("store", storeId, "storeType", "store");
    }

    public String getMemberId() {
        return CommerceData.get("store", storeId, "memberId");
    }
}
