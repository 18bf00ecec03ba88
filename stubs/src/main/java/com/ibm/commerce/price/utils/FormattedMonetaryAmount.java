/* Stand-in for the commerce server's formatted monetary amount: an amount with its text for display. */
package com.ibm.commerce.price.utils;

public class FormattedMonetaryAmount extends MonetaryAmount {

    private final String formattedValue;

    public FormattedMonetaryAmount(MonetaryAmount amount, String formattedValue) {
        super(amount.getValue(), amount.getCurrency());
        this.formattedValue = formattedValue;
    }

    public String getFormattedValue() {
        return formattedValue;
    }
}
