/*
 * Hosts the saved-pages list: onFinishInflate adds a header and footer to the ListView, binds an
 * adapter over the root folder's children and routes clicks to SavedPageManager2. setHeaderView
 * writes a count title into both the list header and the empty-state view, colouring its first
 * four characters for day or night mode. setHeaderAndFooterState then enables or disables the
 * header controls and toggles the footer button; the header text and the night-mode flag it was
 * coloured for are kept between calls.
 */
package com.opera.android.savedpages;

import com.opera.android.R;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.opera.android.nightmode.NightModeFrameLayout;
import com.opera.android.nightmode.NightModeTextView;
import com.opera.android.settings.SettingsManager;

import unnamed.SavedPageAdapter;
import unnamed.SavedPageManager2;

public class SavedPageView extends NightModeFrameLayout {
    /**
     * Colour for the first four characters of the header title; nightColor replaces it when night
     * mode is on.
     */
    private static final int dayColor = Color.parseColor("#0084d9");
    private static final int nightColor = Color.parseColor("#093f64");
    private SavedPageAdapter adapter;
    private View emptyView;
    private View footerView;
    private View headerView;
    private ListView listView;

    private boolean headerNightMode; // like the setting "night_mode"
    /**
     * One spannable is recoloured in place when night mode changes, so setHeaderStateIfNeeded can
     * restore the coloured version later.
     */
    private SpannableString headerText;

    public SavedPageView(Context context, AttributeSet attributeSet, int paramInt) {
        super(context, attributeSet, paramInt);
    }

    public SavedPageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SavedPageView(Context context) {
        super(context);
    }

    private void bindHeader(View parent, String str) {
        View selectAllButton = parent.findViewById(R.id.select_all_Button);
        // Making the button visible is what lets setHeaderStateIfNeeded act on this header later;
        // it returns early while the button is hidden.
        selectAllButton.setVisibility(View.VISIBLE);
        selectAllButton.setOnClickListener(SavedPageManager2.getInstance().view);
        headerNightMode = SettingsManager.getInstance().isSettingOn("night_mode");
        headerText = new SpannableString(getResources().getString(R.string.savedPageCount, str));
        // Spans characters 0 to 4, so the formatted count string must be at least four characters
        // long or setSpan throws.
        headerText.setSpan(new ForegroundColorSpan(headerNightMode ? nightColor : dayColor), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((NightModeTextView) parent.findViewById(R.id.header_title)).setText(this.headerText);
        parent.findViewById(R.id.split_line).setVisibility(View.VISIBLE);
    }

    public SavedPageAdapter getSavedPageAdapter() {
        return this.adapter;
    }

    @Override
    public void onFinishInflate() {
        this.listView = ((ListView) findViewById(R.id.list_view));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup emptyView = ((ViewGroup) findViewById(R.id.empty_view));
        // The field holds the selected_cancel_Button view inside the empty container, not the
        // container, so later lookups for the empty state start from that view.
        this.emptyView = emptyView.findViewById(R.id.selected_cancel_Button);
        // The ListView shows the whole empty container in place of rows whenever the adapter has
        // no items.
        this.listView.setEmptyView(emptyView);

        this.headerView = inflater.inflate(R.layout.saved_page_header, this.listView, false);
        // Added as non-selectable, so tapping the header or footer does not reach the item click
        // listener; both are added before setAdapter, which older ListView versions require.
        this.listView.addHeaderView(this.headerView, null, false);
        View footerView = inflater.inflate(R.layout.saved_page_footer, this.listView, false);
        this.listView.addFooterView(footerView, null, false);
        this.footerView = findViewById(R.id.clear_record_Button);

        this.adapter = new SavedPageAdapter(SavedPageManager2.getInstance().rootFolder.getChildren());
        this.listView.setAdapter(this.adapter);
        // Starts the list scrolled to the first item below the header.
        this.listView.setSelectionAfterHeaderView();
        this.listView.setOnItemClickListener(SavedPageManager2.getInstance());
        this.listView.setOnItemLongClickListener(SavedPageManager2.getInstance());
    }

    public void setHeaderAndFooterState(boolean showButtons) {
        setHeaderStateIfNeeded(showButtons);
        // The footer button is shown only while the header buttons are disabled, and hidden while
        // they are enabled.
        this.footerView.setVisibility(showButtons ? View.GONE : View.VISIBLE);
    }

    public void setHeaderStateIfNeeded(boolean showButton) {
        // Works on whichever view is on screen: the empty-state view when there are no items,
        // otherwise the list header.
        View header = adapter.isEmpty() ? emptyView : headerView;
        View button = header.findViewById(R.id.select_all_Button);
        if (button.getVisibility() != View.VISIBLE) return;
        button.setEnabled(showButton);
        header.findViewById(R.id.select_all_icon).setEnabled(showButton);
        NightModeTextView title = (NightModeTextView)header.findViewById(R.id.header_title);
        title.setEnabled(showButton);
        // Recolours only when enabling and night mode has changed since the last colouring, so
        // repeated calls do not add more spans.
        if (showButton && headerNightMode != SettingsManager.getInstance().isSettingOn("night_mode")) {
            headerNightMode = SettingsManager.getInstance().isSettingOn("night_mode");
            headerText.setSpan(new ForegroundColorSpan(headerNightMode ? nightColor : dayColor), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Disabled state passes a plain String, dropping the colour span so the whole title uses
        // the view's own colour; enabled state restores the coloured spannable.
        title.setText(showButton ? headerText : headerText.toString());
    }

    public void setHeaderView(String title) {
        if (title != null) {
            bindHeader(this.headerView, title);
            bindHeader(this.emptyView, title);
            return;
        }
        // With no title, only the empty-state control is hidden; the list header is left as it is.
        this.emptyView.setVisibility(View.GONE);
    }
}
