/* Stand-in for the request-for-quote constants: the codes the data file's rfqprod rows use. */
package com.ibm.commerce.rfq.utils;

public class RFQConstants {

    /** rfqprod.changeable: the product may be substituted. */
    public static final Integer EC_RFQ_PRODUCT_CHANGEABLE_YES = Integer.valueOf(1);
}
