/*
 * Builds a weather view by hand with the text and icon children it binds, passes JSON objects to
 * bindWeather, and checks the city text, the quantity text and the aqi field. setUp registers the
 * built activity and its application context with DeviceInfo2 before the view is constructed. It
 * calls onFinishInflate only after every child has been added. Three inputs are covered: a pm25
 * reading, no pm25 field, and an object missing most fields, where the city text stays as it was.
 */
package com.opera.android.leftscreen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import com.opera.android.OperaMainActivity;
import com.opera.android.R;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.DeviceInfo2;

/** The weather card's binding of the weather JSON: an air quality reading, none, and a missing field. */
@RunWith(RobolectricTestRunner.class)
public class LeftScreenWeatherViewTest {
    /**
     * The JSON prefix has no closing brace, so each test appends its own pm25 field (or none) and
     * then the brace.
     */
    private static final String FULL = "{\"sina_weather_city_url\":\"http://weather1.sina.cn/x\",\"temp\":\"21\","
            + "\"city\":\"Oslo\",\"temp_min\":\"12\",\"temp_max\":\"23\",\"weather\":\"sun\",\"img\":\"none\"";
    private LeftScreenWeatherView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(OperaMainActivity.class).get();
        DeviceInfo2.setMainActivity((OperaMainActivity) activity);
        DeviceInfo2.setAppContext(activity.getApplicationContext());
        view = new LeftScreenWeatherView(activity);
        for (int id : new int[] {R.id.leftscreen_weather_temperature_text, R.id.leftscreen_weather_city_text,
                R.id.leftscreen_weather_temperature_range_text, R.id.leftscreen_weather_radiation_quantity_text}) {
            TextView child = new TextView(activity);
            child.setId(id);
            view.addView(child);
        }
        // The quantity text gets a GradientDrawable background before inflation finishes, so
        // whatever the view does with that background finds one of this type.
        view.findViewById(R.id.leftscreen_weather_radiation_quantity_text).setBackground(new GradientDrawable());
        ImageView icon = new ImageView(activity);
        icon.setId(R.id.leftscreen_weather_weather_icon);
        view.addView(icon);
        // The children are added in code rather than inflated, so onFinishInflate is called by
        // hand after the last addView, as inflation would do.
        view.onFinishInflate();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aReadingIsShownWithItsLevel() throws Exception {
        view.bindWeather(new JSONObject(FULL + ",\"pm25\":\"120\"}"));
        assertEquals(120, view.aqi);
        assertEquals("Oslo", text(R.id.leftscreen_weather_city_text));
        // A reading of 120 is expected to select element 2 of the string array that the test reads
        // by its resource id. The quantity text then formats the reading together with that label.
        String level = view.getResources().getStringArray(2131623948)[2];
        assertEquals(view.getResources().getString(R.string.left_screen_weather_aqi, "120", level),
                text(R.id.leftscreen_weather_radiation_quantity_text));
    }

    @Test
    public void noReadingShowsNoData() throws Exception {
        view.bindWeather(new JSONObject(FULL + "}"));
        // With no pm25 field, aqi is -1 and the quantity text is the no-data string.
        assertEquals(-1, view.aqi);
        assertEquals(view.getResources().getString(R.string.left_screen_weather_aqi_wushuju),
                text(R.id.leftscreen_weather_radiation_quantity_text));
    }

    @Test
    public void aMissingFieldStopsTheBindingThere() throws Exception {
        String before = text(R.id.leftscreen_weather_city_text);
        // This object lacks temp and the other fields of FULL. bindWeather returns without
        // throwing, yet the city text stays as before and aqi stays at 0, even though city and
        // pm25 are present.
        view.bindWeather(new JSONObject("{\"sina_weather_city_url\":\"u\",\"city\":\"Lima\",\"pm25\":\"10\"}"));
        assertEquals(before, text(R.id.leftscreen_weather_city_text));
        assertEquals(0, view.aqi);
    }
}
