// Stand-in for the commerce server's configuration manager: loads an instance XML file into a
// CMTreeNode tree and writes a tree back as XML.
package com.ibm.commerce.config.server;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ConfigXMLFile {

    private String file;

    private CMTreeNode tree;

    public ConfigXMLFile(String file) {
        this.file = file;
    }

    public ConfigXMLFile(CMTreeNode tree) {
        this.tree = tree;
    }

    /** The file's elements and attributes as a tree; text and comments are not kept. */
    public CMTreeNode getTree() throws CMSysException {
        try {
            return toNode(newBuilder().parse(new File(file)).getDocumentElement());
        } catch (Exception e) {
            throw new CMSysException("cannot read " + file, e);
        }
    }

    /** Writes the tree to file as XML, so that getTree on it gives the same tree. */
    public void print(String toFile) {
        try {
            Document doc = newBuilder().newDocument();
            doc.appendChild(toElement(doc, tree));
            Transformer out = TransformerFactory.newInstance().newTransformer();
            out.setOutputProperty(OutputKeys.INDENT, "yes");
            out.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            out.transform(new DOMSource(doc), new StreamResult(new File(toFile)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DocumentBuilder newBuilder() throws Exception {
        // do not resolve external entities or DTDs
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder();
    }

    private static CMTreeNode toNode(Element element) {
        CMTreeNode node = new CMTreeNode(element.getTagName());
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            node.attrs.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element)
                node.children.add(toNode((Element) child));
        }
        return node;
    }

    private static Element toElement(Document doc, CMTreeNode node) {
        Element element = doc.createElement(node.name);
        for (Map.Entry<String, String> attr : node.attrs.entrySet())
            element.setAttribute(attr.getKey(), attr.getValue());
        for (CMTreeNode child : node.children)
            element.appendChild(toElement(doc, child));
        return element;
    }
}
