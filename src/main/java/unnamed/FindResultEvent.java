package unnamed;

/**
 * Result of find in page: the current match index and the match count. It is the CellPosition
 * that the find bar's handler takes (row = count, column = index).
 */
public final class FindResultEvent extends CellPosition {
    public final int index;
    public final int count;

    public FindResultEvent(int index, int count) {
        super(count, index);
        this.index = index;
        this.count = count;
    }
}
