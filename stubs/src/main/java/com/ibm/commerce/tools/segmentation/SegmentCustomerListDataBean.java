/*
 * Stand-in for the customer segment tools' customer list: the users (users rows) that the request's
 * segment (segment.ID) includes (column includedUsers), or excludes (column excludedUsers) when the
 * request's excludedUsers is true, sorted by the request's orderby (logonId, firstName or lastName).
 */
package com.ibm.commerce.tools.segmentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class SegmentCustomerListDataBean extends DataBean {

    private Customer[] customers;

    /** One customer of the segment. */
    public static class Customer {
        private final String userId;

        Customer(String userId) {
            this.userId = userId;
        }

        public Long getId() {
            return Long.valueOf(userId);
        }

        public String getLogonId() {
            return CommerceData.get("users", userId, "logonId");
        }

        public String getFirstName() {
            return CommerceData.get("users", userId, "firstName");
        }

        public String getLastName() {
            return CommerceData.get("users", userId, "lastName");
        }

        String get(String column) {
            String value = CommerceData.get("users", userId, column);
            return value == null ? "" : value.toLowerCase();
        }
    }

    public void populate() {
        boolean excluded = requestProperties().getBoolean("excludedUsers");
        List<Customer> list = new ArrayList<Customer>();
        for (String userId : CommerceData.list("segment", requestProperties().get("segmentId"), excluded ? "excludedUsers" : "includedUsers"))
            list.add(new Customer(userId));
        final String orderBy = requestProperties().getString("orderby");
        if ("logonId".equals(orderBy) || "firstName".equals(orderBy) || "lastName".equals(orderBy))
            Collections.sort(list, new Comparator<Customer>() {
                public int compare(Customer a, Customer b) {
                    return a.get(orderBy).compareTo(b.get(orderBy));
                }
            });
        customers = list.toArray(new Customer[0]);
    }

    /** The customers; empty when the segment has none. */
    public Customer[] getCustomerList() {
        return customers;
    }
}
