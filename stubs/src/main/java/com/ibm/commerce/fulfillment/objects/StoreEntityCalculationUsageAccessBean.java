/*
 * Stand-in for the access bean of a store entity's calculation usage: the data file's row
 * stencalusg.STOREENTITYID.USAGEID, found by refreshCopyHelper as a finder would find it.
 */
package com.ibm.commerce.fulfillment.objects;

import javax.ejb.FinderException;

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
        calculationCodeId = CommerceData.column("stencalusg", storeEntityId + "." + calculationUsageId, "calculationCodeId",
            "calculation usage (store entity, usage)");
    }

    public String getCalculationCodeId() {
        return calculationCodeId;
    }
}
