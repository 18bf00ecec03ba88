/*
 * Stand-in for the commerce server's contract unit price command: the price of a catalog entry
 * under each trading agreement given, from the data file's contractprice.TRADINGID.CATENTRYID.CURRENCY.price
 * (null where the agreement has none), in the currency given, else the context's currency.
 */
package com.ibm.commerce.price.commands;

import com.ibm.commerce.command.CacheableECCommand;
import com.ibm.commerce.price.utils.MonetaryAmount;

import java.math.BigDecimal;

import stubs.CommerceData;

public class GetContractUnitPriceCmd extends CacheableECCommand {

    private String currency;
    private Long catEntryId;
    private Integer storeId;
    private Long[] tradingIds;
    private MonetaryAmount[] prices;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /** The buyer is not read: the trading agreements given are taken as the ones the buyer may use. */
    public void setMemberId(Long memberId) {
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setCatEntryId(Long catEntryId) {
        this.catEntryId = catEntryId;
    }

    public void setTradingIds(Long[] tradingIds) {
        this.tradingIds = tradingIds;
    }

    /** Not read, as the buyer is not. */
    public void setOrganizationId(Long organizationId) {
    }

    public void execute() {
        String inCurrency = currency != null ? currency
            : commandContext != null ? commandContext.getCurrency() : CommerceData.get("store", storeId, "currency");
        prices = new MonetaryAmount[tradingIds == null ? 0 : tradingIds.length];
        for (int i = 0; i < prices.length; i++) {
            String price = CommerceData.get("contractprice", tradingIds[i] + "." + catEntryId + "." + inCurrency, "price");
            prices[i] = price == null ? null : new MonetaryAmount(new BigDecimal(price), inCurrency);
        }
    }

    /** The prices, one for each trading agreement given and in its order; null where it has none. */
    public MonetaryAmount[] getApplicableTradingUnitPrices() {
        return prices;
    }
}
