/*
 * Stand-in for the host's JDOM helper: messages travel as text and are read and written in the
 * request's charset.
 */
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(charset))).getRootElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("not an XML message: " + e.getMessage(), e);
        }
    }

    public static String root2String(Element root, String charset) {
        Document document = root.getDocument() != null ? root.getDocument() : new Document(root);
        StringWriter out = new StringWriter();
        try {
            new XMLOutputter(Format.getPrettyFormat().setEncoding(charset)).output(document, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    public static Element addChild(Element parent, String name, String text) {
        Element child = new Element(name, parent.getNamespace()).setText(text);
        parent.addContent(child);
        return child;
    }
}
