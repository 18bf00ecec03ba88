/* Stand-in for a term of a request for quote paired with the response's text for it. */
package com.ibm.commerce.rfq.utils;

public class RFQResCommentsPair {

    private final Long rfqTcId;
    private final String mandatory, changeable, resValue;

    public RFQResCommentsPair(Long rfqTcId, String mandatory, String changeable, String resValue) {
        this.rfqTcId = rfqTcId;
        this.mandatory = mandatory;
        this.changeable = changeable;
        this.resValue = resValue;
    }

    /** The request's term (rfqcomment). */
    public Long getRFQ_TC_ID() {
        return rfqTcId;
    }

    public String getMandatory() {
        return mandatory;
    }

    public String getChangeable() {
        return changeable;
    }

    /** The response's text for the term, or null when the response gives none. */
    public String getRes_value() {
        return resValue;
    }
}
