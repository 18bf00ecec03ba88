/* Stand-in for the member group type data bean: the member group type access bean of one mbrgrptype row. */
package com.ibm.commerce.user.beans;

import com.ibm.commerce.user.objects.MemberGroupTypeAccessBean;

public class MemberGroupTypeDataBean extends MemberGroupTypeAccessBean {

    public MemberGroupTypeDataBean(String mbrGrpTypeId) {
        this.mbrGrpTypeId = mbrGrpTypeId;
    }
}
