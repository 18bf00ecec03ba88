/*
 * Stand-in for the request-for-quote product helper. A request that asks for price adjustments on
 * catalog categories names the catalog (rfq.catalogId); its adjustments are the rfqcatadjust rows
 * whose rfqId is the request's, each on a catalog category described by catgrpdesc.CATGROUPID.LANGUAGEID.
 */
package com.ibm.commerce.utf.utils;

import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.rfq.utils.RFQPriceAdjustmentOnCategory;

import java.math.BigDecimal;
import java.util.List;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class RFQProductHelper {

    /** Whether the request names a catalog for price adjustments on its categories. */
    public static boolean hasPriceAdjustmentOnCategory(Long rfqId) {
        return getCatalogIdFromXmlFragment(rfqId) != null;
    }

    /** The catalog of the request's category price adjustments, or null when it names none. */
    public static String getCatalogIdFromXmlFragment(Long rfqId) {
        return CommerceData.get("rfq", rfqId, "catalogId");
    }

    /** The request's adjustments, with each category's name and description in the request's language. */
    public static RFQPriceAdjustmentOnCategory[] getPriceAdjustmentsOnCategory(Long rfqId, CatalogDataBean catalog)
        throws ObjectNotFoundException {
        CommandContext context = CommandContext.getCurrent();
        Integer languageId = context == null ? null : context.getLanguageId();
        List<String> ids = CommerceData.keysWhere("rfqcatadjust", "rfqId", rfqId);
        RFQPriceAdjustmentOnCategory[] adjustments = new RFQPriceAdjustmentOnCategory[ids.size()];
        for (int i = 0; i < adjustments.length; i++) {
            String categoryId = CommerceData.get("rfqcatadjust", ids.get(i), "category_id");
            String description = categoryId + "." + languageId;
            CommerceData.require("catgrpdesc", description, "description (category, language)");
            adjustments[i] = new RFQPriceAdjustmentOnCategory(Long.valueOf(categoryId),
                CommerceData.get("catgrpdesc", description, "name"), CommerceData.get("catgrpdesc", description, "shortDescription"),
                new BigDecimal(CommerceData.get("rfqcatadjust", ids.get(i), "percentagePrice")),
                CommerceData.get("rfqcatadjust", ids.get(i), "synchronize"));
        }
        return adjustments;
    }
}
