/* Stand-in for the access bean of a member group type: one row of the data file's mbrgrptype table. */
package com.ibm.commerce.user.objects;

import stubs.CommerceData;

public class MemberGroupTypeAccessBean {

    protected String mbrGrpTypeId;

    public String getMbrGrpTypeId() {
        return mbrGrpTypeId;
    }

    public String getName() {
        return CommerceData.get("mbrgrptype", mbrGrpTypeId, "name");
    }

    public String getDescription() {
        return CommerceData.get("mbrgrptype", mbrGrpTypeId, "description");
    }

    /** The type's properties, "name=value" pairs joined by "&". */
    public String getProperties() {
        return CommerceData.get("mbrgrptype", mbrGrpTypeId, "properties");
    }
}
