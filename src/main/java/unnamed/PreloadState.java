package unnamed;

/**
 * Loading stages of the start page, posted in an IntBox and kept by the main activity.
 */
public final class PreloadState {
    /** The start page view is attached to the window. */
    public static final int ATTACHED = 1;
    /** The start page background started to show. */
    public static final int STARTED = 2;
    /** The start page background was dismissed. */
    public static final int FINISHED = 3;
    /** The active tab shows the start page. */
    public static final int START_PAGE = 4;
    /** The active tab shows a web page. */
    public static final int WEB_PAGE = 5;
    /** The newly active tab is set up. */
    public static final int DONE = 6;

    private PreloadState() {
    }
}
