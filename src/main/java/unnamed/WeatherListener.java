package unnamed;

import org.json.JSONObject;

/**
 * Told when a WeatherDataLoader has fetched new weather.
 */
public interface WeatherListener {
    void onWeatherUpdated(JSONObject weather);
}
