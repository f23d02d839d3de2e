/*
 * Supplies a view's screen rectangle with its top edge shifted by a fixed offset, freshly computed
 * on each getBounds call; for example, top 100 with offset 20 gives 120.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.opera.android.BottomNavigationBar;

public final class OffsetRectProvider implements BoundsProvider {
    final BottomNavigationBar bar;
    final View view;
    final int offset;

    public OffsetRectProvider(BottomNavigationBar bar, View view, int offset) {
        this.bar = bar;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public final Rect getBounds() {
        Rect r = BubbleMenu.getScreenRect(this.view);
        r.top += this.offset;
        return r;
    }
}
