/* Stand-in for the data bean of a product attribute's description: a row pattrdesc.PATTRIBUTEID.LANGUAGEID. */
package com.ibm.commerce.utf.beans;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class PAttributeDescDataBean {

    private String pAttributeId, languageId;

    public void setPAttributeId(String pAttributeId) {
        this.pAttributeId = pAttributeId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void refreshCopyHelper() throws ObjectNotFoundException {
        getShortDesc();
    }

    public String getShortDesc() throws ObjectNotFoundException {
        return CommerceData.column("pattrdesc", pAttributeId + "." + languageId, "shortDesc",
            "description (product attribute, language)");
    }
}
