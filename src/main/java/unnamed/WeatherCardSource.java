/*
 * Feeds WeatherDataLoader from WeatherSearchNotifier's fields: the city to query, the last weather
 * JSON and the level text for an index. The notifier sets weatherJson itself in updateWeatherView.
 */
package unnamed;

import org.json.JSONObject;

final class WeatherCardSource extends WeatherDataLoader {
    final WeatherSearchNotifier owner;

    private WeatherCardSource(final WeatherSearchNotifier owner) {
        this.owner = owner;
    }

    WeatherCardSource(final WeatherSearchNotifier weatherSearchNotifier, final byte b) {
        this(weatherSearchNotifier);
    }

    @Override
    protected final String getLevelDescription(final int n) {
        // n must be a valid index into the notifier's description array.
        return this.owner.levelDescriptions[n];
    }

    @Override
    protected final void saveWeatherData(final JSONObject object) {
    }

    @Override
    protected final String getSavedWeatherData() {
        return owner.weatherJson;
    }

    @Override
    protected final String getCity() {
        return this.owner.city;
    }
}
