// Stand-in for the commerce server's configuration manager: platform facts and the password
// encoding of the instance XML files.
package com.ibm.commerce.config.components;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CMUtil {

    public static String getFileSeparator() {
        return File.separator;
    }

    public static boolean isOS400() {
        return "OS/400".equalsIgnoreCase(System.getProperty("os.name"));
    }

    /** The stand-in stores passwords Base64-encoded; this gives the plain text back. */
    public static String decrypt(String encoded) {
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }
}
