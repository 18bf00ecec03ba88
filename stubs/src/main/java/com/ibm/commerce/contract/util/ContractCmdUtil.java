/* Stand-in for the commerce server's contract helpers: a contract's usage, and which of a buyer's trading agreements can be used now. */
package com.ibm.commerce.contract.util;

import com.ibm.commerce.contract.helper.ECContractConstants;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import stubs.CommerceData;

public class ContractCmdUtil {

    /** Whether the usage is that of a hosting (reseller) contract. */
    public static boolean isHostingContract(Integer usage) {
        return ECContractConstants.EC_CONTRACT_USAGE_TYPE_RESELLER.equals(usage);
    }

    /** Whether the usage is that of a referral (distributor) contract. */
    public static boolean isReferralContract(Integer usage) {
        return ECContractConstants.EC_CONTRACT_USAGE_TYPE_REFERRAL.equals(usage);
    }

    /** The ids of the agreements (ids or their string forms) that are in state Active in the store, in order. */
    public static String[] getEligibleTradingAgreements(Enumeration tradingAgreementIds, Integer storeId) {
        List<String> eligible = new ArrayList<String>();
        while (tradingAgreementIds.hasMoreElements()) {
            String id = String.valueOf(tradingAgreementIds.nextElement());
            if ("Active".equals(CommerceData.get("tradingagreement", id, "state"))
                && String.valueOf(storeId).equals(CommerceData.get("tradingagreement", id, "storeId")))
                eligible.add(id);
        }
        return eligible.toArray(new String[eligible.size()]);
    }
}
