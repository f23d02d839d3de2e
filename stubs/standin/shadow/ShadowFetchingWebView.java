/*
 * Replaces WebView's loading in Robolectric tests. Each load goes through navigate, which calls
 * fetch for up to ten redirect hops, sorts the body into a page or a download in page, and passes
 * a page to show. show updates the current page, the history list and its index at once. It then
 * posts one runnable to the main looper that fires the client callbacks, and drops that runnable
 * if another page has become current in the meantime. Because the callbacks are posted rather than
 * called directly, a test has to idle the main looper before it sees them.
 */
package standin.shadow;

import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the web engine behind android.webkit.WebView (Robolectric's WebView loads nothing).
 * It fetches http(s), file:// and file:///android_asset/ URLs for real, takes the page's title,
 * links and text, and fires the WebViewClient and WebChromeClient callbacks in their real order on
 * the main looper: shouldInterceptRequest, onPageStarted, doUpdateVisitedHistory, onProgressChanged,
 * onLoadResource and shouldInterceptRequest for the page's resources, onReceivedTitle,
 * onProgressChanged(100), onPageFinished. A followed link or a redirect is offered to
 * shouldOverrideUrlLoading; a new-window link goes to onCreateWindow. It keeps the back/forward list,
 * finds text for findAllAsync/findNext with the FindListener's counts, runs loadData, and hands an
 * attachment or a non-page response to the DownloadListener; saveWebArchive writes the shown page
 * to a web archive file and hands its path to the callback. A long press on page text selects it
 * and starts the engine's selection action mode (Copy, Web search), whose selection the provider
 * gives through getSelection as the classic engine did; onPause/onResume suspend and resume the
 * page. Each page fetched over the network reports its bytes to the app's data usage counters, as the
 * engine does. The view's frame, focus and keys go to the view itself, as the engine hands them back.
 * Nothing is rendered and no script runs.
 */
@Implements(WebView.class)
public class ShadowFetchingWebView extends ShadowWebView {

    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ANCHOR = Pattern.compile("<a\\s([^>]*)>(.*?)</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern RESOURCE = Pattern.compile(
            "<(?:img|script|iframe|embed|source|video|audio)\\s[^>]*\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']"
                    + "|<link\\s[^>]*\\bhref\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    @RealObject
    private WebView view;

    private final List<Item> items = new ArrayList<>();
    private int index = -1;
    private Page page;
    private int progress;
    private WebView.FindListener findListener;
    private String findText;
    private int findCount;
    private int findOrdinal;
    private WebChromeClient chromeClient;
    private WebViewClient viewClient;
    private DownloadListener downloads;
    private final List<String> scripts = new ArrayList<>();
    private boolean paused;
    private String selection;
    private ActionMode selectionMode;

    /** One page as loaded: its URLs, content and the parts the stand-in reads from it. */
    public static final class Page {
        public final String url;
        public final String originalUrl;
        public final String mimeType;
        public final String html;
        public final String title;
        public final int status;

        Page(String url, String originalUrl, String mimeType, String html, int status) {
            this.url = url;
            this.originalUrl = originalUrl;
            this.mimeType = mimeType;
            this.html = html;
            this.status = status;
            Matcher m = TITLE.matcher(html);
            this.title = m.find() ? unescape(m.group(1).trim()) : null;
        }
    }

    /** A back/forward list entry. */
    private static final class Item extends WebHistoryItem {
        final int id;
        final String url;
        final String originalUrl;
        final String title;
        final String postData;

        Item(int id, String url, String originalUrl, String title, String postData) {
            this.id = id;
            this.url = url;
            this.originalUrl = originalUrl;
            this.title = title;
            this.postData = postData;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getOriginalUrl() {
            return originalUrl;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public Bitmap getFavicon() {
            return null;
        }

        @Override
        protected Item clone() {
            return new Item(id, url, originalUrl, title, postData);
        }
    }

    /** A copy of the back/forward list. */
    private static final class ItemList extends WebBackForwardList {
        private final List<Item> list;
        private final int current;

        ItemList(List<Item> list, int current) {
            this.list = new ArrayList<>(list);
            this.current = current;
        }

        @Override
        public WebHistoryItem getCurrentItem() {
            return current < 0 ? null : list.get(current);
        }

        @Override
        public int getCurrentIndex() {
            return current;
        }

        @Override
        public WebHistoryItem getItemAtIndex(int i) {
            return i < 0 || i >= list.size() ? null : list.get(i);
        }

        @Override
        public int getSize() {
            return list.size();
        }

        @Override
        protected ItemList clone() {
            return new ItemList(list, current);
        }
    }

    @Override
    @Implementation
    protected void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        viewClient = client;
    }

    @Override
    @Implementation
    protected void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        chromeClient = client;
    }

    @Override
    @Implementation
    protected void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener);
        downloads = listener;
    }

    @Implementation
    protected void setFindListener(WebView.FindListener listener) {
        findListener = listener;
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        loadUrl(url, Collections.<String, String>emptyMap());
    }

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url == null) {
            return;
        }
        if (url.startsWith("javascript:")) {
            // no script runs; the script handed to the page is kept for getScripts()
            scripts.add(url.substring("javascript:".length()));
            return;
        }
        navigate(url, headers, null, false, false);
    }

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        navigate(url, Collections.<String, String>emptyMap(),
                postData == null ? "" : new String(postData, StandardCharsets.UTF_8), false, false);
    }

    @Override
    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        String url = "data:" + (mimeType == null ? "text/html" : mimeType) + ","
                + (data.length() > 64 ? data.substring(0, 64) : data);
        show(new Page(url, url, mimeType == null ? "text/html" : mimeType, decodeData(data, encoding), 200),
                false, true);
    }

    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        String url = baseUrl != null ? baseUrl : "about:blank";
        String history = historyUrl != null ? historyUrl : url;
        show(new Page(history, url, mimeType == null ? "text/html" : mimeType, data == null ? "" : data, 200),
                false, true);
    }

    @Override
    @Implementation
    protected void reload() {
        super.reload();
        if (index >= 0) {
            Item item = items.get(index);
            navigate(item.url, Collections.<String, String>emptyMap(), item.postData, true, false);
        }
    }

    /**
     * An empty body: unlike WebView, whose stopLoading halts the current load, this lets a load
     * whose callbacks are already posted fire all of them, through onPageFinished.
     */
    @Implementation
    protected void stopLoading() {
    }

    @Override
    @Implementation
    protected String getUrl() {
        return page == null ? null : page.url;
    }

    @Override
    @Implementation
    protected String getOriginalUrl() {
        return page == null ? null : page.originalUrl;
    }

    @Override
    @Implementation
    protected String getTitle() {
        return page == null ? null : page.title != null ? page.title : page.url;
    }

    @Implementation
    protected int getProgress() {
        return progress;
    }

    @Override
    @Implementation
    protected boolean canGoBack() {
        return index > 0;
    }

    @Override
    @Implementation
    protected boolean canGoForward() {
        return index >= 0 && index < items.size() - 1;
    }

    @Implementation
    protected boolean canGoBackOrForward(int steps) {
        return index + steps >= 0 && index + steps < items.size();
    }

    @Override
    @Implementation
    protected void goBack() {
        goBackOrForward(-1);
    }

    @Override
    @Implementation
    protected void goForward() {
        goBackOrForward(1);
    }

    @Override
    @Implementation
    protected void goBackOrForward(int steps) {
        if (!canGoBackOrForward(steps) || steps == 0) {
            return;
        }
        index += steps;
        Item item = items.get(index);
        navigate(item.url, Collections.<String, String>emptyMap(), item.postData, false, true);
    }

    @Override
    @Implementation
    protected WebBackForwardList copyBackForwardList() {
        return new ItemList(items, index);
    }

    @Override
    @Implementation
    protected void clearHistory() {
        super.clearHistory();
        if (index >= 0) {
            Item current = items.get(index);
            items.clear();
            items.add(current);
            index = 0;
        }
    }

    @Implementation
    protected void findAllAsync(String find) {
        findText = find;
        findCount = count(find);
        findOrdinal = 0;
        reportFind();
    }

    @Implementation
    protected int findAll(String find) {
        findText = find;
        findCount = count(find);
        findOrdinal = 0;
        reportFind();
        return findCount;
    }

    @Implementation
    protected void findNext(boolean forward) {
        if (findText == null || findCount == 0) {
            reportFind();
            return;
        }
        findOrdinal = (findOrdinal + (forward ? 1 : findCount - 1)) % findCount;
        reportFind();
    }

    @Implementation
    protected void clearMatches() {
        findText = null;
        findCount = 0;
        findOrdinal = 0;
    }

    @Override
    @Implementation
    protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (callback != null) {
            // Unlike WebView, which runs the script and passes its result to the callback as a
            // JSON string, this stub runs nothing and always hands the callback the string null on
            // the main looper.
            runLater(() -> callback.onReceiveValue("null"));
        }
    }

    @Implementation
    protected void saveWebArchive(String filename) {
        saveWebArchive(filename, false, null);
    }

    /**
     * Writes the shown page to the file (with autoname, to a file named after the page's url in
     * the folder basename) as a web archive in the XML form (Archive, mainResource, ArchiveResource
     * with url, mimeType, textEncoding, frameName and data, each base64) that the app's archive
     * reader reads, and hands the file's path (null when nothing could be written) to the callback.
     */
    @Implementation
    protected void saveWebArchive(String basename, boolean autoname,
            final android.webkit.ValueCallback<String> callback) {
        String path = null;
        if (page != null && basename != null) {
            File file = new File(basename);
            if (autoname) {
                String name = Uri.parse(page.url).getLastPathSegment();
                name = name == null || name.isEmpty() ? "index" : name.replaceAll("[^\\w.-]", "_");
                file = new File(basename, name + ".webarchivexml");
            }
            java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\" ?>\n<Archive><mainResource>"
                    + "<ArchiveResource><url>" + b64.encodeToString(page.url.getBytes(StandardCharsets.UTF_8))
                    + "</url><mimeType>" + b64.encodeToString(page.mimeType.getBytes(StandardCharsets.UTF_8))
                    + "</mimeType><textEncoding>" + b64.encodeToString("UTF-8".getBytes(StandardCharsets.UTF_8))
                    + "</textEncoding><frameName></frameName><data>"
                    + b64.encodeToString(page.html.getBytes(StandardCharsets.UTF_8))
                    + "</data></ArchiveResource></mainResource><subresources></subresources><subframes></subframes>"
                    + "</Archive>\n";
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new java.io.FileOutputStream(file)) {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                path = file.getAbsolutePath();
            } catch (IOException e) {
                path = null;
            }
        }
        if (callback != null) {
            final String saved = path;
            runLater(() -> callback.onReceiveValue(saved));
        }
    }

    /** The scripts handed to the page through javascript: URLs, in order (none of them runs). */
    public List<String> getScripts() {
        return scripts;
    }

    /** The page shown now (null before the first load). */
    public Page getPage() {
        return page;
    }

    /** The page's visible text: tags, scripts and styles taken out. */
    public String getText() {
        return page == null ? "" : textOf(page.html);
    }

    /**
     * The engine behind the view: the classic provider's selection calls, and its view part, which
     * hands the view's frame, focus and keys back to the view itself as the engine does; the rest
     * answer defaults.
     */
    @Override
    @Implementation
    public void ensureProviderCreated() {
        try {
            final Class<?> type = Class.forName("android.webkit.WebViewProvider");
            final Object defaults = ReflectionHelpers.createDeepProxy(type);
            final Class<?> viewType = Class.forName("android.webkit.WebViewProvider$ViewDelegate");
            final Object viewDefaults = ReflectionHelpers.createDeepProxy(viewType);
            final WebView.PrivateAccess access = view.new PrivateAccess();
            final Object viewPart = java.lang.reflect.Proxy.newProxyInstance(viewType.getClassLoader(),
                    new Class<?>[] {viewType}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "setFrame":
                                return access.super_setFrame((int) args[0], (int) args[1], (int) args[2], (int) args[3]);
                            case "requestFocus":
                                return access.super_requestFocus((int) args[0], (android.graphics.Rect) args[1]);
                            case "dispatchKeyEvent":
                                return access.super_dispatchKeyEvent((android.view.KeyEvent) args[0]);
                            default:
                                return method.invoke(viewDefaults, args);
                        }
                    });
            ReflectionHelpers.setField(view, "mProvider", java.lang.reflect.Proxy.newProxyInstance(
                    type.getClassLoader(), new Class<?>[] {type, SelectionProvider.class}, (proxy, method, args) -> {
                        if (method.getDeclaringClass() == SelectionProvider.class) {
                            if (method.getName().equals("clearActionModes") && selectionMode != null) {
                                selectionMode.finish();
                            }
                            return method.getName().equals("getSelection") ? selection : null;
                        }
                        return method.getName().equals("getViewDelegate") ? viewPart : method.invoke(defaults, args);
                    }));
        } catch (ClassNotFoundException e) {
            super.ensureProviderCreated();
        }
    }

    /** The classic engine's selection calls, which the app reaches by reflection on the provider. */
    public interface SelectionProvider {
        String getSelection();

        void clearActionModes();
    }

    @Override
    @Implementation
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    @Implementation
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    /** Whether the page's timers and media are suspended (onPause without a later onResume). */
    public boolean isPaused() {
        return paused;
    }

    /**
     * Long-presses the page text {@code text}, as a user does: the press goes to the view's
     * long-click listener with no link or image under it and, when the listener does not take it,
     * the engine selects the text and starts its action mode through the view. False when the
     * page has no such text or the listener took the press.
     */
    public boolean selectText(String text) {
        if (!getText().contains(text)) {
            return false;
        }
        setHitTestResult(createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        View.OnLongClickListener listener = getOnLongClickListener();
        if (listener != null && listener.onLongClick(view)) {
            return false;
        }
        selection = text;
        selectionMode = view.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(0, 1, 0, "Copy");
                menu.add(0, 2, 1, "Web search");
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == 1) {
                    ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null, selection));
                } else {
                    // the engine's own web search, for an app that does not take the item itself
                    view.getContext().startActivity(new Intent(Intent.ACTION_WEB_SEARCH)
                            .putExtra(SearchManager.QUERY, selection).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                selection = null;
                selectionMode = null;
            }
        });
        return selectionMode != null;
    }

    /** The selection action mode shown now (null when no text is selected). */
    public ActionMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * Taps the link whose id, text or href is {@code key}, as a user would: the hit test result
     * becomes the link, a new-window link goes to onCreateWindow, and any other is offered to
     * shouldOverrideUrlLoading and loaded when the client does not take it. False if there is no such link.
     */
    public boolean clickLink(String key) {
        if (page == null) {
            return false;
        }
        Matcher m = ANCHOR.matcher(page.html);
        while (m.find()) {
            String attrs = m.group(1);
            String href = attribute(attrs, "href");
            if (href == null || !(key.equals(attribute(attrs, "id")) || key.equals(textOf(m.group(2)).trim())
                    || key.equals(href) || key.equals(resolve(page.url, href)))) {
                continue;
            }
            final String url = resolve(page.url, href);
            setHitTestResult(createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
            if ("_blank".equals(attribute(attrs, "target")) && chromeClient != null
                    && view.getSettings().supportMultipleWindows()) {
                openWindow(url);
            } else if (!overridden(url, false)) {
                navigate(url, Collections.<String, String>emptyMap(), null, false, false);
            }
            return true;
        }
        return false;
    }

    private void openWindow(final String url) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
                if (transport.getWebView() != null) {
                    transport.getWebView().loadUrl(url);
                }
            }
        };
        Message msg = handler.obtainMessage(0, view.new WebViewTransport());
        chromeClient.onCreateWindow(view, false, true, msg);
    }

    private boolean overridden(String url, boolean redirect) {
        WebViewClient client = viewClient;
        if (client == null) {
            return false;
        }
        boolean taken = client.shouldOverrideUrlLoading(view, request(url, true, redirect, "GET"));
        return taken;
    }

    /** Loads a URL: fetches it, follows redirects, and shows it or hands it to the download listener. */
    private void navigate(String url, Map<String, String> headers, String postData, boolean reload,
            boolean historyMove) {
        String current = url;
        for (int hop = 0; hop < 10; hop++) {
            Fetched f = fetch(current, headers, postData);
            if (f.location != null) {
                String next = resolve(current, f.location);
                if (overridden(next, true)) {
                    return;
                }
                current = next;
                postData = null;
                continue;
            }
            if (f.error != 0) {
                final String failing = current;
                final Fetched failed = f;
                Page errorPage = new Page(current, url, "text/html", "<html><head><title>" + escape(current)
                        + "</title></head><body>" + escape(f.description) + "</body></html>", 0);
                show(errorPage, reload, historyMove, () -> {
                    if (viewClient != null) {
                        viewClient.onReceivedError(view, failed.error, failed.description, failing);
                    }
                });
                return;
            }
            if (f.download) {
                if (downloads != null) {
                    final DownloadListener listener = downloads;
                    final String target = current;
                    final String agent = view.getSettings().getUserAgentString();
                    runLater(() -> listener.onDownloadStart(target, agent, f.disposition, f.mimeType, f.length));
                }
                return;
            }
            Page p = new Page(current, url, f.mimeType, f.text, f.status);
            if (f.received > 0) {
                // the engine reports each page's traffic to the data savings counters, by host
                // (nothing is compressed here: the original size is what arrived)
                unnamed.DataUsageStats.getInstance().addTraffic(unnamed.DataUsageStats.hostOf(current), f.received, f.received);
            }
            show(p, reload, historyMove, null);
            return;
        }
    }

    private void show(Page p, boolean reload, boolean historyMove) {
        show(p, reload, historyMove, null);
    }

    /** Makes the page current and posts the callbacks of its load in their order. */
    private void show(final Page p, final boolean reload, boolean historyMove, final Runnable onError) {
        page = p;
        progress = 10;
        if (!historyMove && !reload) {
            while (items.size() > index + 1) {
                items.remove(items.size() - 1);
            }
            items.add(new Item(items.size() + 1, p.url, p.originalUrl, p.title != null ? p.title : p.url, null));
            index = items.size() - 1;
        } else if (index >= 0) {
            Item old = items.get(index);
            items.set(index, new Item(old.id, p.url, p.originalUrl, p.title != null ? p.title : p.url, old.postData));
        }
        if (findText != null) {
            findCount = count(findText);
            findOrdinal = 0;
        }
        final List<String> resources = new ArrayList<>();
        Matcher m = RESOURCE.matcher(p.html);
        while (m.find()) {
            resources.add(resolve(p.url, m.group(1) != null ? m.group(1) : m.group(2)));
        }
        runLater(() -> {
            if (page != p) {
                return;
            }
            WebViewClient client = viewClient;
            WebChromeClient chrome = chromeClient;
            if (client != null) {
                client.onPageStarted(view, p.url, null);
                client.doUpdateVisitedHistory(view, p.url, reload);
            }
            if (chrome != null) {
                chrome.onProgressChanged(view, 10);
            }
            if (onError != null) {
                onError.run();
            }
            if (client != null) {
                for (String r : resources) {
                    client.onLoadResource(view, r);
                    client.shouldInterceptRequest(view, request(r, false, false, "GET"));
                }
            }
            progress = 100;
            if (chrome != null) {
                chrome.onReceivedTitle(view, p.title != null ? p.title : p.url);
                chrome.onProgressChanged(view, 100);
            }
            if (client != null) {
                client.onPageFinished(view, p.url);
            }
        });
    }

    /** What a fetch gave: a page, a redirect, a download or an error. */
    private static final class Fetched {
        int status = 200;
        String mimeType = "text/html";
        String text = "";
        String location;
        boolean download;
        String disposition;
        long length;
        int error;
        String description;
        /** The bytes that arrived over the network: status line, headers and body. */
        long received;
    }

    private Fetched fetch(String url, Map<String, String> headers, String postData) {
        Fetched f = new Fetched();
        try {
            WebViewClient client = viewClient;
            if (client != null) {
                WebResourceResponse intercepted = client.shouldInterceptRequest(view,
                        request(url, true, false, postData != null ? "POST" : "GET"));
                if (intercepted != null && intercepted.getData() != null) {
                    f.mimeType = intercepted.getMimeType() == null ? "text/html" : intercepted.getMimeType();
                    f.text = new String(readAll(intercepted.getData()), charset(intercepted.getEncoding()));
                    return f;
                }
            }
            if (url.startsWith("about:")) {
                return f;
            }
            if (url.startsWith("data:")) {
                int comma = url.indexOf(',');
                String meta = comma < 0 ? "" : url.substring(5, comma);
                f.mimeType = meta.isEmpty() ? "text/plain" : meta.split(";")[0];
                f.text = decodeData(comma < 0 ? "" : url.substring(comma + 1), meta.contains("base64") ? "base64" : null);
                return f;
            }
            if (url.startsWith("file:///android_asset/")) {
                Context context = view.getContext();
                String path = Uri.decode(Uri.parse(url).getPath()).substring("/android_asset/".length());
                try (InputStream in = context.getAssets().open(path)) {
                    return page(f, path, readAll(in), null);
                }
            }
            if (url.startsWith("file:")) {
                File file = new File(Uri.decode(Uri.parse(url).getPath()));
                try (InputStream in = new FileInputStream(file)) {
                    return page(f, file.getName(), readAll(in), null);
                }
            }
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                f.error = WebViewClient.ERROR_UNSUPPORTED_SCHEME;
                f.description = "net::ERR_UNKNOWN_URL_SCHEME";
                return f;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            String agent = view.getSettings().getUserAgentString();
            if (agent != null) {
                c.setRequestProperty("User-Agent", agent);
            }
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (postData != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(postData.getBytes(StandardCharsets.UTF_8));
                }
            }
            f.status = c.getResponseCode();
            List<String> cookies = c.getHeaderFields().get("Set-Cookie");
            if (cookies != null) {
                for (String set : cookies) {
                    CookieManager.getInstance().setCookie(url, set);
                }
            }
            if (f.status >= 300 && f.status < 400 && c.getHeaderField("Location") != null) {
                f.location = c.getHeaderField("Location");
                return f;
            }
            InputStream in = f.status >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            f.received = body.length + 2;
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                for (String value : h.getValue()) {
                    f.received += (h.getKey() == null ? 0 : h.getKey().length() + 2) + value.length() + 2;
                }
            }
            f.length = c.getContentLengthLong();
            return page(f, url, body, c);
        } catch (UnknownHostException e) {
            f.error = WebViewClient.ERROR_HOST_LOOKUP;
            f.description = "net::ERR_NAME_NOT_RESOLVED";
        } catch (java.io.FileNotFoundException e) {
            f.error = WebViewClient.ERROR_FILE_NOT_FOUND;
            f.description = "net::ERR_FILE_NOT_FOUND";
        } catch (IOException e) {
            f.error = WebViewClient.ERROR_CONNECT;
            f.description = "net::ERR_CONNECTION_REFUSED";
        }
        return f;
    }

    /** Fills in a fetched body: a page to show, or a download when it is an attachment or no page. */
    private static Fetched page(Fetched f, String name, byte[] body, HttpURLConnection c) {
        String type = c != null ? c.getContentType() : null;
        if (type == null) {
            type = java.net.URLConnection.guessContentTypeFromName(name);
        }
        if (type == null) {
            String lower = name.toLowerCase(Locale.US);
            type = lower.endsWith(".html") || lower.endsWith(".htm") || lower.endsWith("/") || !lower.contains(".")
                    ? "text/html" : "application/octet-stream";
        }
        f.mimeType = type.split(";")[0].trim().toLowerCase(Locale.US);
        f.disposition = c != null ? c.getHeaderField("Content-Disposition") : null;
        f.length = f.length > 0 ? f.length : body.length;
        boolean pageType = f.mimeType.startsWith("text/") || f.mimeType.startsWith("image/")
                || f.mimeType.equals("application/xhtml+xml") || f.mimeType.equals("application/json")
                || f.mimeType.equals("application/javascript") || f.mimeType.equals("application/xml");
        f.download = (f.disposition != null && f.disposition.toLowerCase(Locale.US).startsWith("attachment"))
                || !pageType;
        Matcher cs = CHARSET.matcher(type);
        f.text = f.mimeType.startsWith("image/") ? "" : new String(body, charset(cs.find() ? cs.group(1) : null));
        return f;
    }

    private WebResourceRequest request(final String url, final boolean mainFrame, final boolean redirect,
            final String method) {
        final Uri uri = Uri.parse(url);
        final boolean gesture = getHitTestResult() != null;
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return redirect;
            }

            @Override
            public boolean hasGesture() {
                return gesture;
            }

            @Override
            public String getMethod() {
                return method;
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    private void reportFind() {
        final WebView.FindListener listener = findListener;
        final int ordinal = findOrdinal;
        final int count = findCount;
        if (listener != null) {
            runLater(() -> listener.onFindResultReceived(ordinal, count, true));
        }
    }

    private int count(String find) {
        if (find == null || find.isEmpty()) {
            return 0;
        }
        String text = getText().toLowerCase(Locale.ROOT);
        String needle = find.toLowerCase(Locale.ROOT);
        int n = 0;
        for (int i = text.indexOf(needle); i >= 0; i = text.indexOf(needle, i + needle.length())) {
            n++;
        }
        return n;
    }

    private static void runLater(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String textOf(String html) {
        String s = html.replaceAll("(?is)<(script|style|title|head)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?s)<[^>]*>", " ");
        return unescape(s).replaceAll("\\s+", " ").trim();
    }

    private static String attribute(String attrs, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
                Pattern.CASE_INSENSITIVE).matcher(attrs);
        if (!m.find()) {
            return null;
        }
        String v = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
        return unescape(v);
    }

    private static String resolve(String base, String href) {
        try {
            if (base == null || base.startsWith("data:") || base.startsWith("about:")) {
                return href;
            }
            return URI.create(base.replace(" ", "%20")).resolve(href.replace(" ", "%20")).toString();
        } catch (IllegalArgumentException e) {
            return href;
        }
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String decodeData(String data, String encoding) {
        if (data == null) {
            return "";
        }
        if ("base64".equalsIgnoreCase(encoding)) {
            return new String(java.util.Base64.getDecoder().decode(data.trim()), StandardCharsets.UTF_8);
        }
        try {
            return data.contains("%") ? URLDecoder.decode(data.replace("+", "%2B"), "UTF-8") : data;
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return data;
        }
    }

    private static Charset charset(String name) {
        try {
            return name == null ? StandardCharsets.UTF_8 : Charset.forName(name);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
