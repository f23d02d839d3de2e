package unnamed;

/**
 * Priority of content found for a page (ContentRecord.priority); TOP content is shown in the
 * omnibar.
 */
public final class ContentPriority {
    public static final int TOP = 1;
    public static final int NORMAL = 2;

    private ContentPriority() {
    }
}
