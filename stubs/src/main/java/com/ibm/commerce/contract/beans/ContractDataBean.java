/* Stand-in for the commerce server's contract data bean: the contract a page names by its id. */
package com.ibm.commerce.contract.beans;

import com.ibm.commerce.contract.objects.ContractAccessBean;

public class ContractDataBean extends ContractAccessBean {

    public void setDataBeanKeyReferenceNumber(String contractId) {
        this.contractId = contractId;
    }
}
