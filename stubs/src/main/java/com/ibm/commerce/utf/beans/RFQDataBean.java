/* Stand-in for the request-for-quote data bean: a rfq row read as its access bean reads it. */
package com.ibm.commerce.utf.beans;

import com.ibm.commerce.utf.objects.RFQAccessBean;

public class RFQDataBean extends RFQAccessBean {
}
