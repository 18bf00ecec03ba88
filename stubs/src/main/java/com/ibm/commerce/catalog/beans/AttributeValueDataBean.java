/* Stand-in for the commerce server's attribute value data bean: the row attrvalue.ID of the data file. */
package com.ibm.commerce.catalog.beans;

import stubs.CommerceData;
import stubs.DataBean;

public class AttributeValueDataBean extends DataBean {

    private final String attributeValueId;

    public AttributeValueDataBean(String attributeValueId) {
        this.attributeValueId = attributeValueId;
    }

    public void populate() throws Exception {
        CommerceData.require("attrvalue", attributeValueId, "attribute value");
    }

    public String getValue() {
        return CommerceData.get("attrvalue", attributeValueId, "value");
    }

    /** The attribute (column attributeId) this value is of. */
    public AttributeDataBean getAttributeDataBean() {
        return new AttributeDataBean(CommerceData.get("attrvalue", attributeValueId, "attributeId"));
    }
}
