/*
 * Stand-in for the commerce server's currency manager: a store's default currency, and amounts
 * written with the currency's symbol and decimal places (table currency) in the language's locale.
 */
package com.ibm.commerce.price.utils;

import com.ibm.commerce.common.objects.StoreAccessBean;

import java.math.RoundingMode;
import java.text.NumberFormat;

import stubs.CommerceData;

public class CurrencyManager {

    private static final CurrencyManager INSTANCE = new CurrencyManager();

    public static CurrencyManager getInstance() {
        return INSTANCE;
    }

    public String getDefaultCurrency(StoreAccessBean store, Integer languageId) {
        return store.getDefaultCurrency();
    }

    public FormattedMonetaryAmount getFormattedMonetaryAmount(MonetaryAmount amount, StoreAccessBean store, Integer languageId) {
        NumberFormat format = NumberFormat.getNumberInstance(CommerceData.locale(languageId));
        String decimals = CommerceData.get("currency", amount.getCurrency(), "decimals");
        int places = decimals == null ? Math.max(amount.getValue().scale(), 0) : Integer.parseInt(decimals);
        format.setMinimumFractionDigits(places);
        format.setMaximumFractionDigits(places);
        format.setRoundingMode(RoundingMode.HALF_UP);
        String symbol = CommerceData.get("currency", amount.getCurrency(), "symbol");
        return new FormattedMonetaryAmount(amount, (symbol == null ? "" : symbol) + format.format(amount.getValue()));
    }
}
