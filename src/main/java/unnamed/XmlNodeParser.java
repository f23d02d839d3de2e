/*
 * Contract for handling one parsed DOM element; a failure raises SyncException.
 */
package unnamed;

import org.w3c.dom.Element;

public interface XmlNodeParser {
    void parse(Element element) throws SyncException;
}
