package unnamed;

/**
 * Entry types of the engine's speed dial tree, as getEntryType returns them.
 */
public final class EntryTypes {
    public static final int FAVORITE = 0;
    public static final int FOLDER = 1;
    public static final int PUSHED_FAVORITE = 2;
    public static final int PUSHED_FOLDER = 3;

    private EntryTypes() {
    }

    public static boolean isFolderType(int type) {
        return type == FOLDER || type == PUSHED_FOLDER;
    }
}
