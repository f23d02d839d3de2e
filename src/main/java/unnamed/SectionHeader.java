/*
 * Header row model for a date section; isToday is true only for id -1, the today header
 * HistoryPage creates.
 */
package unnamed;

public final class SectionHeader extends HistoryItem3 {
    public boolean isToday;

    SectionHeader(int i) {
        super(i, HistoryRowType.SECTION);
        isToday = i == -1;
    }
}
