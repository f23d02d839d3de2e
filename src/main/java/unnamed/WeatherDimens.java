package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the left screen's top sites from the pushed content (HoopLeftScreenTopSites/config.xml,
 * its TopSite elements with title, url and icon).
 */
public final class WeatherDimens extends PushedListLoader<TopSiteItem> {
    /** Side of a top-site icon. */
    public static final int iconSize = DisplayUtils.dpToPx(32.0f);
    private static WeatherDimens instance;

    private WeatherDimens() {
        super(PageType.TOPSITES, "TopSite");
    }

    public static synchronized WeatherDimens getInstance() {
        if (instance == null) {
            instance = new WeatherDimens();
        }
        return instance;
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

    @Override
    protected TopSiteItem readItem(XmlPullParser parser) {
        String url = parser.getAttributeValue(null, "url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new TopSiteItem(parser.getAttributeValue(null, "title"), url,
                parser.getAttributeValue(null, "icon"));
    }
}
