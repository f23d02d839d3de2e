package com.opera.android;

/**
 * The main activity's input blocker: while it takes the touches, the pages shown over the browser
 * (settings) drop their clicks. The end of any page's animation turns it off
 * ({@link OperaMainActivity#setTouchEnabled}).
 */
public final class InputBlocker {
    private boolean touchEnabled;

    void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isBlocked() {
        return touchEnabled;
    }
}
