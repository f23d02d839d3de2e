/*
 * Mutable selection state for one history id, created by HistoryPage.splitByDate and held in a
 * section's pending list; HistoryPage sets checked on select-all and drops checked items during
 * bulk removal.
 */
package unnamed;

public final class SelectableItem2 {
    public final int itemId;
    public boolean inEditMode;
    public boolean checked;

    SelectableItem2(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder()
                .append("id = ").append(itemId)
                .append(", inEditMode = ").append(inEditMode)
                .append(", isChecked = ").append(checked);
        return sb.toString();
    }
}
