/*
 * Lays its visible children out in one row or column, fitting each between the min and max bounds
 * in its MinMaxLayoutParams. onMeasure does the work in two passes: the first sums preferred sizes
 * and each child's room to shrink or grow, then sizes this view; the second shares out overflow or
 * leftover space in proportion, places each child by gravity and direction, stores the rectangle
 * in its params and measures it exactly. onLayout only copies those rectangles, so it relies on
 * onMeasure having run first.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public final class MinMaxLinearLayout extends ViewGroup {

	/**
	 * Maps WRAP_CONTENT to minSize and MATCH_PARENT to maxSize; an explicit size passes through
	 * unchanged, even outside that range.
	 */
	private static int resolveSize(final int size, final int minSize, final int maxSize) {
		if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
			return minSize;
		}
		if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
			return maxSize;
		}

		return size;
	}

	private int orientation;

	private boolean rightToLeft;

	private int totalMainSize;

	private int totalShrink;

	private int totalGrow;

	/**
	 * Scratch results of measureChild, overwritten for each child, so they must be read before the
	 * next call.
	 */
	private final GuidePageConfig widthMeasure = new GuidePageConfig();

	private final GuidePageConfig heightMeasure = new GuidePageConfig();

	/**
	 * Fills w and h with sortOrder as the preferred size, posX as the minimum and posY as the
	 * maximum, capped at the space inside padding. The preferred size is clamped to the maximum
	 * first and the minimum second, so the minimum wins on conflict: measured 50, minWidth 80,
	 * maxWidth WRAP_CONTENT give posX 80, posY 50, sortOrder 80.
	 */
	private void measureChild(final View c, final int maxWidth, final int maxHeight, final GuidePageConfig w,
	                          final GuidePageConfig h) {
		final int pl = getPaddingLeft();
		final int pt = getPaddingTop();
		final int pr = getPaddingRight();
		final int pb = getPaddingBottom();

		final MinMaxLayoutParams lp = (MinMaxLayoutParams) c.getLayoutParams();

		if (lp == null) {
			// Without params all three values equal the measured size, so the child can neither
			// shrink nor grow.
			w.sortOrder = w.posX = w.posY = c.getMeasuredWidth();
			h.sortOrder = h.posX = h.posY = c.getMeasuredHeight();
		} else {
			w.sortOrder = c.getMeasuredWidth();
			w.posX = resolveSize(lp.minWidth, w.sortOrder, maxWidth);
			w.posY = Math.min(maxWidth - pl - pr, resolveSize(lp.maxWidth, w.sortOrder, maxWidth));
			w.sortOrder = Math.min(w.sortOrder, w.posY);
			w.sortOrder = Math.max(w.sortOrder, w.posX);

			h.sortOrder = c.getMeasuredHeight();
			h.posX = resolveSize(lp.minHeight, h.sortOrder, maxHeight);
			h.posY = Math.min(maxHeight - pt - pb, resolveSize(lp.maxHeight, h.sortOrder, maxHeight));
			h.sortOrder = Math.min(h.sortOrder, h.posY);
			h.sortOrder = Math.max(h.sortOrder, h.posX);
		}
	}

	@Override
	protected final boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
		return p instanceof MinMaxLayoutParams;
	}

	@Override
	protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MinMaxLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public final LayoutParams generateLayoutParams(final AttributeSet attrs) {
		return new MinMaxLayoutParams(getContext(), attrs);
	}

	@Override
	protected final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
		return new MinMaxLayoutParams(p.width, p.height);
	}

	public final int getOrientation() {
		return this.orientation;
	}

	@Override
	protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		for (int i = 0; i < getChildCount(); i++) {
			final View c = getChildAt(i);

			// GONE children are skipped here just as in onMeasure, which stores no rectangle for
			// them.
			if (c.getVisibility() == GONE) {
				continue;
			}

			// Uses positions stored in onMeasure; a child without params keeps its current
			// bounds.
			final MinMaxLayoutParams lp = (MinMaxLayoutParams) c.getLayoutParams();
			if (lp != null) {
				c.layout(lp.left, lp.top, lp.left + lp.measuredWidth, lp.top + lp.measuredHeight);
			} else {
				c.layout(c.getLeft(), c.getTop(), c.getRight(), c.getBottom());
			}
		}
	}

	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int pl = getPaddingLeft();
		final int pt = getPaddingTop();
		final int pr = getPaddingRight();
		final int pb = getPaddingBottom();

		final int wms = MeasureSpec.getSize(widthMeasureSpec);
		final int hms = MeasureSpec.getSize(heightMeasureSpec);

		int maxWidth = 0;
		int maxHeight = 0;

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		this.totalMainSize = 0;
		this.totalShrink = 0;
		this.totalGrow = 0;
		for (int i = 0; i < getChildCount(); i++) {
			final View c = getChildAt(i);

			if (c.getVisibility() == GONE) {
				continue;
			}

			measureChild(c, wms, hms, this.widthMeasure, this.heightMeasure);

			if (this.orientation == LayoutOrientation.VERTICAL) {
				this.totalMainSize += this.heightMeasure.sortOrder;

				// Room to shrink down to the minimum and to grow up to the maximum, summed for the
				// distribution pass.
				this.totalShrink += this.heightMeasure.sortOrder - this.heightMeasure.posX;
				this.totalGrow += this.heightMeasure.posY - this.heightMeasure.sortOrder;

				maxWidth = Math.max(maxWidth, this.widthMeasure.sortOrder);
				maxHeight += this.heightMeasure.sortOrder;
			} else {
				this.totalMainSize += this.widthMeasure.sortOrder;

				this.totalShrink += this.widthMeasure.sortOrder - this.widthMeasure.posX;
				this.totalGrow += this.widthMeasure.posY - this.widthMeasure.sortOrder;

				maxWidth += this.widthMeasure.sortOrder;
				maxHeight = Math.max(maxHeight, this.heightMeasure.sortOrder);
			}
		}

		final LayoutParams lp = getLayoutParams();

		// This view's own params must be set; WRAP_CONTENT takes content plus padding,
		// MATCH_PARENT the spec size.
		maxWidth = resolveSize(lp.width, pl + pr + maxWidth, wms);
		maxHeight = resolveSize(lp.height, pt + pb + maxHeight, hms);

		maxWidth = Math.max(Math.min(maxWidth, this.maxWidth), this.minWidth);
		maxHeight = Math.max(Math.min(maxHeight, this.maxHeight), this.minHeight);

		setMeasuredDimension(maxWidth, maxHeight);

		final int l = getPaddingLeft();
		final int t = getPaddingTop();
		final int r = getPaddingRight();
		final int b = getPaddingBottom();

		final int cw = maxWidth - l - r;
		final int ch = maxHeight - t - b;

		final boolean isVertical = this.orientation == LayoutOrientation.VERTICAL;

		// at this point, distribute child sizes and positions

		int space = isVertical ? ch : cw;

		// At most one of these is positive, so a pass either shrinks or grows children, never
		// both.
		int shrink = Math.max(this.totalMainSize - space, 0);
		int grow = Math.max(space - this.totalMainSize, 0);

		int pos = 0;
		for (int i = 0; i < getChildCount(); i++) {
			final View c = getChildAt(i);

			if (c.getVisibility() == GONE) {
				continue;
			}

			final MinMaxLayoutParams lp2 = (MinMaxLayoutParams) c.getLayoutParams();

			// gravity bits: 1 left, 2 top, 4 right, 8 bottom, 0x10 start, 0x20 end
			final int gravity = lp2 == null ? Gravity.NO_GRAVITY : lp2.gravity;

			// Measured again against this view's final size, so MATCH_PARENT bounds now resolve to
			// it.
			measureChild(c, maxWidth, maxHeight, this.widthMeasure, this.heightMeasure);

			// get the size of this child
			final GuidePageConfig mainMeasure = isVertical ? this.heightMeasure : this.widthMeasure;

			int tw = mainMeasure.sortOrder;

			// if we're shrinking, figure out how much to shrink this child
			if (shrink > 0 && this.totalShrink > 0) {
				// we can only shrink what is past the minimum
				final int canShrink = mainMeasure.sortOrder - mainMeasure.posX;
				// Each child takes its share of what remains, then its room leaves the total, so
				// the last shrinkable child absorbs rounding losses. Example: overflow 30 with
				// rooms 20 and 40 gives 20/60 × 30 = 10, then 40/40 × 20 = 20.
				final int value_taken = Math.min((int) (canShrink / (float) this.totalShrink * shrink), canShrink);

				tw -= value_taken;
				this.totalShrink -= canShrink;
				shrink -= value_taken;
			} else if (grow > 0 && this.totalGrow > 0) {
				// we can only grow what is under the maximum
				final int canGrow = mainMeasure.posY - mainMeasure.sortOrder;
				final int value_given = Math.min((int) (canGrow / (float) this.totalGrow * grow), canGrow);

				tw += value_given;
				this.totalGrow -= canGrow;
				grow -= value_given;
			}

			int dl;
			int dt;

			int dw;
			int dh;

			if (isVertical) {
				dl = 0;
				dt = t + pos;
				// The cross size fills the content width only when both the left and right bits
				// are set, otherwise keeps the measured width, and is then clamped to the width
				// bounds.
				dw = Math.max(Math.min(
						(gravity & 1) != 0 && (gravity & 4) != 0 ? cw : c.getMeasuredWidth(),
						this.widthMeasure.posY),
						this.widthMeasure.posX);
				dh = tw;

				final int alignLeft = (gravity & 1) != 0
						|| !this.rightToLeft && (gravity & 0x10) != 0
						|| this.rightToLeft && (gravity & 0x20) != 0 ? 1 : 0;
				final int alignRight = (gravity & 4) != 0
						|| !this.rightToLeft && (gravity & 0x20) != 0
						|| this.rightToLeft && (gravity & 0x10) != 0 ? 1 : 0;

				// Right beats left, and with neither the child is centered: content width 300,
				// child 100, left padding 10 give x 110, or 210 when right-aligned.
				if (alignRight != 0) {
					dl += l + cw - dw;
				} else if (alignLeft != 0) {
					dl += l;
				} else {
					dl += (cw - dw) / 2 + l;
				}
			} else {
				dl = 0;
				dt = t;
				dw = tw;
				dh = Math.max(Math.min(
						(gravity & 2) != 0 && (gravity & 8) != 0 ? ch : c.getMeasuredHeight(),
						this.heightMeasure.posY),
						this.heightMeasure.posX);

				if (this.rightToLeft) {
					// In right-to-left order children fill from the right edge: content width 300,
					// no padding, pos 0 and size 100 give x 200.
					dl += l + cw - pos - tw;
				} else {
					dl += l + pos;
				}

				// no horizontal centering here, left is left
				if ((gravity & 8) != 0) {
					dt += ch - dh;
				} else if ((gravity & 2) == 0) {
					dt += (ch - dh) / 2;
				}
			}

			// Stored for onLayout, which places the child from it.
			final MinMaxLayoutParams llp = (MinMaxLayoutParams) c.getLayoutParams();
			llp.left = dl;
			llp.top = dt;
			llp.measuredWidth = dw;
			llp.measuredHeight = dh;

			final int cw2 = MeasureSpec.makeMeasureSpec(dw, MeasureSpec.EXACTLY);
			final int ch2 = MeasureSpec.makeMeasureSpec(dh, MeasureSpec.EXACTLY);
			c.measure(cw2, ch2);

			// Children sit back to back along the main axis with no spacing.
			pos += tw;
		}
	}

	public final void setOrientation(final int orientation) {
		// An unchanged value skips the relayout. Any value other than VERTICAL, including the
		// default 0, lays out horizontally.
		if (orientation == this.orientation) {
			return;
		}

		this.orientation = orientation;

		requestLayout();
	}

	protected MinMaxLinearLayout(final Context context) {
		super(context);
	}

	private int minWidth;

	private int minHeight;

	private int maxWidth = Integer.MAX_VALUE;

	private int maxHeight = Integer.MAX_VALUE;
}
