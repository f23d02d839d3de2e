/*
 * Parses a service configuration payload as UTF-8 XML and turns selected elements into settings
 * writes. handle wraps the bytes in a stream, and a pull-parser loop then inspects each start tag.
 * TurboUnderWifi and ProgressOpt become Runnables posted to the UI thread, where they store the
 * element's boolean attribute, and WICP calls an empty hook. Any parse or I/O exception makes
 * handle return false, and settings posted before the failure stay posted.
 */
package unnamed;

import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ServiceConfigParser implements PayloadHandler {
    private static ServiceConfigParser instance = new ServiceConfigParser();

    private ServiceConfigParser() {
    }

    public static ServiceConfigParser getInstance() {
        return instance;
    }

    /**
     * Returns true whenever the document is read to its end; the ServiceConfig root and unknown
     * tags are skipped.
     */
    private static boolean parseConfig(InputStream inputstream) throws IOException, XmlPullParserException {
        XmlPullParserFactory xmlpullparserfactory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlpullparser = xmlpullparserfactory.newPullParser();
        xmlpullparser.setInput(inputstream, "UTF-8");
        int i = xmlpullparser.getEventType();
        do {
            // Event type 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG; end tags and text
            // only advance the parser.
            if (i == 1) {
                break;
            }
            if (i == 2) {
                String s = xmlpullparser.getName();
                if (!"ServiceConfig".equals(s)) {
                    if ("WICP".equals(s)) {
                        instance.onWicpFound();
                    } else {
                        boolean flag;
                        if ("TurboUnderWifi".equals(s)) {
                            ServiceConfigParser serviceconfigparser3 = instance;
                            // parseBoolean is true only for "true" in any letter case; a missing
                            // attribute comes back as null and reads as false.
                            if (Boolean.parseBoolean(xmlpullparser.getAttributeValue(null, "enabled"))) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                            // Settings are written on the UI thread, not on the parsing thread.
                            ThreadUtils.postOnUiThread(new TurboWifiSetting(serviceconfigparser3, flag));
                        } else if ("ProgressOpt".equals(s)) {
                            ServiceConfigParser serviceconfigparser1 = instance;
                            boolean flag1;
                            if (Boolean.parseBoolean(xmlpullparser.getAttributeValue(null, "enableNoImageTrick"))) {
                                flag1 = true;
                            } else {
                                flag1 = false;
                            }
                            ThreadUtils.postOnUiThread(new NoImageTrickSetting(serviceconfigparser1, flag1));
                        }
                    }
                }
            }
            i = xmlpullparser.next();
        } while (true);
        return true;
    }

    private synchronized void onWicpFound() {
    }

    @Override
    public final boolean handle(byte abyte0[]) {
        // Every exception becomes false, so the caller learns only whether parsing succeeded.
        boolean flag;
        try {
            flag = parseConfig(new ByteArrayInputStream(abyte0));
        } catch (Exception exception) {
            flag = false;
        }
        return flag;
    }
}
