/* Stand-in for the trading constants: the codes of the data file's rfq and rfqcomment rows. */
package com.ibm.commerce.utf.utils;

public class UTFConstants {

    /** rfq.endResult: the request ends in an order (other values: in a contract). */
    public static final Integer EC_UTF_ENDRESULT_ORDER = Integer.valueOf(2);

    /** rfqcomment.mandatoryFlag and changeableFlag. */
    public static final Integer EC_UTF_MANDATORY = Integer.valueOf(1);
    public static final Integer EC_UTF_OPTIONAL = Integer.valueOf(0);
    public static final Integer EC_UTF_CHANGEABLE = Integer.valueOf(1);
    public static final Integer EC_UTF_NON_CHANGEABLE = Integer.valueOf(0);

    /** rfq.endResult: the request ends in a contract. */
    public static final Integer EC_UTF_ENDRESULT_CONTRACT = Integer.valueOf(1);
}
