package unnamed;

/**
 * Drag states of a speed dial cell.
 */
public final class CellState {
    public static final int NORMAL = 0;
    public static final int DRAGGING = 1;
    public static final int DROP_TARGET = 2;
    public static final int DROPPED = 3;

    private CellState() {
    }
}
