package unnamed;

/**
 * How a page snapshot (tab thumbnail) is taken: DEFAULT captures the page where it is, DEFERRED
 * first shows the top of the page (see PageBrowserView.showItem).
 */
public final class CaptureMode {
    public static final int DEFAULT = ThumbnailMode.DEFAULT;
    public static final int DEFERRED = 1;

    private CaptureMode() {
    }
}
