package unnamed;

/**
 * What a label entry of the browser page asks for: set the title, go forward, hide or show the toolbar.
 */
public final class LabelAction {
    public static final int TITLE = 1;
    public static final int GO_FORWARD = 2;
    public static final int HIDE_TOOLBAR = 3;
    public static final int SHOW_TOOLBAR = 4;

    private LabelAction() {
    }

    /** Every constant, in order. */
    public static int[] values() {
        return new int[] {TITLE, GO_FORWARD, HIDE_TOOLBAR, SHOW_TOOLBAR};
    }
}
