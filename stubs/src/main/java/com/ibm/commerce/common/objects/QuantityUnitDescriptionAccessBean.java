/* Stand-in for the commerce server's quantity unit description access bean: a row qtyunit.QTYUNITID.LANGUAGEID. */
package com.ibm.commerce.common.objects;

import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class QuantityUnitDescriptionAccessBean {

    private String quantityUnitId, languageId;

    public void setInitKey_quantityUnitId(String quantityUnitId) {
        this.quantityUnitId = quantityUnitId;
    }

    public void setInitKey_language_id(String languageId) {
        this.languageId = languageId;
    }

    public void refreshCopyHelper() throws ObjectNotFoundException {
        getDescription();
    }

    public String getDescription() throws ObjectNotFoundException {
        return CommerceData.column("qtyunit", quantityUnitId + "." + languageId, "description",
            "description (quantity unit, language)");
    }

    /** The units described in a language, in file order. */
    public Enumeration findByLanguage(Integer languageId) {
        Vector<QuantityUnitDescriptionAccessBean> units = new Vector<QuantityUnitDescriptionAccessBean>();
        for (String key : CommerceData.keys("qtyunit"))
            if (key.endsWith("." + languageId)) {
                QuantityUnitDescriptionAccessBean unit = new QuantityUnitDescriptionAccessBean();
                unit.setInitKey_quantityUnitId(key.substring(0, key.length() - languageId.toString().length() - 1));
                unit.setInitKey_language_id(languageId.toString());
                units.add(unit);
            }
        return units.elements();
    }

    public String getQuantityUnitId() {
        return quantityUnitId;
    }
}
