/* Stand-in for the tools' key and value pair. */
package com.ibm.commerce.tools.util;

public class StringPair {

    private final String key;
    private final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
