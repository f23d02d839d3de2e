package unnamed;

import android.view.KeyEvent;

/**
 * Meta key checks with the platform's KeyEvent helpers (API 11 and later).
 */
final class MetaKeyStateHoneycomb extends MetaKeyState {
    @Override
    public int normalizeMetaState(int metaState) {
        return KeyEvent.normalizeMetaState(metaState);
    }

    @Override
    public boolean isShiftPressed(int metaState) {
        return KeyEvent.metaStateHasModifiers(metaState, KeyEvent.META_SHIFT_ON);
    }

    @Override
    public boolean hasNoModifiers(int metaState) {
        return KeyEvent.metaStateHasNoModifiers(metaState);
    }
}
