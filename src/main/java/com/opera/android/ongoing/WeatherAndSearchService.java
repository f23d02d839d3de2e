/*
 * Started service that keeps two optional features running: a weather and hot-word notification,
 * and a clipboard search popup. Each start command decides, feature by feature, whether it should
 * run, and creates or tears down its object accordingly. It also forwards weather data, hot-word
 * changes and search-engine changes from the intent's extras to the notifier. With no intent the
 * decision comes from settings, otherwise from boolean extras. The service stops itself once
 * neither feature is left.
 */
package com.opera.android.ongoing;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.opera.android.settings.SettingsManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CancelRequestsTask;
import unnamed.ClipboardSearchPopup;
import unnamed.HotwordCarousel;
import unnamed.HttpRequestSender;
import unnamed.Logger;
import unnamed.PanelState;
import unnamed.WeatherSearchNotifier;

public class WeatherAndSearchService extends Service {
    private WeatherSearchNotifier weatherSearch;
    private ClipboardSearchPopup clipboardSearch;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down both features; the clipboard part goes through stopClipboardSearch, so its
        // requests are cancelled and its clipboard listener is removed.
        if (weatherSearch != null) {
            weatherSearch.release();
            weatherSearch = null;
        }
        stopClipboardSearch();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // weather search

        boolean show = intent == null
                ? SettingsManager.getInstance().isSettingOn("weather_search_notify")
                : intent.getBooleanExtra("startWeatherSearch",
                        weatherSearch != null && weatherSearch.notifyEnabled);
        // With a null intent, the "weather_search_notify" setting decides. Otherwise the
        // "startWeatherSearch" extra decides, defaulting to whether an enabled notifier exists, so
        // an intent without that extra leaves the feature as it is.
        if (show) {
            if (weatherSearch == null) {
                weatherSearch = new WeatherSearchNotifier(this);
            }
            weatherSearch.notifyEnabled = true;

            // A null intent yields an empty string, which TextUtils.isEmpty skips just as it skips
            // a missing extra.
            String weatherData = intent == null ? "" : intent.getStringExtra("weatherData");
            if (!TextUtils.isEmpty(weatherData)) {
                WeatherSearchNotifier notifier = weatherSearch;
                try {
                    JSONObject weather = new JSONObject(weatherData);
                    // A missing "city" or "sina_weather_city_url" key throws; the error is only
                    // logged, and the weather view is then not updated either.
                    notifier.updateCity(weather.getString("city"), weather.getString("sina_weather_city_url"));
                    notifier.updateWeatherView(weather);
                } catch (JSONException e) {
                    Logger.logError();
                }
            }
            if (intent != null) {
                if (intent.getBooleanExtra("hwClicked", false)) {
                    HotwordCarousel carousel = weatherSearch.hotwordCarousel;
                    List hotwords = carousel.hotwords;
                    // skip straight to the next hot word when there is more than one
                    if (hotwords != null && hotwords.size() > 1) {
                        // The queued rotation is removed before it is run directly, so it does not
                        // also fire from the old schedule.
                        carousel.handler.removeCallbacks(carousel.rotateTask);
                        carousel.rotateTask.run();
                    }
                }
                if (intent.getBooleanExtra("hwDataChanged", false)) {
                    weatherSearch.hotwordCarousel.loadHotwords();
                }
                String seChanged = intent.getStringExtra("seChanged");
                if (seChanged != null) {
                    WeatherSearchNotifier notifier = weatherSearch;
                    HotwordCarousel carousel = notifier.hotwordCarousel;
                    // seId is set before loadHotwords so the reload sees the new id.
                    carousel.seId = seChanged;
                    carousel.loadHotwords();
                    assert notifier.prefsEditor != null;
                    notifier.prefsEditor.putString("seId", seChanged).apply();
                }
                String dseChanged = intent.getStringExtra("dseChanged");
                if (dseChanged != null) {
                    WeatherSearchNotifier notifier = weatherSearch;
                    HotwordCarousel carousel = notifier.hotwordCarousel;
                    // the default search engine is only used while no search engine is set
                    if (TextUtils.isEmpty(carousel.seId) && !TextUtils.isEmpty(dseChanged)) {
                        carousel.seId = dseChanged;
                        carousel.owner.hotwordCarousel.loadHotwords();
                    }
                    // The default engine id is saved under "dseId" even when it does not replace
                    // the current one.
                    notifier.prefsEditor.putString("dseId", dseChanged).apply();
                }
            }
        } else if (weatherSearch != null) {
            // Turning the feature off releases the notifier and drops it, so the next enable
            // builds a new one.
            weatherSearch.notifyEnabled = false;
            weatherSearch.release();
            weatherSearch = null;
        }

        // clipboard search

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // This follows the same rule as weather, using the "clipboard_search" setting and the
            // "startClipboardSearch" extra; below Honeycomb the block is skipped and
            // clipboardSearch stays null.
            show = intent == null
                    ? SettingsManager.getInstance().isSettingOn("clipboard_search")
                    : intent.getBooleanExtra("startClipboardSearch",
                            clipboardSearch != null && clipboardSearch.searchEnabled);
            if (show) {
                if (clipboardSearch == null) {
                    clipboardSearch = new ClipboardSearchPopup(this);
                }
            } else {
                stopClipboardSearch();
            }
        }

        // Runs after both decisions, so a command that turns off both features ends the service.
        stopIfIdle();

        // START_STICKY lets the system restart the service after killing it with a null intent,
        // which is why the code above checks for one.
        return Service.START_STICKY;
    }

    /**
     * Does nothing when no popup exists, so onDestroy and onStartCommand can call it in any state.
     */
    public final void stopClipboardSearch() {
        if (clipboardSearch != null) {
            ClipboardSearchPopup popup = clipboardSearch;
            popup.dismiss();
            popup.clipText = null;
            HttpRequestSender httpClient = popup.httpClient;
            WeatherAndSearchService service = popup.service;
            if (service == null) {
                Log.e("AsyncHttpClient", "Passed null Context to cancelRequests");
            } else {
                Runnable cancelTask = new CancelRequestsTask(httpClient, service);
                // cancelling may block, so keep it off the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread(cancelTask).start();
                } else {
                    cancelTask.run();
                }
            }
            popup.setState(PanelState.HIDDEN);
            // The listener is removed only if one was registered, and then cleared.
            if (popup.clipChangedListener != null) {
                popup.clipboardManager.removePrimaryClipChangedListener(popup.clipChangedListener);
                popup.clipChangedListener = null;
            }
            clipboardSearch = null;
        }
    }

    public final void stopIfIdle() {
        if (clipboardSearch == null && weatherSearch == null) {
            stopSelf();
        }
    }
}
