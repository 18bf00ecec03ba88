/* Stand-in for the commerce server's attribute access bean: the row attribute.ID of the data file. */
package com.ibm.commerce.catalog.objects;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class AttributeAccessBean {

    protected final String attributeId;

    public AttributeAccessBean(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getName() throws FinderException {
        if (!CommerceData.has("attribute", attributeId))
            throw new ObjectNotFoundException("no attribute " + attributeId);
        return CommerceData.get("attribute", attributeId, "name");
    }
}
