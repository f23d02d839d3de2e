package unnamed;

/**
 * What happened to a plugin package, as told to the pages (ContentEvent codes).
 */
public final class PluginEventCode {
    public static final int DOWNLOADED = 1;
    public static final int INSTALLED = 2;
    public static final int FAILED = 3;

    private PluginEventCode() {
    }
}
