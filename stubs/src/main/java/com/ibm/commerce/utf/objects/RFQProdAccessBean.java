/*
 * Stand-in for the access bean of a product requested in a request for quote: one row of the data
 * file's rfqprod table. A column the row lacks reads as an empty string, as the pages test for.
 */
package com.ibm.commerce.utf.objects;

import java.math.BigDecimal;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class RFQProdAccessBean {

    private final String rfqprodId;

    public RFQProdAccessBean(String rfqprodId) {
        this.rfqprodId = rfqprodId;
    }

    public String getRfqprodId() {
        return rfqprodId;
    }

    /** The catalog entry requested; empty for a product made to order. */
    public String getCatentryId() throws ObjectNotFoundException {
        return column("catentryId");
    }

    public String getRfqProductName() throws ObjectNotFoundException {
        return column("rfqProductName");
    }

    /** 1 fixed price, 2 percentage adjustment, 3 fixed price of a dynamic kit, 4 percentage adjustment of a dynamic kit. */
    public Integer getNegotiationType() throws ObjectNotFoundException {
        return Integer.valueOf(column("negotiationType"));
    }

    public String getPrice() throws ObjectNotFoundException {
        return column("price");
    }

    /** The price as a number; null when there is none. */
    public BigDecimal getPriceInEJBType() throws ObjectNotFoundException {
        String price = column("price");
        return price.length() == 0 ? null : new BigDecimal(price);
    }

    public String getCurrency() throws ObjectNotFoundException {
        return column("currency");
    }

    /** The percentage added to the price (negative for a discount). */
    public String getPriceAdjustment() throws ObjectNotFoundException {
        return column("priceAdjustment");
    }

    public String getQuantity() throws ObjectNotFoundException {
        return column("quantity");
    }

    public String getQtyUnitId() throws ObjectNotFoundException {
        return column("qtyUnitId");
    }

    /** The request's category (rfqcategory) the product is in; empty when none. */
    public String getRfqCategryId() throws ObjectNotFoundException {
        return column("rfqCategryId");
    }

    /** Whether the seller may substitute the product: RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES or another code. */
    public String getChangeable() throws ObjectNotFoundException {
        return column("changeable");
    }

    private String column(String name) throws ObjectNotFoundException {
        String value = CommerceData.column("rfqprod", rfqprodId, name, "requested product");
        return value == null ? "" : value;
    }
}
