/* Stand-in for the request-for-quote constants: the codes the data file's rfqprod rows use. */
package com.ibm.commerce.rfq.utils;

public class RFQConstants {

    /** rfqprod.changeable: the product may be substituted. */
    public static final Integer EC_RFQ_PRODUCT_CHANGEABLE_YES = Integer.valueOf(1);

    /** rfqresponse.acceptaction: the buyer must accept all of the response's products. */
    public static final Integer EC_RESPONSE_ACCEPTACTION_ALL = Integer.valueOf(1);

    /** rfqresponse.state. */
    public static final Integer EC_RESPONSE_STATE_DRAFT = Integer.valueOf(0);
    public static final Integer EC_RESPONSE_STATE_ACTIVE = Integer.valueOf(1);
    public static final Integer EC_RESPONSE_STATE_CANCELLED = Integer.valueOf(2);
    public static final Integer EC_RESPONSE_STATE_IN_EVALUATION = Integer.valueOf(3);
    public static final Integer EC_RESPONSE_STATE_PENDING_APPROVAL = Integer.valueOf(4);
    public static final Integer EC_RESPONSE_STATE_REJECTED = Integer.valueOf(5);
    public static final Integer EC_RESPONSE_STATE_RETRACTED = Integer.valueOf(6);
    public static final Integer EC_RESPONSE_STATE_WON = Integer.valueOf(7);
    public static final Integer EC_RESPONSE_STATE_LOST = Integer.valueOf(8);
    public static final Integer EC_RESPONSE_STATE_WON_COMPLETED = Integer.valueOf(9);
    public static final Integer EC_RESPONSE_STATE_LOST_COMPLETED = Integer.valueOf(10);
    public static final Integer EC_RESPONSE_STATE_WON_NEXTROUND = Integer.valueOf(11);
    public static final Integer EC_RESPONSE_STATE_LOST_NEXTROUND = Integer.valueOf(12);
}
