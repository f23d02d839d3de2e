package unnamed;

/**
 * Result of find in page: the current match index and the match count.
 */
public final class FindResultEvent {
    public final int index;
    public final int count;

    public FindResultEvent(int index, int count) {
        this.index = index;
        this.count = count;
    }
}
