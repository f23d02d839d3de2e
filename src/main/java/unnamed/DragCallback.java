package unnamed;

/**
 * Hears the drag of an item that started in the view a DragHelper is attached to. Coordinates are
 * in that view.
 */
public interface DragCallback {
    void onDrag(float x, float y);

    void onDragStart(Object item);

    void onDragMove(Object item, float x, float y);

    void onDragEnd(Object item);

    void onDragCancel(Object item);

    void onDragAborted();
}
