package unnamed;

/**
 * Display states of the guide pages.
 */
public final class ViewStateFlags {
    public static final int HIDDEN = 1;
    public static final int SHOWING = 2;
    public static final int SHOWN = 3;
    public static final int SHOWN_WITH_BACK = 4;
    /** The guide put on screen at startup, whose Back closes it while it shows. */
    public static final int STARTED = SHOWING;
    public static final int FINISHED = 6;

    private ViewStateFlags() {
    }
}
