package com.opera.android.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.settings.SettingsManager;

import unnamed.EventBus;
import unnamed.NightModeAware;
import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SearchScope;
import unnamed.StartPageActionBarController;
import unnamed.ThemeManager;

/**
 * The action bar view shown on the start page.
 */
public class StartPageActionBarView extends RelativeLayout implements NightModeAware {
	/**
	 * The view showing the icon of the default search engine.
	 */
	private ImageView iconView;

	/**
	 * The view showing the hint of the OmniBar input field.
	 */
	private TextView hintView;

	/**
	 * The action icon next to the input field.
	 */
	private ImageView actionIcon;

	/**
	 * Whether we are currently in night mode or not.
	 */
	private boolean nightMode;

	/**
	 * The listener registered on the event bus while this view is attached.
	 */
	private final StartPageActionBarController listener = new StartPageActionBarController(this, (byte) 0);

	/**
	 * Creates a new StartPageActionBarView.
	 * 
	 * @param context The context.
	 */
	public StartPageActionBarView(Context context) {
		super(context);
	}

	/**
	 * Creates a new StartPageActionBarView.
	 * 
	 * @param context The context.
	 * @param attrs The attributes.
	 */
	public StartPageActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Creates a new StartPageActionBarView.
	 * 
	 * @param context The context.
	 * @param attrs The attributes.
	 * @param defStyleAttr The view's default style ID.
	 */
	public StartPageActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Applies the view colors.
	 */
	private void applyColors() {
		// Stays 0 only in night mode, where all three colors below are replaced by night resource
		// colors. In day mode the icon, hint and action icon all share the one blended tint color.
		int backgroundColor = 0;
		if (!nightMode) {
			final int tintColor = ThemeManager.getTintColor();
			backgroundColor = ThemeManager.blendColor(tintColor, getResources().getColor(2131558589));
		}

		// Apply icon filter color
		int iconFilter = backgroundColor;
		if (nightMode) {
			iconFilter = getResources().getColor(2131558598);
		}
		ThemeManager.applyFilter(iconView, iconFilter);

		// Apply hint color
		int hintColor = backgroundColor;
		if (nightMode) {
			hintColor = getResources().getColor(2131558599);
		}
		hintView.setHintTextColor(hintColor);

		// Apply action icon color
		int triangleColor = backgroundColor;
		if (nightMode) {
			triangleColor = getResources().getColor(2131558600);
		}
		ThemeManager.applyFilter(actionIcon, triangleColor);
		// Redraws so the new filters and hint color show at once.
		invalidate();
	}

	/**
	 * Applies the view colors.
	 * Static helper that calls the private instance method.
	 * 
	 * @param view The view to apply the colors on.
	 */
	public static void applyColors(final StartPageActionBarView view) {
		view.applyColors();
	}

	/**
	 * Updates the displayed icon and hint.
	 */
	private void updateIconAndHint() {
		// Both icon and hint follow the engine chosen for the OmniBar scope. The hint is the
		// string resource formatted with the engine title.
		final SearchEngine engine = SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine();
		iconView.setImageDrawable(engine.getStartpageIcon(getResources()));

		final String hint = getResources().getString(2131297167, engine.getTitle());
		hintView.setHint(hint);
	}

	/**
	 * Updates the displayed icon and hint.
	 * Static helper that calls the private instance method.
	 * 
	 * @param view The view to update.
	 */
	public static void updateIconAndHint(final StartPageActionBarView view) {
		view.updateIconAndHint();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Apply the current colors, icon and hint
		applyColors();
		// Colors are applied before the night mode setting is read. setNightMode only reapplies on
		// a change, so when the stored setting matches the current field, these calls are what set
		// the colors.
		updateIconAndHint();

		// Listen to events
		EventBus.register(listener);

		final SettingsManager settings = SettingsManager.getInstance();
		// Reads the setting on every attach, so a change made while detached is picked up here.
		setNightMode(settings.isSettingOn("night_mode"));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Stop listening to events
		EventBus.unregister(listener);
	}

	@Override
	public void onFinishInflate() {
		// These fields must be set before attaching, because applyColors and updateIconAndHint
		// dereference them.
		iconView = (ImageView) findViewById(R.id.search_engine);
		hintView = (TextView) findViewById(R.id.omni_bar);
		actionIcon = (ImageView) findViewById(R.id.action_icon);
	}

	@Override
	public void setNightMode(boolean nightMode) {
		// Skipping unchanged values avoids a needless recolor and redraw.
		if (nightMode != this.nightMode) {
			this.nightMode = nightMode;
			applyColors();
		}
	}
}
