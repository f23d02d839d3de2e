/*
 * A frame layout that holds the embedded title view. It passes touches on only while the owning
 * TitleBarWebView has touchInTitleBar set, and refuses all other touches by returning false.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class EmbeddedTitleBarContainer extends FrameLayout {

    final TitleBarWebView titleBar;

    public EmbeddedTitleBarContainer(TitleBarWebView titleBarWebView, Context context) {
        super(context);
        titleBar = titleBarWebView;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        if (titleBar.touchInTitleBar) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Cleared on up or cancel, so the next gesture must start in the title bar again.
                titleBar.touchInTitleBar = false;
            }

            return super.dispatchTouchEvent(event);
        }

        return false;
    }
}
