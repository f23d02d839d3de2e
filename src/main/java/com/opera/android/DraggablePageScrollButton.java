/*
 * A draggable container holding zoom_up and zoom_down child buttons that scroll the page through
 * EventBus. Each touch goes first to a DraggableView helper. Repeat state, a counter and a
 * PageScrollRunnable posted after 100 ms by scheduleRepeat, is cleared whenever a touch ends or is
 * cancelled. Static accessors expose that state to code outside the class.
 */
package com.opera.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.DraggableView;
import unnamed.EventBus;
import unnamed.PageScrollClickListener;
import unnamed.PageScrollEvent;
import unnamed.PageScrollRunnable;

public class DraggablePageScrollButton extends LinearLayout {

    /**
     * Attached to this view in onFinishInflate; gets the first look at every touch.
     */
    private final DraggableView gestureHelper = new DraggableView();
    /**
     * Counts scheduled repeats in the current touch and is reset to 0 on up or cancel.
     */
    private int repeatCount = 0;
    private final PageScrollRunnable repeatRunnable = new PageScrollRunnable(this, (byte) 0);

    public static DraggableView getGestureHelper(
            com.opera.android.DraggablePageScrollButton draggableZoomButton) {
        return draggableZoomButton.gestureHelper;
    }

    /**
     * The second flag is the inverse of up, and the third is true once any repeat has happened.
     * Example: up with count 0 posts (false, false, false).
     */
    public static void postScroll(boolean up, int count) {
        EventBus.post(new PageScrollEvent(false, !up, count > 0));
    }

    public static int getRepeatCount(
            com.opera.android.DraggablePageScrollButton draggableZoomButton) {
        return draggableZoomButton.repeatCount;
    }

    public static int incrementRepeatCount(
            com.opera.android.DraggablePageScrollButton draggableZoomButton) {
        // Post-increment, so the caller gets the value before the increase.
        return draggableZoomButton.repeatCount++;
    }

    public static PageScrollRunnable getRepeatRunnable(
            com.opera.android.DraggablePageScrollButton draggableZoomButton) {
        return draggableZoomButton.repeatRunnable;
    }

    /**
     * Each call counts one repeat and posts the runnable 100 ms later. Only removeCallbacks in
     * dispatchTouchEvent cancels a pending post.
     */
    public static void scheduleRepeat(
            com.opera.android.DraggablePageScrollButton draggableZoomButton) {
        draggableZoomButton.repeatCount++;
        draggableZoomButton.postDelayed(draggableZoomButton.repeatRunnable, 100);
    }

    public DraggablePageScrollButton(Context context) {
        super(context);
    }

    public DraggablePageScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DraggablePageScrollButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the helper consumes the event, children never see it and the result is false,
        // because the && skips the super call.
        boolean handled = !gestureHelper.handleTouch(event) && super.dispatchTouchEvent(event);
        // Stop repeating once the touch ends
        if ((event.getAction() == MotionEvent.ACTION_UP)
                || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(this.repeatRunnable);
            this.repeatCount = 0;
        }
        return handled;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // One listener serves both click and long click on both buttons and tells them apart
        // inside itself.
        PageScrollClickListener listener = new PageScrollClickListener(this, (byte) 0);
        this.findViewById(R.id.zoom_up).setOnClickListener(listener);
        this.findViewById(R.id.zoom_up).setOnLongClickListener(listener);
        this.findViewById(R.id.zoom_down).setOnClickListener(listener);
        this.findViewById(R.id.zoom_down).setOnLongClickListener(listener);
        gestureHelper.attach(this);
    }
}
