/* Stand-in for the commerce server's attribute access bean: the row attribute.ID of the data file. */
package com.ibm.commerce.catalog.objects;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.FinderException;

import stubs.CommerceData;

public class AttributeAccessBean {

    protected final String attributeId;

    public AttributeAccessBean(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getName() throws FinderException {
        return CommerceData.column("attribute", attributeId, "name", "attribute");
    }

    /** The attribute's id. */
    public String getAttributeReferenceNumber() {
        return attributeId;
    }

    /** The distinct values (rows attrvalue whose attributeId names this attribute), in file order. */
    public Object[] getDistinctAttributeValues() {
        List<String> values = new ArrayList<String>();
        for (String id : CommerceData.keysWhere("attrvalue", "attributeId", attributeId)) {
            String value = CommerceData.get("attrvalue", id, "value");
            if (value != null && !values.contains(value))
                values.add(value);
        }
        return values.toArray();
    }
}
