/* Stand-in for the commerce server's composite product data bean: a product in a package or bundle (row catentrel.ID) and its quantity. */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.command.CommandContext;

public class CompositeProductDataBean extends CompositeDataBean {

    public CompositeProductDataBean(String relationId, CommandContext commandContext) {
        super(relationId, commandContext);
    }

    public ProductDataBean getProduct() {
        ProductDataBean product = new ProductDataBean();
        product.setProductID(childId());
        product.setCommandContext(commandContext);
        return product;
    }
}
