/*
 * Carries a dragged item's image above its children. startDrag places a snapshot of the source
 * view where that view sits; touch handling then moves it under the pointer and forwards screen
 * coordinates to the DragHelper; a lift or cancel hides the image and tells the helper. The helper
 * field is the shared state, and while it is set every touch goes to this layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.R;

/**
 * Top layout that is the drop target of speed dial drags: while a drag goes on it takes every
 * touch, moves the dragged item's image with the pointer and reports moves and the drop.
 */
public class DragArea extends FrameLayout implements DropTarget {
    /**
     * Set by startDrag and cleared by endDrag; non-null means a drag is in progress.
     */
    private DragHelper helper;
    /**
     * Created on the first drag and reused, hidden with GONE between drags.
     */
    private ThumbnailDragView indicator;
    private float offsetX;
    private float offsetY;

    public DragArea(Context context) {
        super(context);
    }

    public DragArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void startDrag(DragHelper helper, View view, Object item) {
        this.helper = helper;
        if (indicator == null) {
            indicator = new ThumbnailDragView(getContext());
            indicator.setId(R.id.bookmark_drag_indicator);
            addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(image));
            indicator.setImageBitmap(image);
        }
        indicator.setDragObject(item);
        indicator.setVisibility(VISIBLE);
        int[] own = new int[2];
        int[] from = new int[2];
        getLocationOnScreen(own);
        view.getLocationOnScreen(from);
        // Half the source size, so the snapshot's center follows the pointer.
        offsetX = view.getWidth() / 2f;
        offsetY = view.getHeight() / 2f;
        // Screen position minus this layout's screen position: a layout at (0, 100) and a view at
        // (40, 300) put the image at (40, 200), exactly over the view.
        indicator.setTranslationX(from[0] - own[0]);
        indicator.setTranslationY(from[1] - own[1]);
    }

    @Override
    public void cancelDrag() {
        // Kept before endDrag clears the field, so the helper can still be told of the cancel.
        DragHelper current = helper;
        endDrag();
        if (current != null) {
            current.onCancel();
        }
    }

    private void endDrag() {
        helper = null;
        if (indicator != null) {
            indicator.setDragObject(null);
            indicator.setImageDrawable(null);
            indicator.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While dragging, touches are taken from the children so all of them reach onTouchEvent.
        return helper != null || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (helper == null) {
            return super.onTouchEvent(event);
        }
        DragHelper current = helper;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int[] own = new int[2];
                getLocationOnScreen(own);
                // With the layout at (0, 100) and a 100x80 view, a pointer at (150, 400) puts the
                // image at (150 - 0 - 50, 400 - 100 - 40) = (100, 260).
                indicator.setTranslationX(event.getRawX() - own[0] - offsetX);
                indicator.setTranslationY(event.getRawY() - own[1] - offsetY);
                current.onMove(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                // The image is hidden and the field cleared before the helper hears of the drop.
                endDrag();
                current.onDrop();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        // Every event is consumed while a drag is in progress.
        return true;
    }
}
