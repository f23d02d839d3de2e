package unnamed;

/**
 * Layout constants of the main view. HEIGHT_MODE is the capture mode used when the content height
 * changes (a new tab thumbnail is taken at the new size).
 */
public final class AppLayout {
    public static final int HEIGHT_MODE = CaptureMode.DEFAULT;

    private AppLayout() {
    }
}
