/*
 * View helpers for positions in the view tree, version-dependent API calls, animation clearing and
 * global-layout listeners. The position helpers sum getLeft and getTop values or compare window
 * locations, and the compat helpers branch on Build.VERSION.SDK_INT. runOnGlobalLayout and
 * removeGlobalLayoutListener pair with OneShotLayoutListener to run a callback once after the next
 * layout.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewUtils {
	private static final AtomicInteger idGenerator;

	static {
		idGenerator = new AtomicInteger(1);
	}

	public static Point getOffsetInWindow(View view, View other) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int[] otherLocation = new int[2];
		other.getLocationInWindow(otherLocation);
		// Positive values mean view lies right of or below other in window coordinates.
		return new Point(location[0] - otherLocation[0], location[1] - otherLocation[1]);
	}

	public static Rect getBoundsIn(View view, ViewGroup viewGroup) {
		Point locationIn = getLocationIn(view, viewGroup);
		return new Rect(locationIn.x, locationIn.y, locationIn.x + view.getWidth(), locationIn.y + view.getHeight());
	}

	public static void setVisibilityCompat(View view, int visibility) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			view.clearAnimation();
		} else if (visibility != 0) {
			IoUtils.setAlpha(view, 1.0f);
		}
		view.setVisibility(visibility);
	}

	public static void setBackgroundCompat(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Without a listener the animation is always cleared; with one, the listener gets
	 * onAnimationEnd directly and is detached before clearAnimation.
	 */
	public static void clearAnimationSafely(View target, Animation.AnimationListener listener) {
		if (listener != null) {
			Animation animation = target.getAnimation();
			// With a listener, only a running animation is ended and cleared
			if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
				return;
			}
			listener.onAnimationEnd(animation);
			animation.setAnimationListener(null);
		}
		target.clearAnimation();
	}

	public static void runOnGlobalLayout(View view, LayoutCallback layoutCallback) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(layoutCallback, view));
	}

	public static void removeGlobalLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
		} else {
			viewTreeObserver.removeGlobalOnLayoutListener(onGlobalLayoutListener);
		}
	}

	public static void clearHorizontalMargins(FrameLayout.LayoutParams layoutParams) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			layoutParams.setMarginStart(Integer.MIN_VALUE);
			layoutParams.setMarginEnd(Integer.MIN_VALUE);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Before Jelly Bean MR1 there are no public setters, so the fields are written by name
			// through ReflectionUtils; older versions are left untouched.
			ReflectionUtils.setIntField(layoutParams, "startMargin", Integer.MIN_VALUE);
			ReflectionUtils.setIntField(layoutParams, "endMargin", Integer.MIN_VALUE);
		}
	}

	public static boolean isVisibleOnScreen(View view) {
		// getLocalVisibleRect returns false when no part of the view is visible, and a null view
		// gives false.
		return view != null && view.getLocalVisibleRect(new Rect());
	}

	public static boolean hasAncestorOfType(View view, @SuppressWarnings("rawtypes") Class type) {
		// The walk starts at the parent, so the view's own type is not tested, and it stops at the
		// first non-View parent.
		ViewParent parent = view.getParent();
		while (parent instanceof View) {
			if (type.isInstance(parent)) {
				return true;
			}
			parent = parent.getParent();
		}
		return false;
	}

	public static Point getLocationIn(View view, ViewGroup viewGroup) {
		Point point = new Point();
		ViewGroup parent = (ViewGroup) view.getParent();
		point.x += view.getLeft();
		point.y += view.getTop();
		// Adds each intermediate parent's position minus its scroll until viewGroup is reached,
		// leaving out viewGroup's own position and scroll. A view at left 10 in a parent at left 5
		// that is scrolled by 2 gives x = 13.
		while (parent != null && parent != viewGroup) {
			point.x += parent.getLeft() - parent.getScrollX();
			point.y += parent.getTop() - parent.getScrollY();
			parent = (ViewGroup) parent.getParent();
		}
		return point;
	}
}
