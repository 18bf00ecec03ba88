/* Stand-in for the trading constants: the request-for-quote states of the data file's rfq rows, and the attribute encryption flags. */
package com.ibm.commerce.utf.helper;

public class UTFOtherConstants {

    public static final Integer EC_STATE_DRAFT = Integer.valueOf(0);
    public static final Integer EC_STATE_ACTIVE = Integer.valueOf(1);
    public static final Integer EC_STATE_CLOSED = Integer.valueOf(2);
    public static final Integer EC_STATE_CANCELED = Integer.valueOf(3);
    public static final Integer EC_STATE_COMPLETED = Integer.valueOf(4);
    public static final Integer EC_STATE_FUTURE = Integer.valueOf(5);
    public static final Integer EC_STATE_NEXT_ROUND = Integer.valueOf(6);
    public static final Integer EC_STATE_INEVAL = Integer.valueOf(7);
    public static final Integer EC_STATE_REJECTED = Integer.valueOf(8);
    public static final Integer EC_STATE_RETRACTED = Integer.valueOf(9);

    /** pattribute.encryptFlag: the attribute's values are stored encrypted, or not. */
    public static final Integer EC_ENCRYPTION = Integer.valueOf(1);
    public static final Integer EC_NO_ENCRYPTION = Integer.valueOf(0);
}
