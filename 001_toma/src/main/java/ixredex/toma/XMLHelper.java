package ixredex.toma;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers for the publication and web service files.
 * Each one gives null where nothing is found.
 */
public class XMLHelper {

	/** Parses a file; null if it cannot be read or parsed. */
	public static Document readDocument(String file) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.File(file));
		} catch (Exception ex) {
			TOMA.log(TOMA.SEVERE, "XMLHelper: cannot read " + file + ": " + ex.getMessage());
			return null;
		}
	}

	/** The document written out as XML text; null if it cannot be written. */
	public static String getDocumentAsString(Document doc) {
		try {
			StringWriter out = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception ex) {
			TOMA.log(TOMA.SEVERE, "XMLHelper: cannot write the document: " + ex.getMessage());
			return null;
		}
	}

	/** The first element under parent with that tag. */
	public static Element getSingleElementByTagName(Element parent, String tag) {
		if (parent == null)
			return null;
		NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() > 0 ? (Element) list.item(0) : null;
	}

	/** The text of the first element under parent with that tag. */
	public static String getSingleTextualElementValueByTagName(Element parent, String tag) {
		return getTextualNodeValue(getSingleElementByTagName(parent, tag));
	}

	/** The first descendant element with that name, depth first. */
	public static Element getFirstDescendantByName(Element parent, String name) {
		return getSingleElementByTagName(parent, name);
	}

	/** The text children of an element, joined. */
	public static String getTextualNodeValue(Element element) {
		if (element == null)
			return null;
		StringBuffer text = new StringBuffer();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(n.getNodeValue());
		}
		return text.toString().trim();
	}
}
