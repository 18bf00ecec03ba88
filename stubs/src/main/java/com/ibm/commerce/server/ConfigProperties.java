/* Stand-in for the commerce server's configuration: named values, web server aliases and web modules, read from the data file. */
package com.ibm.commerce.server;

import stubs.CommerceData;

/** Rows config.NAME.value, webserveralias.ALIAS.path and webmodule.NAME.* of the data file. */
public class ConfigProperties {

    private static final ConfigProperties SINGLETON = new ConfigProperties();

    public static ConfigProperties singleton() {
        return SINGLETON;
    }

    /** The configuration value of that name, such as WebServer/StoresWebPath; null when not configured. */
    public String getValue(String name) {
        return CommerceData.get("config", name, "value");
    }

    /** The file system path the web server serves under that alias; null when not configured. */
    public String getWebServerAlias(String alias) {
        return CommerceData.get("webserveralias", alias, "path");
    }

    /** The web module of that name, or null when the data file has none. */
    public WebModuleConfig getWebModule(String name) {
        return CommerceData.has("webmodule", name) ? new WebModuleConfig(name) : null;
    }
}
