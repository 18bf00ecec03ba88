/*
 * Stand-in for the access bean of a user's registration: the logon id of the data file's row users.ID.
 * It is a DataBean so that its data bean can be activated; populate finds the row as a finder would.
 */
package com.ibm.commerce.user.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class UserRegistryAccessBean extends DataBean {

    private String userId;

    public void setInitKey_UserId(String userId) {
        this.userId = userId;
    }

    public void populate() throws ObjectNotFoundException {
        if (CommerceData.get("users", userId, "logonId") == null)
            throw new ObjectNotFoundException("no registered user " + userId);
    }

    public String getLogonId() {
        return CommerceData.get("users", userId, "logonId");
    }
}
