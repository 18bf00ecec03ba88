/* Stand-in for the list of a request for quote's terms and conditions: the rfqcomment rows whose rfqId is the request's. */
package com.ibm.commerce.utf.beans;

import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class OrderCommentList extends DataBean {

    private String rfqId;
    private OrderCommentData[] comments = new OrderCommentData[0];

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public void populate() {
        List<String> ids = CommerceData.keysWhere("rfqcomment", "rfqId", rfqId);
        comments = new OrderCommentData[ids.size()];
        for (int i = 0; i < comments.length; i++)
            comments[i] = new OrderCommentData(ids.get(i));
    }

    public OrderCommentData[] getComments() {
        return comments;
    }
}
