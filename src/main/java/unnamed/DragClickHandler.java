package unnamed;

import com.opera.android.custom_views.DraggableImageView;

/**
 * Turns a tap on a draggable image that did not become a drag into the view's ordinary click.
 */
public final class DragClickHandler implements ImageClickListener {
    private final DraggableImageView view;

    private DragClickHandler(DraggableImageView view) {
        this.view = view;
    }

    public DragClickHandler(DraggableImageView view, byte unused) {
        this(view);
    }

    @Override
    public void onClick(DraggableImageView clicked) {
        if (clicked == view) {
            view.performClick();
        }
    }
}
