/* Stand-in for the commerce server's composite product data bean: a product in a package or bundle (row catentrel.ID) and its quantity. */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.command.CommandContext;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class CompositeProductDataBean extends DataBean {

    private final String relationId;

    public CompositeProductDataBean(String relationId, CommandContext commandContext) {
        this.relationId = relationId;
        setCommandContext(commandContext);
    }

    public void populate() throws Exception {
        if (!CommerceData.has("catentrel", relationId))
            throw new ObjectNotFoundException("no catalog entry relation " + relationId);
    }

    public ProductDataBean getProduct() {
        ProductDataBean product = new ProductDataBean();
        product.setProductID(CommerceData.get("catentrel", relationId, "childCatentryId"));
        product.setCommandContext(commandContext);
        return product;
    }

    /** How many of the product the package or bundle holds. */
    public String getQuantity() {
        return CommerceData.get("catentrel", relationId, "quantity");
    }
}
