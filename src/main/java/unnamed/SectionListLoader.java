package unnamed;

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
 * Loads the left screen's sections from the pushed content (LeftScreenGroups/config.xml, its Group
 * elements with name, subtitle and dir; each dir under res/ holds index.html and icon.png) and
 * hands them to its listeners on the main thread. Pushed updates are loaded again.
 */
public final class SectionListLoader implements PayloadHandler {
    private static SectionListLoader instance;
    private final List<DataListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile List<CityIconDrawable> items = Collections.emptyList();

    private SectionListLoader() {
        ContentCache.getInstance().register(PageType.SECTIONS, this, null);
    }

    public static synchronized SectionListLoader getInstance() {
        if (instance == null) {
            instance = new SectionListLoader();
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
                cache.ensureInstalled(PageType.SECTIONS);
                InputStream in = null;
                try {
                    in = cache.openContent(PageType.SECTIONS);
                    publish(parse(in));
                } catch (Exception e) {
                    Logger.noOp();
                } finally {
                    IoUtils.closeAll(in);
                }
            }
        }, "SectionListLoader").start();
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

    private static List<CityIconDrawable> parse(InputStream in) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, "UTF-8");
        List<CityIconDrawable> result = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "Group".equals(parser.getName())) {
                String dir = parser.getAttributeValue(null, "dir");
                if (!TextUtils.isEmpty(dir)) {
                    result.add(new CityIconDrawable(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "subtitle"), dir));
                }
            }
        }
        return result;
    }

    private void publish(final List<CityIconDrawable> loaded) {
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
