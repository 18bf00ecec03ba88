/* Stand-in for the commerce server's store registry: finds a store of the data file's store table by its id. */
package com.ibm.commerce.registry;

import com.ibm.commerce.common.objects.StoreAccessBean;

import stubs.CommerceData;

public class StoreRegistry {

    private static final StoreRegistry SINGLETON = new StoreRegistry();

    public static StoreRegistry singleton() {
        return SINGLETON;
    }

    /** The store, or null when the data file has no such store. */
    public StoreAccessBean find(Integer storeId) {
        return storeId != null && CommerceData.has("store", storeId) ? new StoreAccessBean(storeId.toString()) : null;
    }
}
