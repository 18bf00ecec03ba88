/* Stand-in for the commerce server's error data bean: the error of the command that failed before the page. */
package com.ibm.commerce.beans;

import stubs.DataBean;

/**
 * The stand-in host hands on the error in the request parameters errorMessage, errorSystemMessage,
 * errorExceptionType, ...; without them there is no error and the getters give null.
 */
public class ErrorDataBean extends DataBean {

    public void populate() {
    }

    private String error(String name) {
        return requestProperties == null ? null : (String) requestProperties.get(name);
    }

    public String getMessage() {
        return error("errorMessage");
    }

    public String getSystemMessage() {
        return error("errorSystemMessage");
    }

    /** "0" for a user's error, another number for a system error. */
    public String getExceptionType() {
        return error("errorExceptionType");
    }
}
