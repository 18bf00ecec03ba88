/*
 * Stand-in for the approval tools' list of member group types: the mbrgrptype rows whose properties
 * hold every name=value pair of the properties filter ("approval=y"; pairs joined by "&").
 */
package com.ibm.commerce.approval.beans;

import com.ibm.commerce.user.beans.MemberGroupTypeDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class ApprovalGroupTypeListBean extends DataBean {

    private String propertiesFilter = "";
    private MemberGroupTypeDataBean[] types;

    public void setPropertiesFilter(String propertiesFilter) {
        this.propertiesFilter = propertiesFilter;
    }

    public void populate() {
        List<MemberGroupTypeDataBean> found = new ArrayList<MemberGroupTypeDataBean>();
        for (String id : CommerceData.keys("mbrgrptype")) {
            String properties = CommerceData.get("mbrgrptype", id, "properties");
            List<String> pairs = Arrays.asList(String.valueOf(properties).split("&"));
            if (propertiesFilter.length() == 0 || pairs.containsAll(Arrays.asList(propertiesFilter.split("&"))))
                found.add(new MemberGroupTypeDataBean(id));
        }
        types = found.toArray(new MemberGroupTypeDataBean[0]);
    }

    public MemberGroupTypeDataBean[] getMemberGroupTypeDataBeans() {
        return types;
    }
}
