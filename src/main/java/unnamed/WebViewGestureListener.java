package unnamed;

import android.view.MotionEvent;

final class WebViewGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    private int lastScrollY;
    final BrowserWebView owner;

    WebViewGestureListener(BrowserWebView view) {
        super();
        owner = view;
    }

    @Override
    public final boolean onDown(MotionEvent paramMotionEvent) {
        // The scroll position at touch-down is recorded so a confirmed tap can be ignored if the
        // page scrolled meanwhile.
        lastScrollY = owner.getScrollY();
        return super.onDown(paramMotionEvent);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
        if (owner.getScrollY() == lastScrollY) {
            BrowserWebView.handleTapConfirmed(owner);
        }
        return super.onSingleTapConfirmed(paramMotionEvent);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        // This runs on every tap-up, before the tap is confirmed as single.
        BrowserWebView.handleTapUp(owner);
        return super.onSingleTapUp(paramMotionEvent);
    }
}
