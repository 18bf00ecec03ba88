/* Stand-in for the organization data bean: one row of the data file's orgentity table, found as a finder would. */
package com.ibm.commerce.user.beans;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class OrgEntityDataBean extends DataBean {

    private String orgEntityId;

    public void setOrgEntityId(String orgEntityId) {
        this.orgEntityId = orgEntityId;
    }

    public void populate() throws ObjectNotFoundException {
        findOrgEntity();
    }

    public void findOrgEntity() throws ObjectNotFoundException {
        CommerceData.require("orgentity", orgEntityId, "organization");
    }
}
