/* Stand-in for the commerce server's string converter: text to number. */
package com.ibm.commerce.command;

public class ECStringConverter {

    public static Long StringToLong(String text) {
        return Long.valueOf(text.trim());
    }
}
