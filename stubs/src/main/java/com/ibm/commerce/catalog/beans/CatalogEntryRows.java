/* Helpers of the catalog entry data bean stand-ins: an entry's description and its components (table catentrel). */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.IntFunction;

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

    /**
     * The entry's components of a type: the rows catentrel whose parentCatentryId is the entry and whose child
     * is of the type, in file order, each as a composite bean made from the row's id and the context.
     */
    static <T extends CompositeDataBean> T[] components(String parentId, String childType, CommandContext context,
        BiFunction<String, CommandContext, T> composite, IntFunction<T[]> array) {
        List<String> relations = new ArrayList<String>();
        for (String id : CommerceData.keysWhere("catentrel", "parentCatentryId", parentId))
            if (childType.equals(CommerceData.get("catentry", CommerceData.get("catentrel", id, "childCatentryId"), "type")))
                relations.add(id);
        T[] components = array.apply(relations.size());
        for (int i = 0; i < components.length; i++)
            components[i] = composite.apply(relations.get(i), context);
        return components;
    }
}
