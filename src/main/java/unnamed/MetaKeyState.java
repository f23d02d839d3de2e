/*
 * Bit arithmetic on an int meta state: normalizeMetaState folds some bits into lower ones, and the
 * two tests read the folded value.
 */
package unnamed;

import android.view.KeyEvent;

class MetaKeyState {

    private static int adjustMetaState(int metaState, int shiftMask, int shiftLeftMask, int shiftRightMask) {
        boolean shiftPressed = (shiftMask & 1) != 0;
        int activeBits = shiftLeftMask | shiftRightMask;
        boolean sidePressed = (activeBits & 1) != 0;
        if (shiftPressed) {
            if (sidePressed) {
                throw new IllegalArgumentException("bad arguments");
            }
            return metaState & ~activeBits;
        } else {
            if (sidePressed) {
                return metaState & ~shiftMask;
            }
        }
        return metaState;
    }

    /**
     * If bit 0x40 or 0x80 is set, bit 0x01 is set; if 0x10 or 0x20 is set, bit 0x02 is set; then
     * bit 0x08 is cleared. Example: 0x48 becomes 0x49, then 0x41.
     */
    public int normalizeMetaState(int metaState) {
        if ((metaState & 0xc0) != 0) {
            metaState |= 1;
        }
        if ((metaState & 0x30) != 0) {
            metaState |= 2;
        }
        return metaState & 0xf7;
    }

    public void onKeyEvent(KeyEvent event) {
        // Do nothing
    }

    public boolean isShiftPressed(int metaState) {
        // With these arguments the first call clears bits 0xc0 and the second returns its input
        // unchanged, so the result is true only when what remains is 0x01: 0x41 gives true, 0x03
        // gives false.
        return adjustMetaState(adjustMetaState(normalizeMetaState(metaState) & 0xf7, 1, 64, 128), 2, 16, 32) == 1;
    }

    public boolean hasNoModifiers(int metaState) {
        // Bit 0x08 alone counts as no modifier: 0x08 normalizes to 0 and returns true.
        return (normalizeMetaState(metaState) & 0xf7) == 0;
    }
}
