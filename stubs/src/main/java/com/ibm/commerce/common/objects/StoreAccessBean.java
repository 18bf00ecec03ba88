/* Stand-in for the commerce server's store access bean: one row of the data file's store table. */
package com.ibm.commerce.common.objects;

import stubs.CommerceData;

public class StoreAccessBean {

    private final String storeId;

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

    public String getMemberId() {
        return CommerceData.get("store", storeId, "memberId");
    }
}
