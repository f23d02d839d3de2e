package com.opera.android.light;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A compact copy of a bitmap's pixels, kept apart from the Java bitmap it was made from, that can
 * be copied or scaled back into Java bitmaps.
 */
public final class LightBitmap {
    /** Pixel formats, named as the platform's bitmap formats. */
    public enum Format {
        ANDROID_BITMAP_FORMAT_NONE,
        ANDROID_BITMAP_FORMAT_RGBA_8888,
        ANDROID_BITMAP_FORMAT_RGB_565,
        ANDROID_BITMAP_FORMAT_RGBA_4444,
        ANDROID_BITMAP_FORMAT_A_8
    }

    private final Bitmap pixels;
    private final Format format;

    private LightBitmap(Bitmap pixels, Format format) {
        this.pixels = pixels;
        this.format = format;
    }

    /** Copies the bitmap, or returns null when it is null, recycled or cannot be copied. */
    public static LightBitmap createFromJavaBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap copy = bitmap.copy(config, false);
        if (copy == null) {
            return null;
        }
        return new LightBitmap(copy, formatOf(config));
    }

    private static Format formatOf(Bitmap.Config config) {
        switch (config) {
            case ARGB_8888:
                return Format.ANDROID_BITMAP_FORMAT_RGBA_8888;
            case RGB_565:
                return Format.ANDROID_BITMAP_FORMAT_RGB_565;
            case ARGB_4444:
                return Format.ANDROID_BITMAP_FORMAT_RGBA_4444;
            case ALPHA_8:
                return Format.ANDROID_BITMAP_FORMAT_A_8;
            default:
                return Format.ANDROID_BITMAP_FORMAT_NONE;
        }
    }

    public int width() {
        return this.pixels.getWidth();
    }

    public int height() {
        return this.pixels.getHeight();
    }

    public Format getFormat() {
        return this.format;
    }

    /** Draws the pixels unscaled into target's top left corner; false when target is unusable. */
    public boolean copyToJavaBitmap(Bitmap target) {
        if (target == null || target.isRecycled() || !target.isMutable()) {
            return false;
        }
        new Canvas(target).drawBitmap(this.pixels, 0, 0, null);
        return true;
    }

    /** Draws the pixels scaled to fill target; false when target is unusable. */
    public boolean scaleToJavaBitmap(Bitmap target) {
        if (target == null || target.isRecycled() || !target.isMutable()) {
            return false;
        }
        Rect dest = new Rect(0, 0, target.getWidth(), target.getHeight());
        new Canvas(target).drawBitmap(this.pixels, null, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
        return true;
    }
}
