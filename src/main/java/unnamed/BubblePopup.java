/*
 * A ViewGroup that shows one inflated bubble child placed relative to a spawner rectangle, with an
 * optional top or bottom decoration joining the two. setBubbleView inflates the bubble at child
 * index 0, adds the decorations after it, and reads the side offsets from the bubble's
 * PopupLayoutParams. In onMeasure the PopupPlacement helper gets the content bounds,
 * updatePosition picks above, below or inside and fills bubbleRect, and the matching decoration is
 * selected. onLayout then centres that decoration on the anchor and places the bubble in
 * bubbleRect. setSpawner adds a global layout listener that keeps spawnerRect current, and dismiss
 * detaches the popup and clears the spawner.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class BubblePopup extends ViewGroup {
    /**
     * topDecoration is chosen when the bubble sits below the anchor and bottomDecoration when it
     * sits above; visibleDecoration is whichever onMeasure chose, or null.
     */
    protected View bubbleView, topDecoration, bottomDecoration, visibleDecoration;
    protected boolean decorationVisible = true;
    /**
     * Placement from the last updatePosition call; the INSIDE start value means no decoration is
     * chosen.
     */
    private int alignType = BubblePlacement.INSIDE;
    /**
     * spawnerRect stays null until setSpawnerRect or updateSpawnerRect fills it; bubbleRect is in
     * content coordinates, and onLayout adds the padding.
     */
    protected Rect spawnerRect, bubbleRect = new Rect();
    protected PopupPlacement positioner = new PopupPlacement(this);
    /**
     * Horizontal insets that keep the decoration away from the bubble's edges; topOffset and
     * bottomOffset are how far the bubble overlaps the decoration vertically.
     */
    private int leftOffset, rightOffset;
    int topOffset, bottomOffset;
    private boolean bubbleVisible = true;
    private boolean allowVerticalResize = true;
    int preferredAlignType = BubbleAlign.DEFAULT;
    BubbleCancelListener cancelListener;
    /**
     * Null before setSpawner and after dismiss; null also makes the layout listener unregister
     * itself.
     */
    protected BoundsProvider spawner;

    public BubblePopup(Context context) {
        super(context);
        this.setupClickListener();
    }

    public BubblePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupClickListener();
    }

    public BubblePopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setupClickListener();
    }

    /**
     * MATCH_PARENT (-1) forces an exact spec of the full size. Any other dimension goes through
     * getChildMeasureSpec with zero padding, so a fixed size becomes EXACTLY that size and
     * WRAP_CONTENT under the AT_MOST mode passed by measureChild becomes AT_MOST size.
     */
    private static int makeChildMeasureSpec(int mode, int size, int dimension) {
        return dimension == -1 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(size, mode), 0, dimension);
    }

    /**
     * Integer.MAX_VALUE marks an unset offset: it becomes the bubble's padding on that side when
     * the flag is true, and 0 otherwise. Any other value is used as is; for example, unset with
     * padding 12 gives 12 or 0.
     */
    private static int resolveMeasuredSize(int offset, int padding, boolean dismissOnTouch) {
        return offset == Integer.MAX_VALUE ? (dismissOnTouch ? padding : 0) : offset;
    }

    /**
     * On-screen top-left plus the current size; a 100x40 view at (20,300) gives
     * Rect(20,300,120,340).
     */
    public static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Resource id 0 means no decoration and returns null. Otherwise the view is inflated with this
     * popup supplying the layout params and attached at index 1, right after the bubble. It stays
     * INVISIBLE until updateDecorationVisibility runs.
     */
    private View inflateDecoration(int resId) {
        View decoration = null;
        if (resId != 0) {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            decoration = inflater.inflate(resId, this, false);
            this.addView(decoration, 1);
            decoration.setVisibility(View.INVISIBLE);
        }

        return decoration;
    }

    /**
     * A decoration is VISIBLE only when the bubble is visible, decorations are enabled and it is
     * the one onMeasure selected; otherwise it is GONE, so the unselected one never takes space.
     */
    private void updateDecorationVisibility() {
        if (this.topDecoration != null) {
            this.topDecoration.setVisibility(this.bubbleVisible && this.visibleDecoration == this.topDecoration && this.decorationVisible ? View.VISIBLE : View.GONE);
        }

        if (this.bottomDecoration != null) {
            this.bottomDecoration.setVisibility(this.bubbleVisible && this.visibleDecoration == this.bottomDecoration && this.decorationVisible ? View.VISIBLE : View.GONE);
        }

    }

    private int getVisibleDecorationHeight() {
        return this.visibleDecoration != null ? this.visibleDecoration.getMeasuredHeight() : 0;
    }

    private int getVisibleDecorationWidth() {
        return this.visibleDecoration != null ? this.visibleDecoration.getMeasuredWidth() : 0;
    }

    /**
     * Copies the coordinates into the existing bubbleRect, so bubbleRect never aliases the
     * caller's Rect.
     */
    public final void setAlignTypeAndRect(int type, Rect rect) {
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        this.alignType = type;
        this.bubbleRect.left = left;
        this.bubbleRect.top = top;
        this.bubbleRect.right = right;
        this.bubbleRect.bottom = bottom;
    }

    /**
     * Order of preference: above when the needed height fits over the anchor's top, else below if
     * that fits, else inside when it fits within the anchor's height. Failing all three, whichever
     * of above or below has more room wins, and ties go above. Example: anchor top 200, space
     * below 150, nothing fits, so 200 >= 150 picks above.
     */
    protected void updatePosition(PopupPlacement placement) {
        Rect rect = new Rect();
        if (placement.getRequiredHeight(BubblePlacement.ABOVE) <= placement.anchorRect.top) {
            this.setAlignTypeAndRect(BubblePlacement.ABOVE, placement.getRectAbove(rect, this.allowVerticalResize));
        } else {
            if (!placement.fitsBelow()) {
                if (placement.getRequiredHeight(BubblePlacement.INSIDE) <= placement.anchorRect.height()) {
                    this.setAlignTypeAndRect(BubblePlacement.INSIDE, placement.getRectInside(rect, BubblePlacement.INSIDE));
                    return;
                }
                if (placement.anchorRect.top >= placement.getSpaceBelow()) {
                    this.setAlignTypeAndRect(BubblePlacement.ABOVE, placement.getRectAbove(rect, this.allowVerticalResize));
                    return;
                }
            }
            this.setAlignTypeAndRect(BubblePlacement.BELOW, placement.getRectBelow(rect, this.allowVerticalResize));
        }
    }

    /**
     * Clears the spawner first, so the layout listener unregisters on its next call. Only an
     * attached popup is removed from its parent and announced with a BubbleHolder event on
     * EventBus.
     */
    public void dismiss() {
        ViewParent parent = this.getParent();
        this.spawner = null;
        if (parent != null) {
            assert parent instanceof ViewGroup;

            ((ViewGroup) parent).removeView(this);
            EventBus.post(new BubbleHolder(this));
        }

    }

    /**
     * Called from every constructor, so each popup dismisses as cancelled when it is clicked.
     */
    protected void setupClickListener() {
        this.setOnClickListener(new BubbleClickListener(this));
    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // setBubbleView relies on this when it casts the bubble's params to PopupLayoutParams.
        return layoutParams instanceof PopupLayoutParams;
    }

    /**
     * Hook run at the end of setBubbleView, after decorations and offsets are set; it does nothing
     * here.
     */
    protected void onBubbleViewInflated() {
    }

    public final void dismissWithCancel() {
        // The popup is already detached when onCancelled runs.
        this.dismiss();
        if (this.cancelListener != null) {
            this.cancelListener.onCancelled();
        }

    }

    protected LayoutParams generateDefaultLayoutParams() {
        return new PopupLayoutParams(this.getContext(), null);
    }

    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PopupLayoutParams(this.getContext(), attrs);
    }

    public View getBubbleView() {
        return this.bubbleView;
    }

    protected Rect getSpawnerRect() {
        return this.spawnerRect;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        assert this.bubbleView != null;

        // Placement is recomputed only when the helper reports an anchor change; otherwise the
        // bubbleRect from onMeasure is reused.
        if (this.positioner.updateAnchorRect()) {
            this.updatePosition(this.positioner);
        }

        int deco_top = 0, bubble_visible_top = 0, deco_bottom = 0, bubble_visible_bottom = 0;
        // Below the anchor, the decoration takes the top of bubbleRect and the bubble starts
        // topOffset above the decoration's bottom. Example: rect top 100, decoration 20 high and
        // topOffset 5 put the decoration at 100..120 and the bubble from 115.
        if (this.alignType == BubblePlacement.BELOW && this.decorationVisible) {
            deco_top = this.bubbleRect.top;
            deco_bottom = deco_top + this.getVisibleDecorationHeight();
            bubble_visible_top = deco_bottom - this.topOffset;
            bubble_visible_bottom = this.bubbleRect.bottom;
        } else if (this.alignType == BubblePlacement.ABOVE && this.decorationVisible) {
            bubble_visible_top = this.bubbleRect.top;
            deco_bottom = this.bubbleRect.bottom;
            deco_top = deco_bottom - this.getVisibleDecorationHeight();
            bubble_visible_bottom = deco_top + this.bottomOffset;
        } else {
            // Inside placement or decorations turned off: the bubble fills bubbleRect.
            bubble_visible_top = this.bubbleRect.top;
            bubble_visible_bottom = this.bubbleRect.bottom;
            deco_top = 0;
        }

        int bubble_visible_left = this.bubbleRect.left, bubble_visible_right = this.bubbleRect.right;
        if (this.visibleDecoration != null) {
            int decoration_width = this.getVisibleDecorationWidth();
            // Centres the decoration on the anchor, then clamps it between bubble left plus
            // leftOffset and bubble right minus rightOffset minus its width. Example: anchor 0..40
            // and a 20-wide decoration give 10; with the bubble at 50..250 and both offsets 8, it
            // moves to 58.
            int center_deco_x = this.positioner.anchorRect.left + (this.positioner.anchorRect.width() - decoration_width) / 2;
            int deco_left = Math.min(Math.max(center_deco_x, bubble_visible_left + this.leftOffset), bubble_visible_right - this.rightOffset - decoration_width);
            this.visibleDecoration.layout(deco_left + this.getPaddingLeft(), deco_top + this.getPaddingTop(), this.getPaddingLeft() + deco_left + this.getVisibleDecorationWidth(), this.getPaddingTop() + deco_bottom);
        }

        // Content coordinates shifted by the left and top padding.
        this.bubbleView.layout(this.getPaddingLeft() + bubble_visible_left, this.getPaddingTop() + bubble_visible_top, this.getPaddingLeft() + bubble_visible_right, this.getPaddingTop() + bubble_visible_bottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, then works inside it less the padding.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
        int contentWidth = this.getMeasuredWidth() - horizontalPadding;
        int contentHeight = this.getMeasuredHeight() - verticalPadding;
        this.positioner.boundsWidth = contentWidth;
        this.positioner.boundsHeight = contentHeight;
        // The helper needs fresh bounds, anchor and free space before updatePosition can choose a
        // placement.
        this.positioner.updateAnchorRect();
        this.positioner.updateAvailableSpace();
        this.updatePosition(this.positioner);
        // The decoration is selected from the placement just chosen; verticalPadding is reused to
        // hold that side's overlap offset.
        if (this.alignType == BubblePlacement.BELOW && this.decorationVisible) {
            this.visibleDecoration = this.topDecoration;
            verticalPadding = this.topOffset;
        } else if (this.alignType == BubblePlacement.ABOVE && this.decorationVisible) {
            this.visibleDecoration = this.bottomDecoration;
            verticalPadding = this.bottomOffset;
        } else {
            this.visibleDecoration = null;
            verticalPadding = 0;
        }

        int bubbleHeight = this.bubbleRect.height();
        int decorationHeight;
        // Uses the decoration's height from its most recent measure, which in this method happens
        // only after the bubble is measured.
        if (this.visibleDecoration != null) {
            decorationHeight = this.visibleDecoration.getMeasuredHeight();
            // The bubble loses the decoration height minus the overlap; for example a 200 rect
            // with a 20 decoration and offset 5 leaves 185, which matches the layout in onLayout.
            bubbleHeight -= decorationHeight - verticalPadding;
        }

        this.updateDecorationVisibility();
        // The bubble is measured EXACTLY to the bubbleRect width and the remaining height.
        final int bubbleWidthSpec = MeasureSpec.makeMeasureSpec(this.bubbleRect.width(), MeasureSpec.EXACTLY);
        final int bubbleHeightSpec = MeasureSpec.makeMeasureSpec(bubbleHeight, MeasureSpec.EXACTLY);
        this.bubbleView.measure(bubbleWidthSpec, bubbleHeightSpec);
        if (this.visibleDecoration != null) {
            // The decoration's width budget is the bubble width less both side offsets, for
            // example 200 - 8 - 8 = 184; the bubble's height bounds its height.
            decorationHeight = this.bubbleView.getMeasuredWidth() - this.leftOffset - this.rightOffset;
            measureChild(this.visibleDecoration, MeasureSpec.AT_MOST, decorationHeight, this.bubbleView.getMeasuredHeight());
        }

    }

    /**
     * Only stores the preference and requests a new layout pass.
     */
    public void setAlignType(int alignType) {
        this.preferredAlignType = alignType;
        this.requestLayout();
    }

    /**
     * When false, updatePosition asks the helper for the above and below rects without vertical
     * resizing.
     */
    public void setAllowVerticalResize(boolean statusBarHeight) {
        this.allowVerticalResize = statusBarHeight;
    }

    public void setBubbleView(int resId) {
        // May be called only once (asserted). The bubble's PopupLayoutParams supply the two
        // decoration resource ids and the four offsets; an offset left at Integer.MAX_VALUE falls
        // back to the bubble's padding when dismissOnTouch is set.
        assert this.bubbleView == null;

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        this.bubbleView = inflater.inflate(resId, this, false);
        this.addView(this.bubbleView, 0);
        PopupLayoutParams params = (PopupLayoutParams) this.bubbleView.getLayoutParams();
        this.topDecoration = this.inflateDecoration(params.backgroundResId);
        this.bottomDecoration = this.inflateDecoration(params.arrowResId);
        this.leftOffset = resolveMeasuredSize(params.maxWidth, this.bubbleView.getPaddingLeft(), params.dismissOnTouch);
        this.topOffset = resolveMeasuredSize(params.maxHeight, this.bubbleView.getPaddingTop(), params.dismissOnTouch);
        this.rightOffset = resolveMeasuredSize(params.offsetX, this.bubbleView.getPaddingRight(), params.dismissOnTouch);
        this.bottomOffset = resolveMeasuredSize(params.offsetY, this.bubbleView.getPaddingBottom(), params.dismissOnTouch);
        this.onBubbleViewInflated();
    }

    public void setBubbleVisibility(boolean visible) {
        assert this.bubbleView != null;

        this.bubbleVisible = visible;
        // A hidden bubble is INVISIBLE, so it keeps its space, while its decorations become GONE.
        this.bubbleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.updateDecorationVisibility();
    }

    public void setDecorationVisibility(boolean visible) {
        // Does nothing when the value is unchanged; the flag also decides which decoration the
        // next onMeasure selects.
        if (this.decorationVisible != visible) {
            this.decorationVisible = visible;
            this.updateDecorationVisibility();
        }

    }

    public void setOnCancelledListener(BubbleCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setSpawner(BoundsProvider spawner) {
        // One spawner per popup (asserted). The listener added here refreshes spawnerRect on each
        // global layout until dismiss clears the spawner, and the direct call sets the first rect.
        assert this.spawner == null;
        this.spawner = spawner;
        this.getViewTreeObserver().addOnGlobalLayoutListener(new BubbleLayoutListener(this));
        this.updateSpawnerRect();
    }

    public void setSpawnerRect(Rect rect) {
        // The first assignment does not request a layout; later ones do.
        if (this.spawnerRect != null) {
            this.requestLayout();
        }

        this.spawnerRect = rect;
    }

    public void setSpawnerView(View view) {
        assert view != null;

        this.setSpawner(new ViewSpawner(this, view));
    }

    /**
     * Requires a spawner. Rect.equals against a null spawnerRect is false, so the first call
     * always stores the bounds and requests a layout; later calls do so only when the bounds move.
     */
    void updateSpawnerRect() {
        Rect bounds = this.spawner.getBounds();
        if (!bounds.equals(this.spawnerRect)) {
            this.spawnerRect = bounds;
            this.requestLayout();
        }
    }

    /**
     * Both specs use the same mode: parentWidth bounds lp.width and parentHeight bounds lp.height.
     */
    static void measureChild(View child, int parentWidthMeasureSpec, int parentWidth, int parentHeight) {
        LayoutParams lp = child.getLayoutParams();
        child.measure(makeChildMeasureSpec(parentWidthMeasureSpec, parentWidth, lp.width), makeChildMeasureSpec(parentWidthMeasureSpec, parentHeight, lp.height));
    }
}
