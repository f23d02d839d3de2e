/*
 * Connects the shared lazy-loading helper to an ImageView: checkShown shows the alternate drawable
 * resource and onShow the main one, both set by resource id.
 */
package unnamed;

import android.util.AttributeSet;
import android.widget.ImageView;

final class ImageStateHelper extends LazyLoadingView {
	public ImageStateHelper(final ImageView view, final AttributeSet attrs) {
		super(view, attrs);
	}

	@Override
	protected final void checkShown() {
		((ImageView) this.view).setImageResource(this.altDrawableResId);
	}

	@Override
	protected final void onShow() {
		((ImageView) this.view).setImageResource(this.drawableResId);
	}
}
