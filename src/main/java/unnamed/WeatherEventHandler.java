/*
 * Event-bus subscriber for the weather view. On a city change it updates the city label, refetches
 * the weather and logs the action. When the weather notification setting changes, it starts the
 * ongoing service with the current weather and the new setting.
 */
package unnamed;

import android.content.Intent;

import com.opera.android.leftscreen.LeftScreenWeatherView;
import com.opera.android.ongoing.WeatherAndSearchService;
import com.opera.android.settings.SettingsManager;

public final class WeatherEventHandler
{
    final LeftScreenWeatherView view;

    private WeatherEventHandler(LeftScreenWeatherView v) {
        this.view = v;
    }
    public WeatherEventHandler(final LeftScreenWeatherView view, final byte b) {
        this(view);
    }

    @Subscribe
    public final void onCityChanged(CityChangedEvent ce) {
        LeftScreenWeatherView.getCityView(this.view).setText(ce.city);
        WeatherDataLoader dl = LeftScreenWeatherView.getDataListener(this.view);
        // Runs the loader's fetch task on the loader's own executor, so this handler returns at
        // once.
        dl.executor.execute(dl.fetchTask);
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_USAGE_COUNT, "weatherSelectCity");
    }

    @Subscribe
    public final void onSettingChanged(final TextEvent textEvent) {
        // Only this setting key matters; all other setting change events are ignored.
        if ("weather_search_notify".equals(textEvent.text)) {
            // The ongoing service shows or removes the weather notification as the setting says.
            this.view.getContext().startService(new Intent(this.view.getContext(), WeatherAndSearchService.class)
                    .putExtra("weatherData", LeftScreenWeatherView.getDataListener(this.view).getWeatherInfo().toString())
                    .putExtra("startWeatherSearch", SettingsManager.getInstance().isSettingOn("weather_search_notify")));
        }
    }

}
