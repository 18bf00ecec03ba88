/*
 * Stand-in for the commerce server's bundle data bean: the catalog entry catentry.ID of type
 * BundleBean, its description in the request's language and its components (rows catentrel).
 */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;

import stubs.CommerceData;
import stubs.DataBean;

public class BundleDataBean extends DataBean {

    private String bundleId;

    public void setBundleID(String bundleId) {
        this.bundleId = bundleId;
    }

    public void populate() throws Exception {
        CatalogEntryRows.find(bundleId, "BundleBean");
    }

    public String getBundlePartNumber() {
        return CommerceData.get("catentry", bundleId, "partNumber");
    }

    public CatalogEntryDescriptionAccessBean getDescription() {
        return CatalogEntryRows.description(bundleId, commandContext);
    }

    /** The items in the bundle, with their quantities. */
    public CompositeItemDataBean[] getBundledItems() {
        return CatalogEntryRows.components(bundleId, "ItemBean", commandContext, CompositeItemDataBean::new,
            CompositeItemDataBean[]::new);
    }

    /** The products in the bundle, with their quantities. */
    public CompositeProductDataBean[] getBundledProducts() {
        return CatalogEntryRows.components(bundleId, "ProductBean", commandContext, CompositeProductDataBean::new,
            CompositeProductDataBean[]::new);
    }

    /** The packages in the bundle, with their quantities. */
    public CompositePackageDataBean[] getBundledPackages() {
        return CatalogEntryRows.components(bundleId, "PackageBean", commandContext, CompositePackageDataBean::new,
            CompositePackageDataBean[]::new);
    }
}
