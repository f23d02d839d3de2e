package unnamed;

import android.view.View;

/**
 * Told when a speed dial cell's long press has finished its lift animation.
 */
public interface LongPressCallback {
    void onLongPressed(View cell, Bookmark item);
}
