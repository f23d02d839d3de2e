/*
 * Draws a source bitmap into a width-by-height ARGB bitmap, scaled to cover it and centered, by
 * painting a rounded rectangle with a bitmap shader so the corners are cut at the given radius.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Scales a bitmap to fill a target size (center crop) with rounded corners of the given radius.
 */
public final class ThumbnailScaler {
    private ThumbnailScaler() {
    }

    public static Bitmap scale(Resources resources, Bitmap source, int width, int height, int radius) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        // The larger ratio covers both sides: a 200x100 source into 100x100 gives max(0.5, 1.0) =
        // 1.0, leaving 100 px of width to crop.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centers the overflow, here (100 - 200) / 2 = -50 px in x and 0 in y.
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }
}
