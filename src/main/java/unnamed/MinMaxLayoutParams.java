/*
 * Per-child params for MinMaxLinearLayout: size bounds and gravity read from XML, plus left, top
 * and measured sizes that its onMeasure writes and its onLayout reads back.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public final class MinMaxLayoutParams extends ViewGroup.LayoutParams {

	/**
	 * A WRAP_CONTENT bound resolves to the child's own measured size, MATCH_PARENT to the size the
	 * container offers.
	 */
	public int minWidth = WRAP_CONTENT;

	public int minHeight = WRAP_CONTENT;

	public int maxWidth = WRAP_CONTENT;

	public int maxHeight = WRAP_CONTENT;

	public int left;

	public int top;

	public int measuredWidth;

	public int measuredHeight;

	public int gravity = Gravity.NO_GRAVITY;

	public MinMaxLayoutParams(final int width, final int height) {
		super(width, height);
	}

	public MinMaxLayoutParams(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.MinMaxLinearLayout_LayoutParams);
		this.minWidth = array.getDimensionPixelSize(0, this.minWidth);
		this.minHeight = array.getDimensionPixelSize(1, this.minHeight);
		this.maxWidth = array.getDimensionPixelSize(2, this.maxWidth);
		this.maxHeight =
				array.getDimensionPixelSize(3, this.maxHeight);

		this.gravity = array.getInteger(4, this.gravity);

		// Recycled only after all five reads; the array must not be touched afterwards.
		array.recycle();
	}
}
