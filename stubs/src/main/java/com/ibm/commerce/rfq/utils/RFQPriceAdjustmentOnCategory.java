/* Stand-in for a request for quote's price adjustment on a catalog category, as the product helper computes it. */
package com.ibm.commerce.rfq.utils;

import java.math.BigDecimal;

public class RFQPriceAdjustmentOnCategory {

    private Long categoryId;
    private String catName, description, synchronize;
    private BigDecimal percentagePrice;

    public RFQPriceAdjustmentOnCategory() {
    }

    public RFQPriceAdjustmentOnCategory(Long categoryId, String catName, String description, BigDecimal percentagePrice,
        String synchronize) {
        this.categoryId = categoryId;
        this.catName = catName;
        this.description = description;
        this.percentagePrice = percentagePrice;
        this.synchronize = synchronize;
    }

    public Long getCategory_id() {
        return categoryId;
    }

    public String getCatName() {
        return catName;
    }

    public String getDescription() {
        return description;
    }

    /** The percentage added to the category's prices (negative for a discount). */
    public BigDecimal getPercentagePrice() {
        return percentagePrice;
    }

    /** "true" when the adjustment follows later changes of the catalog, else "false". */
    public String getSynchronize() {
        return synchronize;
    }
}
