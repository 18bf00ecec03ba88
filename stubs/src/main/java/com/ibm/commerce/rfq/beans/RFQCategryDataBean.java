/* Stand-in for the request-for-quote category data bean: a category row read as its access bean reads it. */
package com.ibm.commerce.rfq.beans;

import com.ibm.commerce.rfq.objects.RFQCategryAccessBean;

public class RFQCategryDataBean extends RFQCategryAccessBean {
}
