/* Stand-in for the commerce server's contract constants: the contract states and the usages of hosting and referral contracts. */
package com.ibm.commerce.contract.helper;

public class ECContractConstants {

    public static final Integer EC_STATE_DRAFT = Integer.valueOf(0);
    public static final Integer EC_STATE_PENDING = Integer.valueOf(1);
    public static final Integer EC_STATE_APPROVED = Integer.valueOf(2);
    public static final Integer EC_STATE_ACTIVE = Integer.valueOf(3);
    public static final Integer EC_STATE_REJECTED = Integer.valueOf(4);
    public static final Integer EC_STATE_CANCELED = Integer.valueOf(5);
    public static final Integer EC_STATE_CLOSED = Integer.valueOf(6);
    public static final Integer EC_STATE_SUSPENDED = Integer.valueOf(7);
    public static final Integer EC_STATE_DEPLOY_IN_PROGRESS = Integer.valueOf(8);
    public static final Integer EC_STATE_DEPLOY_FAILED = Integer.valueOf(9);

    /** A hosted reseller's contract. */
    public static final Integer EC_CONTRACT_USAGE_TYPE_RESELLER = Integer.valueOf(3);
    /** A referral (distributor) contract. */
    public static final Integer EC_CONTRACT_USAGE_TYPE_REFERRAL = Integer.valueOf(4);
}
