/*
 * Stand-in for the commerce server's package data bean: the catalog entry catentry.ID of type
 * PackageBean, its description in the request's language and its components (rows catentrel).
 */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;

import java.util.List;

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
        List<String> relations = CatalogEntryRows.components(packageId, "ItemBean");
        CompositeItemDataBean[] items = new CompositeItemDataBean[relations.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = new CompositeItemDataBean(relations.get(i), commandContext);
        return items;
    }

    /** The products in the package, with their quantities. */
    public CompositeProductDataBean[] getPackagedProducts() {
        List<String> relations = CatalogEntryRows.components(packageId, "ProductBean");
        CompositeProductDataBean[] products = new CompositeProductDataBean[relations.size()];
        for (int i = 0; i < products.length; i++)
            products[i] = new CompositeProductDataBean(relations.get(i), commandContext);
        return products;
    }
}
