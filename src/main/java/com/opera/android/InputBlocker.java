package com.opera.android;

/**
 * The main activity's input blocker: while it takes the touches, the pages shown over the browser
 * (settings) drop their clicks. The end of any page's animation turns it off
 * ({@link OperaMainActivity#setTouchEnabled}).
 */
public final class InputBlocker {
    /** Whether the blocker takes the touches, so that the pages beneath it get none. */
    private boolean takingTouches;

    void setTouchEnabled(boolean enabled) {
        takingTouches = enabled;
    }

    public boolean isBlocked() {
        return takingTouches;
    }
}
