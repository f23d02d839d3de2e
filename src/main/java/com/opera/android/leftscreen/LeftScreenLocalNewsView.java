/*
 * Section showing local news for one city. getUrl sends the stored city as a query parameter, and
 * parseItems saves the city from the first response and collects title/url pairs. showItems passes
 * the pairs to a one-column content view. The city is kept in LocalStorage under "city" and is
 * shared by getUrl, parseItems and onBeforeUpdate, which puts it in the title. contentView is set
 * in onFinishInflate, so the hooks that use it need inflation to have finished.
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

import unnamed.IoUtils;
import unnamed.JsonBasedLeftScreenView;
import unnamed.LocalNewsEventHandler;
import unnamed.LocalStorage;
import unnamed.Logger;
import unnamed.UrlPair;

public class LeftScreenLocalNewsView extends JsonBasedLeftScreenView {
    private LeftScreenLocalNewsContentView contentView;

    public LeftScreenLocalNewsView(Context context) {
        super(context);
    }

    public LeftScreenLocalNewsView(Context context, AttributeSet attrs) {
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
            final JSONObject object = new JSONObject(data);

            // The city is saved only when none is stored yet, so the first successful response
            // decides it and later responses never change it. getString throws if "city" is
            // missing, which ends parsing with false before any entries are read.
            if (TextUtils.isEmpty(LocalStorage.getInstance().getItem("city"))) {
                LocalStorage.getInstance().putStrings("city", object.getString("city")).commit();
            }

            // Each entry needs a non-empty title and url. An entry whose url field is missing gets
            // "" from optString and is skipped. A missing "entry" array throws, so the method
            // returns false.
            final JSONArray array = object.getJSONArray("entry");
            final int length = array.length();
            new StringBuilder("localnews length = ").append(length);

            for (int i = 0; i < length; i++) {
                final JSONObject jobject = array.getJSONObject(i);
                final String title = jobject.optString("title");
                final String url = jobject.optString("url");
                new StringBuilder("title = ").append(title).append(", url = ").append(url);
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    items.add(new UrlPair(title, url));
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
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftscreen_localnews_title_city, 0, 0, 0);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subtitleView.setTextColor(getResources().getColor(R.color.light_gray));
        subtitleView.setText(R.string.leftscreen_section_refresh_now);
        subtitleView.setBackgroundResource(R.drawable.leftscreen_refresh_item_bg);
        final int hPad = getResources().getDimensionPixelSize(R.dimen.leftscreen_section_subtitle_padding_h);
        final int vPad = getResources().getDimensionPixelSize(R.dimen.leftscreen_section_subtitle_padding_v);
        subtitleView.setPadding(hPad, vPad, hPad, vPad);
        contentView.setNumColumns(1);
        super.initialize();
    }

    @Override
    protected final String getUrl() {
        final String city = LocalStorage.getInstance().getItem("city");
        // With no stored city, the parameter is still sent, with an empty value, rather than being
        // left out.
        return IoUtils.appendQueryParams("http://api.browser.example/news/local/", new String[]{"city", city == null ? "" : city});
    }

    @Override
    protected final int getColumnCount() {
        return 4;
    }

    @Override
    protected final int getRowCount() {
        return 1;
    }

    @Override
    protected final Object getTrackingData() {
        return new LocalNewsEventHandler(this, (byte) 0);
    }

    @Override
    protected final String getStatsKey() {
        return "localnews";
    }

    @Override
    protected final void onBeforeUpdate() {
        // The fixed fallback name is used only for the title. Nothing is written to storage here,
        // so getUrl still sends an empty city.
        String city = LocalStorage.getInstance().getItem("city");
        if (TextUtils.isEmpty(city)) {
            city = "北京";
        }
        titleView.setText(getResources().getString(R.string.leftscreen_localnews_title, city));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (LeftScreenLocalNewsContentView)findViewById(R.id.leftscreen_localnews_content_view);
    }

    /**
     * Static entry point that lets other code request a refresh through the base class's
     * scheduleRefreshSoon.
     */
    public static void refresh(LeftScreenLocalNewsView localnewsView) {
        localnewsView.scheduleRefreshSoon();
    }
}
