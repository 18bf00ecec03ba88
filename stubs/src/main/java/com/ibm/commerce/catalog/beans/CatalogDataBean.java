/* Stand-in for the commerce server's catalog data bean: one row of the data file's catalog table. */
package com.ibm.commerce.catalog.beans;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;
import stubs.DataBean;

public class CatalogDataBean extends DataBean {

    private String catalogId;

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void populate() throws ObjectNotFoundException {
        CommerceData.require("catalog", catalogId, "catalog");
    }
}
