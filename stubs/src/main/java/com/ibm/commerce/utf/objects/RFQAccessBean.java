/*
 * Stand-in for the request-for-quote access bean: one row of the data file's rfq table, read when a
 * getter needs it. It is filled as a data bean too (populate finds the row), as the pages activate it.
 */
package com.ibm.commerce.utf.objects;

import java.sql.Timestamp;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class RFQAccessBean extends DataBean {

    private String rfqId;

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public void populate() throws ObjectNotFoundException {
        refreshCopyHelper();
    }

    public void refreshCopyHelper() throws ObjectNotFoundException {
        column("name");
    }

    public String getName() throws ObjectNotFoundException {
        return column("name");
    }

    /** The state, one of UTFOtherConstants.EC_STATE_*. */
    public String getState() throws ObjectNotFoundException {
        return column("state");
    }

    /** One of UTFConstants.EC_UTF_ENDRESULT_*. */
    public String getEndResult() throws ObjectNotFoundException {
        return column("endResult");
    }

    /** How the request closes: 1 at its end date, 2 to 4 by the other closing rules. */
    public String getRuleType() throws ObjectNotFoundException {
        return column("ruleType");
    }

    public String getNumOfResponses() throws ObjectNotFoundException {
        return column("numOfResponses");
    }

    /** The buyer who made the request. */
    public String getMemberId() throws ObjectNotFoundException {
        return column("memberId");
    }

    public Timestamp getStartTimeInEJBType() throws ObjectNotFoundException {
        return time("startTime");
    }

    public Timestamp getEndTimeInEJBType() throws ObjectNotFoundException {
        return time("endTime");
    }

    public Timestamp getCloseTimeInEJBType() throws ObjectNotFoundException {
        return time("closeTime");
    }

    /** The description in a language: the row rfqdesc.RFQID.LANGUAGEID. */
    public RFQDescriptionAccessBean getDescription(Integer languageId) throws ObjectNotFoundException {
        refreshCopyHelper();
        return new RFQDescriptionAccessBean(rfqId, languageId);
    }

    private Timestamp time(String name) throws ObjectNotFoundException {
        String value = column(name);
        return value == null ? null : Timestamp.valueOf(value);
    }

    private String column(String name) throws ObjectNotFoundException {
        return CommerceData.column("rfq", rfqId, name, "request for quote");
    }

    /** The store the request was made in. */
    public String getStoreId() throws ObjectNotFoundException {
        return column("storeId");
    }
}
