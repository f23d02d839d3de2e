/*
 * The index is the action type constant minus one. Login maps to case 1, plain request to 2 and
 * phone update to 3, and every other type stays 0, which the switch treats as default.
 */
package unnamed;

// Maps action types to the cases handled in SyncResultHandler
final class ActionTypeSwitchMap {
    static final int[] cases = new int[ActionType.values().length];

    static {
        try {
            cases[ActionType.LOGIN - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[ActionType.PLAIN_REQUEST - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[ActionType.UPDATE_PHONE - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
