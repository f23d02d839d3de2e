package unnamed;

import android.view.KeyEvent;

/**
 * Sees the key events of a focused window; its answer says whether the event was handled.
 */
public interface KeyEventListener {
    boolean onKeyEvent(KeyEvent event);
}
