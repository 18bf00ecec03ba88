/* Stand-in for the commerce server's typed request properties: the request's parameters by name. */
package com.ibm.commerce.datatype;

import java.util.Hashtable;

public class TypedProperty extends Hashtable<Object, Object> {
    private static final long serialVersionUID = 1L;

    /** The parameter's value as text; null when the request lacks it. */
    public String getString(String name) {
        // A missing parameter gives null in this stub, whereas the commerce server's getString
        // throws ParameterNotFoundException.
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    /** Whether the parameter's value is "true" (ignoring case). */
    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(getString(name));
    }

    /** The value of the key, else the given default. */
    public Object get(Object key, Object defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value;
    }
}
