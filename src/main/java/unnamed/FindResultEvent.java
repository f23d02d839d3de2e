package unnamed;

/**
 * Result of find in page: the current match index and the match count. It is the CellPosition
 * that the find bar's handler takes (row = index, column = count): the bar keeps the column as its
 * "matchIndex" and enables previous/next while it exceeds 1, which is a count.
 */
public final class FindResultEvent extends CellPosition {
    public final int index;
    public final int count;

    public FindResultEvent(int index, int count) {
        super(index, count);
        this.index = index;
        this.count = count;
    }
}
