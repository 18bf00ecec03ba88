/* Stand-in for the tools' XML helper: walks a dotted path through the nested tables of an XML resource. */
package com.ibm.commerce.tools.xml;

import java.util.Hashtable;

public class XMLUtil {

    /** The entry at path ("a.b.c": entry c of table b of table a), or null where a step is missing. */
    public static Object get(Hashtable table, String path) {
        Object node = table;
        for (String step : path.split("\\.")) {
            if (!(node instanceof Hashtable))
                return null;
            node = ((Hashtable) node).get(step);
        }
        return node;
    }
}
