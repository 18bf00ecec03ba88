/*
 * Stand-in for the commerce server's item data bean: the catalog entry catentry.ID of type ItemBean,
 * its description in the request's language and its attribute values (rows attrvalue whose catentryId
 * names it), read when a getter needs them.
 */
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;

import java.util.ArrayList;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class ItemDataBean extends DataBean {

    private String itemId;

    public void setItemID(String itemId) {
        this.itemId = itemId;
    }

    public String getItemID() {
        return itemId;
    }

    public void populate() throws Exception {
        CatalogEntryRows.find(itemId, "ItemBean");
    }

    public String getPartNumber() {
        return CommerceData.get("catentry", itemId, "partNumber");
    }

    /** The description in the request's language. */
    public CatalogEntryDescriptionAccessBean getDescription() {
        return CatalogEntryRows.description(itemId, commandContext);
    }

    /** The item's attribute values in the language, in file order. */
    public AttributeValueDataBean[] getAttributeValueDataBeans(Integer languageId) {
        List<AttributeValueDataBean> values = new ArrayList<AttributeValueDataBean>();
        for (String id : CommerceData.keysWhere("attrvalue", "catentryId", itemId))
            if (String.valueOf(languageId).equals(CommerceData.get("attrvalue", id, "languageId")))
                values.add(new AttributeValueDataBean(id));
        return values.toArray(new AttributeValueDataBean[values.size()]);
    }
}
