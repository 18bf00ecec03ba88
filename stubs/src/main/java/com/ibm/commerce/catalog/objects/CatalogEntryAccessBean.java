/* Stand-in for the commerce server's catalog entry access bean: one row of the data file's catentry table. */
package com.ibm.commerce.catalog.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class CatalogEntryAccessBean {

    private String catalogEntryId;

    public void setInitKey_catalogEntryReferenceNumber(String catalogEntryId) {
        this.catalogEntryId = catalogEntryId;
    }

    public void refreshCopyHelper() throws ObjectNotFoundException {
        column("partNumber");
    }

    public String getPartNumber() throws ObjectNotFoundException {
        return column("partNumber");
    }

    /** ItemBean, ProductBean, PackageBean, BundleBean or DynamicKitBean. */
    public String getType() throws ObjectNotFoundException {
        return column("type");
    }

    private String column(String name) throws ObjectNotFoundException {
        return CommerceData.column("catentry", catalogEntryId, name, "catalog entry");
    }
}
