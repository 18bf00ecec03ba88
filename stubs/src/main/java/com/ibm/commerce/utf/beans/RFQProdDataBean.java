/* Stand-in for the data bean of a requested product: a rfqprod row read as its access bean reads it. */
package com.ibm.commerce.utf.beans;

import com.ibm.commerce.utf.objects.RFQProdAccessBean;

public class RFQProdDataBean extends RFQProdAccessBean {

    public RFQProdDataBean(String rfqprodId) {
        super(rfqprodId);
    }
}
