package com.opera.android.browser.obml;

/**
 * Told when the engine has moved the text selection of the OBML page.
 */
public interface SelectionListener {
    void onSelectionChanged();
}
