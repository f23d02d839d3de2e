/*
 * Integer row-type constants, SECTION 1 and ENTRY 2; HistoryItem3 compares a row's type with ENTRY
 * to decide where its title comes from.
 */
package unnamed;

final class HistoryRowType {
    public static final int SECTION;
    public static final int ENTRY;
    private static final int[] allTypes;

    static {
        SECTION = 1;
        ENTRY = 2;
        allTypes = new int[] {SECTION, ENTRY};
    }

    protected HistoryRowType() {}
}
