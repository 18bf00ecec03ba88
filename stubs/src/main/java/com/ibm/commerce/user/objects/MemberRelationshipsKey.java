/* Stand-in for the key of a member relationship: the ancestor of a member. */
package com.ibm.commerce.user.objects;

public class MemberRelationshipsKey {

    public Long AncestorId;

    MemberRelationshipsKey(Long ancestorId) {
        AncestorId = ancestorId;
    }
}
