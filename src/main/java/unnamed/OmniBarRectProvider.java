/*
 * Bounds provider that reports the anchor view's on-screen rectangle via BubbleMenu.getScreenRect,
 * computed anew on each call so it follows the view's current position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.opera.android.actionbar.OmniBar;

public final class OmniBarRectProvider implements BoundsProvider {
    final OmniBar actionBar;
    final View anchor;

    public OmniBarRectProvider(OmniBar omniBar, View view) {
        actionBar = omniBar;
        anchor = view;
    }

    @Override
    public final Rect getBounds() {
        return BubbleMenu.getScreenRect(anchor);
    }
}
