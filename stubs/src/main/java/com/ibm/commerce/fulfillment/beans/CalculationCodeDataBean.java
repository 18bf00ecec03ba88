/* Stand-in for the calculation code data bean: the calculation code access bean, keyed by the page. */
package com.ibm.commerce.fulfillment.beans;

import com.ibm.commerce.fulfillment.objects.CalculationCodeAccessBean;

public class CalculationCodeDataBean extends CalculationCodeAccessBean {

    public void setDataBeanKeyCalculationCodeId(String calculationCodeId) {
        this.calculationCodeId = calculationCodeId;
    }
}
