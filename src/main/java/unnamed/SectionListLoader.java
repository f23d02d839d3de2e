package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the left screen's sections from the pushed content (LeftScreenGroups/config.xml, its Group
 * elements with name, subtitle and dir; each dir under res/ holds index.html and icon.png).
 */
public final class SectionListLoader extends XmlDataLoader {
    private static SectionListLoader instance;
    private CityIconDrawable entry;

    private SectionListLoader() {
    }

    public static synchronized SectionListLoader getInstance() {
        if (instance == null) {
            instance = new SectionListLoader();
        }
        return instance;
    }

    /** The left screen's single listener. */
    public void addListener(DataListener listener) {
        setListener(listener);
    }

    /** Registers for pushed updates, then hands on the stored (or preinstalled) sections at once. */
    @Override
    public void load() {
        super.load();
        loadCached();
    }

    @Override
    protected void parseEntry(XmlPullParser parser) {
        if ("Group".equals(parser.getName())) {
            String dir = parser.getAttributeValue(null, "dir");
            entry = TextUtils.isEmpty(dir) ? null : new CityIconDrawable(parser.getAttributeValue(null, "name"),
                    parser.getAttributeValue(null, "subtitle"), dir);
        }
    }

    @Override
    protected void onEntryEnd(XmlPullParser parser, List list) {
        if ("Group".equals(parser.getName()) && entry != null) {
            list.add(entry);
            entry = null;
        }
    }

    @Override
    PageType getCacheKey() {
        return PageType.SECTIONS;
    }
}
