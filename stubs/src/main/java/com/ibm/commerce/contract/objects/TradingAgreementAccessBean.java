/*
 * Stand-in for the commerce server's trading agreement access bean: its finder of the agreements
 * (rows tradingagreement.ID) of a store whose buyers column lists the buyer or the buyer's organization.
 */
package com.ibm.commerce.contract.objects;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.ejb.FinderException;

import stubs.CommerceData;

public class TradingAgreementAccessBean {

    /** The ids of the store's agreements that name the member among their buyers, in file order. */
    public Enumeration findEntitledTradingAgreementForBuyerUnderStore(Long memberId, Integer storeId) throws FinderException {
        return findEntitledTradingAgreementForBuyerUnderStore(memberId, storeId, null);
    }

    /** The same for the member or the organization (when not null). */
    public Enumeration findEntitledTradingAgreementForBuyerUnderStore(Long memberId, Integer storeId, Long organizationId)
        throws FinderException {
        Vector<String> ids = new Vector<String>();
        for (String id : CommerceData.keysWhere("tradingagreement", "storeId", storeId)) {
            List<String> buyers = CommerceData.list("tradingagreement", id, "buyers");
            if (buyers.contains(String.valueOf(memberId)) || (organizationId != null && buyers.contains(organizationId.toString())))
                ids.add(id);
        }
        return ids.elements();
    }
}
