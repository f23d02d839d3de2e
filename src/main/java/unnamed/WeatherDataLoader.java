package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the weather of the chosen city as JSON (city, temp, temp_min, temp_max, weather, pm25,
 * img, sina_weather_city_url) on its own thread, hands it to the subclass to keep and to the
 * listener on the main thread. Subclasses say which city and where the last answer is kept.
 */
public abstract class WeatherDataLoader {
    static final String WEATHER_URL = "http://api.browser.example/weather/";
    private static final int[] AQI_LIMITS = {50, 100, 150, 200, 300};

    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public WeatherListener listener;
    public final Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            fetch();
        }
    };
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract String getCity();

    /**
     * Keeps a fetched answer; getSavedWeatherData gives it back.
     */
    protected void saveWeatherData(JSONObject weatherData) {
    }

    protected String getSavedWeatherData() {
        return null;
    }

    protected String getDayName(int day) {
        return "";
    }

    /**
     * Text for an air quality level, 0 (good) to 5 (hazardous).
     */
    protected String getLevelDescription(int level) {
        String[] levels = DeviceInfo2.getAppContext().getResources().getStringArray(2131623948);
        return level < levels.length ? levels[level] : "";
    }

    public final void setListener(WeatherListener listener) {
        this.listener = listener;
    }

    /**
     * The level text of a PM2.5 air quality index.
     */
    public final String getAqiLevel(int aqi) {
        int level = 0;
        while (level < AQI_LIMITS.length && aqi > AQI_LIMITS[level]) {
            level++;
        }
        return getLevelDescription(level);
    }

    public final String getLevelText(int aqi) {
        return getAqiLevel(aqi);
    }

    /**
     * The last kept answer, or an empty object when there is none.
     */
    public final JSONObject getCachedWeather() {
        String saved = getSavedWeatherData();
        if (!TextUtils.isEmpty(saved)) {
            try {
                return new JSONObject(saved);
            } catch (JSONException e) {
                Logger.noOp();
            }
        }
        return new JSONObject();
    }

    public final JSONObject getWeatherInfo() {
        return getCachedWeather();
    }

    final String buildUrl() {
        String city = getCity();
        Uri.Builder builder = Uri.parse(WEATHER_URL).buildUpon();
        if (!TextUtils.isEmpty(city)) {
            builder.appendQueryParameter("city", city);
        }
        return builder.build().toString();
    }

    final void fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(buildUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            final JSONObject weather = new JSONObject(out.toString("UTF-8"));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    saveWeatherData(weather);
                    if (listener != null) {
                        listener.onWeatherUpdated(weather);
                    }
                }
            });
        } catch (Exception e) {
            Logger.noOp();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
