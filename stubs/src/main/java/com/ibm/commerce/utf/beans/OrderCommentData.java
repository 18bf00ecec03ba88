/* Stand-in for one term and condition of a request for quote: a row of the data file's rfqcomment table. */
package com.ibm.commerce.utf.beans;

import stubs.CommerceData;

public class OrderCommentData {

    private String commentId;

    public OrderCommentData() {
    }

    OrderCommentData(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return CommerceData.get("rfqcomment", commentId, "comment");
    }

    /** UTFConstants.EC_UTF_MANDATORY or EC_UTF_OPTIONAL. */
    public String getMandatoryFlag() {
        return CommerceData.get("rfqcomment", commentId, "mandatoryFlag");
    }

    /** UTFConstants.EC_UTF_CHANGEABLE or EC_UTF_NON_CHANGEABLE. */
    public String getChangeableFlag() {
        return CommerceData.get("rfqcomment", commentId, "changeableFlag");
    }
}
