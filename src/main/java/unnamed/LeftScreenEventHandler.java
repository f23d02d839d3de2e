/*
 * Event-bus subscriber for the whole left screen. It applies night-mode changes, and when the
 * network becomes available it starts fetches for sections that have no saved data.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.leftscreen.LeftScreenView;

public final class LeftScreenEventHandler
{
    final LeftScreenView view;

    private LeftScreenEventHandler(LeftScreenView v) {
        this.view = v;
    }
    public LeftScreenEventHandler(final LeftScreenView view, final byte b) {
        this(view);
    }

    @Subscribe
    public final void onViewEvent(final EnabledFlag enabledFlag) {
        LeftScreenView.applyNightMode(this.view, enabledFlag.enabled);
    }

    @Subscribe
    public final void onNetworkEvent(final NetworkState2 ns) {
        // Both flags must be set; an event without network info is ignored.
        if (ns.hasNetworkInfo && ns.available) {
            final WeatherDataLoader dataListener = LeftScreenView.getWeatherView(this.view).dataListener;
            // Weather is fetched right away only when no weather data string has been saved.
            if (TextUtils.isEmpty(LocalStorage.getInstance().getItem("weatherData"))) {
                final WeatherDataLoader weatherDataLoader = dataListener;
                weatherDataLoader.executor.execute(weatherDataLoader.fetchTask);
            }
            // Each of these fetches only when its saved JSON file is empty, after the 2-second
            // delay of scheduleRefreshSoon.
            LeftScreenView.getHotSpotsView(this.view).scheduleIfEmpty();
            LeftScreenView.getLocalNewsView(this.view).scheduleIfEmpty();
        }
    }
}
