/*
 * Receives the result of loading a sync reply as XML. A parsed document is walked with
 * SyncElementHandler; errors pick between an immediate new sync, a limited delayed retry, or no
 * retry. Every path calls NodeRegistry.notifyStart first and finishSync afterwards.
 */
package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class SyncResponseHandler implements XmlLoadListener {
    final NodeRegistry manager;

    private SyncResponseHandler(NodeRegistry nodeMgr) {
        super();
        manager = nodeMgr;
        return;
    }

    SyncResponseHandler(NodeRegistry nodeMgr, byte unused) {
        this(nodeMgr);
        return;
    }

    /**
     * Looks only at direct children and returns the first one with a matching name. An empty or
     * missing text gives "", and no match gives null.
     */
    static String getChildText(Element e, String name) {
        NodeList nodeList = e.getChildNodes();
        if (nodeList != null) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node child = nodeList.item(i);
                if (name.equals(child.getNodeName())) {
                    String s = child.getTextContent();
                    if (s != null) {
                        return s;
                    }
                    return "";
                }
            }
        }
        return null;
    }

    final SyncChangeListener getHandler(int type) {
        // The type index comes from NodeRegistry.typeIndex and is used directly as the array
        // index.
        return manager.types[type];
    }

    @Override
    public final void onError(int errno) {
        NodeRegistry.notifyStart(manager);
        // Codes 100 through 199 ask for a new sync right away. Code 2 gets no retry. Any other
        // code is retried with a 2000 delay while fewer than three retries have been counted, so a
        // fourth failure schedules nothing.
        if (errno >= 100 && errno < 200) {
            manager.syncRegistry.requestSync(0);
        } else if (errno != 2) {
            // retry a limited number of times after a short delay
            RetryCounter retryCounter = manager.retryCounter;
            if (retryCounter.count < 3) {
                retryCounter.count++;
                retryCounter.registry.scheduleSync(2000);
            }
        }

        NodeRegistry.finishSync(manager, false);
        return;
    }

    @Override
    public final void onLoaded(Document doc) {
        NodeRegistry.notifyStart(manager);

        boolean success = true;
        try {
            XmlTreeWalker treeWalker = new XmlTreeWalker(new
                    SyncElementHandler(this));
            treeWalker.walk(doc.getDocumentElement());
        } catch (SyncException e) {
            success = false;
            int errno = e.code;
            String message = e.message;
            // On failure, onError runs notifyStart a second time and ends with finishSync(false);
            // finishSync(true) runs only when the walk completes.
            onError(errno);
        } catch (Exception e) {
            success = false;
            Logger.noOp();
            String msg = e.getMessage();
            // Exceptions other than SyncException are reported as code 3, which falls into the
            // delayed-retry path.
            onError(3);
        }

        if (success) {
            NodeRegistry.finishSync(manager, true);
        }
        return;
    }
}
