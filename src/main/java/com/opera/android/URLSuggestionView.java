/*
 * Shows one URL suggestion row. bind stores the listener and item, shows the item's URL as the
 * title and its key below it with passwords masked, applies night or day colours, and makes both
 * the row and its selector button clickable. A tap on the selector reports the item as removed,
 * and a tap anywhere else on the row reports it as added. bind must run before setTitle or any
 * click, since both read the stored item and listener.
 */
package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ListItemView;
import unnamed.ResultItem;
import unnamed.ResultListener;
import unnamed.UrlUtils;

public class URLSuggestionView extends ListItemView implements View.OnClickListener {
    private ResultListener listener;
    private ResultItem suggestion;

    public URLSuggestionView(Context c) {
        super(c);
    }

    public URLSuggestionView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public URLSuggestionView(Context c, AttributeSet attrs, int defaultTheme) {
        super(c, attrs, defaultTheme);
    }

    @Override
    public final void bind(ResultListener listener, ResultItem data, boolean nightTheme) {
        this.listener = listener;
        suggestion = data;
        ImageView icon = (ImageView) findViewById(R.id.listitem_icon);
        ImageButton selector = (ImageButton) findViewById(R.id.selector);
        TextView title = (TextView) findViewById(R.id.listitem_title);
        TextView url = (TextView) findViewById(R.id.listitem_url);
        icon.setImageResource(getIconRes(data, nightTheme));
        title.setText(UrlUtils.maskPassword(data.getUrl()));
        url.setText(UrlUtils.maskPassword(data.getKey()));
        selector.setImageResource(getSelectorRes(nightTheme));
        selector.setOnClickListener(this);
        setOnClickListener(this);
        title.setTextColor(getTextColor(nightTheme));
        url.setTextColor(getSecondaryTextColor(nightTheme));
        setBackgroundTheme(nightTheme);
    }

    @Override
    public final void setTitle(CharSequence titleString) {
        TextView title = (TextView) findViewById(R.id.listitem_title);
        // Uses the same masked URL that bind displays, so the highlight matches the visible text.
        highlightText(title, titleString, UrlUtils.maskPassword(suggestion.getUrl()));
    }

    @Override
    public void onClick(View pressedView) {
        if (pressedView.getId() == R.id.selector) {
            listener.onItemRemoved(suggestion);
        } else {
            listener.onItemAdded(suggestion);
        }
    }
}
