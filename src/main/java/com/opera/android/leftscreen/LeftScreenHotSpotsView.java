/*
 * Left-screen section that reads a JSON list of hot-spot searches, turns each usable entry into a
 * NamedUrlItem and hands the list to a two-column LeftScreenHotSpotsContentView. The overridden
 * hooks supply the request URL, parsing, display, grid size, stats names and tracking object to
 * the JsonBasedLeftScreenView base class. contentView is found in onFinishInflate and used by
 * initialize, showItems and the stats getters, so those need inflation to have finished.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.opera.android.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.HotSpotsRefresher;
import unnamed.IoUtils;
import unnamed.JsonBasedLeftScreenView;
import unnamed.Logger;
import unnamed.NamedUrlItem;

public class LeftScreenHotSpotsView extends JsonBasedLeftScreenView {

    private LeftScreenHotSpotsContentView contentView;

    public LeftScreenHotSpotsView(Context context) {
        super(context);
    }

    public LeftScreenHotSpotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void showItems(List items) {
        contentView.setItems(items);
    }

    @Override
    protected final boolean parseItems(String data) {
        super.parseItems(data);
        boolean valid = true;

        try {
            // The input must be an object holding a "data" array. A missing array or malformed
            // JSON throws JSONException and the method returns false, but entries added before the
            // failure stay in items.
            final JSONArray array = new JSONObject(data).getJSONArray("data");
            for (int i = 0, length = array.length(); i < length; ++i) {
                final JSONObject object = array.getJSONObject(i);
                final String url = object.optString("url");
                final String title = object.optString("name");
                // If the field is absent, originalUrl stays null, while url and name fall back to
                // the empty string.
                final String originalUrl = object.optString("originalUrl", null);
                // An entry is kept only when its clicks value parses above 0 and both name and url
                // are non-empty. For example, "12" with a name and url is kept, while a value that
                // parses to 0 is dropped.
                final int clicks = CommonUtils.parseInt(object.optString("clicks"), 0);
                if (clicks > 0) {
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                        // The content view later reads clicks back as data.id and the name as
                        // data.first.
                        items.add(new NamedUrlItem(title, url, originalUrl, clicks));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.noOp();
            valid = false;
        }

        return valid;
    }

    @Override
    protected final String getStatName() {
        return contentView.getName();
    }

    @Override
    protected final View getExpandableView() {
        return contentView;
    }

    @Override
    protected final void initialize() {
        titleView.setText(R.string.leftscreen_hot_spots_title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftscreen_hot_spots_title_flame, 0, 0, 0);
        // Styles the subtitle as a refresh control, with padding taken from dimension resources.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subtitleView.setTextColor(getResources().getColor(R.color.light_gray));
        subtitleView.setText(R.string.leftscreen_section_refresh_now);
        subtitleView.setBackgroundResource(R.drawable.leftscreen_refresh_item_bg);
        final int hPad = getResources().getDimensionPixelSize(R.dimen.leftscreen_section_subtitle_padding_h);
        final int vPad = getResources().getDimensionPixelSize(R.dimen.leftscreen_section_subtitle_padding_v);
        subtitleView.setPadding(hPad, vPad, hPad, vPad);

        // The column count is set before super.initialize() runs, so the grid already has it then.
        contentView.setNumColumns(getColumnCount());

        super.initialize();
    }

    @Override
    protected final String getUrl() {
        // An empty array means no query parameters are appended.
        return IoUtils.appendQueryParams("http://hw.browser.example/api/left_search/", new String[0]);
    }

    @Override
    protected final int getColumnCount() {
        return 2;
    }

    @Override
    protected final int getRowCount() {
        return 2;
    }

    @Override
    protected final Object getTrackingData() {
        return new HotSpotsRefresher(this, (byte) 0);
    }

    @Override
    protected final String getStatsKey() {
        return "hotspots";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (LeftScreenHotSpotsContentView)findViewById(R.id.leftscreen_hot_spots_content_view);
    }
}
