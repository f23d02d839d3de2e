/*
 * Shows a marketing dialog at most once per activity id, using an XML config that arrives either
 * as a payload through handle or from the content cache. The cache is read when getInstance finds
 * that the app version differs from the one recorded at the last popup. parseConfig validates the
 * document and rejects configs that fail device limits or lack required fields, and
 * parseConfigSafely turns any failure into null. showDialogIfNeeded then checks the enabled flag,
 * the last shown id, the date window and the wifi limit before building the dialog with listener
 * objects. It records the id and app version in shared preferences, and getInstance needs the main
 * activity to exist because it reads both preferences and the version from it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.opera.android.OperaMainActivity;
import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ExternalMarketingManager implements PayloadHandler {

    /**
     * Skips the dialog when the id is empty, equals the last shown id, or the config is disabled.
     * A null validFrom or validThru means no bound on that side, and the wifi requirement applies
     * only when a Limit element was parsed.
     */
    private void showDialogIfNeeded(MarketingConfig config) {
        String activityId = config.activityId;
        if (!TextUtils.isEmpty(activityId) && !poppedDialogId.equals(activityId)
                && config.enabled) {

            Date now = new Date();
            if (config.validFrom != null && config.validFrom.after(now)) {
                return;
            }
            if (config.validThru != null && config.validThru.before(now)) {
                return;
            }
            if (config.hasLimit && config.wifiOnly) {
                // wifi limited
                if (!DeviceInfo.isWifiConnected(DeviceInfo2.getAppContext())) {
                    return;
                }
            }

            Activity activity = DeviceInfo2.getMainActivity();

            // The cast requires the main activity to be of the app's own activity type, whose
            // layout inflater and resources are used below.
            OperaMainActivity mainActivity = (OperaMainActivity) activity;
            OperaAlertDialog dialog = new OperaAlertDialog(activity);

            DialogInterface.OnClickListener clickListener = new MarketingDialogClickListener(this, config);
            DialogInterface.OnCancelListener cancelListener = new MarketingCancelListener(this);
            dialog.setOnCancelListener(cancelListener);

            dialog.setTitle(config.title);

            View view = mainActivity.getLayoutInflater().inflate(R.layout.marketing_dialog, null);
            dialog.setCustomView(view);

            // parseConfig rejects an empty resource name, so for parsed configs the icon is always
            // set.
            if (config.resourceFileName != null) {
                String path = ContentCache.getInstance().getResourcePath(
                        PageType.EXTERNAL_MARKETING, config.resourceFileName);
                Drawable drawable = ContentCache.loadDrawable(mainActivity.getResources(), path);
                ImageView imageView = (ImageView) view.findViewById(R.id.marketing_icon);
                imageView.setImageDrawable(drawable);
            }
            dialog.setMessage(config.description);
            dialog.setNegativeButton(config.cancelButton, clickListener);
            dialog.setPositiveButton(config.confirmButton, clickListener);
            dialog.show();

            // The id is recorded before the user answers, so a cancelled dialog is not offered
            // again. Storing the current app version stops getInstance from re-reading the cached
            // config until the version changes.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_POPED_DIALOG_ID, config.activityId);
            // Also updated in memory, so a second payload with the same id in this session is
            // skipped.
            poppedDialogId = config.activityId;
            editor.putString(KEY_POPED_APP_VERSION,
                DeviceInfo2.getPackageInfo2(activity).versionName);
            editor.apply();
        }
    }

    /**
     * Assigned in getInstance before prefs is read, so the object is published before its
     * preferences are loaded.
     */
    private static ExternalMarketingManager instance = null;

    private SharedPreferences prefs;
    private String poppedDialogId;

    /**
     * Registers this object with the content cache for the marketing page type.
     */
    ExternalMarketingManager() {
        ContentCache.getInstance().register(PageType.EXTERNAL_MARKETING, this, null);
    }

    /**
     * Builds the singleton, loads the last shown id, and checks the app version. When the stored
     * version differs from the installed one, including the first run where it is empty, it parses
     * the cached config and may show the dialog at once.
     */
    public static ExternalMarketingManager getInstance() {
        if (instance == null) {
            ExternalMarketingManager ins = new ExternalMarketingManager();
            instance = ins;
            final String KEY_NAME = "ExternalMarketing";
            OperaMainActivity activity = DeviceInfo2.getMainActivity();
            ins.prefs = activity.getSharedPreferences(
                    KEY_NAME, Context.MODE_PRIVATE);
            ins.poppedDialogId = ins.prefs.getString(KEY_POPED_DIALOG_ID, "");

            String last_app_version = ins.prefs.getString(KEY_POPED_APP_VERSION, "");
            String current_app_version = DeviceInfo2.getPackageInfo2(activity).versionName;

            if (!last_app_version.equals(current_app_version)) {
                // a new version of app installed
                MarketingConfig config = ExternalMarketingManager.readConfigFromFile();
                if (config != null) {
                    ins.showDialogIfNeeded(config);
                }
            }
        }
        return instance;
    }

    /**
     * Static entry so ShowDialogTask can reach the private showDialogIfNeeded.
     */
    static void showDialog(ExternalMarketingManager manager, MarketingConfig config) {
        manager.showDialogIfNeeded(config);
    }

    /**
     * Dismisses any overlay first so the navigation is visible, then posts a NavigationRequest
     * with UiLink as its source.
     */
    static void openUrl(String url) {
        OperaMainActivity activity = DeviceInfo2.getMainActivity();
        if (activity.isShowingOverlay()) {
            activity.dismissOverlay();
        }
        EventBus.post(new NavigationRequest(url, NavigationSource.UiLink));
    }

    /**
     * Logs a JSON object mapping the activity id to the result. A JSONException, for example from
     * a null id, drops the event silently.
     */
    static void recordDialogResult(String activityId, int result) {
        try {
            JSONObject event = new JSONObject();
            event.put(activityId, result);
            EventLogger.logEventAsync(StatCategory.UI, true,
                UsageEvent2.MARKETING_DIALOG_RECORD.reportName, event);
        } catch (JSONException e) {
            // skip
        }
    }

    /**
     * Every exception, including parseConfig's own rejections for device limits, becomes null, so
     * callers cannot tell a malformed config from a filtered one.
     */
    private static MarketingConfig parseConfigSafely(InputStream stream) {
        assert stream != null;
        try {
            return parseConfig(stream);
        } catch (Exception e) {
            // ignored error
        }
        return null;
    }

    /**
     * Returns null on any failure; the stream is handed to closeAll in finally whether or not
     * parsing succeeded.
     */
    private static MarketingConfig readConfigFromFile() {

        FileInputStream stream = null;
        try {
            stream = ContentCache.getInstance().openContent(PageType.EXTERNAL_MARKETING);
            MarketingConfig config = parseConfigSafely(stream);
            return config;
        } catch (Exception e) {
            // ignored error
        } finally {
            IoUtils.closeAll(new Closeable[]{stream});
        }
        return null;
    }

    /**
     * Pull-parses the document. The root start tag must be named after PageType.EXTERNAL_MARKETING
     * and carry the version "1.0". Events are then scanned until that root's end tag, and repeated
     * Activity, Resource or Limit elements overwrite earlier values. Afterwards it throws for
     * failed api or CPU limits and for a missing id, url or resource name.
     */
    private static MarketingConfig parseConfig(
            InputStream inputStream) throws IOException, XmlPullParserException {
        XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
        xmlPullParser.setInput(inputStream, "UTF-8");
        xmlPullParser.require(XmlPullParser.START_DOCUMENT, null, null);
        xmlPullParser.next();
        final String name = PageType.EXTERNAL_MARKETING.toString();
        xmlPullParser.require(XmlPullParser.START_TAG, null, name);
        if (!"1.0".equals(xmlPullParser.getAttributeValue(null, ""))) {
            throw new XmlPullParserException("Bad version");
        }

        MarketingConfig config = new MarketingConfig((byte) 0);

        // Stays false without a Limit element, which also turns off the wifi check in
        // showDialogIfNeeded and the api and CPU checks below.
        config.hasLimit = false;
        while (true) {
            xmlPullParser.next();
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                if ("Activity".equals(xmlPullParser.getName())) {
                    config.activityId = xmlPullParser.getAttributeValue(null, "");
                    // Only a case-insensitive "true" enables the activity; a missing status leaves
                    // it disabled.
                    config.enabled = "true".equalsIgnoreCase(xmlPullParser.getAttributeValue(null, "status"));

                    config.title = xmlPullParser.getAttributeValue(null, "title");
                    config.description = xmlPullParser.getAttributeValue(null, "desc");
                    config.url = xmlPullParser.getAttributeValue(null, "url");
                    config.confirmButton = xmlPullParser.getAttributeValue(null, "");
                    config.cancelButton = xmlPullParser.getAttributeValue(null, "cancelBt");
                    config.url = xmlPullParser.getAttributeValue(null, "url");
                } else if ("Resource".equals(xmlPullParser.getName())) {
                    config.resourceFileName = xmlPullParser.getAttributeValue(null, "fileName");
                } else if ("Limit".equals(xmlPullParser.getName())) {
                    config.hasLimit = true;
                    config.cpuArch = xmlPullParser.getAttributeValue(null, "cpuArch");
                    config.wifiOnly = "true".equalsIgnoreCase(xmlPullParser.getAttributeValue(null, "isWifi"));
                    // The default is Integer.MAX_VALUE, which can never be below SDK_INT.
                    config.apiLevel = CommonUtils.parseInt(xmlPullParser.getAttributeValue(null, "apiLevel"), Integer.MAX_VALUE);

                    config.validFrom = parseDate(xmlPullParser.getAttributeValue(null, "validFrom"));
                    config.validThru = parseDate(xmlPullParser.getAttributeValue(null, "validThru"));
                }
            }
            if (name.equals(xmlPullParser.getName()) && xmlPullParser.getEventType() == XmlPullParser.END_TAG) {
                break;
            }
        }

        // check limit
        if (config.hasLimit) {
            // apiLevel is an upper bound: a config with 21 is rejected on a device reporting 23
            // and accepted on 21 or lower.
            if (config.apiLevel < Build.VERSION.SDK_INT) {
                throw new XmlPullParserException("Api Limited");
            }
            // An empty cpuArch allows any CPU; otherwise it must match the device's architecture,
            // ignoring case.
            if (!TextUtils.isEmpty(config.cpuArch) && !config.cpuArch.equalsIgnoreCase(DeviceInfo.getCpuArch())) {
                throw new XmlPullParserException("Cpu Limited");
            }
        }

        if (TextUtils.isEmpty(config.activityId) || TextUtils.isEmpty(config.url)) {
            throw new XmlPullParserException("Bad ExternalMarketing config");
        }

        if (TextUtils.isEmpty(config.resourceFileName)) {
            throw new XmlPullParserException("Empty resource fileName");
        }

        return config;
    }

    /**
     * Tries the patterns in order, in GMT, and returns the first that parses from position 0.
     * Longer patterns come first because the two-argument parse ignores trailing text: a date-only
     * string with slashes fails the three dash patterns and the two slash patterns with a time,
     * then matches yyyy/MM/dd. Returns null when none match.
     */
    private static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        date = date.trim();

        final String formats[] = new String[]{
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
                "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
        };

        // A SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing.
        SimpleDateFormat format = new SimpleDateFormat();
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        for (int i = 0; i < formats.length; i++) {
            try {
                format.applyPattern(formats[i]);
                Date result = format.parse(date, new ParsePosition(0));
                if (result != null) {
                    return result;
                }
            } catch (NullPointerException e2) {
            } catch (IllegalArgumentException e) {
                // ignore and continue using next format
            }
        }
        return null;
    }

    /**
     * Returns true when the payload parses into a valid config. The dialog itself is posted to the
     * UI thread, where showDialogIfNeeded may still skip it.
     */
    @Override
    public final boolean handle(byte[] payload) {
        boolean isPayloadTypeValid = false;
        MarketingConfig config = parseConfigSafely(new ByteArrayInputStream(payload));
        if (config != null) {
            isPayloadTypeValid = true;
            ThreadUtils.postOnUiThread(new ShowDialogTask(this, config));
        }

        return isPayloadTypeValid;
    }

    /**
     * Keys to {@link SharedPreferences}
     */
    private static final String KEY_POPED_APP_VERSION = "POPED_APP_VERSION";
    /**
     * Preference keys for the last shown activity id and the app version at the time it was shown.
     */
    private static final String KEY_POPED_DIALOG_ID = "POPED_DIALOG_ID";
}
