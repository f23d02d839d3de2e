/*
 * A find-in-page bar with a text field, previous, next and close buttons, and a match label. It
 * reaches the page only through EventBus. A single reused LabelEntry request has its label and
 * FindRequestType changed and is posted on each text change, navigation click or close. A
 * FindInPageEventHandler is registered on the main executor, and the static accessors expose the
 * match state to code outside the class.
 */
package com.opera.android;

import android.view.View.OnClickListener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

import unnamed.EventBus;
import unnamed.ExecutorRole;
import unnamed.FindInPageEventHandler;
import unnamed.FindRequestType;
import unnamed.LabelEntry;
import unnamed.SoftInputHelper;

public class FindInPage extends LinearLayout implements TextWatcher, OnClickListener, TextView.OnEditorActionListener {

    /**
     * True for a search started by typing, and false after previous, next or a submitted search.
     */
    public boolean searchActive;

    public EditText searchField;
    /**
     * Match state written from outside through the static setters. updateControls reads both to
     * set the buttons and the label.
     */
    public int matchIndex;
    public int matchCount;

    public TextView matchLabel;
    /**
     * The same object is changed and posted on every request, so the previous request's fields are
     * overwritten by the next one.
     */
    private LabelEntry findRequest;

    private ImageButton previousButton;
    private ImageButton nextButton;


    public FindInPage(Context context) {
        super(context);
    }

    public FindInPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchActive = false;
    }

    public FindInPage(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
        // The check runs only with assertions enabled; otherwise defStyle is ignored.
        assert defStyle == 0;
    }

    public static int setMatchIndex(FindInPage page, int matchIndex) {
        page.matchIndex = matchIndex;
        return matchIndex;
    }

    public static void updateControls(FindInPage page) {
        page.updateControls();
    }

    public static int setMatchCount(FindInPage page, int matchCount) {
        page.matchCount = matchCount;
        return matchCount;
    }

    public static boolean isSearchActive(FindInPage page) {
        return page.searchActive;
    }

    public static int getMatchIndex(FindInPage page) {
        return page.matchIndex;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ((ImageButton) findViewById(R.id.find_in_page_close)).setOnClickListener(this);

        previousButton = (ImageButton) findViewById(R.id.find_in_page_find_prev);
        nextButton = (ImageButton) findViewById(R.id.find_in_page_find_next);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        matchLabel = (TextView) findViewById(R.id.find_in_page_matches);
        searchField = (EditText) findViewById(R.id.find_in_page_input);
        searchField.addTextChangedListener(this);
        searchField.setOnEditorActionListener(this);

        findRequest = new LabelEntry(FindRequestType.SEARCH, "");

        EventBus.register(new FindInPageEventHandler(this, (byte) 0), ExecutorRole.Main);
    }

    /**
     * Stores the text as the label, so a later submit or next/previous reuses it.
     */
    private void startSearch(String label, boolean isPartial) {
        findRequest.label = label;
        findRequest.position = FindRequestType.SEARCH;
        searchActive = isPartial;
        EventBus.post(findRequest);
    }

    /**
     * Keeps the last label, so a later submit from the editor can still reuse it.
     */
    public final void closeSearch() {
        findRequest.position = FindRequestType.CLOSE;
        EventBus.post(findRequest);
        SoftInputHelper.hideSoftInputForView(findViewById(R.id.find_in_page_input));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        startSearch(s.toString(), true);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    /**
     * The navigation buttons are enabled only when matchIndex exceeds 1, while the label uses the
     * active colour once matchIndex exceeds 0. The field's right padding grows by the label width,
     * so typed text stops before the label. Example: padding 12 and a 40px label give a right
     * padding of 52.
     */
    public final void updateControls() {
        if (matchIndex > 1) {
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
        } else {
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        }

        SettingsManager settingsManager = SettingsManager.getInstance();
        boolean isNightMode = settingsManager.isSettingOn("night_mode");

        int activeColor =
                isNightMode
                        ? getResources().getColor(R.color.urlfield_progressbar_nightmode)
                        : getResources().getColor(R.color.urlfield_progressbar);
        int inactiveColor =
                isNightMode
                        ? getResources().getColor(R.color.urlfield_icon_nightmode)
                        : getResources().getColor(R.color.urlfield_icon);

        int stylizedColor = (matchIndex > 0) ? activeColor : inactiveColor;
        int padding = (int) getResources().getDimension(R.dimen.find_in_page_field_padding);

        if (searchField.getText().length() > 0) {
            matchLabel.setVisibility(View.VISIBLE);
            matchLabel.setText(
                    getResources().getString(R.string.find_in_page_matches_format, matchCount, matchIndex));
            matchLabel.setTextColor(stylizedColor);
            // UNSPECIFIED is used as a whole measure spec in both directions, so the label reports
            // its natural width for the padding sum.
            matchLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            padding += matchLabel.getMeasuredWidth();
        } else {
            matchLabel.setVisibility(View.GONE);
        }

        searchField.setPadding(
                (int) getResources().getDimension(R.dimen.find_in_page_field_padding),
                0,
                padding,
                0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.find_in_page_close) {
            closeSearch();
        } else if (id == R.id.find_in_page_find_prev) {
            findRequest.position = FindRequestType.PREVIOUS;
            searchActive = false;
            EventBus.post(findRequest);
        } else if (id == R.id.find_in_page_find_next) {
            findRequest.position = FindRequestType.NEXT;
            searchActive = false;
            EventBus.post(findRequest);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

            if (matchIndex > 1) {
                SoftInputHelper.hideSoftInputForView(findViewById(R.id.find_in_page_input));
            } else {
                startSearch(findRequest.label, false);
            }
            return true;
        } else {
            SoftInputHelper.hideSoftInputForView(findViewById(R.id.find_in_page_input));
            return true;
        }
    }
}
