package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Hands every element of a DOM tree, in document order (parents before children), to a parser.
 */
final class XmlTreeWalker {
    private final XmlNodeParser parser;

    XmlTreeWalker(XmlNodeParser parser) {
        this.parser = parser;
    }

    void walk(Element element) throws SyncException {
        if (element == null) {
            return;
        }
        parser.parse(element);
        final NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            final Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                walk((Element) child);
            }
        }
    }
}
