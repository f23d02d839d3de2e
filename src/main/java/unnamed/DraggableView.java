/*
 * Lets a view be dragged inside its parent and keeps the dragged position across later layouts.
 * attach registers this object as a global-layout listener, and the owner then feeds touch events
 * to handleTouch, which moves the view with View.layout. onGlobalLayout puts the view back at the
 * remembered origin, scaled if the parent changed size. Both paths share viewOrigin, touchDown,
 * parentSize and the dragged flag, and without attach every handleTouch call returns false.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class DraggableView implements ViewTreeObserver.OnGlobalLayoutListener {
	private boolean dragged;
	/**
	 * Left and top of the view in its parent at the last touch-down, touch-up or re-layout; it is
	 * the base both for drag moves and for restoring after layout.
	 */
	private PointF viewOrigin;
	private final PointF touchDown;
	private final PointF parentSize;
	private View view;

	public DraggableView() {
		this.touchDown = new PointF();
		this.parentSize = new PointF();
	}

	public final void attach(View view) {
		if (view != null) {
			ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
			if (viewTreeObserver != null) {
				this.view = view;
				// viewOrigin stays null until the first global layout with a non-zero size or the
				// first touch-down.
				viewTreeObserver.addOnGlobalLayoutListener(this);
			}
		}
	}

	public final boolean isDragging() {
		return this.view != null && this.dragged;
	}

	public final boolean handleTouch(MotionEvent motionEvent) {
		if (this.view != null) {
			View view = this.view;
			boolean handled;
			switch (motionEvent.getAction()) {
				case 0:
					this.touchDown.set(motionEvent.getRawX(), motionEvent.getRawY());
					if (this.viewOrigin == null) {
						this.viewOrigin = new PointF();
					}
					this.viewOrigin.set((float) view.getLeft(), (float) view.getTop());
					this.dragged = false;
					View parent = (View) view.getParent();
					this.parentSize.set((float) parent.getWidth(), (float) parent.getHeight());
					handled = false;
					break;
				// ACTION_UP stores where the drag left the view, so onGlobalLayout can put it back
				// there after the parent lays it out again.
				case 1:
					this.viewOrigin.set((float) view.getLeft(), (float) view.getTop());
					handled = false;
					break;
				case 2:
					// Dragging starts once the pointer leaves a small slop area around the touch-down point
					RectF rectF = new RectF();
					// An empty RectF inset by -10 spans -10 to 10, so after the offset it is a
					// 20-pixel square centred on the touch-down point; from (100, 200), a move to
					// (105, 208) stays inside, while one to (115, 200) starts the drag.
					rectF.inset(-10.0f, -10.0f);
					rectF.offset(this.touchDown.x, this.touchDown.y);
					if (!(this.dragged || rectF.contains(motionEvent.getRawX(), motionEvent.getRawY()))) {
						this.dragged = true;
					}
					handled = this.dragged;
					if (handled) {
						PointF pointF = new PointF(motionEvent.getRawX(), motionEvent.getRawY());
						// The new position is the origin plus the pointer's travel since
						// touch-down; the bound passed to IoUtils.clamp is the parent size minus
						// the view size, the largest left or top at which the view still fits.
						float x = ((this.viewOrigin.x + pointF.x) - this.touchDown.x);
						float y = ((this.viewOrigin.y + pointF.y) - this.touchDown.y);
						int width = view.getWidth();
						int height = view.getHeight();
						int left = (int) IoUtils.clamp(x, this.parentSize.x - width);
						int top = (int) IoUtils.clamp(y, this.parentSize.y - height);
						view.layout(left, top, width + left, height + top);
						break;
					}
					break;
				default:
					handled = false;
					break;
			}
			if (handled) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onGlobalLayout() {
		View view = this.view;
		int width = view.getWidth();
		int height = view.getHeight();
		if (width != 0 && height != 0) {
			int left = view.getLeft();
			int top = view.getTop();
			ViewGroup viewGroup = (ViewGroup) view.getParent();
			int parentWidth = viewGroup.getWidth();
			int parentHeight = viewGroup.getHeight();
			if (this.viewOrigin == null) {
				this.viewOrigin = new PointF((float) left, (float) top);
				this.parentSize.set((float) parentWidth, (float) parentHeight);
			} else if (left != ((int) this.viewOrigin.x) || top != ((int) this.viewOrigin.y)) {
				// Keep the view at the same relative position inside the resized parent
				float x = (parentWidth != width && this.parentSize.x != (float) width) ? (parentWidth - width) / (this.parentSize.x - (float) width) * this.viewOrigin.x : this.viewOrigin.x;
				float y = (parentHeight != height && this.parentSize.y != (float) height) ? (parentHeight - height) / (this.parentSize.y - (float) height) * this.viewOrigin.y : this.viewOrigin.y;
				// This branch runs when the laid-out position differs from viewOrigin. If the
				// parent shrinks from 1000 to 600 pixels wide with a 200-pixel view at x 400, x
				// becomes 400 / 800 * 400 = 200; with an unchanged parent the ratio is 1 and the
				// view returns to viewOrigin.
				int newLeft = (int) x;
				int newTop = (int) y;
				view.layout(newLeft, newTop, width + newLeft, height + newTop);
				this.viewOrigin.set((float) newLeft, (float) newTop);
				this.parentSize.set((float) parentWidth, (float) parentHeight);
			}
		}
		this.dragged = false;
	}
}
