package unnamed;

/**
 * The value that data usage sites are sorted by, largest first.
 */
public final class SortMode {
    public static final int COMPRESSED = 1;
    public static final int UNCOMPRESSED = 2;
    public static final int SAVINGS = 3;

    private SortMode() {
    }
}
