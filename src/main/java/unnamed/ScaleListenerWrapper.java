/*
 * Passes scale gestures through to a wrapped listener, adding one step at the end of a gesture:
 * the selection popup's bubble is hidden.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

public final class ScaleListenerWrapper implements android.view.ScaleGestureDetector.OnScaleGestureListener {
	final OBMLTextSelectionPopupMenu menu;
	final ScaleGestureDetector.OnScaleGestureListener listener;

	public ScaleListenerWrapper(OBMLTextSelectionPopupMenu textSelectionPopupMenu, ScaleGestureDetector.OnScaleGestureListener onscalegesturelistener) {
		menu = textSelectionPopupMenu;
		listener = onscalegesturelistener;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector scalegesturedetector) {
		return listener.onScale(scalegesturedetector);
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector scalegesturedetector) {
		return listener.onScaleBegin(scalegesturedetector);
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector scalegesturedetector) {
		// The bubble is hidden before the wrapped listener's onScaleEnd runs, so that listener
		// sees it already hidden.
		OBMLTextSelectionPopupMenu.setBubbleHidden(menu, true);
		listener.onScaleEnd(scalegesturedetector);
	}
}
