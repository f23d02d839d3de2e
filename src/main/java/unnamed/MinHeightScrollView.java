/*
 * Scroll view that keeps its first child at least as tall as its padded viewport plus
 * minHeightOffset, so that offset is always available as scroll range. After the normal measure, a
 * shorter child is measured again at exactly that height with its usual width rules.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.custom_views.ObservableScrollView;

public class MinHeightScrollView extends ObservableScrollView {

	private int minHeightOffset;

	public MinHeightScrollView(Context context) {
		super(context);
	}

	public MinHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MinHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getMinHeightOffest() {
		return minHeightOffset;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 0) {
			final View child = getChildAt(0);

			final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
			final int targetHeight = height + minHeightOffset;
			// Example: measured height 800, no padding, offset 100 give a target of 900; a child
			// measured at 600 is re-measured to exactly 900, while one at 1000 is left alone.
			if (child.getMeasuredHeight() < targetHeight) {
				final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
				final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
						getPaddingLeft() + getPaddingRight(), lp.width);
				final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight,
						MeasureSpec.EXACTLY);
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}
	}

	/**
	 * Only stores the value; no layout is requested, so it takes effect on the next measure pass.
	 */
	public void setMinScrollRange(int offset) {
		minHeightOffset = offset;
	}
}
