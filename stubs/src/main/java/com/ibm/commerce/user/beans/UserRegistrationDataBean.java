/* Stand-in for the commerce server's user registration data bean: one row of the data file's users table. */
package com.ibm.commerce.user.beans;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class UserRegistrationDataBean extends DataBean {

    private String memberId;

    public void setDataBeanKeyMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void populate() throws ObjectNotFoundException {
        if (!CommerceData.has("users", memberId))
            throw new ObjectNotFoundException("no user " + memberId);
    }

    public String getLogonId() {
        return CommerceData.get("users", memberId, "logonId");
    }
}
