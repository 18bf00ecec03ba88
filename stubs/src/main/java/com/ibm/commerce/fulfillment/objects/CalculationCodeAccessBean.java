/* Stand-in for the access bean of a calculation code: the data file's row calcode.ID. */
package com.ibm.commerce.fulfillment.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

/**
 * Stand-in for the access bean of a calculation code: the data file's row calcode.ID. It is a DataBean
 * so that its data bean can be activated; populate finds the row as a finder would.
 */
public class CalculationCodeAccessBean extends DataBean {

    protected String calculationCodeId;

    public void populate() throws ObjectNotFoundException {
        if (!CommerceData.has("calcode", calculationCodeId))
            throw new ObjectNotFoundException("no calculation code " + calculationCodeId);
    }

    public String getCode() throws ObjectNotFoundException {
        populate();
        return CommerceData.get("calcode", calculationCodeId, "code");
    }
}
