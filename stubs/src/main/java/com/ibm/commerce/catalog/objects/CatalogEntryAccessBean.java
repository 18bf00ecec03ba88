/* Stand-in for the commerce server's catalog entry access bean: one row catentry.ID of the data file. */
package com.ibm.commerce.catalog.objects;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class CatalogEntryAccessBean {

    private String catalogEntryId;

    public void setInitKey_catalogEntryReferenceNumber(String catalogEntryId) {
        this.catalogEntryId = catalogEntryId;
    }

    /** The entry's part number; an entry the data file lacks is not found. */
    public String getPartNumber() throws FinderException {
        if (!CommerceData.has("catentry", catalogEntryId))
            throw new ObjectNotFoundException("no catalog entry " + catalogEntryId);
        return CommerceData.get("catentry", catalogEntryId, "partNumber");
    }
}
