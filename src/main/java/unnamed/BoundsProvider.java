package unnamed;

import android.graphics.Rect;

/**
 * Gives the screen rect that a bubble popup is anchored to.
 */
public interface BoundsProvider {
    Rect getBounds();
}
