package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the left screen's top sites from the pushed content (HoopLeftScreenTopSites/config.xml,
 * its TopSite elements with title, url and icon).
 */
public final class WeatherDimens extends XmlDataLoader {
    /** Side of a top-site icon. */
    public static final int iconSize = DisplayUtils.dpToPx(32.0f);
    private static WeatherDimens instance;
    private TopSiteItem entry;

    private WeatherDimens() {
    }

    public static synchronized WeatherDimens getInstance() {
        if (instance == null) {
            instance = new WeatherDimens();
        }
        return instance;
    }

    /** The top sites view's single listener. */
    public void addListener(DataListener listener) {
        setListener(listener);
    }

    /** Registers for pushed updates, then hands on the stored (or preinstalled) top sites at once. */
    @Override
    public void load() {
        super.load();
        loadCached();
    }

    /**
     * The icon of the top site with that url, or null when no top site has it.
     */
    public Drawable getDrawable(String url) {
        for (Object item : items) {
            TopSiteItem site = (TopSiteItem) item;
            if (site.url != null && site.url.equals(url)) {
                return site.getIcon();
            }
        }
        return null;
    }

    @Override
    protected void parseEntry(XmlPullParser parser) {
        if ("TopSite".equals(parser.getName())) {
            String url = parser.getAttributeValue(null, "url");
            entry = TextUtils.isEmpty(url) ? null : new TopSiteItem(parser.getAttributeValue(null, "title"), url,
                    parser.getAttributeValue(null, "icon"));
        }
    }

    @Override
    protected void onEntryEnd(XmlPullParser parser, List list) {
        if ("TopSite".equals(parser.getName()) && entry != null) {
            list.add(entry);
            entry = null;
        }
    }

    @Override
    PageType getCacheKey() {
        return PageType.TOPSITES;
    }
}
