/* Stand-in for the request-for-quote attachment list bean: the attachment rows whose tradingId is the request's or response's id. */
package com.ibm.commerce.rfq.beans;

import com.ibm.commerce.contract.beans.AttachmentDataBean;

import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class RFQAttachmentListBean extends DataBean {

    private Long tradingId;
    private AttachmentDataBean[] attachments = new AttachmentDataBean[0];

    public void setTradingId(Long tradingId) {
        this.tradingId = tradingId;
    }

    public void populate() {
        List<String> ids = CommerceData.keysWhere("attachment", "tradingId", tradingId);
        attachments = new AttachmentDataBean[ids.size()];
        for (int i = 0; i < attachments.length; i++)
            attachments[i] = new AttachmentDataBean(ids.get(i));
    }

    public AttachmentDataBean[] getAttachments() {
        return attachments;
    }
}
