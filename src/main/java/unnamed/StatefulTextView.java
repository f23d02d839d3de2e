/*
 * TextView that delegates to a LazyLoadingTextView helper: drawable-state, attach and visibility
 * events are forwarded to it, and each of the six compound-drawable setters calls markFinished
 * once the drawables are applied. The helper exists only when an AttributeSet constructor was
 * used; the one-argument constructor leaves it null and the forwarding is skipped.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class StatefulTextView extends TextView {

	/**
	 * Assigned after the superclass constructor returns, so any override it triggers sees null;
	 * every use checks for that.
	 */
	private LazyLoadingView helper;

	public StatefulTextView(final Context context) {
		super(context);
	}

	public StatefulTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initHelper(attrs);
	}

	public StatefulTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initHelper(attrs);
	}

	/**
	 * Called after super in each setter so the helper sees the drawables already in place.
	 */
	private void notifyStateChanged() {
		if (this.helper != null) {
			this.helper.markFinished();
		}
	}

	/**
	 * Unlike the image views, this uses the text-view variant of the helper.
	 */
	private final void initHelper(final AttributeSet attrs) {
		this.helper = new LazyLoadingTextView(this, attrs);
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
	public void setCompoundDrawables(final Drawable left, final Drawable top, final Drawable right,
	                                 final Drawable bottom) {
		super.setCompoundDrawables(left, top, right, bottom);
		notifyStateChanged();
	}

	/**
	 * TargetApi only silences lint about these API 17 calls; it adds no runtime version check.
	 */
	@TargetApi(17)
	@Override
	public void setCompoundDrawablesRelative(final Drawable start, final Drawable top, final Drawable end,
	                                         final Drawable bottom) {
		super.setCompoundDrawablesRelative(start, top, end, bottom);
		notifyStateChanged();
	}

	@TargetApi(17)
	@Override
	public void setCompoundDrawablesRelativeWithIntrinsicBounds(final int start, final int top, final int end,
	                                                            final int bottom) {
		super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
		notifyStateChanged();
	}

	@TargetApi(17)
	@Override
	public void setCompoundDrawablesRelativeWithIntrinsicBounds(final Drawable start, final Drawable top,
	                                                            final Drawable end, final Drawable bottom) {
		super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
		notifyStateChanged();
	}

	/**
	 * Both the resource-id and Drawable forms are overridden, so either route notifies the helper.
	 */
	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(final int left, final int top, final int right,
	                                                    final int bottom) {
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		notifyStateChanged();
	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(final Drawable left, final Drawable top,
	                                                    final Drawable right, final Drawable bottom) {
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		notifyStateChanged();
	}
}
