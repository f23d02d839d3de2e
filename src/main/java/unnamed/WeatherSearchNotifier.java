/*
 * Keeps an ongoing notification that shows the weather for a saved city and a rotating hot search
 * word. It also holds shortcuts for weather details, barcode scanning, search and settings. The
 * constructor restores the city, details url and engine id from shared preferences, wires click
 * intents on the RemoteViews and starts the hot word carousel. Weather arrives through
 * onWeatherUpdated from the WeatherCardSource loader, and both weather and hot word changes go
 * through updateNotification. After release, showHotword and updateWeatherView do nothing, because
 * remoteViews is null.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.opera.android.OperaStartActivity;
import com.opera.android.settings.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherSearchNotifier implements WeatherListener {
    public static final boolean $assertionsOff = !WeatherSearchNotifier.class.desiredAssertionStatus();
    String[] levelDescriptions;
    public final HotwordCarousel hotwordCarousel;
    String weatherJson;
    public boolean notifyEnabled;
    final Context context;
    private WeatherDataLoader dataSource;
    public SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    RemoteViews remoteViews;
    String city;
    private String detailsUrl;
    private int weatherIconRes;
    private Notification notification;

    public WeatherSearchNotifier(final Context context) {
        city = "";
        this.context = context;
        // Settings live in a private preferences file; the editor is kept for later writes in
        // updateCity.
        prefs = this.context.getSharedPreferences("ongoing_weather_search_setting", Context.MODE_PRIVATE);
        prefsEditor = this.prefs.edit();
        notifyEnabled = SettingsManager.getInstance().isSettingOn("weather_search_notify");
        levelDescriptions = this.context.getResources().getStringArray(2131623948);
        // An empty saved city means the first weather result sets it.
        city = this.prefs.getString("city", "");
        detailsUrl = this.prefs.getString("detailsUrl", "http://weather1.sina.cn/");
        dataSource = new WeatherCardSource(this, (byte) 0);
        dataSource.setListener(this);
        remoteViews = new RemoteViews(this.context.getPackageName(), 2130903186);
        // The same details intent goes on all three weather views, so tapping any of them opens
        // the details page.
        final PendingIntent detailsIntent = createDetailsIntent();
        remoteViews.setOnClickPendingIntent(2131362339, detailsIntent);
        remoteViews.setOnClickPendingIntent(2131362338, detailsIntent);
        remoteViews.setOnClickPendingIntent(2131362340, detailsIntent);
        final Intent barcodeIntent = new Intent("android.intent.action.MAIN", Uri.parse("action://barcode"), this.context, OperaStartActivity.class);
        IntentRouter.putIntentType(barcodeIntent, IntentType.BARCODE_HOMESCREEN_SHORTCUT);
        barcodeIntent.putExtra("fromWeatherSearch", true);
        barcodeIntent.putExtra("launchBrowserIntent", "ScanNotifi");
        remoteViews.setOnClickPendingIntent(2131362344, PendingIntent.getActivity(this.context, 0, barcodeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The search shortcut starts without a hot word until the carousel shows one.
        remoteViews.setOnClickPendingIntent(2131362341, createHotwordIntent(null));
        remoteViews.setOnClickPendingIntent(2131362342, PendingIntent.getActivity(this.context, 0, new Intent(context, OperaStartActivity.class).setAction("com.opera.android.action.SHOW_SETTINGS").putExtra("fromWeatherSearch", true).putExtra("launchBrowserIntent", "SettingNotifi"), PendingIntent.FLAG_UPDATE_CURRENT));
        // The engine id falls back from seId to dseId, then to empty.
        hotwordCarousel = new HotwordCarousel(this, this.prefs.getString("seId", this.prefs.getString("dseId", "")));
        // Loading may already post the notification through showHotword.
        hotwordCarousel.loadHotwords();
    }

    private PendingIntent createHotwordIntent(final HotWord hotWord) {
        final Intent searchIntent = IntentRouter.createSearchIntent(this.context);
        searchIntent.putExtra("fromWeatherSearch", true);
        searchIntent.putExtra("from", "notification");
        // With no hot word the search opens plain; otherwise the word's label and url go along as
        // extras.
        if (hotWord != null) {
            searchIntent.putExtra("hwlabel", hotWord.label);
            searchIntent.putExtra("hwurl", hotWord.url);
        }
        // Every PendingIntent here uses request code 0 with FLAG_UPDATE_CURRENT, so a newer search
        // intent replaces the hot word extras of the older one.
        return PendingIntent.getActivity(this.context, 0, searchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Shows the given hot word in the notification, or the default text when there is none
    void showHotword(final HotWord hotWord) {
        if (remoteViews != null) {
            final String label = hotWord == null ? context.getResources().getString(2131297181) : hotWord.label;
            remoteViews.setTextViewText(2131362343, label);
            // The click intent is refreshed, so tapping opens a search for the word now shown.
            remoteViews.setOnClickPendingIntent(2131362341, createHotwordIntent(hotWord));
            updateNotification(false);
        }
    }

    private void updateNotification(final boolean rebuild) {
        // The Notification object is built once and reused for hot word changes; a weather update
        // passes true to rebuild it with the new icon.
        if (rebuild || notification == null) {
            final NotificationBuilder builder = new NotificationBuilder(context);
            builder.setIcon(weatherIconRes).setContent(remoteViews);
            builder.priority = 2;
            builder.setFlag(2);
            notification = builder.build();
        }
        // The tag plus id 0 name the single notification, so each call replaces the previous one,
        // and release cancels it with the same pair.
        getNotificationManager().notify("ongoing_search_shortcut_notify", 0, notification);
    }

    private PendingIntent createDetailsIntent() {
        return PendingIntent.getActivity(context, 0, new Intent("android.intent.action.VIEW", Uri.parse(detailsUrl), context, OperaStartActivity.class).putExtra("fromWeatherSearch", true).putExtra("launchBrowserIntent", "WeatherNotifi"), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void release() {
        getNotificationManager().cancel("ongoing_search_shortcut_notify", 0);
        // The views and preferences are dropped. The loader's executor is shut down with running
        // tasks interrupted and its listener cleared, so no more weather reaches this object.
        prefs = null;
        prefsEditor = null;
        levelDescriptions = null;
        remoteViews = null;
        final WeatherDataLoader dataSource = this.dataSource;
        dataSource.executor.shutdownNow();
        dataSource.executor = null;
        dataSource.listener = null;
        this.dataSource = null;
        weatherIconRes = 0;
    }

    public final void updateCity(final String city, final String detailsUrl) {
        this.city = city;
        this.detailsUrl = detailsUrl;
        final PendingIntent detailsIntent = createDetailsIntent();
        // remoteViews is null after release; the city fields are updated regardless.
        if (this.remoteViews != null) {
            this.remoteViews.setOnClickPendingIntent(2131362339, detailsIntent);
            this.remoteViews.setOnClickPendingIntent(2131362338, detailsIntent);
            this.remoteViews.setOnClickPendingIntent(2131362340, detailsIntent);
        }
        // The new city and url are saved with apply, which writes asynchronously.
        this.prefsEditor.putString("city", this.city).putString("detailsUrl", this.detailsUrl).apply();
    }

    @Override
    public final void onWeatherUpdated(JSONObject object) {
        updateWeatherView(object);
    }

    public final void updateWeatherView(JSONObject jsonObj) {
        final RemoteViews remoteViews = this.remoteViews;
        try {
            if (remoteViews == null) {
                return;
            }
            // Once a city is set, results for any other city are ignored; with no city, the first
            // result sets the city and details url.
            if (!TextUtils.isEmpty(city)) {
                if (!city.equals(jsonObj.getString("city"))) {
                    return;
                }
            } else {
                updateCity(jsonObj.getString("city"), jsonObj.getString("sina_weather_city_url"));
            }
            // The raw JSON is kept so WeatherCardSource can hand it back as the saved data.
            weatherJson = jsonObj.toString();
            remoteViews.setTextViewText(2131362339, new StringBuilder().append(jsonObj.getString("temp")).append("\u2103").toString());
            // The icon is looked up by the name ongoing_ plus the img value; getIdentifier gives 0
            // for an unknown name.
            weatherIconRes = context.getResources().getIdentifier(new StringBuilder().append("ongoing_").append(jsonObj.getString("img")).toString(), "drawable", context.getPackageName());
            remoteViews.setImageViewResource(2131362338, weatherIconRes);
            int pm25 = CommonUtils.parseInt(jsonObj.optString("pm25"), -1);
            // The background steps by pm25 range: below 0, 0 to 50, 51 to 100, 101 to 150, 151 to
            // 200, 201 to 300, and above 300. For example, 120 falls in the 101 to 150 band.
            remoteViews.setInt(2131362340, "setBackgroundResource", (pm25 < 0) ? 2130838004 : ((pm25 < 51) ? 2130838000 : ((pm25 < 101) ? 2130838001 : ((pm25 < 151) ? 2130838003 : ((pm25 < 201) ? 2130838002 : ((pm25 < 301) ? 2130837999 : 2130838005))))));
            // A negative value shows the no-data text. Otherwise the text is the level label
            // followed by the value, such as the label for 120, a space, then 120.
            remoteViews.setTextViewText(2131362340, (pm25 < 0) ? context.getResources().getString(2131297180) : new StringBuilder().append(dataSource.getLevelText(pm25)).append(" ").append(pm25).toString());
            // Rebuilt so the notification picks up the new weather icon.
            updateNotification(true);
        } catch (JSONException ex) {
            Logger.noOp();
        }
    }

}
