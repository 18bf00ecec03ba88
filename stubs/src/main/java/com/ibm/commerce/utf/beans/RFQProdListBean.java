/*
 * Stand-in for the list bean of a request's products: the rfqprod rows whose rfqId is the request's,
 * in file order, kept to the negotiation types asked for and to one category (rfqCategryId; "null"
 * for the products in none) when these are set.
 */
package com.ibm.commerce.utf.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class RFQProdListBean extends DataBean {

    private String rfqId;
    private Integer[] negotiationTypes;
    private String rfqCategoryId;
    private RFQProdDataBean[] products = new RFQProdDataBean[0];

    public void setRFQId(String rfqId) {
        this.rfqId = rfqId;
    }

    public void setNegotiationTypes(Integer[] negotiationTypes) {
        this.negotiationTypes = negotiationTypes;
    }

    public void populate() {
        List<RFQProdDataBean> found = new ArrayList<RFQProdDataBean>();
        for (String id : CommerceData.keysWhere("rfqprod", "rfqId", rfqId)) {
            String type = CommerceData.get("rfqprod", id, "negotiationType");
            String category = String.valueOf(CommerceData.get("rfqprod", id, "rfqCategryId"));
            if ((negotiationTypes == null || Arrays.asList(negotiationTypes).contains(Integer.valueOf(type)))
                && (rfqCategoryId == null || rfqCategoryId.equals(category)))
                found.add(new RFQProdDataBean(id));
        }
        products = found.toArray(new RFQProdDataBean[found.size()]);
    }

    public RFQProdDataBean[] getRFQProds() {
        return products;
    }

    public void setRFQCategoryId(String rfqCategoryId) {
        this.rfqCategoryId = rfqCategoryId;
    }
}
