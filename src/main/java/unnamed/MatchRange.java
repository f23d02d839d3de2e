package unnamed;

/**
 * Where a query token matched in a text: from start (inclusive) to end (exclusive).
 */
public final class MatchRange {
    public final int start;
    public final int end;

    public MatchRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
