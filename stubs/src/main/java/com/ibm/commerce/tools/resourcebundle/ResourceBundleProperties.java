/* Stand-in for the tools' label bundle: a Properties whose values can be had escaped for a JavaScript string. */
package com.ibm.commerce.tools.resourcebundle;

import com.ibm.commerce.tools.util.UIUtil;

import java.util.Properties;

public class ResourceBundleProperties extends Properties {
    private static final long serialVersionUID = 1L;

    public String getJSProperty(String key) {
        return UIUtil.toJavaScript(getProperty(key));
    }
}
