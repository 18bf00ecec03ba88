/* Stand-in for the shipping tools' calculation rule details: one calrule row, with its scale's code, description, methods and unit. */
package com.ibm.commerce.tools.shipping;

import java.sql.Timestamp;

import stubs.CommerceData;

/**
 * Each getter rereads the id's calrule column; a missing column gives null, and a number or date
 * that fails to parse throws.
 */
public class CalcRuleDetailsDataBean {

    private final String id;

    CalcRuleDetailsDataBean(String id) {
        this.id = id;
    }

    private String column(String name) {
        return CommerceData.get("calrule", id, name);
    }

    private Timestamp timestamp(String name) {
        String value = column(name);
        return value == null ? null : Timestamp.valueOf(value);
    }

    private Integer number(String name) {
        String value = column(name);
        return value == null ? null : Integer.valueOf(value);
    }

    public Long getId() {
        return Long.valueOf(id);
    }

    public String getScaleCode() {
        return column("scaleCode");
    }

    public String getScaleDescription() {
        return column("scaleDescription");
    }

    public Integer getRangeMethod() {
        return number("rangeMethod");
    }

    public Integer getScaleLookupMethod() {
        return number("scaleLookupMethod");
    }

    public String getUnitOfMeasure() {
        return column("unitOfMeasure");
    }

    public Timestamp getStartDate() {
        return timestamp("startDate");
    }

    public Timestamp getEndDate() {
        return timestamp("endDate");
    }
}
