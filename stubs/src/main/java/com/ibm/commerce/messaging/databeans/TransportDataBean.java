/* Stand-in for the messaging transports data bean: the transport set by setTransport_ID, else every transport (transport.ID.name). */
package com.ibm.commerce.messaging.databeans;

import java.util.ArrayList;
import java.util.List;

import stubs.CommerceData;
import stubs.DataBean;

public class TransportDataBean extends DataBean {

    private Integer transportId;
    private List<String> ids = new ArrayList<String>();

    public void setTransport_ID(Integer transportId) {
        this.transportId = transportId;
    }

    public void populate() {
        ids = new ArrayList<String>();
        if (transportId == null)
            ids.addAll(CommerceData.keys("transport"));
        else if (CommerceData.has("transport", transportId))
            ids.add(transportId.toString());
    }

    public int getSize() {
        return ids.size();
    }

    public String getName(int i) {
        return CommerceData.get("transport", ids.get(i), "name");
    }
}
