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
        return CommerceData.column("catentdesc", catalogEntryId + "." + languageId, name,
            "description (catalog entry, language)");
    }
}
