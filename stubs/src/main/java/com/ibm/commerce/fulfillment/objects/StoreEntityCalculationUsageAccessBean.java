/*
 * Stand-in for the access bean of a store entity's calculation usage: the data file's row
 * stencalusg.STOREENTITYID.USAGEID, found by refreshCopyHelper as a finder would find it.
 */
package com.ibm.commerce.fulfillment.objects;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class StoreEntityCalculationUsageAccessBean {

    private String storeEntityId, calculationUsageId, calculationCodeId;

    public void setInitKey_storeEntityId(String storeEntityId) {
        this.storeEntityId = storeEntityId;
    }

    public void setInitKey_calculationUsageId(String calculationUsageId) {
        this.calculationUsageId = calculationUsageId;
    }

    public void refreshCopyHelper() throws FinderException {
        String key = storeEntityId + "." + calculationUsageId;
        if (!CommerceData.has("stencalusg", key))
            throw new ObjectNotFoundException("no calculation usage " + calculationUsageId + " for store entity " + storeEntityId);
        calculationCodeId = CommerceData.get("stencalusg", key, "calculationCodeId");
    }

    public String getCalculationCodeId() {
        return calculationCodeId;
    }
}
