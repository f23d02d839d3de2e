package unnamed;

import android.view.View;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

/**
 * One of the two drag handles of a text selection in the OBML page. position is the handle's
 * top-left corner in the coordinates of the selection popup.
 */
public final class SelectionHandle {
    public final View view;
    public final int[] position = new int[2];
    /** How far the handle's top lies below the selection edge that it marks. */
    public int handleOffset;
    private final OBMLTextSelectionPopupMenu menu;

    /** start tells the start handle from the end one; both are set up alike. */
    public SelectionHandle(OBMLTextSelectionPopupMenu menu, View view, int drawableId, boolean start) {
        this.menu = menu;
        this.view = view;
        view.setBackgroundResource(drawableId);
        view.setOnTouchListener(menu);
    }

    /** Places the handle at a point that the engine gives in page coordinates. */
    public static void updatePosition(SelectionHandle handle, int[] point) {
        if (point == null) {
            return;
        }
        final int[] location = { point[0], point[1] };
        ViewportGestures.instance.setOffset(location, false);
        handle.position[0] = location[0] + OBMLTextSelectionPopupMenu.getOffsetX(handle.menu);
        handle.position[1] = location[1] + OBMLTextSelectionPopupMenu.getOffsetY(handle.menu) + handle.handleOffset;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.INVISIBLE);
    }

    public void measure() {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public void layoutHandle() {
        view.layout(position[0], position[1], position[0] + view.getMeasuredWidth(),
                position[1] + view.getMeasuredHeight());
    }
}
