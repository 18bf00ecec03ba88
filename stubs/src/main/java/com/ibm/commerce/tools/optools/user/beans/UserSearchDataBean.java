/*
 * Stand-in for the customer service tools' user search: the registered users (users rows with a logon
 * id) whose logon id and self address (first and last name, email1, city, zip code, phone1) match the
 * search fields, and whose organizations (memberrel) include the customer of the account searched for;
 * sorted by orderBy (LOGONID, FIRSTNAME, LASTNAME, PHONE1, CITY, ZIPCODE), listSize of them from
 * startIndex. A field matches by its search type: EXACT, STARTSWITH or CONTAINS (the default),
 * ignoring case; an empty field matches every user.
 */
package com.ibm.commerce.tools.optools.user.beans;

import com.ibm.commerce.user.objects.MemberRelationshipsAccessBean;
import com.ibm.commerce.user.objects.MemberRelationshipsKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import stubs.CommerceData;
import stubs.DataBean;

public class UserSearchDataBean extends DataBean {

    /** The search field of each column (users column logonId, the others address columns), with its search type. */
    private final Map<String, String[]> fields = new HashMap<String, String[]>();
    private String accountId, orderBy, startIndex, listSize;
    private Vector userIds;
    private int resultSize;

    private void field(String column, int part, String value) {
        if (!fields.containsKey(column))
            fields.put(column, new String[2]);
        fields.get(column)[part] = value;
    }

    public void setLogonId(String value) {
        field("logonId", 0, value);
    }

    public void setLogonIdSearchType(String type) {
        field("logonId", 1, type);
    }

    public void setFirstName(String value) {
        field("firstName", 0, value);
    }

    public void setFirstNameSearchType(String type) {
        field("firstName", 1, type);
    }

    public void setLastName(String value) {
        field("lastName", 0, value);
    }

    public void setLastNameSearchType(String type) {
        field("lastName", 1, type);
    }

    public void setPhone(String value) {
        field("phone1", 0, value);
    }

    public void setPhoneSearchType(String type) {
        field("phone1", 1, type);
    }

    public void setEmail(String value) {
        field("email1", 0, value);
    }

    public void setEmailSearchType(String type) {
        field("email1", 1, type);
    }

    public void setCity(String value) {
        field("city", 0, value);
    }

    public void setCitySearchType(String type) {
        field("city", 1, type);
    }

    public void setZip(String value) {
        field("zipCode", 0, value);
    }

    public void setZipSearchType(String type) {
        field("zipCode", 1, type);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public void setListSize(String listSize) {
        this.listSize = listSize;
    }

    /** The value of a users column, or else of the user's self address. */
    private static String value(String userId, String column) {
        if (column.equals("logonId"))
            return CommerceData.get("users", userId, column);
        for (String id : CommerceData.keysWhere("address", "memberId", userId))
            if ("1".equals(CommerceData.get("address", id, "selfAddress")))
                return CommerceData.get("address", id, column);
        return null;
    }

    private boolean inAccount(String userId) {
        if (accountId == null || accountId.trim().length() == 0)
            return true;
        String customerId = CommerceData.get("account", accountId.trim(), "customerId");
        for (Enumeration e = new MemberRelationshipsAccessBean().findAncestors(Long.valueOf(userId)); e.hasMoreElements();)
            if (((MemberRelationshipsKey) ((MemberRelationshipsAccessBean) e.nextElement()).getPrimaryKey()).AncestorId.toString().equals(customerId))
                return true;
        return false;
    }

    public void populate() {
        List<String> found = new ArrayList<String>();
        for (String userId : CommerceData.keys("users")) {
            boolean match = CommerceData.get("users", userId, "logonId") != null && inAccount(userId);
            for (Map.Entry<String, String[]> field : fields.entrySet())
                match = match && matches(value(userId, field.getKey()), field.getValue()[0], field.getValue()[1]);
            if (match)
                found.add(userId);
        }
        final String column = orderBy == null ? null : orderBy.equals("LOGONID") ? "logonId" : orderBy.equals("FIRSTNAME") ? "firstName"
            : orderBy.equals("LASTNAME") ? "lastName" : orderBy.equals("PHONE1") ? "phone1" : orderBy.equals("CITY") ? "city"
            : orderBy.equals("ZIPCODE") ? "zipCode" : null;
        if (column != null)
            Collections.sort(found, new Comparator<String>() {
                public int compare(String a, String b) {
                    String x = value(a, column), y = value(b, column);
                    return x == null ? (y == null ? 0 : 1) : y == null ? -1 : x.compareToIgnoreCase(y);
                }
            });
        resultSize = found.size();
        int begin = Math.min(Integer.parseInt(startIndex), found.size());
        int end = Math.min(begin + Integer.parseInt(listSize), found.size());
        userIds = new Vector(found.subList(begin, end));
    }

    /** The ids of the users on the page asked for. */
    public Vector getUserIds() {
        return userIds;
    }

    /** The number of all matching users. */
    public String getResultSize() {
        return String.valueOf(resultSize);
    }
}
