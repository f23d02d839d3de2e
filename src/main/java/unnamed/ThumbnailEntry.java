/*
 * Cache entry for one ThumbnailKey that produces the key's scaled bitmap and tells waiting
 * listeners when it is done. loadThumbnail first tries a raw file named by the key in the raw
 * bitmap cache directory. Otherwise it decodes the source file or resource, scales it through
 * ThumbnailScaler and can save the result back to that file. Listeners added with addListener are
 * called when the state changes to COMPLETED and are then dropped.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ThumbnailEntry extends CacheValue {
	static final boolean assertionsDisabled;
	public Bitmap bitmap;
	public final Set listeners;
	private final ThumbnailKey key;
	public int state;

	static {
		assertionsDisabled = !BitmapCacheManager.class.desiredAssertionStatus();
	}

	public ThumbnailEntry(ThumbnailKey key) {
		this.listeners = new HashSet();
		this.key = key;
		this.state = ThumbnailState.PENDING;
	}

	/**
	 * Because the method is static and synchronized, resource decodes from all entries run one at
	 * a time.
	 */
	private static synchronized Bitmap decodeBitmap(Resources resources, int resId, BitmapFactory.Options options) {
		return BitmapFactory.decodeResource(resources, resId, options);
	}

	@Override
	public final int getSize() {
		// Estimated bytes for a target-size bitmap at four bytes per pixel; a 100 by 50 key gives
		// 100 * 50 << 2 = 20000.
		return this.key.targetWidth * this.key.targetHeight << 2;
	}

	public final Bitmap loadThumbnail(Resources resources, boolean saveToCache) {
		if (!assertionsDisabled && this.bitmap != null) {
			throw new AssertionError();
		}
		String rawFilePath = BitmapCacheManager.getRawBitmapCacheDir() + "/" + this.key.getKey();
		// Reuse a previously saved raw thumbnail; an unreadable file is deleted
		try {
			// A missing raw file falls through to decoding the source without deleting anything.
			return BitmapUtils.loadRawBitmap(rawFilePath);
		} catch (FileNotFoundException e) {
		} catch (IOException e2) {
			new File(rawFilePath).delete();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap;
		if (this.key.filePath == null) {
			bitmap = decodeBitmap(resources, this.key.resourceId, options);
		} else {
			String filePath = this.key.filePath;
			int page = this.key.page;
			bitmap = BitmapFactory.decodeFile(filePath, options);
			if (bitmap == null) {
				bitmap = decodeBitmap(resources, page, options);
			}
		}
		Bitmap scale = ThumbnailScaler.scale(resources, bitmap, this.key.targetWidth, this.key.targetHeight, this.key.cropMode);
		if (this.key.filePath != null) {
			bitmap.recycle();
		}
		if (saveToCache) {
			try {
				BitmapUtils.saveRawBitmap(scale, rawFilePath);
			} catch (IOException e3) {
				// A failed save is only logged, and the scaled bitmap is still returned.
				Logger.logError("ThumbnailProvider", "Save bitmap to raw file " + rawFilePath + " failed");
			}
		}
		return scale;
	}

	public final void setState(int newState) {
		if (this.state != newState) {
			this.state = newState;
			// Listeners are notified only when the state moves into COMPLETED and are then
			// cleared, so each one is called at most once; setting the same state again does
			// nothing.
			if (this.state == ThumbnailState.COMPLETED) {
				Iterator it = this.listeners.iterator();
				while (it.hasNext()) {
					((ThumbnailListener2) it.next()).onThumbnailReady(this.key);
				}
				this.listeners.clear();
			}
		}
	}

	public final void addListener(ThumbnailListener2 listener) {
		this.listeners.add(listener);
	}

	public final void removeListener(ThumbnailListener2 listener) {
		this.listeners.remove(listener);
	}

	public final boolean isReady() {
		return this.state == ThumbnailState.LOADED;
	}
}
