package unnamed;

import com.opera.android.custom_views.DraggableImageView;

/**
 * Told about a tap on a draggable image that did not become a drag.
 */
public interface ImageClickListener {
    void onClick(DraggableImageView view);
}
