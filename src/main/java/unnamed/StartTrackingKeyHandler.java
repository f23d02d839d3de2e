/*
 * Key handler that calls startTracking on each key event it receives.
 */
package unnamed;

import android.view.KeyEvent;

class StartTrackingKeyHandler extends MetaKeyState {
    @Override
    public final void onKeyEvent(final KeyEvent keyEvent) {
        keyEvent.startTracking();
    }
}
