package unnamed;

/**
 * What a tab's thumbnail shows.
 */
public final class ThumbnailKind {
    public static final int PLACEHOLDER = 0;
    public static final int SNAPSHOT = 1;

    private ThumbnailKind() {
    }
}
