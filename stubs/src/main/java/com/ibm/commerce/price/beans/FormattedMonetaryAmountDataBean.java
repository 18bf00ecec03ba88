/*
 * Stand-in for the commerce server's formatted monetary amount: the amount written with its
 * currency's symbol and decimal places (data file table currency) and the number format of the
 * language's locale (table language).
 */
package com.ibm.commerce.price.beans;

import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmountDataBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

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
        int decimals = Integer.parseInt(CommerceData.get("currency", currency, "decimals"));
        String localeName = CommerceData.get("language", languageId, "localeName");
        Locale locale = Locale.getDefault();
        if (localeName != null) {
            String[] parts = localeName.split("_");
            locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
        }
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int i = 0; i < decimals; i++)
            pattern.append(i == 0 ? ".0" : "0");
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(locale));
        format.setRoundingMode(RoundingMode.HALF_UP);
        String symbol = CommerceData.get("currency", currency, "symbol");
        return (symbol == null ? currency + " " : symbol) + format.format(amount.getValue());
    }
}
