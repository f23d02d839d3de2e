package unnamed;

import org.w3c.dom.Document;

/**
 * Told the result of loading an XML reply: the parsed document, or an error number.
 */
interface XmlLoadListener {
    void onLoaded(Document document);

    void onError(int errno);
}
