/* Stand-in for the access bean of a member group: one row of the data file's mbrgrp table (ownerId, name). */
package com.ibm.commerce.user.objects;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class MemberGroupAccessBean {

    /** Finds the group of that name the member owns, as a finder would. */
    public void findByOwnerName(Long ownerId, String name) throws FinderException {
        for (String id : CommerceData.keysWhere("mbrgrp", "ownerId", ownerId))
            if (name != null && name.equals(CommerceData.get("mbrgrp", id, "name")))
                return;
        throw new ObjectNotFoundException("no member group " + name + " of owner " + ownerId);
    }
}
