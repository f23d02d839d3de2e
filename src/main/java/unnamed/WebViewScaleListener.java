/*
 * At the end of a pinch gesture, posts a PageZoomEndEvent on the event bus unless BrowserWebView
 * reports zooming as blocked for the owner.
 */
package unnamed;

import android.view.ScaleGestureDetector;

final class WebViewScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
    final BrowserWebView owner;

    WebViewScaleListener(BrowserWebView view) {
        super();
        owner = view;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        if (!BrowserWebView.isZoomBlocked(owner)) {
            EventBus.post(new PageZoomEndEvent());
        }
    }
}
