/*
 * Stand-in for the commerce server's command context: the store, language and user of one request,
 * with the store and locale read from the commerce data file (tables store and language).
 */
package com.ibm.commerce.command;

import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.datatype.TypedProperty;

import java.util.Locale;

import stubs.CommerceData;

public class CommandContext {

    private static final ThreadLocal<CommandContext> CURRENT = new ThreadLocal<CommandContext>();

    private final Integer storeId;
    private final Integer languageId;
    private final Long userId;
    private final TypedProperty requestProperties;

    public CommandContext(String storeId, String languageId, String userId, TypedProperty requestProperties) {
        this.storeId = storeId == null ? null : Integer.valueOf(storeId);
        this.languageId = languageId == null ? null : Integer.valueOf(languageId);
        this.userId = userId == null ? null : Long.valueOf(userId);
        this.requestProperties = requestProperties;
    }

    /** The context of the request this thread serves, as the host set it. */
    public static CommandContext getCurrent() {
        return CURRENT.get();
    }

    public static void setCurrent(CommandContext context) {
        CURRENT.set(context);
    }

    public Integer getStoreId() {
        return storeId;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public Long getUserId() {
        return userId;
    }

    /** The request's store, or null when there is none or the data file lacks it. */
    public StoreAccessBean getStore() {
        return storeId != null && CommerceData.has("store", storeId) ? new StoreAccessBean(storeId.toString()) : null;
    }

    /** The locale of the request's language (language.ID.localeName, such as en_US). */
    public Locale getLocale() {
        return CommerceData.locale(languageId);
    }

    /** The request's parameters, as the host set them. */
    public TypedProperty getRequestProperties() {
        return requestProperties;
    }

    /** The request's currency: its store's default currency (store.ID.currency), or null without a store. */
    public String getCurrency() {
        return storeId == null ? null : CommerceData.get("store", storeId, "currency");
    }
}
