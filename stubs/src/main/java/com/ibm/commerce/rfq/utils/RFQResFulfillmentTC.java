/* Stand-in for a response's term naming the fulfillment center that would ship the whole request. */
package com.ibm.commerce.rfq.utils;

public class RFQResFulfillmentTC {

    private final Integer ffmcenterId;

    public RFQResFulfillmentTC(Integer ffmcenterId) {
        this.ffmcenterId = ffmcenterId;
    }

    public Integer getRes_Ffmcenter_ID() {
        return ffmcenterId;
    }
}
