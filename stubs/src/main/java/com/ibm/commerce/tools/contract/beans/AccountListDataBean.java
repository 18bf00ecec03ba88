/* Stand-in for the contract tools' account list: the accounts (account rows) of the request's store. */
package com.ibm.commerce.tools.contract.beans;

import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class AccountListDataBean extends DataBean {

    private AccountDataBean[] accounts;

    public void populate() {
        List<String> ids = CommerceData.keysWhere("account", "storeId", commandContext.getStoreId());
        accounts = new AccountDataBean[ids.size()];
        for (int i = 0; i < accounts.length; i++)
            accounts[i] = new AccountDataBean(Long.valueOf(ids.get(i)), commandContext.getLanguageId());
    }

    public AccountDataBean[] getAccountList() {
        return accounts;
    }
}
