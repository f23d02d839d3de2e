package unnamed;

/**
 * How a tab's thumbnail is captured.
 */
public final class ThumbnailMode {
    public static final int DEFAULT = 0;

    private ThumbnailMode() {
    }
}
