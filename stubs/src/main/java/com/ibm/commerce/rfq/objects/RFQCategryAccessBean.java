/* Stand-in for the request-for-quote category access bean: one row of the data file's rfqcategory table. */
package com.ibm.commerce.rfq.objects;

import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class RFQCategryAccessBean {

    private String rfqCategryId;

    public void setRfqCategryId(String rfqCategryId) {
        this.rfqCategryId = rfqCategryId;
    }

    /** The categories of one request for quote, in file order. */
    public Enumeration findByRFQId(Long rfqId) {
        Vector<RFQCategryAccessBean> categories = new Vector<RFQCategryAccessBean>();
        for (String id : CommerceData.keysWhere("rfqcategory", "rfqId", rfqId)) {
            RFQCategryAccessBean category = new RFQCategryAccessBean();
            category.setRfqCategryId(id);
            categories.add(category);
        }
        return categories.elements();
    }

    public void refreshCopyHelper() throws ObjectNotFoundException {
        getName();
    }

    public String getRfqCategryId() {
        return rfqCategryId;
    }

    public String getName() throws ObjectNotFoundException {
        return CommerceData.column("rfqcategory", rfqCategryId, "name", "request for quote category");
    }
}
