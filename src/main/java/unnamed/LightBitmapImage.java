/*
 * Wraps a bitmap in a LightBitmap, created once at construction, and exposes it as BitmapData:
 * full pixel copies, scaled copies into caller bitmaps, and JPEG bytes. Every accessor first
 * checks that the LightBitmap exists and returns null, -1 or ARGB_8888 when it does not. Output
 * bitmaps come from BitmapHolder2.create with the config that getConfig maps from the native pixel
 * format, since matches only scales into a bitmap of that same config.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.opera.android.light.LightBitmap;

import java.io.ByteArrayOutputStream;

public class LightBitmapImage implements BitmapData {
    /**
     * A one-pixel area at the origin; matches fills it with the color read from pixel (0,0).
     */
    private final Rect bounds = new Rect(0, 0, 1, 1);
    /**
     * The canvas and paint are reused on every matches call, so each instance keeps drawing state
     * between calls.
     */
    private final Canvas canvas = new Canvas();
    private final LightBitmap data;
    private final Paint paint = new Paint();

    @Override
    public final BitmapHolder2 getRegion(int i, int i2) {
        if (this.data != null) {
            // Makes an i by i2 holder in this image's config and fills it by scaling through
            // matches; if either step fails the result is null.
            BitmapHolder2 holder = BitmapHolder2.create(i, i2, getConfig());
            if (holder != null && matches(holder.bitmap)) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public final BitmapHolder2 getPixelData() {
        BitmapHolder2 holder;
        if (this.data != null) {
            // Copies at full size, so the holder takes the native image's own width and height.
            holder = BitmapHolder2.create(getWidth(), getHeight(), getConfig());
            if (holder != null) {
                this.data.copyToJavaBitmap(holder.bitmap);
            }
        } else {
            holder = null;
        }
        return holder;
    }

    @Override
    public final NativeBuffer getRow(int i) {
        NativeBuffer nativeBuffer = null;
        // Encodes the whole image, not a single row, as JPEG with i as the quality, which
        // Bitmap.compress takes in the range 0 to 100.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BitmapHolder2 bitmapHolder2 = null;
        if (this.data != null) {
            bitmapHolder2 = BitmapHolder2.create(getWidth(), getHeight(), getConfig());
            if (bitmapHolder2 != null) {
                this.data.copyToJavaBitmap(bitmapHolder2.bitmap);
            }
        }
        if (bitmapHolder2 != null) {
            // A failed compress leaves nativeBuffer null; the holder is released in both cases
            // once encoding is done.
            if (bitmapHolder2.bitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream)) {
                nativeBuffer = new NativeBuffer(byteArrayOutputStream.toByteArray());
            }
            bitmapHolder2.release();
        }
        return nativeBuffer;
    }

    @Override
    public final boolean matches(Bitmap bitmap) {
        boolean z = false;
        // Scales only into a non-null bitmap whose config equals getConfig(); in every other case
        // it returns false and leaves the bitmap as it was.
        if (!(this.data == null || bitmap == null || bitmap.getConfig() != getConfig())) {
            z = this.data.scaleToJavaBitmap(bitmap);
            if (z) {
                this.canvas.setBitmap(bitmap);
                // After a successful scale, fills the 1x1 bounds with the color already at (0,0).
                this.paint.setColor(bitmap.getPixel(0, 0));
                this.canvas.drawRect(this.bounds, this.paint);
            }
        }
        return z;
    }

    @Override
    public final int getHeight() {
        // -1 stands for no native image; callers in this class check data before they use the
        // size.
        return this.data == null ? -1 : this.data.height();
    }

    @Override
    public final int getWidth() {
        return this.data == null ? -1 : this.data.width();
    }

    @Override
    public final Bitmap.Config getConfig() {
        if (this.data == null) {
            return Bitmap.Config.ARGB_8888;
        }
        // Maps each native pixel format to the Bitmap.Config with the same layout; for example
        // RGBA_8888 becomes ARGB_8888.
        switch (this.data.getFormat()) {
            case ANDROID_BITMAP_FORMAT_RGBA_8888:
                return Bitmap.Config.ARGB_8888;
            case ANDROID_BITMAP_FORMAT_A_8:
                return Bitmap.Config.ALPHA_8;
            case ANDROID_BITMAP_FORMAT_RGB_565:
                return Bitmap.Config.RGB_565;
            case ANDROID_BITMAP_FORMAT_RGBA_4444:
                return Bitmap.Config.ARGB_4444;
            default:
                // An unknown format trips the assertion when assertions are enabled, and otherwise
                // returns null.
                assert false;
                return null;
        }
    }

    public LightBitmapImage(Bitmap bitmap) {
        this.data = LightBitmap.createFromJavaBitmap(bitmap);
    }
}
