package unnamed;

/**
 * A grid that items can be dragged over, into and out of.
 */
public interface DragListener {
    void onCellDragStart(Object item);

    void onCellDragMove(Object item, float x, float y);

    void onCellDragOver(float x, float y, Object item);

    void onCellDragEnd(Object item);

    void onDragExit(float x, float y);
}
