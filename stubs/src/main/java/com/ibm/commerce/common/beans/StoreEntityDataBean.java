/* Stand-in for the store entity data bean: one row of the data file's store table, found when the bean is activated. */
package com.ibm.commerce.common.beans;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class StoreEntityDataBean extends DataBean {

    private String storeEntityId;

    public void setDataBeanKeyStoreEntityId(String storeEntityId) {
        this.storeEntityId = storeEntityId;
    }

    public void populate() throws ObjectNotFoundException {
        CommerceData.require("store", storeEntityId, "store entity");
    }

    /** The member that owns the store. */
    public Long getMemberId() {
        String memberId = CommerceData.get("store", storeEntityId, "memberId");
        return memberId == null ? null : Long.valueOf(memberId);
    }

    public String getIdentifier() {
        return CommerceData.get("store", storeEntityId, "identifier");
    }
}
