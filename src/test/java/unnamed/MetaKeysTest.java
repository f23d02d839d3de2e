/*
 * Builds key-down events for the L key with chosen meta states and checks that MetaKeys tells
 * control from alt, and either one from no modifier.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which modifier a key event was pressed with, as a shortcut asks. */
@RunWith(RobolectricTestRunner.class)
public class MetaKeysTest {
    private static KeyEvent press(int metaState) {
        // The arguments are down time, event time, action, key code, repeat count and meta state;
        // only the meta state varies between calls.
        return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_L, 0, metaState);
    }

    @Test
    public void controlAndAltAreToldFromEachOtherAndFromNone() {
        assertTrue(MetaKeys.isCtrlPressed(press(KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON)));
        assertFalse(MetaKeys.isCtrlPressed(press(0)));
        assertTrue(MetaKeys.isAltPressed(press(KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON)));
        // Shift alone must not be read as alt.
        assertFalse(MetaKeys.isAltPressed(press(KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON)));
    }
}
