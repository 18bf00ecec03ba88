/* Stand-in for the commerce server's composite item data bean: an item in a package or bundle (row catentrel.ID) and its quantity. */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.command.CommandContext;

public class CompositeItemDataBean extends CompositeDataBean {

    public CompositeItemDataBean(String relationId, CommandContext commandContext) {
        super(relationId, commandContext);
    }

    public ItemDataBean getItem() {
        ItemDataBean item = new ItemDataBean();
        item.setItemID(childId());
        item.setCommandContext(commandContext);
        return item;
    }
}
