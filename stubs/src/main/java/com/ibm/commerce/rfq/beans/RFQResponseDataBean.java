/* Stand-in for the data bean of a response to a request for quote: a rfqresponse row read as its access bean reads it. */
package com.ibm.commerce.rfq.beans;

import com.ibm.commerce.rfq.objects.RFQResponseAccessBean;

public class RFQResponseDataBean extends RFQResponseAccessBean {
}
