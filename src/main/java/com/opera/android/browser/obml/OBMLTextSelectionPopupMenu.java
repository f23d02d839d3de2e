/*
 * Runs the bubble menu for a text selection on an OBML page. It shows a popup of entries beside
 * the selection and two draggable handles at its ends. create inflates the menu and ends with
 * setInfo, which binds the TextSelectionInfo, computes the container offsets and builds the
 * gesture detectors that onTouchEvent relies on. A handle drag goes from onTouch through
 * updateHandlePosition, which turns the finger position into a page point, reports it to the
 * selection owner and arms an edge auto-scroller. Layout and drawing re-read the handle positions
 * from the owner on each pass. The bubble and handles hide during a drag or gesture and return
 * when it ends.
 */
package com.opera.android.browser.obml;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.opera.android.R;
import com.opera.android.custom_views.WrappingPopupMenu;

import java.util.List;

import unnamed.BubbleCancelListener;
import unnamed.BubbleMenu;
import unnamed.EntrySelectedListener;
import unnamed.SafeScaleGestureDetector;
import unnamed.ScaleListenerWrapper;
import unnamed.SelectionAutoScroller;
import unnamed.SelectionGestureListener;
import unnamed.SelectionHandle;
import unnamed.TextSelectionInfo;
import unnamed.ViewportGestures;

public class OBMLTextSelectionPopupMenu extends WrappingPopupMenu implements View.OnTouchListener, SelectionListener {
    private boolean bubbleHidden;
    private TextSelectionInfo selectionController;
    private boolean draggingHandle;
    private SelectionHandle startHandle;
    private SelectionHandle endHandle;
    /**
     * Offset of the browser container from the root layout, refreshed by updateContainerBounds and
     * subtracted from each drag position.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Finger position inside the handle view at ACTION_DOWN, subtracted on each move so the handle
     * keeps the point where it was grabbed.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Platform handle drawables are used from Gingerbread on, and the app's own attributes below
     * that.
     */
    @SuppressLint("InlinedApi")
    private static final int[] selectHandleAttrs = new int[]{android.R.attr.textSelectHandleLeft, android.R.attr.textSelectHandleRight};
    private static final int[] selectHandleAttrsFallback = new int[]{R.attr.textSelectHandleLeft, R.attr.textSelectHandleRight};
    private final SelectionAutoScroller edgeScroller = new SelectionAutoScroller(this);
    /**
     * True between ACTION_DOWN and ACTION_UP on the menu body; while it is set, selection changes
     * do not re-show the bubble.
     */
    private boolean touching;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Fixed at class load; when assertions are enabled, the precondition checks below throw
     * AssertionError.
     */
    static final boolean assertionsDisabled = (!OBMLTextSelectionPopupMenu.class.desiredAssertionStatus());

    public static int getOffsetX(OBMLTextSelectionPopupMenu obmlTextSelectionPopupMenu) {
        return obmlTextSelectionPopupMenu.offsetX;
    }

    public static OBMLTextSelectionPopupMenu create(TextSelectionInfo info, Context context, List entries, EntrySelectedListener onEntrySelectedListener, BubbleCancelListener onBubbleCanceledListener) {
        // Listeners and items are set before setInfo, whose updateSpawnerRect call requests the
        // first layout.
        OBMLTextSelectionPopupMenu menu = (OBMLTextSelectionPopupMenu) BubbleMenu.inflateWithBubbleView(context, R.layout.obml_selection_menu);
        menu.setOnEntrySelelectedListener(onEntrySelectedListener);
        menu.setOnCancelledListener(onBubbleCanceledListener);
        menu.setItems(entries);
        menu.setInfo(info);
        return menu;
    }

    public static void moveHandle(OBMLTextSelectionPopupMenu obmlTextSelectionPopupMenu, boolean dragStart, float x, float y) {
        obmlTextSelectionPopupMenu.updateHandlePosition(dragStart, x, y);
    }

    /**
     * Example: a start handle at x 100 is touched 10 px into it and dragged until x is 130.
     * xOffset is then 120; with offsetX 0 and a handle width of 20 this gives 140, the handle's
     * right edge where the selection starts. y is raised by handleOffset in the same way.
     */
    private void updateHandlePosition(boolean dragStart, float x, float y) {
        int xAdj;
        int yAdj;
        // Refreshes the container offsets first, because the drag arithmetic below subtracts them.
        updateContainerBounds();
        SelectionAutoScroller selectionAutoScroller = this.edgeScroller;
        selectionAutoScroller.dragging = dragStart;
        selectionAutoScroller.touchX = (int) x;
        selectionAutoScroller.touchY = (int) y;
        // Start scrolling after a delay while the handle is dragged near the edge.
        if (selectionAutoScroller.isOutsideSelection()) {
            if (!selectionAutoScroller.scheduled) {
                selectionAutoScroller.scheduled = true;
                selectionAutoScroller.menu.postDelayed(selectionAutoScroller, 500);
                selectionAutoScroller.startTime = selectionAutoScroller.lastTime = AnimationUtils.currentAnimationTimeMillis() + 500;
            }
        } else {
            selectionAutoScroller.cancel();
        }
        int xOffset = (int) (x - this.touchDownX);
        int yOffset = (int) (y - this.touchDownY);
        xAdj = xOffset - this.offsetX;
        yAdj = yOffset - this.offsetY;
        if (dragStart) {
            xAdj += this.startHandle.view.getMeasuredWidth();
            yAdj -= this.startHandle.handleOffset;
        } else {
            yAdj -= this.endHandle.handleOffset;
        }
        int[] loc = {xAdj, yAdj};
        // Both entries of loc are read back after this call and passed on as the new point.
        ViewportGestures.instance.setOffset(loc, true);
        int invariantCoord = loc[0];
        int draggedCoord = loc[1];
        if (dragStart) {
            // The start handle reports through one owner method and the end handle through
            // another.
            this.selectionController.owner.o(invariantCoord, draggedCoord);
        } else {
            this.selectionController.owner.p(invariantCoord, draggedCoord);
        }
        // Invalidating leads to draw, which re-reads both handle positions from the owner.
        invalidate();
    }

    public static boolean setBubbleHidden(OBMLTextSelectionPopupMenu obmlTextSelectionPopupMenu, boolean bubbleHidden) {
        obmlTextSelectionPopupMenu.bubbleHidden = bubbleHidden;
        return bubbleHidden;
    }

    public static int getOffsetY(OBMLTextSelectionPopupMenu obmlTextSelectionPopupMenu) {
        return obmlTextSelectionPopupMenu.offsetY;
    }

    public static boolean isBubbleHidden(OBMLTextSelectionPopupMenu obmlTextSelectionPopupMenu) {
        return obmlTextSelectionPopupMenu.bubbleHidden;
    }

    public OBMLTextSelectionPopupMenu(Context context) {
        super(context);
    }

    public OBMLTextSelectionPopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OBMLTextSelectionPopupMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateSpawnerRect() {
        // Shows the bubble and requests layout, so getSpawnerRect places it against the current
        // handles.
        setBubbleVisibility(true);
        requestLayout();
    }

    private void updateHandles() {
        SelectionHandle.updatePosition(this.startHandle, this.selectionController.owner.U());
        // The start handle sits left of the selection start, so its x is moved back by its own
        // width; the end handle stays at its point.
        this.startHandle.position[0] = this.startHandle.position[0] - this.startHandle.view.getMeasuredWidth();
        SelectionHandle.updatePosition(this.endHandle, this.selectionController.owner.V());
    }

    private Rect getSelectionRect() {
        // Spans the two handles in whichever order they are: left is the smaller of the start's
        // right edge and the end's x, top is the higher handle minus its handleOffset, and bottom
        // is the lower handle plus its height. Example: a start right edge of 60 at y 100 and an
        // end at 150, 120 give left 60, right 150, top 100 minus the start offset, and bottom 120
        // plus the end height.
        Rect selectionRect = new Rect(this.startHandle.position[0] + this.startHandle.view.getMeasuredWidth() > this.endHandle.position[0] ? this.endHandle.position[0] : this.startHandle.position[0] + this.startHandle.view.getMeasuredWidth(), this.startHandle.position[1] > this.endHandle.position[1] ? this.endHandle.position[1] - this.endHandle.handleOffset : this.startHandle.position[1] - this.startHandle.handleOffset, this.startHandle.position[0] + this.startHandle.view.getMeasuredWidth() > this.endHandle.position[0] ? this.startHandle.position[0] : this.endHandle.position[0], this.startHandle.position[1] > this.endHandle.position[1] ? this.startHandle.position[1] + this.startHandle.view.getMeasuredHeight() : this.endHandle.position[1] + this.endHandle.view.getMeasuredHeight());
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // Shifted by this view's screen position so the rectangle is in screen coordinates.
        selectionRect.offset(loc[0], loc[1]);
        return selectionRect;
    }

    private void updateContainerBounds() {
        View containerView = this.selectionController.owner.browserManager.getContainerView();
        // With assertions enabled a null container throws; otherwise this branch runs.
        if (assertionsDisabled || containerView != null) {
            int[] location = new int[2];
            containerView.getLocationOnScreen(location);
            int containerX = location[0];
            int containerY = location[1];
            containerView.getRootView().findViewById(R.id.root_layout).getLocationOnScreen(location);
            // The offsets are relative to root_layout, not to the screen.
            this.offsetX = containerX - location[0];
            this.offsetY = containerY - location[1];
            int inset = getResources().getDimensionPixelSize(R.dimen.obml_bubble_scroll_inset);
            Rect selectionRect = new Rect(0, 0, containerView.getWidth(), containerView.getHeight());
            selectionRect.offset(this.offsetX, this.offsetY);
            // Example: a 720 by 1000 container at offset 0, 56 with a 16 px inset gives a
            // rectangle from 16, 72 to 704, 1040; dragging outside it starts the auto-scroll.
            selectionRect.inset(inset, inset);
            this.edgeScroller.selectionRect = selectionRect;
            return;
        }
        throw new AssertionError();
    }

    private void showSelectionUi() {
        updateSpawnerRect();
        this.startHandle.show();
        this.endHandle.show();
    }

    private void setInfo(TextSelectionInfo info) {
        // setInfo may run only once; with assertions enabled a second call throws.
        if (assertionsDisabled || this.selectionController == null) {
            this.selectionController = info;
            updateContainerBounds();
            Rect selectionBounds = this.selectionController.getBounds();
            int[] loc = new int[2];
            // loc starts at 0, 0 and passes through setOffset before going to the owner with the
            // flag true, which dismiss later sends as false.
            ViewportGestures.instance.setOffset(loc, true);
            this.selectionController.owner.a(true, loc[0], loc[1]);
            Context context = getContext();
            // Both detectors are created only here, so onTouchEvent must not run before setInfo.
            gestureDetector = new GestureDetector(context, new SelectionGestureListener(this, ViewportGestures.instance));
            scaleDetector = new SafeScaleGestureDetector(context, new ScaleListenerWrapper(this, ViewportGestures.instance));
            updateSpawnerRect();
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public final void onSelectionChanged() {
        // While a finger is on the menu body the UI stays hidden, and onTouchEvent shows it again
        // on release.
        if (!this.touching) {
            showSelectionUi();
        }
    }

    @Override
    public final void dismiss() {
        // Reverses the owner call made in setInfo before the popup goes away.
        this.selectionController.owner.a(false, 0, 0);
        super.dismiss();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Handles are repositioned on every draw so they follow the owner's current selection
        // points.
        updateHandles();
        this.startHandle.layoutHandle();
        this.endHandle.layoutHandle();
    }

    @Override
    protected Rect getSpawnerRect() {
        // Positions are refreshed before the rectangle that the bubble is placed against is
        // computed.
        updateHandles();
        return getSelectionRect();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Enables draw calls, which this class uses to reposition the handles.
        setWillNotDraw(false);
        int[] handleAttrs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? selectHandleAttrs : selectHandleAttrsFallback;
        TypedArray a = getContext().obtainStyledAttributes(handleAttrs);
        // Index 0 gives the left drawable and index 1 the right, in the order of the attribute
        // arrays; the array is recycled once both ids are read.
        this.startHandle = new SelectionHandle(this, findViewById(R.id.select_handle_start), a.getResourceId(a.getIndex(0), 0), true);
        this.endHandle = new SelectionHandle(this, findViewById(R.id.select_handle_end), a.getResourceId(a.getIndex(1), 0), false);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateHandles();
        this.startHandle.layoutHandle();
        this.endHandle.layoutHandle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.startHandle.measure();
        this.endHandle.measure();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean startHandle;
        int handleX;
        int handleY;
        // Only the two handle views are expected; any other view returns false, or throws when
        // assertions are enabled.
        switch (v.getId()) {
            case R.id.select_handle_start:
                startHandle = true;
                handleX = this.startHandle.position[0];
                handleY = this.startHandle.position[1];
                break;
            case R.id.select_handle_end:
                startHandle = false;
                handleX = this.endHandle.position[0];
                handleY = this.endHandle.position[1];
                break;
            default:
                if (assertionsDisabled) {
                    return false;
                }
                throw new AssertionError();
        }
        float x;
        float y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                // A second down without an up in between throws when assertions are enabled.
                if (!assertionsDisabled && this.draggingHandle) {
                    throw new AssertionError();
                }
                this.draggingHandle = true;
                setBubbleVisibility(false);
                // Stops parent views from intercepting the drag until the matching up releases
                // them again.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                if (this.draggingHandle) {
                    this.edgeScroller.cancel();
                    this.draggingHandle = false;
                    updateSpawnerRect();
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the handle view, so adding the handle's
                // position moves them into this view's space.
                x = event.getX() + ((float) handleX);
                y = event.getY() + ((float) handleY);
                if (this.draggingHandle) {
                    updateHandlePosition(startHandle, x, y);
                    break;
                }
                break;
        }
        // Every event on a handle is consumed, including actions that no case above handles.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the menu body hides the bubble and both handles for the length of the
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setBubbleVisibility(false);
            this.startHandle.hide();
            this.endHandle.hide();
            this.touching = true;
        }
        // Every event goes to both the gesture detector and the scale detector.
        this.gestureDetector.onTouchEvent(event);
        this.scaleDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touching = false;
            // The UI is shown again only if ViewportGestures has no other active menu.
            if (ViewportGestures.instance.activeMenu == null) {
                showSelectionUi();
            }
        }
        return true;
    }
}
