/*
 * Stand-in for the commerce server's error data bean: the error of a failed command, which the
 * stand-in host hands on in request parameters errorMessageKey, errorMessage, errorSystemMessage,
 * errorMessageParam (comma-separated), errorMessageType, errorExceptionType, errorCommand and
 * errorData.NAME (each a comma-separated list, given as a Vector). No error parameters, no error.
 */
package com.ibm.commerce.beans;

import com.ibm.commerce.datatype.TypedProperty;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import stubs.DataBean;

public class ErrorDataBean extends DataBean {

    private static final List<String> ERROR_PARAMETERS = Arrays.asList("errorMessageKey", "errorMessage",
        "errorSystemMessage", "errorMessageParam", "errorMessageType", "errorExceptionType", "errorCommand");

    private boolean hasError;

    public void populate() {
        hasError = false;
        if (requestProperties() != null)
            for (Object name : requestProperties().keySet())
                if (ERROR_PARAMETERS.contains(name) || String.valueOf(name).startsWith("errorData."))
                    hasError = true;
    }

    private String parameter(String name) {
        return requestProperties() == null ? null : requestProperties().getString(name);
    }

    public String getMessageKey() {
        return parameter("errorMessageKey");
    }

    public String getMessage() {
        return parameter("errorMessage");
    }

    public String getSystemMessage() {
        return parameter("errorSystemMessage");
    }

    public String getOriginatingCommand() {
        return parameter("errorCommand");
    }

    /** "0" for a user's error, another number for a system error. */
    public String getExceptionType() {
        return parameter("errorExceptionType");
    }

    public String[] getMessageParam() {
        String value = parameter("errorMessageParam");
        return value == null ? null : value.split(",", -1);
    }

    /** The message of the error, whose type errorMessageType gives (0 when not given); null without an error. */
    public ECMessage getECMessage() {
        if (!hasError)
            return null;
        String type = parameter("errorMessageType");
        return new ECMessage(type == null ? 0 : Integer.parseInt(type.trim()));
    }

    /** The errorData.NAME parameters as entries NAME, each a Vector of its comma-separated parts; null when none. */
    public TypedProperty getExceptionData() {
        TypedProperty data = null;
        if (requestProperties() != null)
            for (Map.Entry<Object, Object> entry : requestProperties().entrySet()) {
                String name = String.valueOf(entry.getKey());
                if (name.startsWith("errorData.")) {
                    if (data == null)
                        data = new TypedProperty();
                    data.put(name.substring("errorData.".length()),
                        parts(String.valueOf(entry.getValue())));
                }
            }
        return data;
    }

    private static Vector<String> parts(String value) {
        Vector<String> parts = new Vector<String>();
        for (String part : value.split(","))
            parts.add(part.trim());
        return parts;
    }

    /** The message of an error: its type (2 for a system message). */
    public static class ECMessage {
        private final int type;

        public ECMessage(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
