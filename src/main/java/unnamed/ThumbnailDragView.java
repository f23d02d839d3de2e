package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of a dragged item that the drop target carries under the pointer.
 */
public class ThumbnailDragView extends ImageView {
    private Object dragObject;

    public ThumbnailDragView(Context context) {
        super(context);
    }

    public ThumbnailDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getDragObject() {
        return dragObject;
    }

    public void setDragObject(Object dragObject) {
        this.dragObject = dragObject;
    }
}
