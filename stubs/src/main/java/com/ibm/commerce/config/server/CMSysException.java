// Stand-in for the commerce server's configuration manager: the error of a configuration file
// that cannot be read or parsed.
package com.ibm.commerce.config.server;

public class CMSysException extends Exception {

    public CMSysException(String message, Throwable cause) {
        super(message, cause);
    }
}
