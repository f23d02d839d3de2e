/*
 * Weather card. A WeatherLoader made in the constructor reports through onWeatherUpdated, which
 * may pass the data to WeatherAndSearchService before binding it. bindWeather fills the
 * temperature, city, range, AQI badge and icon. It needs the view fields that onFinishInflate
 * sets, so it must run after inflation. Tapping the city text posts a city-picker fragment on
 * EventBus; tapping anywhere else opens the city's weather page or a default page. The AQI value
 * is kept so night mode can recolor the badge later.
 */
package com.opera.android.leftscreen;

import com.opera.android.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeRelativeLayout;
import com.opera.android.ongoing.WeatherAndSearchService;
import com.opera.android.settings.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.DeviceInfo2;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.FragmentBase;
import unnamed.Logger;
import unnamed.NavigationSource;
import unnamed.SelectCityFragment;
import unnamed.StatCategory;
import unnamed.UsageEvent2;
import unnamed.WeatherDataLoader;
import unnamed.WeatherListener;
import unnamed.WeatherLoader;

public class LeftScreenWeatherView extends NightModeRelativeLayout
implements View.OnClickListener, WeatherListener{

	public final WeatherDataLoader dataListener;
	private String cityUrl;
	/**
	 * Set by bindWeather and read by LeftScreenView.applyNightMode; it is -1 when there is no
	 * usable pm25.
	 */
	int aqi;
	private TextView temperatureView;
	private TextView cityView;
	private TextView rangeView;
	private TextView aqiView;
	private ImageView iconView;
	
	public LeftScreenWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dataListener = new WeatherLoader(this, (byte) 0);
	}

	public LeftScreenWeatherView(Context context) {
		super(context);
		dataListener = new WeatherLoader(this, (byte) 0);
	}

	public static TextView getCityView(LeftScreenWeatherView v) {
		return v.cityView;
	}
	
	public static WeatherDataLoader getDataListener(LeftScreenWeatherView v) {
		return v.dataListener;
	}
	
	/**
	 * The badge background must be a GradientDrawable or the cast throws. Alpha comes from night
	 * mode and the RGB from the AQI band; for example, aqi 120 at night gives 0x40000000 |
	 * 0xff7d00 = 0x40ff7d00.
	 */
	final void setAqiBackground(int aqi, boolean night) {
			
		GradientDrawable drawable = (GradientDrawable) aqiView.getBackground();
		int c;
		if (night)
			c = 0x40000000;
		else
			c = 0xff000000;
	
		// The bands are: below 0 means no data (grey), then 0–50, 51–100, 101–150, 151–200,
		// 201–300, and above 300.
		if (aqi < 0)
			c |= 0xbababa;
		else if (aqi < 51)
			c |= 0x8fc31f;
		else if (aqi < 101)
			c |= 0xffb400;
		else if (aqi < 151)
			c |= 0xff7d00;
		else if (aqi < 201)
			c |= 0xff0000;
		else if (aqi < 301)
			c |= 0x9c004a;
		else
			c |= 0x7d0020;
		
		drawable.setColor(c);
	}

	@Override
	public final void onWeatherUpdated(JSONObject weatherJSONObject) {
		// The service is started only while the weather_search_notify setting is on.
		if (SettingsManager.getInstance().isSettingOn("weather_search_notify")) {
			// The ongoing notification shows the new weather.
			getContext().startService(new Intent(getContext(), WeatherAndSearchService.class)
					.putExtra("startWeatherSearch", true)
					.putExtra("weatherData", weatherJSONObject.toString()));
		}
		bindWeather(weatherJSONObject);
	}

	final void bindWeather(JSONObject weatherObject) {
		try {
			// getString throws on a missing key, and the catch then skips every later step. For
			// example, a missing "temp" leaves the new cityUrl set but all texts unchanged.
			cityUrl = weatherObject.getString("sina_weather_city_url");
			
			temperatureView.setText(getResources()
					.getString(R.string.left_screen_weather_temperature,
					weatherObject.getString("temp")));
			cityView.setText(weatherObject.getString("city"));
			rangeView.setText(getResources().getString(R.string.left_screen_weather_range,
					weatherObject.getString("temp_min"),
					weatherObject.getString("temp_max"),
					weatherObject.getString("weather")));
			// Selected state lets the range text scroll if its layout uses marquee ellipsizing.
			rangeView.setSelected(true);
			
			// optString yields an empty string when the key is absent, so parseInt falls back to
			// the -1 passed in.
			String pm25 = weatherObject.optString("pm25");
			aqi = CommonUtils.parseInt(pm25, -1);
			aqiView.setText(aqi < 0 ? getResources().getString(
					R.string.left_screen_weather_aqi_wushuju)
					: getResources().getString(
							R.string.left_screen_weather_aqi, pm25,
							dataListener.getAqiLevel(aqi)));
			// The badge follows the current night_mode setting each time data is bound.
			setAqiBackground(aqi, SettingsManager.getInstance().isSettingOn("night_mode"));
			// The "img" value must name a drawable in the app's package. If it does not,
			// getIdentifier returns 0. The package is the view's own, so an answer that arrives
			// after the main activity has gone still binds.
			iconView.setImageResource(getResources().getIdentifier(
                    weatherObject.getString("img"),
					"drawable", getContext().getPackageName()));
		} catch (JSONException e) {
			// A malformed response is dropped without changing the remaining views.
			Logger.noOp();
		}
		
	}

	@Override
	public void onClick(View v) {
		// The city text and the whole card both use this listener, so the view id decides the
		// action.
		if (v.getId() == R.id.leftscreen_weather_city_text){
		
			FragmentBase selectCityFragment = new FragmentBase(new SelectCityFragment());
			selectCityFragment.tag = "leftscreen_weather_selectcity_fragment" ;
			EventBus.post(selectCityFragment);
		}else {
			DeviceInfo2.getMainActivity().openUrl(
					TextUtils.isEmpty(cityUrl) ? "http://weather1.sina.cn/"
							: cityUrl, NavigationSource.UiLink);
			EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_USAGE_COUNT, "weatherViewDetails");
		}
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		temperatureView = (TextView) findViewById(R.id.leftscreen_weather_temperature_text);
		cityView = (TextView) findViewById(R.id.leftscreen_weather_city_text);
		cityView.setOnClickListener(this);
		rangeView = (TextView) findViewById(R.id.leftscreen_weather_temperature_range_text);
		aqiView = (TextView) findViewById(R.id.leftscreen_weather_radiation_quantity_text);
		iconView = (ImageView)findViewById(R.id.leftscreen_weather_weather_icon);
		// The loader is pointed at this view again once the child views exist.
		dataListener.setListener(this);
		setOnClickListener(this);
		
	}
}
