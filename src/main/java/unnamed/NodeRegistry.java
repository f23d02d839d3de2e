package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The link sync engine: it holds the sync handlers per data type (the "tabs": search engines,
 * favorites, typed history, bookmarks), collects their changes into an XML request, posts it to
 * the link server and hands the reply's items back to the handlers (SyncResponseHandler). Rounds
 * run when a handler asks for one, after a delay, while the user is signed in.
 */
final class NodeRegistry implements SyncRegistry {
    /** Element and datatype names of the item types, by type index. */
    private static final String[] TYPE_NAMES = {
        "search_engine", "favorite", "favorite_folder", "typed_history", "bookmark", "bookmark_folder"
    };
    private static final String[] STATUS_NAMES = { "add", "delete", "modify" };
    /** Reply errors: 1 no network or no reply, 2 not signed in, 3 unreadable reply. */
    static final int ERROR_NETWORK = 1;
    static final int ERROR_NOT_SIGNED_IN = 2;
    static final int ERROR_BAD_REPLY = 3;

    private static NodeRegistry instance;

    /** The sync handlers by type index (null where a type is not synced). */
    final SyncLinkHandler[] tabs = new SyncLinkHandler[TYPE_NAMES.length];
    /** Where the items of each type of a reply go. */
    final SyncChangeListener[] types = new SyncChangeListener[TYPE_NAMES.length];
    final SyncRegistry syncRegistry = this;
    final RetryCounter retryCounter = new RetryCounter(this);
    int pollInterval = 30 * 60 * 1000;
    int sendInterval = 5 * 1000;
    int selectedTab;

    private final List<SyncListener> links = new ArrayList<SyncListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            runSync();
        }
    };
    private boolean loaded;
    private boolean syncing;
    private HttpRequest2 request;

    private NodeRegistry() {
    }

    static synchronized NodeRegistry getInstance() {
        if (instance == null) {
            instance = new NodeRegistry();
        }
        return instance;
    }

    /** The type index of an element or datatype name, or -1. */
    static int typeIndex(String name) {
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    static int indexOf(String name) {
        return typeIndex(name);
    }

    /** The item status of a status attribute: add 0, delete 1, modify 2 (unknown: add). */
    static int parseStatus(String status) {
        for (int i = 0; i < STATUS_NAMES.length; i++) {
            if (STATUS_NAMES[i].equals(status)) {
                return i;
            }
        }
        return 0;
    }

    static SyncLinkHandler[] getHandlers(NodeRegistry registry) {
        return registry.tabs;
    }

    /** A reply is being applied: the handlers stop recording their own changes meanwhile. */
    static void notifyStart(NodeRegistry registry) {
        registry.syncing = true;
    }

    /** Ends a round: every handler and listener learns whether the server's data was applied. */
    static void finishSync(NodeRegistry registry, boolean success) {
        if (success) {
            registry.retryCounter.count = 0;
        }
        for (SyncListener link : new ArrayList<SyncListener>(registry.links)) {
            link.onRemoteApplied(success);
        }
        registry.syncing = false;
        registry.request = null;
        if (success) {
            registry.scheduleSync(registry.pollInterval);
        }
    }

    /** Creates the favorite and bookmark syncs and loads their saved state, once. */
    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        tabs[1] = new FavoriteSync(this);
        tabs[4] = new BookmarkSync(this);
        for (SyncLinkHandler tab : tabs) {
            if (tab != null) {
                tab.loadState(DeviceInfo2.getMainActivity());
            }
        }
    }

    /** Loads the handlers if needed and syncs soon. */
    void refresh() {
        ensureLoaded();
        scheduleSync(0);
    }

    void startSyncOnce() {
        ensureLoaded();
        scheduleSync(0);
    }

    /** Makes the tab current, clearing the state of every handler (as after a sign-out). */
    void selectTab(int index) {
        selectedTab = index;
        handler.removeCallbacks(syncRunnable);
        for (SyncListener link : new ArrayList<SyncListener>(links)) {
            link.reset();
        }
    }

    @Override
    public void requestSync(int reason) {
        scheduleSync(reason == 0 ? sendInterval : 0);
    }

    @Override
    public void scheduleSync(int delay) {
        handler.removeCallbacks(syncRunnable);
        handler.postDelayed(syncRunnable, Math.max(0, delay));
    }

    @Override
    public void registerLink(SyncListener listener) {
        if (!links.contains(listener)) {
            links.add(listener);
        }
    }

    @Override
    public void unregisterLink(SyncListener listener) {
        links.remove(listener);
    }

    @Override
    public void registerHandler(int type, SyncChangeListener listener) {
        types[type] = listener;
    }

    @Override
    public void flush() {
        scheduleSync(0);
    }

    /** Collects every link's changes and posts them, unless a round is running or nobody is signed in. */
    final void runSync() {
        if (syncing) {
            return;
        }
        if (!UserAccountManager.isLoggedIn()) {
            return;
        }
        syncing = true;
        final RequestWriter writer = new RequestWriter();
        for (SyncListener link : new ArrayList<SyncListener>(links)) {
            link.sync(writer);
        }
        request = new HttpRequest2(DeviceInfo2.getAppContext(), PassportUtils.getOperaLinkUrl());
        request.method = HttpMethod.POST;
        request.addHeader("Content-Type", "text/xml; charset=utf-8");
        request.addHeader("Cookie", UserAccountManager.getInstance().getCookie());
        request.addHeader("secret", SyncSecurity.getSecret());
        request.setBody(writer.finish());
        request.setCallback(new ReplyReader(new SyncResponseHandler(this, (byte) 0)), handler);
        request.send();
    }

    /** Builds the request XML from what the links report. */
    private static final class RequestWriter implements SyncCallback {
        private final StringBuilder xml = new StringBuilder(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><link version=\"1\">");
        private int openLink = -1;

        @Override
        public void onLinkStart(int linkId) {
            closeLink();
            xml.append("<resync datatype=\"").append(name(linkId)).append("\"/>");
        }

        @Override
        public void onLinkState(int linkId, String state) {
            closeLink();
            openLink = linkId;
            xml.append("<data datatype=\"").append(name(linkId)).append("\" syncstate=\"")
                    .append(escape(state)).append("\">");
        }

        @Override
        public void onItem(SyncItem item) {
            final String element = name(item.dataType);
            xml.append('<').append(element).append(" status=\"")
                    .append(STATUS_NAMES[Math.max(0, Math.min(2, item.status))]).append("\" id=\"")
                    .append(escape(item.name)).append("\">");
            if (item instanceof BookmarkEntry2) {
                final BookmarkEntry2 entry = (BookmarkEntry2) item;
                child("parent", entry.parentUuid);
                child("previous", entry.parentRemoteUuid);
                child("title", entry.title);
                child("uri", entry.url);
            } else if (item instanceof FolderEntry) {
                final FolderEntry entry = (FolderEntry) item;
                child("title", entry.title);
                child("previous", entry.parentRemoteUuid);
            } else if (item instanceof FavoriteEntry) {
                final FavoriteEntry entry = (FavoriteEntry) item;
                child("parent", entry.parentUuid);
                child("previous", entry.parentRemoteUuid);
                child("title", entry.title);
                child("uri", entry.url);
                child("description", entry.description);
            } else if (item instanceof FavoriteFolderEntry) {
                final FavoriteFolderEntry entry = (FavoriteFolderEntry) item;
                child("title", entry.title);
                child("previous", entry.parentRemoteUuid);
            }
            xml.append("</").append(element).append('>');
        }

        @Override
        public void onLinkEnd(int linkId) {
            closeLink();
        }

        @Override
        public void onLinkRemoved(int linkId) {
            closeLink();
            xml.append("<remove datatype=\"").append(name(linkId)).append("\"/>");
        }

        private void child(String name, String value) {
            if (value != null) {
                xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
            }
        }

        private void closeLink() {
            if (openLink >= 0) {
                xml.append("</data>");
                openLink = -1;
            }
        }

        String finish() {
            closeLink();
            return xml.append("</link>").toString();
        }

        private static String name(int type) {
            return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : String.valueOf(type);
        }

        private static String escape(String text) {
            if (text == null) {
                return "";
            }
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    /** Parses the reply into a DOM document for the listener. */
    private static final class ReplyReader implements HttpCallback {
        private final XmlLoadListener listener;
        private int status;

        ReplyReader(XmlLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStatus(int statusCode, String message) {
            status = statusCode;
        }

        @Override
        public void onSuccess(byte[] data, int offset, int length) {
            final Document document;
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(data, offset, length));
            } catch (ParserConfigurationException e) {
                listener.onError(ERROR_BAD_REPLY);
                return;
            } catch (SAXException e) {
                listener.onError(ERROR_BAD_REPLY);
                return;
            } catch (IOException e) {
                listener.onError(ERROR_BAD_REPLY);
                return;
            }
            listener.onLoaded(document);
        }

        @Override
        public void onFailure(int code, String message) {
            listener.onError(status == 401 || status == 403 ? ERROR_NOT_SIGNED_IN : ERROR_NETWORK);
        }
    }
}
