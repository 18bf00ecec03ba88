/*
 * Stand-in for the tools' currency format generator: a script object currencyFormats holding, for
 * each currency the current request's store supports, its symbol and decimal places from the data file.
 */
package com.ibm.commerce.tools.util;

import com.ibm.commerce.command.CommandContext;

import stubs.CommerceData;

public class CurrencyFormatGenerator {

    public static String getJSObjects() {
        StringBuilder js = new StringBuilder("var currencyFormats = new Object();\n");
        CommandContext context = CommandContext.getCurrent();
        if (context != null)
            for (String id : CommerceData.list("store", context.getStoreId(), "currencies"))
                js.append("currencyFormats['").append(UIUtil.toJavaScript(id)).append("'] = {symbol: '")
                    .append(UIUtil.toJavaScript(CommerceData.get("currency", id, "symbol"))).append("', decimalPlaces: ")
                    .append(Integer.parseInt(CommerceData.get("currency", id, "decimals"))).append("};\n");
        return js.toString();
    }
}
