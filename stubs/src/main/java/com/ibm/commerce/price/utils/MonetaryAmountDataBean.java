/* Stand-in for the commerce server's monetary amount data bean: an amount that can be had formatted. */
package com.ibm.commerce.price.utils;

public interface MonetaryAmountDataBean {

    /** The amount formatted in its primary currency. */
    MonetaryAmountDataBean getPrimaryFormattedPrice();

    /** The formatted text, such as $1,234.50. */
    String getFormattedValue();
}
