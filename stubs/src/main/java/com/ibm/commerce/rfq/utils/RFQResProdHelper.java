/*
 * Stand-in for the response product helper: pairs what a request for quote asks (its products,
 * terms and category price adjustments) with what one response (rfqresponse) answers
 * (rfqresprod, rfqrescomment, rfqrescatadjust rows whose rfqResponseId is the response's).
 */
package com.ibm.commerce.rfq.utils;

import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class RFQResProdHelper {

    /** The response's fulfillment center for the whole request (rfqresponse.ffmcenterId), or null when it names none. */
    public static RFQResFulfillmentTC getRFQLevelFfmcenterTC(String resId) {
        String id = CommerceData.get("rfqresponse", resId, "ffmcenterId");
        return id == null ? null : new RFQResFulfillmentTC(Integer.valueOf(id));
    }

    /** Each term of the request (only those with the given changeable flag, when one is given) with the response's text for it. */
    public static RFQResCommentsPair[] getRFQLevelCommentsPair(String rfqId, String resId, String changeableFlag) {
        List<RFQResCommentsPair> pairs = new ArrayList<RFQResCommentsPair>();
        for (String id : CommerceData.keysWhere("rfqcomment", "rfqId", rfqId)) {
            String changeable = CommerceData.get("rfqcomment", id, "changeableFlag");
            if (changeableFlag != null && !changeableFlag.equals(changeable))
                continue;
            String value = null;
            for (String answer : CommerceData.keysWhere("rfqrescomment", "rfqResponseId", resId))
                if (id.equals(CommerceData.get("rfqrescomment", answer, "rfqCommentId")))
                    value = CommerceData.get("rfqrescomment", answer, "value");
            pairs.add(new RFQResCommentsPair(Long.valueOf(id), CommerceData.get("rfqcomment", id, "mandatoryFlag"), changeable, value));
        }
        return pairs.toArray(new RFQResCommentsPair[pairs.size()]);
    }

    /** Each requested product of the given negotiation types, with the response's answer to it if any. */
    public static RFQResNewProd[] getResAllProdsForNegotiationType(String rfqId, String resId, Integer languageId, Integer[] types) {
        RFQProdListBean list = new RFQProdListBean();
        list.setRFQId(rfqId);
        list.setNegotiationTypes(types);
        list.populate();
        RFQProdDataBean[] requested = list.getRFQProds();
        RFQResNewProd[] products = new RFQResNewProd[requested.length];
        for (int i = 0; i < products.length; i++) {
            String answer = null;
            for (String id : CommerceData.keysWhere("rfqresprod", "rfqResponseId", resId))
                if (answer == null && requested[i].getRfqprodId().equals(CommerceData.get("rfqresprod", id, "rfqProductId")))
                    answer = id;
            products[i] = new RFQResNewProd(requested[i].getRfqprodId(), answer, languageId);
        }
        return products;
    }

    /** Each price adjustment on a category that the response's request asks, with the response's answer to it if any. */
    public static RFQResPriceAdjustmentOnCategory[] getResAllPriceAdjustmentOnCategory(String resId, String languageId)
        throws ObjectNotFoundException {
        String rfqId = CommerceData.get("rfqresponse", resId, "rfqId");
        List<String> ids = CommerceData.keysWhere("rfqcatadjust", "rfqId", rfqId);
        RFQResPriceAdjustmentOnCategory[] adjustments = new RFQResPriceAdjustmentOnCategory[ids.size()];
        for (int i = 0; i < adjustments.length; i++) {
            String categoryId = CommerceData.get("rfqcatadjust", ids.get(i), "category_id");
            String description = categoryId + "." + languageId;
            CommerceData.require("catgrpdesc", description, "description (category, language)");
            String answer = null;
            for (String id : CommerceData.keysWhere("rfqrescatadjust", "rfqResponseId", resId))
                if (categoryId.equals(CommerceData.get("rfqrescatadjust", id, "categoryId")))
                    answer = id;
            adjustments[i] = new RFQResPriceAdjustmentOnCategory(Long.valueOf(categoryId),
                CommerceData.get("catgrpdesc", description, "name"), CommerceData.get("catgrpdesc", description, "shortDescription"),
                answer != null, answer == null ? null : CommerceData.get("rfqrescatadjust", answer, "resPriceAdjustment"),
                answer == null ? null : CommerceData.get("rfqrescatadjust", answer, "resSynchronize"));
        }
        return adjustments;
    }
}
