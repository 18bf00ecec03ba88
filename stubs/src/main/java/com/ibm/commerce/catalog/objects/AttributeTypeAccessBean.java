/* Stand-in for the commerce server's attribute type access bean: the rows of the data file's attrtype table. */
package com.ibm.commerce.catalog.objects;

import java.util.Enumeration;
import java.util.Vector;

import stubs.CommerceData;

public class AttributeTypeAccessBean {

    private String attributeTypeId;

    /** Every attribute type, in file order. */
    public Enumeration findAll() {
        Vector<AttributeTypeAccessBean> types = new Vector<AttributeTypeAccessBean>();
        for (String id : CommerceData.keys("attrtype")) {
            AttributeTypeAccessBean type = new AttributeTypeAccessBean();
            type.attributeTypeId = id;
            types.add(type);
        }
        return types.elements();
    }

    public String getAttributeType_id() {
        return attributeTypeId;
    }
}
