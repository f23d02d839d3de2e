/*
 * Handles pushed splash-screen payloads. handle parses the XML bytes into a SplashConfig and
 * accepts it only when it has a resource path and either no Resource element or one with a
 * non-empty file name. It then saves the start and end times to the "pushed_splash" preferences
 * and posts a SplashPathUpdater to the main looper to store the file path. isWithinSplashPeriod
 * later reads those saved times to decide whether the present moment lies strictly between them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SplashScreenManager implements PayloadHandler {
    private static SplashScreenManager instance;

    private SplashScreenManager() {
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized SplashScreenManager getInstance() {
        if (instance == null) {
            instance = new SplashScreenManager();
        }
        return instance;
    }

    /**
     * Returns null on any XML or I/O error; a document without a SplashScreen element yields a
     * config with null fields.
     */
    private static SplashConfig parseConfig(InputStream inputStream) {
        SplashConfig failed = null;
        try {
            SplashConfig config = new SplashConfig((byte) 0);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (true) {
                int next = eventType;
                // Event 1 is XmlPullParser.END_DOCUMENT, which ends the loop with whatever has
                // been collected.
                if (next == 1) {
                    return config;
                }
                // Event 2 is START_TAG. Only SplashScreen and Resource elements are read, and a
                // later element of the same name overwrites an earlier one.
                if (next == 2) {
                    String name = parser.getName();
                    if ("SplashScreen".equals(name)) {
                        config.resourcePath = parser.getAttributeValue(null, "resourcePath");
                        config.startTime = parser.getAttributeValue(null, "startTime");
                        config.endTime = parser.getAttributeValue(null, "endTime");
                    } else if ("Resource".equals(name)) {
                        String attributeValue = parser.getAttributeValue(null, "fileName");
                        // A Resource without a fileName attribute gets a null name, which handle
                        // rejects.
                        config.resource = new SplashResource(attributeValue);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            return failed;
        }
    }

    public static boolean isWithinSplashPeriod() {
        boolean within = false;
        SharedPreferences sharedPreferences = DeviceInfo2.getAppContext().getSharedPreferences("pushed_splash", 0);
        String startTime = sharedPreferences.getString("splash_start_time", null);
        String endTime = sharedPreferences.getString("splash_end_time", null);
        // If either saved time is missing, there is no splash period.
        if (startTime != null && endTime != null) {
            // Times use the yyyy-MM-dd HH:mm:ss pattern in the default time zone; an unparsable
            // value leaves the result false.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date start = simpleDateFormat.parse(startTime);
                Date end = simpleDateFormat.parse(endTime);
                Date date = new Date();
                // Both bounds are exclusive, so the exact start or end instant counts as outside
                // the period.
                if (date.after(start) && date.before(end)) {
                    within = true;
                }
            } catch (ParseException e) {
            }
        }
        return within;
    }

    @Override
    public final boolean handle(byte[] data) {
        boolean handled = false;
        SplashConfig parseConfig = parseConfig(new ByteArrayInputStream(data));
        // Rejects configs with no resource path or with a Resource that has no file name; a config
        // without any Resource element is still accepted.
        if (parseConfig != null && (!TextUtils.isEmpty(parseConfig.resourcePath) && (parseConfig.hasNoResource() || !TextUtils.isEmpty(parseConfig.resource.fileName)))) {
            handled = true;
        }
        if (handled) {
            String startTime = parseConfig.startTime;
            String endTime = parseConfig.endTime;
            SharedPreferences.Editor edit = DeviceInfo2.getAppContext().getSharedPreferences("pushed_splash", 0).edit();
            // Putting a null time removes the key, so isWithinSplashPeriod then returns false.
            edit.putString("splash_start_time", startTime);
            edit.putString("splash_end_time", endTime);
            edit.apply();
            String fileName = parseConfig.hasNoResource() ? null : parseConfig.resource.fileName;
            // A null file name makes SplashPathUpdater store an empty path.
            new Handler(Looper.getMainLooper()).post(new SplashPathUpdater(this, fileName));
        }
        return handled;
    }
}
