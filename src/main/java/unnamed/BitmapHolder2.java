package unnamed;

import android.graphics.Bitmap;

/**
 * A reference-counted bitmap. It starts with one reference (its creator's); the bitmap is recycled
 * when the last reference is released.
 */
public final class BitmapHolder2 {
    public final Bitmap bitmap;
    private int refCount = 1;

    private BitmapHolder2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Allocates a bitmap of the given size; null when it cannot be allocated. */
    public static BitmapHolder2 create(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return new BitmapHolder2(Bitmap.createBitmap(width, height, config));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Allocates a bitmap filled with the color; null when it cannot be allocated. */
    public static BitmapHolder2 create(int width, int height, Bitmap.Config config, int color) {
        BitmapHolder2 holder = create(width, height, config);
        if (holder != null) {
            holder.bitmap.eraseColor(color);
        }
        return holder;
    }

    public static BitmapHolder2 createFilled(int width, int height, Bitmap.Config config, int color) {
        return create(width, height, config, color);
    }

    public synchronized void acquire() {
        refCount++;
    }

    public void retain() {
        acquire();
    }

    public synchronized void release() {
        if (refCount <= 0) {
            return;
        }
        refCount--;
        if (refCount == 0) {
            bitmap.recycle();
        }
    }

    /** Gives up the creator's reference. */
    public void recycle() {
        release();
    }
}
