/*
 * An image view that gets its image through a ThumbnailRequest helper and can tint it by drawable
 * state. XML attributes supply a pixel size, copied into the helper's sampleSize, and a tint list.
 * Every draw calls the helper's load, so the setters only change helper fields and invalidate.
 * onLayout passes the view's size to the helper only when the view sits under a
 * FolderPreviewLayout or a FavoriteGridView.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.opera.android.favorites.FolderPreviewLayout;
import com.opera.android.nightmode.NightModeImageView;

import unnamed.AttributeIds;
import unnamed.FavoriteGridView;
import unnamed.ThumbnailRequest;
import unnamed.ThumbnailListener;
import unnamed.ViewUtils;

public class ThumbnailImageView extends NightModeImageView {
	/**
	 * Pixel size from the first attribute, 0 when absent.
	 */
	protected int thumbnailSize;
	public ThumbnailRequest thumbnailHelper;
	private ColorStateList tintColor;

	public ThumbnailImageView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public ThumbnailImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public ThumbnailImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray styled = context.obtainStyledAttributes(attrs,
				AttributeIds.ThumbnailImageView);
		int attrCount = styled.getIndexCount();

		for (int i = 0; i < attrCount; i++) {
			int attr = styled.getIndex(i);

			switch (attr) {
			case 0:
				thumbnailSize = styled.getDimensionPixelSize(attr, 0);
				break;

			case 1:
				tintColor = styled.getColorStateList(attr);
				break;
			}
		}
		styled.recycle();

		assert thumbnailSize >= 0;
		thumbnailHelper = new ThumbnailRequest(getResources(),
				new ThumbnailListener(this));
		// The value is written and the view invalidated only when it differs, so the next draw
		// loads with it.
		if (thumbnailHelper.sampleSize != thumbnailSize) {
			thumbnailHelper.sampleSize = thumbnailSize;
			invalidate();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// load runs on every draw, before the image is drawn; the setters rely on invalidate
		// reaching this.
		thumbnailHelper.load();
		super.draw(canvas);
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();

		// The TRANSPARENT fallback is 0, so a state with no entry, or one mapped to fully
		// transparent, clears the filter. Only an exact 0 does this: 0x00FF0000 still becomes a
		// SRC_OVER filter.
		if (tintColor != null) {
			int color = tintColor.getColorForState(getDrawableState(),
					Color.TRANSPARENT);
			if (color == 0) {
				clearColorFilter();
			} else {
				setColorFilter(color, PorterDuff.Mode.SRC_OVER);
			}

			invalidate();
		}
	}

	/**
	 * Overridable hooks for the size passed to the helper; by default they return the view's
	 * current size.
	 */
	protected int getThumbnailHeight() {
		return getHeight();
	}

	protected int getThumbnailWidth() {
		return getWidth();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// load thumbnail for a grid view favorite item
		if (ViewUtils.hasAncestorOfType(this, FolderPreviewLayout.class)) {
			thumbnailHelper.setSize(getThumbnailWidth(), getThumbnailHeight(),
					true);
			thumbnailHelper.load();
		} else if (ViewUtils.hasAncestorOfType(this, FavoriteGridView.class)) {
			thumbnailHelper.setSize(getThumbnailWidth(), getThumbnailHeight(),
					false);
			thumbnailHelper.load();
		}
	}

	/**
	 * Layout requests raised by this view are dropped, including those an ImageView makes when its
	 * drawable changes size; it is laid out only through its parent's passes.
	 */
	@Override
	public void requestLayout() {
	}

	/**
	 * Sets the thumbnail to be an image file.
	 * 
	 * @param fullPath Path to the file.
	 */
	public final void setThumbnailFile(String fullPath) {
		// The helper is cleared before the new fields are set, and invalidate makes the next draw
		// load them.
		ThumbnailRequest helper = thumbnailHelper;
		helper.clear();
		helper.height = 2130838049;
		helper.path = fullPath;
		invalidate();
	}

	/**
	 * Sets the thumbnail to a resource.
	 */
	public void setThumbnailResource(int resource) {
		ThumbnailRequest helper = thumbnailHelper;
		// The same resource again skips the clear and the reload.
		if (helper.width != resource) {
			helper.clear();
			helper.width = resource;
			invalidate();
		}
	}

	/**
	 * Sets the state-list with which to tint the thumbnail.
	 */
	public void setTintColor(ColorStateList color) {
		tintColor = color;
		// refreshDrawableState calls drawableStateChanged, which applies the new list.
		refreshDrawableState();
	}
}
