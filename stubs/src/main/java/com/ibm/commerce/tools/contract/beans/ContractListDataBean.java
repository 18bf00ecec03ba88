/*
 * Stand-in for the contract tools' contract list: the contract rows of a store and usage, and of an
 * account unless it is -1; in the state list the view names (AllList, DraftList, ...; null or another
 * name: all), matching the search fields (see below), sorted by orderby, from indexBegin up to indexEnd.
 * A search field matches by its filter: EXACT, STARTSWITH or CONTAINS (the default), ignoring case.
 */
package com.ibm.commerce.tools.contract.beans;

import com.ibm.commerce.contract.helper.ECContractConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.CommerceData;
import stubs.DataBean;

public class ContractListDataBean extends DataBean {

    private static final Map<String, Integer> STATES = new HashMap<String, Integer>();
    static {
        STATES.put("DraftList", ECContractConstants.EC_STATE_DRAFT);
        STATES.put("SubmittedList", ECContractConstants.EC_STATE_PENDING);
        STATES.put("ApprovedList", ECContractConstants.EC_STATE_APPROVED);
        STATES.put("ActivatedList", ECContractConstants.EC_STATE_ACTIVE);
        STATES.put("OpenedList", ECContractConstants.EC_STATE_ACTIVE);
        STATES.put("RejectedList", ECContractConstants.EC_STATE_REJECTED);
        STATES.put("CancelledList", ECContractConstants.EC_STATE_CANCELED);
        STATES.put("ClosedList", ECContractConstants.EC_STATE_CLOSED);
        STATES.put("InactiveList", ECContractConstants.EC_STATE_SUSPENDED);
        STATES.put("SuspendedList", ECContractConstants.EC_STATE_SUSPENDED);
        STATES.put("DeployingList", ECContractConstants.EC_STATE_DEPLOY_IN_PROGRESS);
        STATES.put("DeployFailList", ECContractConstants.EC_STATE_DEPLOY_FAILED);
    }

    private final Long accountId;
    private final String orderBy, state, storeId;
    private final int usage;
    private String searchName, searchNameFilter, searchDesc, searchDescFilter, searchStoreName, searchStoreNameFilter;
    private int indexBegin, indexEnd;
    private ContractDataBean[] contracts;
    private int resultSetSize;

    public ContractListDataBean(String languageId, String orderBy, String state, String storeId, int usage) {
        this(Long.valueOf(-1), languageId, orderBy, state, storeId, usage);
    }

    public ContractListDataBean(Long accountId, String languageId, String orderBy, String state, String storeId, int usage) {
        this.accountId = accountId;
        this.orderBy = orderBy;
        this.state = state;
        this.storeId = storeId;
        this.usage = usage;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setSearchNameFilter(String searchNameFilter) {
        this.searchNameFilter = searchNameFilter;
    }

    public void setSearchDesc(String searchDesc) {
        this.searchDesc = searchDesc;
    }

    public void setSearchDescFilter(String searchDescFilter) {
        this.searchDescFilter = searchDescFilter;
    }

    public void setSearchStoreName(String searchStoreName) {
        this.searchStoreName = searchStoreName;
    }

    public void setSearchStoreNameFilter(String searchStoreNameFilter) {
        this.searchStoreNameFilter = searchStoreNameFilter;
    }

    public void setIndexBegin(String indexBegin) {
        this.indexBegin = Integer.parseInt(indexBegin);
    }

    public void setIndexEnd(String indexEnd) {
        this.indexEnd = Integer.parseInt(indexEnd);
    }

    public void populate() {
        Integer wanted = STATES.get(state);
        List<ContractDataBean> found = new ArrayList<ContractDataBean>();
        for (String id : CommerceData.keysWhere("contract", "storeId", storeId)) {
            ContractDataBean contract = new ContractDataBean(id);
            String[] stores = contract.getStoreentIndentifiersFromContract();
            if (String.valueOf(usage).equals(CommerceData.get("contract", id, "usage"))
                && (accountId.longValue() == -1 || accountId.toString().equals(CommerceData.get("contract", id, "accountId")))
                && (wanted == null || wanted.toString().equals(contract.getContractState()))
                && matches(contract.getContractName(), searchName, searchNameFilter)
                && matches(contract.getContractTitle(), searchDesc, searchDescFilter)
                && matches(stores.length == 0 ? null : stores[0], searchStoreName, searchStoreNameFilter))
                found.add(contract);
        }
        Collections.sort(found, new Comparator<ContractDataBean>() {
            public int compare(ContractDataBean a, ContractDataBean b) {
                return compareValues(sortKey(a), sortKey(b));
            }
        });
        resultSetSize = found.size();
        int end = Math.min(indexEnd, found.size());
        int begin = Math.min(Math.max(indexBegin, 0), end);
        contracts = found.subList(begin, end).toArray(new ContractDataBean[0]);
    }

    private Comparable sortKey(ContractDataBean contract) {
        if ("name".equals(orderBy))
            return lower(contract.getContractName());
        if ("description".equals(orderBy))
            return lower(contract.getContractTitle());
        if ("startdate".equals(orderBy))
            return contract.getStartDate();
        if ("enddate".equals(orderBy))
            return contract.getEndDate();
        if ("state".equals(orderBy))
            return contract.getContractState() == null ? null : Integer.valueOf(contract.getContractState());
        if ("storename".equals(orderBy)) {
            String[] stores = contract.getStoreentIndentifiersFromContract();
            return stores.length == 0 ? null : lower(stores[0]);
        }
        if ("storestate".equals(orderBy))
            return contract.getContractStoreStatus();
        if ("version".equals(orderBy))
            return contract.getCreateDate();
        return null;
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase();
    }

    /** Ascending, missing values last. */
    @SuppressWarnings("unchecked")
    private static int compareValues(Comparable a, Comparable b) {
        return a == null ? (b == null ? 0 : 1) : b == null ? -1 : a.compareTo(b);
    }

    /** The contracts from indexBegin up to indexEnd of the sorted matches. */
    public ContractDataBean[] getContractList() {
        return contracts;
    }

    /** The number of all matches. */
    public int getResultSetSize() {
        return resultSetSize;
    }
}
