/* Stand-in for the access bean of a response's answer to one requested product: one row of the data file's rfqresprod table. */
package com.ibm.commerce.rfq.objects;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

import stubs.CommerceData;

public class RFQResponseProductAccessBean {

    private String rfqResponseProdId;

    /** The answers of one response to one requested product (rfqprod), in file order. */
    public Enumeration findByRfqResponseIdAndRfqProductId(Long rfqResponseId, Long rfqProductId) {
        Vector<RFQResponseProductAccessBean> found = new Vector<RFQResponseProductAccessBean>();
        for (String id : CommerceData.keysWhere("rfqresprod", "rfqResponseId", rfqResponseId))
            if (String.valueOf(rfqProductId).equals(CommerceData.get("rfqresprod", id, "rfqProductId"))) {
                RFQResponseProductAccessBean product = new RFQResponseProductAccessBean();
                product.rfqResponseProdId = id;
                found.add(product);
            }
        return found.elements();
    }

    /** The answer, the row rfqresprod.ID. */
    public void setInitKey_rfqResponseProdId(String rfqResponseProdId) {
        this.rfqResponseProdId = rfqResponseProdId;
    }

    public String getRfqResponseProdId() {
        return rfqResponseProdId;
    }

    /** The catalog entry offered; null for a product made to order. */
    public String getCatentryId() {
        return column("catentryId");
    }

    /** The unit of the quantity; null when the answer has none. */
    public String getQuantityUnitId() {
        return column("quantityUnitId");
    }

    public String getCurrency() {
        return column("currency");
    }

    public BigDecimal getPriceInEJBType() {
        String price = column("price");
        return price == null ? null : new BigDecimal(price);
    }

    public Double getQuantityInEJBType() {
        return number("quantity");
    }

    /** The percentage added to the price (negative for a discount). */
    public Double getPriceAdjustmentInEJBType() {
        return number("priceAdjustment");
    }

    private Double number(String name) {
        String value = column(name);
        return value == null ? null : Double.valueOf(value);
    }

    private String column(String name) {
        return CommerceData.get("rfqresprod", rfqResponseProdId, name);
    }
}
