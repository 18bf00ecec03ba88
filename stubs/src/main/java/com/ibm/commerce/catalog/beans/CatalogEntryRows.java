/* Helpers of the catalog entry data bean stand-ins: an entry's description and its components (table catentrel). */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

final class CatalogEntryRows {

    private CatalogEntryRows() {
    }

    /** Throws when the data file has no catalog entry of that id and type. */
    static void find(String catalogEntryId, String type) throws ObjectNotFoundException {
        if (!type.equals(CommerceData.get("catentry", catalogEntryId, "type")))
            throw new ObjectNotFoundException("no " + type + " " + catalogEntryId);
    }

    /** The entry's description in the context's language. */
    static CatalogEntryDescriptionAccessBean description(String catalogEntryId, CommandContext context) {
        CatalogEntryDescriptionAccessBean description = new CatalogEntryDescriptionAccessBean();
        description.setInitKey_catalogEntryReferenceNumber(catalogEntryId);
        description.setInitKey_language_id(String.valueOf(context.getLanguageId()));
        return description;
    }

    /** The ids of the rows catentrel whose parentCatentryId is the entry and whose child is of the type. */
    static List<String> components(String parentId, String childType) {
        List<String> relations = new ArrayList<String>();
        for (String id : CommerceData.keysWhere("catentrel", "parentCatentryId", parentId))
            if (childType.equals(CommerceData.get("catentry", CommerceData.get("catentrel", id, "childCatentryId"), "type")))
                relations.add(id);
        return relations;
    }
}
