/*
 * Hooks a KeyboardLayoutListener to the first child of a frame layout found by a resource id, and
 * keeps that view and its layout params for the listener to update.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public final class KeyboardResizeHelper {

    private static final boolean assertionsDisabled = !DeviceInfo2.class.desiredAssertionStatus();
    final View contentView;
    final FrameLayout.LayoutParams contentLayoutParams;

    private KeyboardResizeHelper(Activity activity) {
        FrameLayout decorView = (FrameLayout) activity.findViewById(2131361860);
        contentView = decorView.getChildAt(0);
        // The listener reads contentLayoutParams only when a layout pass runs, which is after this
        // constructor has assigned it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        // With assertions enabled, platforms before ICE_CREAM_SANDWICH fail here.
        if (!assertionsDisabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            throw new AssertionError();
        }
        new KeyboardResizeHelper(activity);
    }

}
