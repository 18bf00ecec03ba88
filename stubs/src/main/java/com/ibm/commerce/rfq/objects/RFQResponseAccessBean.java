/* Stand-in for the access bean of a seller's response to a request for quote: one row of the data file's rfqresponse table, read when a getter needs it. */
package com.ibm.commerce.rfq.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class RFQResponseAccessBean {

    private Long rfqResponseId;

    public void setInitKey_rfqResponseId(Long rfqResponseId) {
        this.rfqResponseId = rfqResponseId;
    }

    public String getName() throws ObjectNotFoundException {
        return column("name");
    }

    public String getRemarks() throws ObjectNotFoundException {
        return column("remarks");
    }

    /** The request for quote answered. */
    public String getRfqId() throws ObjectNotFoundException {
        return column("rfqId");
    }

    /** RFQConstants.EC_RESPONSE_ACCEPTACTION_ALL when the buyer must accept all of the response's products. */
    public String getAcceptaction() throws ObjectNotFoundException {
        return column("acceptaction");
    }

    /** One of RFQConstants.EC_RESPONSE_STATE_*. */
    public String getState() throws ObjectNotFoundException {
        return column("state");
    }

    private String column(String name) throws ObjectNotFoundException {
        return CommerceData.column("rfqresponse", rfqResponseId, name, "response");
    }
}
