/*
 * Weather loader for the left screen that keeps its city and weather data in LocalStorage. It
 * reads the stored city, saves each response's city together with the full JSON, and maps day
 * indexes to names from a string array resource.
 */
package unnamed;

import com.opera.android.leftscreen.LeftScreenWeatherView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherLoader extends WeatherDataLoader {

    final LeftScreenWeatherView view;
    private final String[] dayNames;

    private WeatherLoader(LeftScreenWeatherView v) {
        super();

        this.view = v;
        // Loaded once, so getDayName uses whatever language was active when the loader was built.
        this.dayNames = this.view.getResources().getStringArray(2131623947);
    }

    public WeatherLoader(final LeftScreenWeatherView view, final byte b) {
        this(view);
    }

    @Override
    protected final String getCity() {
        String city = LocalStorage.getInstance().getItem("city");
        // An empty string stands in for "no city chosen" instead of null.
        if (city == null) {
            city = "";
        }

        return city;
    }

    @Override
    protected final void saveWeatherData(final JSONObject weatherData) {
        try {
            // If the JSON has no "city", getString throws before putStrings runs, so neither the
            // city nor the weather data is saved.
            LocalStorage.getInstance().putStrings("city", weatherData.getString("city"),
                    "weatherData", weatherData.toString()).commit();
        }
        catch (JSONException e) {
            Logger.noOp();
        }
    }

    @Override
    protected final String getSavedWeatherData() {
        return LocalStorage.getInstance().getItem("weatherData");
    }

    @Override
    protected final String getDayName(int id) {
        // The index must be within the resource array's length, or this throws
        // ArrayIndexOutOfBoundsException.
        return dayNames[id];
    }
}
