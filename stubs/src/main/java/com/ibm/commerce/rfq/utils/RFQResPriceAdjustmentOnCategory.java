/* Stand-in for a request's price adjustment on a catalog category paired with the response's answer to it. */
package com.ibm.commerce.rfq.utils;

public class RFQResPriceAdjustmentOnCategory {

    private Long categoryId;
    private String categoryName, categoryDescription, hasResponse, resPriceAdjustment, resSynchronize;

    public RFQResPriceAdjustmentOnCategory() {
    }

    public RFQResPriceAdjustmentOnCategory(Long categoryId, String categoryName, String categoryDescription,
        boolean hasResponse, String resPriceAdjustment, String resSynchronize) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryDescription = categoryDescription;
        this.hasResponse = hasResponse ? "Y" : "N";
        this.resPriceAdjustment = resPriceAdjustment == null ? "" : resPriceAdjustment;
        this.resSynchronize = resSynchronize == null ? "" : resSynchronize;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    /** "Y" when the response answers the adjustment, else "N". */
    public String getHasResponse() {
        return hasResponse;
    }

    /** The percentage the response offers; empty when it gives none. */
    public String getResPriceAdjustment() {
        return resPriceAdjustment;
    }

    /** "true" or "false" (the offer follows later catalog changes, or not); empty when the response gives none. */
    public String getResSynchronize() {
        return resSynchronize;
    }
}
