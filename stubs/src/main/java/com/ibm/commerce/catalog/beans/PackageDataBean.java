/*
 * Stand-in for the commerce server's package data bean: the catalog entry catentry.ID of type
 * PackageBean, its description in the request's language and its components (rows catentrel).
 */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;

import stubs.CommerceData;
import stubs.DataBean;

public class PackageDataBean extends DataBean {

    private String packageId;

    public void setPackageID(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageID() {
        return packageId;
    }

    public void populate() throws Exception {
        CatalogEntryRows.find(packageId, "PackageBean");
    }

    public String getPartNumber() {
        return CommerceData.get("catentry", packageId, "partNumber");
    }

    public CatalogEntryDescriptionAccessBean getDescription() {
        return CatalogEntryRows.description(packageId, commandContext);
    }

    /** The items in the package, with their quantities. */
    public CompositeItemDataBean[] getPackagedItems() {
        return CatalogEntryRows.components(packageId, "ItemBean", commandContext, CompositeItemDataBean::new,
            CompositeItemDataBean[]::new);
    }

    /** The products in the package, with their quantities. */
    public CompositeProductDataBean[] getPackagedProducts() {
        return CatalogEntryRows.components(packageId, "ProductBean", commandContext, CompositeProductDataBean::new,
            CompositeProductDataBean[]::new);
    }
}
