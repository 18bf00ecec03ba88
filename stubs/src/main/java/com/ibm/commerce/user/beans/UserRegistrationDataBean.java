/* Stand-in for the commerce server's user registration data bean: the row users.ID of the data file. */
package com.ibm.commerce.user.beans;

import stubs.CommerceData;
import stubs.DataBean;

public class UserRegistrationDataBean extends DataBean {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDataBeanKeyMemberId(String memberId) {
        this.userId = memberId;
    }

    public void populate() throws Exception {
        CommerceData.require("users", userId, "user");
    }

    public String getLogonId() {
        return CommerceData.get("users", userId, "logonId");
    }

    /** The id of the user's organization. */
    public String getParentMemberId() {
        return CommerceData.get("users", userId, "parentMemberId");
    }

    public String getPreferredCurrency() {
        return CommerceData.get("users", userId, "preferredCurrency");
    }
}
