/* Stand-in for the access bean of an address: one row of the data file's address table. */
package com.ibm.commerce.user.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class AddressAccessBean {

    private String addressId;

    /** The member's own address: the first address row of the member with selfAddress 1. */
    public AddressAccessBean findSelfAddressByMember(Long memberId) throws ObjectNotFoundException {
        for (String id : CommerceData.keysWhere("address", "memberId", memberId))
            if ("1".equals(CommerceData.get("address", id, "selfAddress"))) {
                AddressAccessBean address = new AddressAccessBean();
                address.addressId = id;
                return address;
            }
        throw new ObjectNotFoundException("no self address of member " + memberId);
    }

    public String getFirstName() {
        return CommerceData.get("address", addressId, "firstName");
    }

    public String getLastName() {
        return CommerceData.get("address", addressId, "lastName");
    }

    public String getPhone1() {
        return CommerceData.get("address", addressId, "phone1");
    }

    public String getCity() {
        return CommerceData.get("address", addressId, "city");
    }

    public String getZipCode() {
        return CommerceData.get("address", addressId, "zipCode");
    }
}
