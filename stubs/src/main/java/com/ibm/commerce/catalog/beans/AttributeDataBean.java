/* Stand-in for the commerce server's attribute data bean: the attribute an attribute value belongs to. */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.AttributeAccessBean;

public class AttributeDataBean extends AttributeAccessBean {

    public AttributeDataBean(String attributeId) {
        super(attributeId);
    }
}
