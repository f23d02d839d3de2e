/*
 * Puts the lazily loaded images of a text view into one compound drawable slot, leaving the other
 * three slots as they were. The base class decides when onShow (the src image) or checkShown (the
 * fullStateSrc image) runs; both come here with a resource id.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Lazy loading of a text view's compound drawable at the position the drawablePosition attribute
 * gives (0 left, 1 top, 2 right, 3 bottom).
 */
final class LazyLoadingTextView extends LazyLoadingView {
    private final int position;

    LazyLoadingTextView(TextView view, AttributeSet attrs) {
        super(view, attrs);
        final TypedArray a = view.getContext().obtainStyledAttributes(attrs, AttributeIds.LazyLoadingTextView);
        // Any value is accepted here; setDrawable clamps it into the four slots.
        position = a.getInt(AttributeIds.LazyLoadingTextView_drawablePosition, 0);
        a.recycle();
    }

    private void setDrawable(int resId) {
        final TextView text = (TextView) view;
        final Drawable[] drawables = text.getCompoundDrawables();
        // A resource id of 0 yields null, which empties the slot.
        final Drawable drawable = resId != 0 ? text.getResources().getDrawable(resId) : null;
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Clamping keeps the index inside the array: 7 becomes 3 and -1 becomes 0.
        drawables[Math.max(0, Math.min(3, position))] = drawable;
        text.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    protected void checkShown() {
        setDrawable(altDrawableResId);
    }

    @Override
    protected void onShow() {
        setDrawable(drawableResId);
    }
}
