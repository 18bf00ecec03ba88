/*
 * Stand-in for the commerce server's catalog entry description access bean: the row
 * catentdesc.CATENTRYID.LANGUAGEID of the data file, read when a getter first needs it.
 */
package com.ibm.commerce.catalog.objects;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class CatalogEntryDescriptionAccessBean {

    private String catalogEntryId, languageId;

    public void setInitKey_catalogEntryReferenceNumber(String catalogEntryId) {
        this.catalogEntryId = catalogEntryId;
    }

    public void setInitKey_language_id(String languageId) {
        this.languageId = languageId;
    }

    private String column(String name) throws FinderException {
        String key = catalogEntryId + "." + languageId;
        if (!CommerceData.has("catentdesc", key))
            throw new ObjectNotFoundException("no description of catalog entry " + catalogEntryId + " in language " + languageId);
        return CommerceData.get("catentdesc", key, name);
    }

    public String getName() throws FinderException {
        return column("name");
    }

    public String getShortDescription() throws FinderException {
        return column("shortDescription");
    }
}
