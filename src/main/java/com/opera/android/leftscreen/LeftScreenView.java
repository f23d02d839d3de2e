/*
 * Root of the left screen. After inflation it finds its section views, shows cached weather,
 * initializes each section and subscribes to SectionListLoader. That loader's list then drives a
 * container of section cells. onDataLoaded reuses existing cells, hides surplus ones, inflates
 * missing ones and rebinds all visible ones in order. Static accessors expose the weather, local
 * news and hot-spots views. applyNightMode recolors the AQI badge and applies night mode to every
 * section web view and the tools web view.
 */
package com.opera.android.leftscreen;

import com.opera.android.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.nightmode.NightModeLinearLayout;
import com.opera.android.settings.SettingsManager;

import java.util.List;

import unnamed.CityIconDrawable;
import unnamed.DataListener;
import unnamed.EventBus;
import unnamed.ExecutorRole;
import unnamed.IoUtils;
import unnamed.LeftScreenEventHandler;
import unnamed.SectionListLoader;
import unnamed.WeatherEventHandler;

public class LeftScreenView extends NightModeLinearLayout implements DataListener {
	private LeftScreenWeatherView weatherView;
	private LeftScreenHotSpotsView hotSpotsView;
	private LeftScreenLocalNewsView localNewsView;
	private LinearLayout sectionContainer;
	private LeftScreenToolsView toolsView;
	
	public LeftScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LeftScreenView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		weatherView = (LeftScreenWeatherView) findViewById(R.id.leftscreen_weather_view);
		LeftScreenTopSitesView topSitesView = (LeftScreenTopSitesView) findViewById(R.id.leftscreen_topsites_view);
		LeftScreenMostVisitedHistoryView mostVisitedHistory = (LeftScreenMostVisitedHistoryView) findViewById(R.id.leftscreen_mostvisitedhistory_view);
		hotSpotsView = (LeftScreenHotSpotsView) findViewById(R.id.leftscreen_hotspots_view);
		localNewsView = (LeftScreenLocalNewsView) findViewById(R.id.leftscreen_localnews_view);
		sectionContainer = (LinearLayout) findViewById(R.id.leftscreen_section_container);
		toolsView = (LeftScreenToolsView)findViewById(R.id.leftscreen_tools_view);
		
		// Cached weather is bound first so the card has content before any update event arrives.
		weatherView.bindWeather(weatherView.dataListener.getCachedWeather());
		EventBus.register(new WeatherEventHandler(weatherView, (byte) 0), ExecutorRole.Main);
		// This must run during inflation so the top-sites grid has its column count before its
		// first measure.
		topSitesView.measureCell();
		
		mostVisitedHistory.setupViews();
		hotSpotsView.initialize();
		localNewsView.initialize();
		SettingsManager.getInstance().getIntValue(
				"leftscreen_section_view_count");

		SectionListLoader.getInstance().addListener(this);
		SectionListLoader.getInstance().load(); 
		toolsView.setupViews();
		EventBus.register(new LeftScreenEventHandler(this, (byte) 0), ExecutorRole.Main);
		// Children cannot take focus; focus stops at this layout.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	
	}

	@Override
	public final void onDataLoaded(List data) {
		int size = data.size();
		int childCount = sectionContainer.getChildCount();
		
		// The count is written to settings only when the number of sections changes.
		if(size != childCount) {
			SettingsManager.getInstance().setInt("leftscreen_section_view_count", size);
		}
		
		// Surplus cells are hidden rather than removed, so a later, longer list can reuse them.
		if(size < childCount) {
			for (int i = size; i < childCount; i++) {
				sectionContainer.getChildAt(i).setVisibility(View.GONE);
			}
		}
		
		// Passing the container as root attaches each new cell to it. For example, 3 existing
		// cells and 5 items inflate 2 more, while 5 cells and 3 items hide indices 3 and 4.
		for (int i = childCount; i < size; i++) {
			inflate(getContext(), R.layout.leftscreen_section_cell,
					sectionContainer);
		}
		// Each item must be a CityIconDrawable, and each cell layout must inflate to a
		// LeftScreenSectionView, or the casts throw.
		for (int i = 0; i < size; i++) {
			CityIconDrawable city = (CityIconDrawable) data.get(i);
			LeftScreenSectionView view = (LeftScreenSectionView) sectionContainer
					.getChildAt(i);
			view.bindData(city);
			// This undoes any GONE set by an earlier, shorter list.
			view.setVisibility(View.VISIBLE);
		
		}
	}

	public static LeftScreenWeatherView getWeatherView(LeftScreenView v) {
		return v.weatherView;
	}

	public static LeftScreenLocalNewsView getLocalNewsView(LeftScreenView v) {
		return v.localNewsView;
	}

	public static LeftScreenHotSpotsView getHotSpotsView(LeftScreenView v) {
		return v.hotSpotsView;
	}
	
	public static void applyNightMode(LeftScreenView S, boolean z) {
		S.weatherView.setAqiBackground(S.weatherView.aqi, z);
		for (int i = 0;i < S.sectionContainer.getChildCount(); i++)
			IoUtils.applyNightMode(((LeftScreenSectionView)S.sectionContainer.getChildAt(i)).webView, z);
		IoUtils.applyNightMode(S.toolsView.webView, z);
	  
	  }
}
