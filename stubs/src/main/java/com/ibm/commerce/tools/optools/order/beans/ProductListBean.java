/*
 * Stand-in for the order tools' product search list: the store's catalog entries whose name (in the
 * request's language) and part number contain the texts searched for (case ignored; an empty text
 * matches all), sorted by name, at most maxMatches of them, each with the shopper's usable trading
 * agreements that price it and those prices, in the shopper's preferred currency, else the store's.
 */
package com.ibm.commerce.tools.optools.order.beans;

import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.contract.util.ContractCmdUtil;
import com.ibm.commerce.price.commands.GetContractUnitPriceCmd;
import com.ibm.commerce.price.utils.MonetaryAmount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

/**
 * populate fills the list in a fixed order: it clears the previous results, keeps the store's
 * catentry rows whose name and part number match, sorts only when orderBy is "name" (a missing
 * name sorts as "null"), trims to maxMatches when that is all digits, then prices each kept entry.
 * Getters show only the last run. For each agreement, price keeps it only when
 * GetContractUnitPriceCmd returns a non-null price at the same index; when none does, both arrays
 * stay null. A shopper id that is not an integer gives no agreements.
 */
public class ProductListBean extends DataBean {

    private String nameLike, skuLike, orderBy, shopperId, maxMatches;
    private final List<ProductListData> products = new ArrayList<ProductListData>();

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }

    public void setSKULike(String skuLike) {
        this.skuLike = skuLike;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setShopperId(String shopperId) {
        this.shopperId = shopperId;
    }

    public void setMaxMatches(String maxMatches) {
        this.maxMatches = maxMatches;
    }

    public void populate() throws Exception {
        products.clear();
        Integer storeId = commandContext.getStoreId();
        for (String id : CommerceData.keysWhere("catentry", "storeId", storeId)) {
            ProductListData product = new ProductListData(id, commandContext.getLanguageId());
            if (matches(product.getName(), nameLike, "CONTAINS") && matches(product.getPartNumber(), skuLike, "CONTAINS"))
                products.add(product);
        }
        if ("name".equals(orderBy))
            Collections.sort(products, new Comparator<ProductListData>() {
                public int compare(ProductListData a, ProductListData b) {
                    return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
                }
            });
        if (maxMatches != null && maxMatches.trim().matches("\\d+"))
            while (products.size() > Integer.parseInt(maxMatches.trim()))
                products.remove(products.size() - 1);
        Long[] tradingIds = shopperTradingIds(storeId);
        String currency = shopperId == null ? null : CommerceData.get("users", shopperId, "preferredCurrency");
        if (currency == null || currency.length() == 0)
            currency = commandContext.getCurrency();
        for (ProductListData product : products)
            product.price(tradingIds, currency, storeId, commandContext);
    }

    /** The usable agreements of the shopper and the shopper's organization; none without a shopper. */
    private Long[] shopperTradingIds(Integer storeId) throws Exception {
        if (shopperId == null || !shopperId.trim().matches("-?\\d+"))
            return new Long[0];
        String organization = CommerceData.get("users", shopperId.trim(), "parentMemberId");
        String[] ids = ContractCmdUtil.getEligibleTradingAgreements(new TradingAgreementAccessBean()
            .findEntitledTradingAgreementForBuyerUnderStore(Long.valueOf(shopperId.trim()), storeId,
                organization == null ? null : Long.valueOf(organization)), storeId);
        Long[] tradingIds = new Long[ids.length];
        for (int i = 0; i < ids.length; i++)
            tradingIds[i] = Long.valueOf(ids[i]);
        return tradingIds;
    }

    /** The number of entries found. */
    public int getListSize() {
        return products.size();
    }

    public ProductListData getProductListData(int index) {
        return products.get(index);
    }

    /** One entry found: its row catentry.ID, its description, and its prices. */
    public static class ProductListData {

        private final String catentryId;
        private final String descriptionKey;
        private Long[] tradingIds;
        private MonetaryAmount[] tradingUnitPrices;

        ProductListData(String catentryId, Integer languageId) {
            this.catentryId = catentryId;
            this.descriptionKey = catentryId + "." + languageId;
        }

        void price(Long[] shopperTradingIds, String currency, Integer storeId,
            com.ibm.commerce.command.CommandContext context) {
            GetContractUnitPriceCmd command = new GetContractUnitPriceCmd();
            command.setCommandContext(context);
            command.setStoreId(storeId);
            command.setCurrency(currency);
            command.setCatEntryId(Long.valueOf(catentryId));
            command.setTradingIds(shopperTradingIds);
            command.execute();
            MonetaryAmount[] unitPrices = command.getApplicableTradingUnitPrices();
            List<Long> ids = new ArrayList<Long>();
            List<MonetaryAmount> prices = new ArrayList<MonetaryAmount>();
            for (int i = 0; i < shopperTradingIds.length; i++)
                if (unitPrices[i] != null) {
                    ids.add(shopperTradingIds[i]);
                    prices.add(unitPrices[i]);
                }
            if (!ids.isEmpty()) {
                tradingIds = ids.toArray(new Long[ids.size()]);
                tradingUnitPrices = prices.toArray(new MonetaryAmount[prices.size()]);
            }
        }

        public String getCatentryId() {
            return catentryId;
        }

        public String getPartNumber() {
            return CommerceData.get("catentry", catentryId, "partNumber");
        }

        public String getName() {
            return CommerceData.get("catentdesc", descriptionKey, "name");
        }

        public String getDescription() {
            return CommerceData.get("catentdesc", descriptionKey, "shortDescription");
        }

        /** The agreements that price the entry, or null when none does. */
        public Long[] getTradingIds() {
            return tradingIds;
        }

        /** The entry's prices under those agreements, in their order. */
        public MonetaryAmount[] getTradingUnitPrices() {
            return tradingUnitPrices;
        }
    }
}
