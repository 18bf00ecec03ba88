/* Stand-in for the data bean of a fulfillment center's description: a row ffmcenterdesc.FFMCENTERID.LANGUAGEID, read when asked. */
package com.ibm.commerce.fulfillment.beans;

import stubs.CommerceData;

public class FulfillmentCenterDescriptionDataBean {

    private String fulfillmentCenterId, languageId;

    public void setDataBeanKeyFulfillmentCenterId(String fulfillmentCenterId) {
        this.fulfillmentCenterId = fulfillmentCenterId;
    }

    public void setDataBeanKeyLanguageId(String languageId) {
        this.languageId = languageId;
    }

    /** The name shown for the center, or null when it has no description in the language. */
    public String getDisplayName() {
        return CommerceData.get("ffmcenterdesc", fulfillmentCenterId + "." + languageId, "displayName");
    }
}
