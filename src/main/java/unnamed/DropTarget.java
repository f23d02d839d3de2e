package unnamed;

import android.view.View;

/**
 * The view that carries a dragged item's image above everything else and follows the pointer.
 */
public interface DropTarget {
    /**
     * Starts carrying the image of view for item; moves and the drop are reported to helper.
     */
    void startDrag(DragHelper helper, View view, Object item);

    void cancelDrag();
}
