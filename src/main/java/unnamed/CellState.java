package unnamed;

/**
 * Drag states of a speed dial cell. The values start at 1: the grid looks them up in
 * AnimationTypeMaps.typeOrdinals by value minus 1.
 */
public final class CellState {
    public static final int NORMAL = 1;
    public static final int DRAGGING = 2;
    public static final int DROPPED = 3;
    public static final int DROP_TARGET = 4;

    private CellState() {
    }
}
