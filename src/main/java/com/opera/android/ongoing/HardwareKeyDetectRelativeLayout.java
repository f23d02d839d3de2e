/*
 * Relative layout that lets one listener decide the handled result of each key event while its
 * window has focus.
 */
package com.opera.android.ongoing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import unnamed.KeyEventListener;

public class HardwareKeyDetectRelativeLayout extends RelativeLayout {
    private KeyEventListener keyListener;

    public HardwareKeyDetectRelativeLayout(Context context) {
        super(context);
    }

    public HardwareKeyDetectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HardwareKeyDetectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children get the event first. When the window is focused and a listener is set, the
        // listener's answer replaces theirs, so false can report an event as unhandled even if a
        // child used it.
        boolean result = super.dispatchKeyEvent(event);
        if (hasWindowFocus() && keyListener != null) {
            return keyListener.onKeyEvent(event);
        }
        return result;
    }

    public void setKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }
}
