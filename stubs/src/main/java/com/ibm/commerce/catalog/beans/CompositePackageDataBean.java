/* Stand-in for the commerce server's composite package data bean: a package in a bundle (row catentrel.ID) and its quantity. */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.command.CommandContext;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class CompositePackageDataBean extends DataBean {

    private final String relationId;

    public CompositePackageDataBean(String relationId, CommandContext commandContext) {
        this.relationId = relationId;
        setCommandContext(commandContext);
    }

    public void populate() throws Exception {
        if (!CommerceData.has("catentrel", relationId))
            throw new ObjectNotFoundException("no catalog entry relation " + relationId);
    }

    public PackageDataBean getPackage() {
        PackageDataBean component = new PackageDataBean();
        component.setPackageID(CommerceData.get("catentrel", relationId, "childCatentryId"));
        component.setCommandContext(commandContext);
        return component;
    }

    /** How many of the package the bundle holds. */
    public String getQuantity() {
        return CommerceData.get("catentrel", relationId, "quantity");
    }
}
