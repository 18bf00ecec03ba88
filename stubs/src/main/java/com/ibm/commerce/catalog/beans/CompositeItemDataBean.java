/* Stand-in for the commerce server's composite item data bean: an item in a package or bundle (row catentrel.ID) and its quantity. */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.command.CommandContext;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class CompositeItemDataBean extends DataBean {

    private final String relationId;

    public CompositeItemDataBean(String relationId, CommandContext commandContext) {
        this.relationId = relationId;
        setCommandContext(commandContext);
    }

    public void populate() throws Exception {
        if (!CommerceData.has("catentrel", relationId))
            throw new ObjectNotFoundException("no catalog entry relation " + relationId);
    }

    public ItemDataBean getItem() {
        ItemDataBean item = new ItemDataBean();
        item.setItemID(CommerceData.get("catentrel", relationId, "childCatentryId"));
        item.setCommandContext(commandContext);
        return item;
    }

    /** How many of the item the package or bundle holds. */
    public String getQuantity() {
        return CommerceData.get("catentrel", relationId, "quantity");
    }
}
