/*
 * Image view whose touches go first to a DraggableView helper, which is attached after inflation.
 * Static getters expose the helper and the stored ImageClickListener to helper classes.
 */
package com.opera.android.custom_views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.opera.android.nightmode.NightModeImageView;

import unnamed.DragClickHandler;
import unnamed.ImageClickListener;
import unnamed.DraggableView;

/**
 * Touch-draggable image view.
 */
public class DraggableImageView extends NightModeImageView {

    public DraggableImageView(Context context) {
        super(context);
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public DraggableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //
    // Touch Event Handling
    //

    public boolean enabled = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enabled) {
            // When disabled, the drag helper is bypassed entirely.
            return super.dispatchTouchEvent(ev);
        }
        // If the helper consumes the event, it is not dispatched to the view and false is
        // returned.
        return dragHelper.handleTouch(ev) ?
          // Handled by drag helper
          false :
          // Dispatch normally
          super.dispatchTouchEvent(ev);
    }

    //<editor-fold desc="Implementation">

    private final DraggableView dragHelper = new DraggableView();

    public static DraggableView getDragHelper(DraggableImageView view) {
        return view.dragHelper;
    }

    // Click handling

    private ImageClickListener clickListener;

    public static ImageClickListener getClickListener(DraggableImageView view) {
        return view.clickListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The View-level click listener becomes a DragClickHandler; the ImageClickListener stays
        // in its own field and is read only through getClickListener.
        setOnClickListener(new DragClickHandler(this, (byte) 0));
        // Attached only after inflation, so a view that is never inflated from XML has no attached
        // helper.
        dragHelper.attach(this);
    }

    /**
     * Only stores the listener; it does not register anything with View.
     */
    public void setOnClickListener(ImageClickListener listener) {
        clickListener = listener;
    }

    //</editor-fold>

}
