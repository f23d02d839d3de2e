package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Loads a list of items from one type of pushed content (its config.xml, one item per element of
 * the given name) and hands it to its listeners on the main thread. Pushed updates are loaded again.
 */
public abstract class PushedListLoader<T> implements PayloadHandler {
    private final List<DataListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PageType pageType;
    private final String element;
    protected volatile List<T> items = Collections.emptyList();

    protected PushedListLoader(PageType pageType, String element) {
        this.pageType = pageType;
        this.element = element;
        ContentCache.getInstance().register(pageType, this, null);
    }

    /** The item for the current element, or null when the element is to be skipped. */
    protected abstract T readItem(XmlPullParser parser);

    public void addListener(DataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Reads the stored content on a worker thread, installing the bundled one first if needed.
     */
    public void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentCache cache = ContentCache.getInstance();
                cache.ensureInstalled(pageType);
                InputStream in = null;
                try {
                    in = cache.openContent(pageType);
                    publish(parse(in));
                } catch (Exception e) {
                    Logger.noOp();
                } finally {
                    IoUtils.closeAll(in);
                }
            }
        }, getClass().getSimpleName()).start();
    }

    @Override
    public boolean handle(byte[] data) {
        try {
            publish(parse(new java.io.ByteArrayInputStream(data)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private List<T> parse(InputStream in) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, "UTF-8");
        List<T> result = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && element.equals(parser.getName())) {
                T item = readItem(parser);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private void publish(final List<T> loaded) {
        items = loaded;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DataListener listener : new ArrayList<>(listeners)) {
                    listener.onDataLoaded(loaded);
                }
            }
        });
    }
}
