package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Loads the left screen's top sites from the pushed content (HoopLeftScreenTopSites/config.xml,
 * its TopSite elements with title, url and icon) and hands them to its listeners on the main
 * thread. Pushed updates are loaded again.
 */
public final class WeatherDimens implements PayloadHandler {
    /** Side of a top-site icon. */
    public static final int iconSize = DisplayUtils.dpToPx(32.0f);
    private static WeatherDimens instance;
    private final List<DataListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile List<TopSiteItem> items = Collections.emptyList();

    private WeatherDimens() {
        ContentCache.getInstance().register(PageType.TOPSITES, this, null);
    }

    public static synchronized WeatherDimens getInstance() {
        if (instance == null) {
            instance = new WeatherDimens();
        }
        return instance;
    }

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
                cache.ensureInstalled(PageType.TOPSITES);
                InputStream in = null;
                try {
                    in = cache.openContent(PageType.TOPSITES);
                    publish(parse(in));
                } catch (Exception e) {
                    Logger.noOp();
                } finally {
                    IoUtils.closeAll(in);
                }
            }
        }, "TopSitesLoader").start();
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

    /**
     * The icon of the top site with that url, or null when no top site has it.
     */
    public Drawable getDrawable(String url) {
        for (TopSiteItem item : items) {
            if (item.url != null && item.url.equals(url)) {
                return item.getIcon();
            }
        }
        return null;
    }

    private static List<TopSiteItem> parse(InputStream in) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, "UTF-8");
        List<TopSiteItem> result = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "TopSite".equals(parser.getName())) {
                String title = parser.getAttributeValue(null, "title");
                String url = parser.getAttributeValue(null, "url");
                if (!TextUtils.isEmpty(url)) {
                    result.add(new TopSiteItem(title, url, parser.getAttributeValue(null, "icon")));
                }
            }
        }
        return result;
    }

    private void publish(final List<TopSiteItem> loaded) {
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
