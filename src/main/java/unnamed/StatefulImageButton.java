/*
 * ImageButton that delegates to an ImageStateHelper: drawable-state, attach and visibility events
 * are forwarded to it, and every image setter calls markFinished after the image changes. Only the
 * constructors taking an AttributeSet create the helper, so with the one-argument constructor all
 * of this is skipped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class StatefulImageButton extends ImageButton {

	/**
	 * Null until initHelper runs; any override the superclass constructor calls runs before that,
	 * hence the null checks.
	 */
	private LazyLoadingView helper;

	public StatefulImageButton(final Context context) {
		super(context);
	}

	public StatefulImageButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initHelper(attrs);
	}

	public StatefulImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initHelper(attrs);
	}

	/**
	 * Each of the four image setters ends here, after super has applied the new image.
	 */
	private void notifyStateChanged() {
		if (this.helper != null) {
			this.helper.markFinished();
		}
	}

	private final void initHelper(final AttributeSet attrs) {
		this.helper = new ImageStateHelper(this, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (this.helper != null) {
			this.helper.checkState();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.helper != null) {
			this.helper.onAttached();
		}
	}

	@Override
	protected void onVisibilityChanged(final View changed, final int visibility) {
		super.onVisibilityChanged(changed, visibility);
		if (this.helper != null) {
			this.helper.onVisibilityChanged(visibility);
		}
	}

	@Override
	public void setImageBitmap(final Bitmap bm) {
		super.setImageBitmap(bm);
		notifyStateChanged();
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		super.setImageDrawable(drawable);
		notifyStateChanged();
	}

	@Override
	public void setImageResource(final int resId) {
		super.setImageResource(resId);
		notifyStateChanged();
	}

	@Override
	public void setImageURI(final Uri uri) {
		super.setImageURI(uri);
		notifyStateChanged();
	}
}
