/* Stand-in for the commerce server's application: its configuration and the name of its stores web module. */
package com.ibm.commerce.server;

/** The module name is the data file's config.StoreWebModuleName.value, as it was when the server started. */
public class WcsApp {

    public static ConfigProperties configProperties = ConfigProperties.singleton();

    public static String storeWebModuleName = configProperties.getValue("StoreWebModuleName");
}
