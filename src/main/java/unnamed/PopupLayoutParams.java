/*
 * Reads a bubble view's layout attributes from XML into fields that the popup lays out from.
 * Without attributes, width and height are wrap_content, the decoration ids are 0 and the four
 * insets stay at Integer.MAX_VALUE.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params of a bubble popup's bubble view: the decoration layouts drawn above
 * (backgroundResId) and below (arrowResId) the bubble, and the decoration insets on each side
 * (Integer.MAX_VALUE when unset; then dismissOnTouch, "inset by padding", takes the padding).
 */
public class PopupLayoutParams extends ViewGroup.LayoutParams {
    public int backgroundResId;
    public int arrowResId;
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    public int offsetX = Integer.MAX_VALUE;
    public int offsetY = Integer.MAX_VALUE;
    public boolean dismissOnTouch;

    public PopupLayoutParams(Context context, AttributeSet attrs) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        if (attrs == null) {
            return;
        }
        // getLayoutDimension accepts either a size or match_parent/wrap_content. A missing value
        // falls back to wrap_content.
        TypedArray size = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.layout_width, android.R.attr.layout_height});
        width = size.getLayoutDimension(0, WRAP_CONTENT);
        height = size.getLayoutDimension(1, WRAP_CONTENT);
        // Each TypedArray is recycled once it has been read, which returns it to the framework's
        // pool.
        size.recycle();
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.Popup_LayoutParams);
        // A resource id of 0 means there is no decoration layout on that side.
        backgroundResId = a.getResourceId(AttributeIds.Popup_LayoutParams_decoration_top, 0);
        arrowResId = a.getResourceId(AttributeIds.Popup_LayoutParams_decoration_bottom, 0);
        // Each of these fields holds one decoration inset: maxWidth the left, maxHeight the top,
        // offsetX the right and offsetY the bottom. Integer.MAX_VALUE marks a side as unset.
        maxWidth = a.getDimensionPixelSize(AttributeIds.Popup_LayoutParams_decoration_inset_left, Integer.MAX_VALUE);
        maxHeight = a.getDimensionPixelSize(AttributeIds.Popup_LayoutParams_decoration_inset_top, Integer.MAX_VALUE);
        offsetX = a.getDimensionPixelSize(AttributeIds.Popup_LayoutParams_decoration_inset_right, Integer.MAX_VALUE);
        offsetY = a.getDimensionPixelSize(AttributeIds.Popup_LayoutParams_decoration_inset_bottom, Integer.MAX_VALUE);
        dismissOnTouch = a.getBoolean(AttributeIds.Popup_LayoutParams_decoration_inset_by_padding, false);
        a.recycle();
    }
}
