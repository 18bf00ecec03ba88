/* Stand-in for the shipping tools' helpers: the label key (calmethod.ID.code) of a calculation method. */
package com.ibm.commerce.tools.shipping;

import stubs.CommerceData;

public class ShippingUtil {

    public static String getMethodCode(Integer calculationMethodId) {
        return CommerceData.get("calmethod", calculationMethodId, "code");
    }
}
