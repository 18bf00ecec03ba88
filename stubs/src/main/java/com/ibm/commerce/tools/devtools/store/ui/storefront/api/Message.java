/* Stand-in for a reference of the store front to one text of the store's bundles: the bundle's name and the key. */
package com.ibm.commerce.tools.devtools.store.ui.storefront.api;

public class Message {

    private final String resource;
    private final String key;

    public Message(String resource, String key) {
        this.resource = resource;
        this.key = key;
    }

    public String getResource() {
        return resource;
    }

    public String getKey() {
        return key;
    }
}
