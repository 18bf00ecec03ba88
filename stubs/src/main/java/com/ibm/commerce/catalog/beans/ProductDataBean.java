/*
 * Stand-in for the commerce server's product data bean: the catalog entry catentry.ID of type
 * ProductBean, its description and its attributes (rows attribute whose catentryId names it) in the
 * request's language, read when a getter needs them.
 */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.AttributeAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;

import java.util.ArrayList;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class ProductDataBean extends DataBean {

    private String productId;

    public void setProductID(String productId) {
        this.productId = productId;
    }

    public String getProductID() {
        return productId;
    }

    public void populate() throws Exception {
        CatalogEntryRows.find(productId, "ProductBean");
    }

    public String getPartNumber() {
        return CommerceData.get("catentry", productId, "partNumber");
    }

    public CatalogEntryDescriptionAccessBean getDescription() {
        return CatalogEntryRows.description(productId, commandContext);
    }

    /** The product's attributes in the request's language, in file order. */
    public AttributeAccessBean[] getAttributes() {
        List<AttributeAccessBean> attributes = new ArrayList<AttributeAccessBean>();
        for (String id : CommerceData.keysWhere("attribute", "catentryId", productId))
            if (String.valueOf(commandContext.getLanguageId()).equals(CommerceData.get("attribute", id, "languageId")))
                attributes.add(new AttributeAccessBean(id));
        return attributes.toArray(new AttributeAccessBean[attributes.size()]);
    }
}
