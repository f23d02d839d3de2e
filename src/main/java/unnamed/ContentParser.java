/*
 * Parses a pushed-content XML manifest into a CheckResult, comparing its Resource entries with the
 * files already in the type's res directory. Any parse error yields null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ContentParser {
    public CheckResult parse(PageType pageType, InputStream input) {
        CheckResult result = null;
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = xmlPullParserFactory.newPullParser();
            parser.setInput(input, "UTF-8");
            // The stream must begin a document (event 0) whose root start tag (event 2) is named
            // after the page type.
            parser.require(0, null, null);
            parser.next();
            parser.require(2, null, pageType.toString());
            String interval = parser.getAttributeValue(null, "checkInterval");
            // checkInterval is given in minutes and stored as milliseconds: "30" becomes 1800000,
            // an unparseable value counts as 10 minutes (600000), and an absent one leaves -1.
            long checkIntervalinsec = -1;
            if (interval != null) {
                checkIntervalinsec = CommonUtils.parseLongOrDefault(interval, 10L)
                        * 60L * 1000L;
            }
            String connectionType = parser.getAttributeValue(null, "connectionType");
            // A connectionType that does not match the current network ends parsing early with a
            // deferral result.
            if (!(TextUtils.isEmpty(connectionType)) && !ContentCache.matchesCurrentNetwork(connectionType)) {
                return new CheckResult(connectionType,checkIntervalinsec);
            }
            String resourcePath = parser.getAttributeValue(null, "resourcePath");
            Set missingResources = new HashSet();
            ContentCache cache = ContentCache.getInstance();
            List existingResources = cache.listResources(pageType);
            File resourceDir = cache.getResDir(pageType);
            // Reads until END_DOCUMENT (event 1). Resource tags whose since value (default 1)
            // exceeds the type's level are skipped. Each other name goes into the missing set when
            // absent on disk and is removed from the existing list, which ends up holding only
            // stale files. A Resource without fileName makes the File constructor throw, so the
            // whole parse returns null.
            while (parser.next() != 1) {
                if (parser.getEventType() != 2 || !"Resource".equals(parser.getName())) continue;
                String fileName = parser.getAttributeValue(null, "fileName");
                String contentVersion = parser.getAttributeValue(null, "since");
                int since = CommonUtils.parseInt(contentVersion, 1);
                if (pageType.level < since) continue;
                File file = new File(resourceDir, fileName);
                if (!file.exists()) {
                    missingResources.add(fileName);
                }
                existingResources.remove(fileName);
            }
            result = new CheckResult(checkIntervalinsec, resourcePath, missingResources, existingResources);
        } catch (Exception e) {
            return result;
        }
        return result;
    }
}
