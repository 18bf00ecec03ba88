/* Stand-in for the request-for-quote description access bean: a row rfqdesc.RFQID.LANGUAGEID. */
package com.ibm.commerce.utf.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class RFQDescriptionAccessBean {

    private final String key;

    RFQDescriptionAccessBean(String rfqId, Integer languageId) throws ObjectNotFoundException {
        key = rfqId + "." + languageId;
        CommerceData.require("rfqdesc", key, "description (request for quote, language)");
    }

    public String getShortDescription() {
        return CommerceData.get("rfqdesc", key, "shortDescription");
    }

    public String getLongDescription() {
        return CommerceData.get("rfqdesc", key, "longDescription");
    }
}
