package unnamed;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the left screen's sections from the pushed content (LeftScreenGroups/config.xml, its Group
 * elements with name, subtitle and dir; each dir under res/ holds index.html and icon.png).
 */
public final class SectionListLoader extends PushedListLoader<CityIconDrawable> {
    private static SectionListLoader instance;

    private SectionListLoader() {
        super(PageType.SECTIONS, "Group");
    }

    public static synchronized SectionListLoader getInstance() {
        if (instance == null) {
            instance = new SectionListLoader();
        }
        return instance;
    }

    @Override
    protected CityIconDrawable readItem(XmlPullParser parser) {
        String dir = parser.getAttributeValue(null, "dir");
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        return new CityIconDrawable(parser.getAttributeValue(null, "name"),
                parser.getAttributeValue(null, "subtitle"), dir);
    }
}
