/*
 * Inflates the find-in-page bar fresh for each test and drives it through the static EventBus.
 * Find results are posted to the bar, and the requests it posts back are caught by a subscriber
 * that only the request-checking tests register and that is removed after every test. Each test
 * sets the search field, posts a result or submits, then checks one view or the recorded requests.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EventBus;
import unnamed.FindRequestType;
import unnamed.FindResultEvent;
import unnamed.LabelEntry;
import unnamed.Subscribe;

/**
 * The find-in-page bar's branches beside the find job's path: a single match leaves nothing to
 * step to, an empty field hides the label, and what submitting sends with and without matches.
 */
@RunWith(RobolectricTestRunner.class)
public class FindInPageTest {
    /** Records each request as it is posted (the bar reuses one request object). */
    static class Requests {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onRequest(LabelEntry request) {
            // Each request becomes a string at delivery, position then label, so a search for "ab"
            // reads FindRequestType.SEARCH + ":ab", and later reuse of the object cannot change
            // what was recorded.
            seen.add(request.position + ":" + request.label);
        }
    }

    private final Requests requests = new Requests();
    private FindInPage bar;

    @Before
    public void inflate() {
        bar = (FindInPage) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.find_in_page_inflated, null);
    }

    @After
    public void unregister() {
        // The bus is static, so a subscriber left registered would go on collecting requests in
        // the next test.
        EventBus.unregister(requests);
    }

    private View view(int id) {
        return bar.findViewById(id);
    }

    @Test
    public void singleMatchLeavesNothingToStepTo() {
        bar.searchField.setText("a");
        // The result follows the text so the bar has a query when it arrives; with one match of
        // one, find-next must be disabled.
        EventBus.post(new FindResultEvent(1, 1));
        assertFalse(view(R.id.find_in_page_find_next).isEnabled());
    }

    @Test
    public void emptyFieldHidesTheMatchLabel() {
        // No text was set, so the field is empty when this zero result arrives.
        EventBus.post(new FindResultEvent(0, 0));
        assertEquals(View.GONE, bar.matchLabel.getVisibility());
    }

    @Test
    public void submitWithoutSeveralMatchesSearchesAgainInFull() {
        bar.searchField.setText("ab");
        // Registered only after the text is set, so the list holds nothing but what the submit
        // posts.
        EventBus.register(requests);
        bar.onEditorAction((TextView) bar.searchField, EditorInfo.IME_ACTION_SEARCH, null);
        assertEquals(List.of(FindRequestType.SEARCH + ":ab"), requests.seen);
        // With no earlier result, submitting posts exactly one full search of the field's text and
        // leaves no search active.
        assertFalse(bar.searchActive);
    }

    @Test
    public void doneActionWithoutAKeyEventOnlyClosesTheKeyboard() {
        bar.searchField.setText("ab");
        EventBus.register(requests);
        // The action is reported as handled although nothing is posted.
        assertTrue(bar.onEditorAction((TextView) bar.searchField, EditorInfo.IME_ACTION_DONE, null));
        assertTrue(requests.seen.isEmpty());
    }

    @Test
    public void submitWithSeveralMatchesOnlyClosesTheKeyboard() {
        bar.searchField.setText("ab");
        EventBus.post(new FindResultEvent(1, 3));
        // Registered after the three-match result, so only what the submit itself posts could be
        // recorded.
        EventBus.register(requests);
        bar.onEditorAction((TextView) bar.searchField, EditorInfo.IME_ACTION_SEARCH, null);
        assertTrue(requests.seen.isEmpty());
    }
}
