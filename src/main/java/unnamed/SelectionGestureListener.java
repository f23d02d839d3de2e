/*
 * Wraps the page's gesture listener for the text selection popup. Every callback goes straight to
 * the wrapped listener and returns its answer, so whether an event is consumed stays the wrapped
 * listener's choice.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

/**
 * Forwards gestures on the text selection popup to the page's listener; a scroll or fling first
 * hides the popup's bubble, as ScaleListenerWrapper does for a scale.
 */
public final class SelectionGestureListener implements GestureDetector.OnGestureListener {
    final OBMLTextSelectionPopupMenu menu;
    final GestureDetector.OnGestureListener listener;

    public SelectionGestureListener(OBMLTextSelectionPopupMenu menu, GestureDetector.OnGestureListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listener.onDown(e);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        listener.onShowPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return listener.onSingleTapUp(e);
    }

    /**
     * The bubble is hidden before the scroll is forwarded. Nothing in this class shows it again.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        OBMLTextSelectionPopupMenu.setBubbleHidden(menu, true);
        return listener.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onLongPress(e);
    }

    /**
     * A fling hides the bubble the same way a scroll does; taps, presses and long presses leave it
     * as it is.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        OBMLTextSelectionPopupMenu.setBubbleHidden(menu, true);
        return listener.onFling(e1, e2, velocityX, velocityY);
    }
}
