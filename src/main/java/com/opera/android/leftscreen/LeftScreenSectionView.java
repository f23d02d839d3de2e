/*
 * Collapsible section whose content is a local HTML page in a WebView. bindData fills the header
 * from a CityIconDrawable item and points url at index.html in the item's directory, and tapping
 * the header toggles expansion. The page loads on the first expand, or at once if the section is
 * already expanded when new data arrives. expanded tracks the toggle, loaded whether the current
 * url has been loaded, and pendingLoad marks a load started by bindData; the static isPending and
 * clearPending helpers expose that flag to other classes.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.opera.android.R;
import com.opera.android.nightmode.NightModeLinearLayout;

import java.io.File;

import unnamed.CityIconDrawable;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.IoUtils;
import unnamed.SectionUpdateParams;
import unnamed.SectionWebViewClient;
import unnamed.StatCategory;
import unnamed.UsageEvent2;

public class LeftScreenSectionView extends NightModeLinearLayout implements View.OnClickListener {
    private LeftScreenFloatTitleView titleView;
    WebView webView;

    private boolean expanded;
    private boolean loaded;
    private String url;
    private boolean pendingLoad;

    public LeftScreenSectionView(Context context) {
        super(context);
    }

    public LeftScreenSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void bindData(CityIconDrawable item) {
        final Drawable icon = item.loadDrawable();
        final LeftScreenFloatTitleView title = titleView;
        // Each header part is set only when it differs from what is already shown.
        if (title.titleView.getCompoundDrawables()[0] != icon) {
            title.titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        final String name = item.name;
        final String key = item.key;
        if (!title.getTitle().equals(name)) {
            title.titleView.setText(name);
        }
        if (!title.subtitleView.getText().toString().equals(key)) {
            title.subtitleView.setText(key);
        }
        url = "file://" + item.dir.getAbsolutePath() + File.separator + "index.html";
        // When expanded, the new page loads at once and pendingLoad is set. When collapsed, loaded
        // is cleared so the next expand loads the new url instead of keeping the old page.
        if (expanded) {
            pendingLoad = true;
            loadPage();
        } else {
            loaded = false;
        }
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        if (expanded) {
            EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_EXPANDED_COUNT, getTitleText(this));
        }
        // Collapsing, or expanding an already loaded page, only updates the views. The
        // expand-and-load path does not call updateState itself; the static refreshState lets
        // other code apply the state afterwards.
        if (expanded && !loaded) {
            loadPage();
        } else {
            updateState();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (LeftScreenFloatTitleView)findViewById(R.id.leftscreen_simplesection_title_view);
        titleView.setOnClickListener(this);
        webView = (WebView)findViewById(R.id.leftscreen_simplesection_content_view);
        IoUtils.configureWebView(webView);
        webView.setWebViewClient(new SectionWebViewClient(this));
    }

    private void updateState() {
        webView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        final LeftScreenFloatTitleView title = titleView;
        title.titleView.setTypeface(null, expanded ? Typeface.BOLD : Typeface.NORMAL);
        final int indicator = expanded ? R.drawable.leftscreen_section_expanded_indicator
                : R.drawable.leftscreen_section_collapsed_indicator;
        // only swap the drawable when the state actually changed
        if (title.iconResId != indicator) {
            title.subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, indicator, 0);
            title.iconResId = indicator;
        }
        title.arrowView.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
        // Every state update posts a SectionUpdateParams carrying the new expanded value,
        // collapses included.
        EventBus.post(new SectionUpdateParams(this, expanded));
    }

    private void loadPage() {
        webView.loadUrl(url);
        loaded = true;
    }

    public static String getTitleText(LeftScreenSectionView section) {
        return section.titleView.getTitle();
    }

    public static boolean isPending(LeftScreenSectionView view) {
        return view.pendingLoad;
    }

    public static boolean clearPending(LeftScreenSectionView view) {
        // Returns the assigned value, which is always false.
        return (view.pendingLoad = false);
    }

    public static void refreshState(LeftScreenSectionView view) {
        view.updateState();
    }

}
