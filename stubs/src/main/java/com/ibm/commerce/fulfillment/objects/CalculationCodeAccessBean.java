/*
 * Stand-in for the access bean of a calculation code: the data file's row calcode.ID. It is a DataBean
 * so that its data bean can be activated; populate finds the row as a finder would.
 */
package com.ibm.commerce.fulfillment.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class CalculationCodeAccessBean extends DataBean {

    protected String calculationCodeId;

    public void populate() throws ObjectNotFoundException {
        CommerceData.require("calcode", calculationCodeId, "calculation code");
    }

    public String getCode() throws ObjectNotFoundException {
        populate();
        return CommerceData.get("calcode", calculationCodeId, "code");
    }
}
