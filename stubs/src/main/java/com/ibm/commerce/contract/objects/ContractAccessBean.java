/* Stand-in for the commerce server's contract access bean: the row contract.ID of the data file. */
package com.ibm.commerce.contract.objects;

import javax.ejb.FinderException;

import stubs.CommerceData;
import stubs.DataBean;

public class ContractAccessBean extends DataBean {

    protected String contractId;

    /** Finds the contract's row. */
    public void populate() throws Exception {
        getName();
    }

    public String getName() throws FinderException {
        return CommerceData.column("contract", contractId, "contractName", "contract");
    }
}
