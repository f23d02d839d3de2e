/*
 * Screen rotation choices, each mapped to an int: -1 follows the system, 1 forces portrait, 0
 * forces landscape.
 */
package unnamed;

public enum ScreenRotation {
    SCREEN_ROTATION_FOLLOW_SYSTEM(-1),
    SCREEN_ROTATION_FORCE_PORTRAIT(1),
    SCREEN_ROTATION_FORCE_LANDSCAPE(0);

    public final int value;

    ScreenRotation(int value) {
        this.value = value;
    }
}
