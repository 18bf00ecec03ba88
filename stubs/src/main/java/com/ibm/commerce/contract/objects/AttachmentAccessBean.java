/* Stand-in for the commerce server's attachment access bean: one row of the data file's attachment table. */
package com.ibm.commerce.contract.objects;

import javax.ejb.ObjectNotFoundException;

import stubs.CommerceData;

public class AttachmentAccessBean {

    private String attachmentId;

    public AttachmentAccessBean(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getFilename() throws ObjectNotFoundException {
        return column("filename");
    }

    public String getDescription() throws ObjectNotFoundException {
        return column("description");
    }

    /** The file's size in bytes, or null when the row has none. */
    public Long getFilesize() throws ObjectNotFoundException {
        String size = column("filesize");
        return size == null ? null : Long.valueOf(size);
    }

    private String column(String name) throws ObjectNotFoundException {
        return CommerceData.column("attachment", attachmentId, name, "attachment");
    }
}
