// Stand-in for the commerce server's configuration manager: its message texts.
package com.ibm.commerce.config.components;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class ConfigManagerString {

    /** The text of key in ConfigManagerString.properties with {0} replaced by arg. */
    public static String get(String key, String arg) {
        String text = ResourceBundle.getBundle("com.ibm.commerce.config.components.ConfigManagerString").getString(key);
        return MessageFormat.format(text, arg);
    }
}
