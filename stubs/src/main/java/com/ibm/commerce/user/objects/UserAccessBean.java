/*
 * Stand-in for the access bean of a user: the data file's row users.ID. It is a DataBean so that its
 * data bean can be activated; populate finds the row as a finder would.
 */
package com.ibm.commerce.user.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class UserAccessBean extends DataBean {

    private String memberId;

    public void setInitKey_MemberId(String memberId) {
        this.memberId = memberId;
    }

    public void populate() throws ObjectNotFoundException {
        CommerceData.require("users", memberId, "user");
    }

    /** B for a business user, C for a consumer. */
    public String getProfileType() {
        return CommerceData.get("users", memberId, "profileType");
    }
}
