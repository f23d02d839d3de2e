/*
 * A lookup from view-mode value minus one to a case number: LIST gives 1, BOOKMARKS gives 2, and
 * every other slot stays 0.
 */
package unnamed;

final class ViewModeSwitchMap {
    static final int[] cases = new int[ViewMode.values().length];

    static {
        try {
            cases[ViewMode.LIST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[ViewMode.BOOKMARKS - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
