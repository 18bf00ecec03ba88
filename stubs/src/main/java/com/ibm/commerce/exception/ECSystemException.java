/* Stand-in for the commerce server's system exception: a failure of the server rather than of the user's input. */
package com.ibm.commerce.exception;

public class ECSystemException extends ECException {
    private static final long serialVersionUID = 1L;

    public ECSystemException(String message) {
        super(message);
    }
}
