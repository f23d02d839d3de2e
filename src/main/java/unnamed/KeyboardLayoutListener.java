/*
 * Resizes the content view to the visible window height on each layout pass, so content shrinks
 * above an on-screen keyboard and grows back afterward.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardResizeHelper owner;

    KeyboardLayoutListener(KeyboardResizeHelper helper) {
        owner = helper;
    }

    @Override
    public final void onGlobalLayout() {
        Rect frame = new Rect();
        owner.contentView.getWindowVisibleDisplayFrame(frame);
        int newVisibleHeight = frame.bottom - frame.top;
        // setLayoutParams starts another layout pass, so comparing first stops the callback from
        // repeating itself.
        if (newVisibleHeight != owner.contentLayoutParams.height) {
            owner.contentLayoutParams.height = newVisibleHeight;
            owner.contentView.setLayoutParams(owner.contentLayoutParams);
        }
    }
}
