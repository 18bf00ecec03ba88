/* Base of the composite data bean stand-ins: a component of a package or bundle (row catentrel.ID) and its quantity. */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.command.CommandContext;

import stubs.CommerceData;
import stubs.DataBean;

abstract class CompositeDataBean extends DataBean {

    private final String relationId;

    CompositeDataBean(String relationId, CommandContext commandContext) {
        this.relationId = relationId;
        setCommandContext(commandContext);
    }

    public void populate() throws Exception {
        CommerceData.require("catentrel", relationId, "catalog entry relation");
    }

    /** How many of the component its package or bundle holds. */
    public String getQuantity() {
        return CommerceData.get("catentrel", relationId, "quantity");
    }

    /** The component's catalog entry id. */
    String childId() {
        return CommerceData.get("catentrel", relationId, "childCatentryId");
    }
}
