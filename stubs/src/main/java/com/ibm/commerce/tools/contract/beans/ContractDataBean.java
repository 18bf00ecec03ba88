/*
 * Stand-in for the contract tools' contract data bean: one row of the data file's contract table, with
 * the identifier, status (0 closed, 1 open, 2 suspended) and URL of the store it hosts, if any.
 */
package com.ibm.commerce.tools.contract.beans;

import java.sql.Timestamp;

import stubs.CommerceData;

public class ContractDataBean {

    private final String contractId;

    ContractDataBean(String contractId) {
        this.contractId = contractId;
    }

    private String column(String name) {
        return CommerceData.get("contract", contractId, name);
    }

    private Timestamp timestamp(String name) {
        String value = column(name);
        return value == null ? null : Timestamp.valueOf(value);
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractName() {
        return column("contractName");
    }

    /** The short description. */
    public String getContractTitle() {
        return column("contractTitle");
    }

    /** The state, one of ECContractConstants.EC_STATE_*. */
    public String getContractState() {
        return column("contractState");
    }

    public Timestamp getCreateDate() {
        return timestamp("createDate");
    }

    public Timestamp getStartDate() {
        return timestamp("startDate");
    }

    public Timestamp getEndDate() {
        return timestamp("endDate");
    }

    /** The store the contract hosts; null when none. */
    public String getContractStoreId() {
        return column("contractStoreId");
    }

    public String getContractStoreStatus() {
        return CommerceData.get("store", getContractStoreId(), "status");
    }

    public String getContractStoreURL() {
        return CommerceData.get("store", getContractStoreId(), "url");
    }

    /** The identifier of the hosted store; empty when none. */
    public String[] getStoreentIndentifiersFromContract() {
        String identifier = CommerceData.get("store", getContractStoreId(), "identifier");
        return identifier == null ? new String[0] : new String[] {identifier};
    }
}
