package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Works out where a bubble popup goes: the anchor (spawner) rect in the popup's own coordinates,
 * the room above and below it, and the rect of the bubble for each alignment.
 */
public final class PopupPlacement {
    private final BubblePopup popup;
    /** The spawner's rect, relative to the popup's content area. */
    public final Rect anchorRect = new Rect();
    public int boundsWidth;
    public int boundsHeight;
    /** The bubble's natural size, as measured by measureContent. */
    public int contentWidth;
    public int contentHeight;

    public PopupPlacement(BubblePopup popup) {
        this.popup = popup;
    }

    /** Recomputes the anchor rect from the popup's spawner rect; true when it changed. */
    public final boolean updateAnchorRect() {
        Rect spawner = popup.getSpawnerRect();
        Rect rect = new Rect();
        if (spawner != null) {
            int[] location = new int[2];
            popup.getLocationOnScreen(location);
            rect.set(spawner);
            rect.offset(-location[0] - popup.getPaddingLeft(), -location[1] - popup.getPaddingTop());
        }
        if (rect.equals(anchorRect)) {
            return false;
        }
        anchorRect.set(rect);
        return true;
    }

    public final void updateAvailableSpace() {
        measureContent();
    }

    /** Measures the bubble view at its natural size within the bounds. */
    public final void measureContent() {
        View bubble = popup.bubbleView;
        if (bubble == null) {
            contentWidth = 0;
            contentHeight = 0;
            return;
        }
        bubble.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, boundsWidth), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, boundsHeight), View.MeasureSpec.AT_MOST));
        contentWidth = bubble.getMeasuredWidth();
        contentHeight = bubble.getMeasuredHeight();
    }

    private int decorationHeight(int align) {
        View decoration = align == BubblePlacement.BELOW ? popup.topDecoration
                : align == BubblePlacement.ABOVE ? popup.bottomDecoration : null;
        if (decoration == null || !popup.decorationVisible) {
            return 0;
        }
        decoration.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int overlap = align == BubblePlacement.BELOW ? popup.topOffset : popup.bottomOffset;
        return Math.max(0, decoration.getMeasuredHeight() - overlap);
    }

    /** The height the bubble needs with the given alignment, decoration included. */
    public final int getRequiredHeight(int align) {
        return contentHeight + decorationHeight(align);
    }

    public final int getSpaceBelow() {
        return boundsHeight - anchorRect.bottom;
    }

    public final boolean fitsBelow() {
        return getRequiredHeight(BubblePlacement.BELOW) <= getSpaceBelow();
    }

    /** The room on one side of the anchor: above, below, or inside it. */
    public final int getSideSize(int side) {
        if (side == BubblePlacement.ABOVE) {
            return anchorRect.top;
        }
        if (side == BubblePlacement.BELOW) {
            return getSpaceBelow();
        }
        return anchorRect.height();
    }

    private void placeHorizontally(Rect rect) {
        int width = Math.min(contentWidth, boundsWidth);
        int left = anchorRect.centerX() - width / 2;
        left = Math.max(0, Math.min(left, boundsWidth - width));
        rect.left = left;
        rect.right = left + width;
    }

    public final Rect getRectAbove(Rect rect, boolean allowResize) {
        placeHorizontally(rect);
        int height = getRequiredHeight(BubblePlacement.ABOVE);
        if (allowResize) {
            height = Math.min(height, anchorRect.top);
        }
        rect.bottom = anchorRect.top;
        rect.top = rect.bottom - height;
        return rect;
    }

    public final Rect getRectBelow(Rect rect, boolean allowResize) {
        placeHorizontally(rect);
        int height = getRequiredHeight(BubblePlacement.BELOW);
        if (allowResize) {
            height = Math.min(height, getSpaceBelow());
        }
        rect.top = anchorRect.bottom;
        rect.bottom = rect.top + height;
        return rect;
    }

    public final Rect getRectInside(Rect rect, int align) {
        placeHorizontally(rect);
        int height = Math.min(getRequiredHeight(align), anchorRect.height());
        rect.top = anchorRect.top + (anchorRect.height() - height) / 2;
        rect.bottom = rect.top + height;
        return rect;
    }

    /** Centres the bubble on the anchor horizontally and in the bounds vertically. */
    public final Rect layoutVerticallyCentered(Rect rect, int align) {
        placeHorizontally(rect);
        int height = Math.min(getRequiredHeight(align), boundsHeight);
        rect.top = (boundsHeight - height) / 2;
        rect.bottom = rect.top + height;
        return rect;
    }
}
