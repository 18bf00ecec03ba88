/* Stand-in for the shipping tools' calculation rule list: the rules (calrule rows) of the calculation code the request's WCSCalculationCodeId names. */
package com.ibm.commerce.tools.shipping;

import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class CalcRuleListDataBean extends DataBean {

    private CalcRuleDetailsDataBean[] rules;

    public void populate() {
        List<String> ids = CommerceData.keysWhere("calrule", "calculationCodeId", requestProperties().get("WCSCalculationCodeId"));
        rules = new CalcRuleDetailsDataBean[ids.size()];
        for (int i = 0; i < rules.length; i++)
            rules[i] = new CalcRuleDetailsDataBean(ids.get(i));
    }

    /** The rules in file order; empty when the code has none. */
    public CalcRuleDetailsDataBean[] getShipChargesList() {
        return rules;
    }
}
