/*
 * Stand-in for the commerce server's bundle data bean: the catalog entry catentry.ID of type
 * BundleBean, its description in the request's language and its components (rows catentrel).
 */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;

import java.util.List;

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
        List<String> relations = CatalogEntryRows.components(bundleId, "ItemBean");
        CompositeItemDataBean[] items = new CompositeItemDataBean[relations.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = new CompositeItemDataBean(relations.get(i), commandContext);
        return items;
    }

    /** The products in the bundle, with their quantities. */
    public CompositeProductDataBean[] getBundledProducts() {
        List<String> relations = CatalogEntryRows.components(bundleId, "ProductBean");
        CompositeProductDataBean[] products = new CompositeProductDataBean[relations.size()];
        for (int i = 0; i < products.length; i++)
            products[i] = new CompositeProductDataBean(relations.get(i), commandContext);
        return products;
    }

    /** The packages in the bundle, with their quantities. */
    public CompositePackageDataBean[] getBundledPackages() {
        List<String> relations = CatalogEntryRows.components(bundleId, "PackageBean");
        CompositePackageDataBean[] packages = new CompositePackageDataBean[relations.size()];
        for (int i = 0; i < packages.length; i++)
            packages[i] = new CompositePackageDataBean(relations.get(i), commandContext);
        return packages;
    }
}
