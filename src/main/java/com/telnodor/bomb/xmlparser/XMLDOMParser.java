/*
 * Parses an XML stream into a DOM Document and reads element text from it.
 */
package com.telnodor.bomb.xmlparser;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLDOMParser {

	public Document getDocument(InputStream inputStream) throws IOException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
		} catch (ParserConfigurationException | SAXException e) {
			// Parser setup errors and syntax errors both surface as IOException, so callers handle
			// one checked type.
			throw new IOException(e);
		}
	}

	// Text of the first child element called name, or "" when there is none
	public String getValue(Element item, String name) {
		// getElementsByTagName matches descendants at any depth, in document order.
		NodeList nodes = item.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
