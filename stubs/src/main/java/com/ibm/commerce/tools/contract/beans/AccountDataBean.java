/* Stand-in for the contract tools' account data bean: one row of the data file's account table. */
package com.ibm.commerce.tools.contract.beans;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class AccountDataBean extends DataBean {

    private final String accountId;

    public AccountDataBean(Long accountId, Integer languageId) {
        this.accountId = String.valueOf(accountId);
    }

    public void populate() throws ObjectNotFoundException {
        CommerceData.require("account", accountId, "account");
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return CommerceData.get("account", accountId, "accountName");
    }

    /** The organization the account is for. */
    public String getCustomerId() {
        return CommerceData.get("account", accountId, "customerId");
    }
}
