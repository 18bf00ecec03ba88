// Stand-in for the commerce server's configuration manager: one element of an instance's
// configuration tree, with its attributes and child elements.
package com.ibm.commerce.config.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class CMTreeNode {

    final String name;

    /** attribute name to value */
    final Map<String, String> attrs = new LinkedHashMap<String, String>();

    final Vector<CMTreeNode> children = new Vector<CMTreeNode>();

    CMTreeNode(String name) {
        this.name = name;
    }

    public Map<String, String> getAttrs() {
        return attrs;
    }

    public String getAttrValue(String attrName) {
        return attrs.get(attrName);
    }

    /** The first node named name, depth first, starting with this node itself; null if none. */
    public CMTreeNode findSubTree(String nodeName) {
        if (name.equals(nodeName))
            return this;
        for (CMTreeNode child : children) {
            CMTreeNode found = child.findSubTree(nodeName);
            if (found != null)
                return found;
        }
        return null;
    }
}
