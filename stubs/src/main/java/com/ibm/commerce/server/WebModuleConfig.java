/* Stand-in for the configuration of one of the commerce server's web modules: a row of the data file's webmodule table. */
package com.ibm.commerce.server;

import stubs.CommerceData;

public class WebModuleConfig {

    private final String name;

    WebModuleConfig(String name) {
        this.name = name;
    }

    public String getContextPath() {
        return CommerceData.get("webmodule", name, "contextPath");
    }

    public String getWebAlias() {
        return CommerceData.get("webmodule", name, "webAlias");
    }

    /** "true" or "false": whether the module's own file servlet serves its static files. */
    public String getFileServletEnabled() {
        return CommerceData.get("webmodule", name, "fileServletEnabled");
    }
}
