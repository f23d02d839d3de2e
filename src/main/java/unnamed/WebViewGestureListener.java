/*
 * Forwards taps from a GestureDetector to BrowserWebView's static handlers; a confirmed single tap
 * is forwarded only when the scroll offset still matches the one recorded at the down event.
 */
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
    public final boolean onDown(MotionEvent event) {
        lastScrollY = owner.getScrollY();
        return super.onDown(event);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (owner.getScrollY() == lastScrollY) {
            BrowserWebView.handleTapConfirmed(owner);
        }
        return super.onSingleTapConfirmed(event);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // Tap-up is forwarded with no scroll check.
        BrowserWebView.handleTapUp(owner);
        return super.onSingleTapUp(event);
    }
}
