/*
 * Stand-in for the commerce server's formatted monetary amount: the amount written with its
 * currency's symbol and decimal places (data file table currency) and the number format of the
 * language's locale (table language).
 */
package com.ibm.commerce.price.beans;

import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmountDataBean;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class FormattedMonetaryAmountDataBean extends DataBean implements MonetaryAmountDataBean {

    private final MonetaryAmount amount;
    private final Integer languageId;

    public FormattedMonetaryAmountDataBean(MonetaryAmount amount, StoreDataBean store, Integer languageId) {
        this.amount = amount;
        this.languageId = languageId;
    }

    /** Everything comes from the constructor. */
    public void populate() {
    }

    public FormattedMonetaryAmountDataBean getPrimaryFormattedPrice() {
        return this;
    }

    /** The amount formatted; an amount without a value, or in a currency the data file lacks, cannot be. */
    public String getFormattedValue() {
        String currency = amount.getCurrency();
        if (amount.getValue() == null || currency == null || !CommerceData.has("currency", currency))
            throw new IllegalStateException(new ObjectNotFoundException("cannot format " + amount.getValue() + " " + currency));
        return CurrencyManager.getInstance().getFormattedMonetaryAmount(amount, null, languageId).getFormattedValue();
    }
}
