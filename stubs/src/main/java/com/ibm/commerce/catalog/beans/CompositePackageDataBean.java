/* Stand-in for the commerce server's composite package data bean: a package in a bundle (row catentrel.ID) and its quantity. */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.command.CommandContext;

public class CompositePackageDataBean extends CompositeDataBean {

    public CompositePackageDataBean(String relationId, CommandContext commandContext) {
        super(relationId, commandContext);
    }

    public PackageDataBean getPackage() {
        PackageDataBean component = new PackageDataBean();
        component.setPackageID(childId());
        component.setCommandContext(commandContext);
        return component;
    }
}
