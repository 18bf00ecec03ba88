/* Stand-in for the commerce server's base exception of commands and beans. */
package com.ibm.commerce.exception;

public class ECException extends Exception {
    private static final long serialVersionUID = 1L;

    public ECException(String message) {
        super(message);
    }
}
