/*
 * Stand-in for the tools' resource directory. lookup(name, locale) loads the label bundle
 * area/Name.properties from the class path with the usual locale fallback; lookup(name) loads the
 * XML resource area/Name.xml as nested Hashtables (element name to child table, a leaf to its text).
 */
package com.ibm.commerce.tools.util;

import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResourceDirectory {

    /** The bundle, or null when the class path has none under that name. */
    public static Object lookup(String name, Locale locale) {
        String base = name.replace('.', '/');
        String[] names = {base, base + "_" + locale.getLanguage(), base + "_" + locale};
        ResourceBundleProperties bundle = null;
        for (int i = 0; i < names.length; i++) {
            if (i > 0 && names[i].equals(names[i - 1]))
                continue;
            InputStream in = ResourceDirectory.class.getClassLoader().getResourceAsStream(names[i] + ".properties");
            if (in == null)
                continue;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                if (bundle == null)
                    bundle = new ResourceBundleProperties();
                bundle.load(r);
            } catch (IOException e) {
                throw new IllegalStateException(names[i], e);
            }
        }
        return bundle;
    }

    /** The XML resource as a table holding its root element, or null when the class path has none. */
    public static Object lookup(String name) {
        if (name == null)
            return null;
        try (InputStream in = ResourceDirectory.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".xml")) {
            if (in == null)
                return null;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Hashtable<String, Object> table = new Hashtable<String, Object>();
            table.put(root.getTagName(), toTable(root));
            return table;
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static Object toTable(Element element) {
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
            if (child instanceof Element)
                table.put(((Element) child).getTagName(), toTable((Element) child));
        return table.isEmpty() ? element.getTextContent().trim() : table;
    }
}
