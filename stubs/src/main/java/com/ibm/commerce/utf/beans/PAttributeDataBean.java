/* Stand-in for the data bean of a product attribute of the trading tools: one row of the data file's pattribute table. */
package com.ibm.commerce.utf.beans;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class PAttributeDataBean {

    private String pAttributeId;

    public void setPAttributeId(String pAttributeId) {
        this.pAttributeId = pAttributeId;
    }

    public void refreshCopyHelper() throws ObjectNotFoundException {
        column("name");
    }

    public String getName() throws ObjectNotFoundException {
        return column("name");
    }

    /** The attribute's type, a key of the attrtype table. */
    public String getAttrTypeId() throws ObjectNotFoundException {
        return column("attrTypeId");
    }

    /** UTFOtherConstants.EC_ENCRYPTION or EC_NO_ENCRYPTION. */
    public String getEncryptFlag() throws ObjectNotFoundException {
        return column("encryptFlag");
    }

    private String column(String name) throws ObjectNotFoundException {
        return CommerceData.column("pattribute", pAttributeId, name, "product attribute");
    }
}
