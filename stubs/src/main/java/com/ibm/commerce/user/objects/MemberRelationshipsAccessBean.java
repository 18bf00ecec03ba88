/*
 * Stand-in for the access bean of member relationships: the data file's rows
 * memberrel.DESCENDANTID.ANCESTORID, whose column sequence orders a member's ancestors (1 the nearest).
 */
package com.ibm.commerce.user.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import stubs.CommerceData;

public class MemberRelationshipsAccessBean {

    private MemberRelationshipsKey key;

    /** One relationship bean for each ancestor of the member, nearest first; none when it has none. */
    public Enumeration findAncestors(Long memberId) {
        final String prefix = memberId + ".";
        List<String> keys = new ArrayList<String>();
        for (String k : CommerceData.keys("memberrel"))
            if (k.startsWith(prefix))
                keys.add(k);
        Collections.sort(keys, new Comparator<String>() {
            public int compare(String a, String b) {
                return Integer.valueOf(CommerceData.get("memberrel", a, "sequence"))
                    .compareTo(Integer.valueOf(CommerceData.get("memberrel", b, "sequence")));
            }
        });
        List<MemberRelationshipsAccessBean> found = new ArrayList<MemberRelationshipsAccessBean>();
        for (String k : keys) {
            MemberRelationshipsAccessBean relationship = new MemberRelationshipsAccessBean();
            relationship.key = new MemberRelationshipsKey(Long.valueOf(k.substring(prefix.length())));
            found.add(relationship);
        }
        return Collections.enumeration(found);
    }

    /** The relationship itself stands for its enterprise bean. */
    public MemberRelationshipsAccessBean getEJBRef() {
        return this;
    }

    public Object getPrimaryKey() {
        return key;
    }
}
