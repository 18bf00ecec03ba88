/* Stand-in for the commerce server's contract command helpers. */
package com.ibm.commerce.contract.util;

import com.ibm.commerce.contract.helper.ECContractConstants;

public class ContractCmdUtil {

    /** Whether the usage is that of a hosting (reseller) contract. */
    public static boolean isHostingContract(Integer usage) {
        return ECContractConstants.EC_CONTRACT_USAGE_TYPE_RESELLER.equals(usage);
    }

    /** Whether the usage is that of a referral (distributor) contract. */
    public static boolean isReferralContract(Integer usage) {
        return ECContractConstants.EC_CONTRACT_USAGE_TYPE_REFERRAL.equals(usage);
    }
}
