/*
 * Gives the link fragment's WebView focus on each touch down and up, so key events, including the
 * back key handled by LinkKeyListener, reach it after the user taps the page.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class LinkTouchListener implements View.OnTouchListener {

    final LinkSyncFragment fragment;

    LinkTouchListener(LinkSyncFragment linkSyncFragment) {
        super();
        this.fragment = linkSyncFragment;
        return;
    }

    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP: {
                // Focus is requested only when missing, which avoids redundant focus changes on
                // every tap.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
            }
            default:
                break;
        }

        // Returning false leaves the touch unconsumed, so the WebView still scrolls and clicks as
        // usual.
        return false;
    }

}
