/* Stand-in for the commerce server's attachment data bean: an attachment row read as its access bean reads it. */
package com.ibm.commerce.contract.beans;

import com.ibm.commerce.contract.objects.AttachmentAccessBean;

public class AttachmentDataBean extends AttachmentAccessBean {

    public AttachmentDataBean(String attachmentId) {
        super(attachmentId);
    }
}
