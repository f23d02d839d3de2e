/*
 * Wraps a Bitmap, which must not be null, as a cache value whose size is the bitmap's byte count
 * from BitmapUtils.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapHolder extends CacheValue {
	/**
	 * Reads ContentCache's assertion status, not this class's own.
	 */
	private static final boolean $assertionsDisabled = !ContentCache.class
			.desiredAssertionStatus();
	final Bitmap bitmap;

	BitmapHolder(Bitmap paramBitmap) {
		if (!$assertionsDisabled && paramBitmap == null) {
			throw new AssertionError();
		}
		this.bitmap = paramBitmap;
	}

	@Override
	public final int getSize() {
		return BitmapUtils.getByteCount(this.bitmap);
	}
}
