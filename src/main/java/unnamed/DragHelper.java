package unnamed;

import android.view.View;

/**
 * Ties a view whose items can be dragged to the DropTarget that carries them, and reports the
 * drag to its callback in the view's coordinates.
 */
public final class DragHelper {
    public DragCallback callback;
    private final DropTarget target;
    private View source;
    private Object dragged;

    private DragHelper(View source, DropTarget target) {
        this.source = source;
        this.target = target;
    }

    public static DragHelper attach(View source, DropTarget target) {
        return new DragHelper(source, target);
    }

    public void detach(View view) {
        if (source == view) {
            if (dragged != null) {
                target.cancelDrag();
            }
            source = null;
        }
    }

    public boolean isDragging() {
        return dragged != null;
    }

    /**
     * Lifts item, shown by view, and lets the drop target carry it; while it carries one, a cell
     * that shows up under it (a folder taking the drop) lifts nothing.
     */
    public void startDrag(View view, Object item) {
        if (source == null || target == null || dragged != null) {
            return;
        }
        dragged = item;
        if (callback != null) {
            callback.onDragStart(item);
        }
        target.startDrag(this, view, item);
    }

    private float[] toSource(float rawX, float rawY) {
        int[] location = new int[2];
        source.getLocationOnScreen(location);
        return new float[] {rawX - location[0], rawY - location[1]};
    }

    /** Called by the drop target with screen coordinates. */
    void onMove(float rawX, float rawY) {
        if (dragged == null || source == null || callback == null) {
            return;
        }
        float[] p = toSource(rawX, rawY);
        callback.onDrag(p[0], p[1]);
        callback.onDragMove(dragged, p[0], p[1]);
    }

    /**
     * A drop finishes the drag in the view (the callbacks' cancel step, which puts the item down)
     * and then ends it.
     */
    void onDrop() {
        Object item = dragged;
        dragged = null;
        if (item != null && callback != null) {
            callback.onDragCancel(item);
            callback.onDragEnd(item);
        }
    }

    void onCancel() {
        Object item = dragged;
        dragged = null;
        if (callback != null) {
            if (item != null) {
                callback.onDragCancel(item);
            } else {
                callback.onDragAborted();
            }
        }
    }
}
