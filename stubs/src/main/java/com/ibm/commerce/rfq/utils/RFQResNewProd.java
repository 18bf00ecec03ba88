/*
 * Stand-in for a requested product (rfqprod) paired with a response's answer to it (rfqresprod, if
 * any), with names, types, descriptions and units read in one language.
 */
package com.ibm.commerce.rfq.utils;

import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.rfq.objects.RFQResponseProductAccessBean;

import java.math.BigDecimal;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class RFQResNewProd {

    private final String rfqProdId;
    private final RFQResponseProductAccessBean answer;
    private final Integer languageId;

    /** The requested product rfqProdId with the answer rfqresprod.resProdId, or with none when resProdId is null. */
    public RFQResNewProd(String rfqProdId, String resProdId, Integer languageId) {
        this.rfqProdId = rfqProdId;
        this.languageId = languageId;
        this.answer = resProdId == null ? null : answer(resProdId);
    }

    public Long getReq_productId() {
        return Long.valueOf(rfqProdId);
    }

    /** The catalog entry requested; null for a product made to order. */
    public Long getReq_catentryId() {
        String id = requested("catentryId");
        return id == null ? null : Long.valueOf(id);
    }

    public String getReq_name() throws ObjectNotFoundException {
        String id = requested("catentryId");
        return id == null ? requested("rfqProductName") : description(id).getName();
    }

    /** The requested catalog entry's type; empty for a product made to order. */
    public String getReq_productType() throws ObjectNotFoundException {
        String id = requested("catentryId");
        return id == null ? "" : entry(id).getType();
    }

    /** The request's category of the product; null when it is not categorized. */
    public String getReq_categoryId() {
        return requested("rfqCategryId");
    }

    public String getReq_categoryName() {
        String id = requested("rfqCategryId");
        return id == null ? null : CommerceData.get("rfqcategory", id, "name");
    }

    /** "Y" when the response answers the product, else "N". */
    public String getHasResponse() {
        return answer == null ? "N" : "Y";
    }

    public String getProduct_id() {
        return answer == null ? null : answer.getRfqResponseProdId();
    }

    /** The catalog entry offered; null when none is (made to order, or no answer). */
    public Long getCatentry_id() {
        String id = offeredCatentryId();
        return id == null ? null : Long.valueOf(id);
    }

    public String getPartNumber() throws ObjectNotFoundException {
        return entry(offeredCatentryId()).getPartNumber();
    }

    public String getProductType() throws ObjectNotFoundException {
        return entry(offeredCatentryId()).getType();
    }

    public String getProductDesc() throws ObjectNotFoundException {
        return description(offeredCatentryId()).getShortDescription();
    }

    /** The offered catalog entry's name, else the requested product's. */
    public String getName() throws ObjectNotFoundException {
        String id = offeredCatentryId();
        return id == null ? getReq_name() : description(id).getName();
    }

    public BigDecimal getPrice() {
        return answer == null ? null : answer.getPriceInEJBType();
    }

    /** The answer's price adjustment, 0 when it has none; null when there is no answer. */
    public Double getPriceAdjustment() {
        return answer == null ? null : zeroIfNull(answer.getPriceAdjustmentInEJBType());
    }

    /** The answer's quantity, 0 when it has none (as for a request that ends in a contract); null when there is no answer. */
    public Double getQuantity() {
        return answer == null ? null : zeroIfNull(answer.getQuantityInEJBType());
    }

    public String getCurrency() {
        return answer == null ? null : answer.getCurrency();
    }

    /** The offered quantity's unit in the language; null when the answer has no unit. */
    public String getUnitDesc() throws ObjectNotFoundException {
        String id = answer == null ? null : answer.getQuantityUnitId();
        if (id == null)
            return null;
        QuantityUnitDescriptionAccessBean unit = new QuantityUnitDescriptionAccessBean();
        unit.setInitKey_quantityUnitId(id);
        unit.setInitKey_language_id(String.valueOf(languageId));
        return unit.getDescription();
    }

    private static Double zeroIfNull(Double value) {
        return value == null ? Double.valueOf(0) : value;
    }

    private String requested(String column) {
        return CommerceData.get("rfqprod", rfqProdId, column);
    }

    private String offeredCatentryId() {
        return answer == null ? null : answer.getCatentryId();
    }

    private static RFQResponseProductAccessBean answer(String resProdId) {
        RFQResponseProductAccessBean answer = new RFQResponseProductAccessBean();
        answer.setInitKey_rfqResponseProdId(resProdId);
        return answer;
    }

    private static CatalogEntryAccessBean entry(String catentryId) {
        CatalogEntryAccessBean entry = new CatalogEntryAccessBean();
        entry.setInitKey_catalogEntryReferenceNumber(catentryId);
        return entry;
    }

    private CatalogEntryDescriptionAccessBean description(String catentryId) {
        CatalogEntryDescriptionAccessBean description = new CatalogEntryDescriptionAccessBean();
        description.setInitKey_catalogEntryReferenceNumber(catentryId);
        description.setInitKey_language_id(String.valueOf(languageId));
        return description;
    }
}
