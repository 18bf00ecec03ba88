/* Stand-in for the commerce server's catalog entry description access bean: a row catentdesc.CATENTRYID.LANGUAGEID. */
package com.ibm.commerce.catalog.objects;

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

    public void refreshCopyHelper() throws ObjectNotFoundException {
        column("name");
    }

    public String getName() throws ObjectNotFoundException {
        return column("name");
    }

    public String getShortDescription() throws ObjectNotFoundException {
        return column("shortDescription");
    }

    private String column(String name) throws ObjectNotFoundException {
        String key = catalogEntryId + "." + languageId;
        if (!CommerceData.has("catentdesc", key))
            throw new ObjectNotFoundException("no description of catalog entry " + catalogEntryId + " in language " + languageId);
        return CommerceData.get("catentdesc", key, name);
    }
}
