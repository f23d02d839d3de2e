/*
 * Base for icons loaded from a file and scaled to a fixed size. Subclasses give the file and may
 * override the size. If the file cannot be decoded, a bundled drawable resource is returned
 * instead.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

public abstract class ScaledDrawableLoader {
    ScaledDrawableLoader() {
    }

    abstract File getFile();

    /**
     * The default width and height are both WeatherDimens.iconSize; subclasses may override them.
     */
    protected int getWidth() {
        return WeatherDimens.iconSize;
    }

    protected int getHeight() {
        return WeatherDimens.iconSize;
    }

    public final Drawable loadDrawable() {
        Bitmap bitmap = BitmapFactory.decodeFile(this.getFile().getAbsolutePath());

        Drawable dp = null;

        Context context = DeviceInfo2.getAppContext();

        // decodeFile returns null for a missing or unreadable file, so the fallback resource is
        // used instead of throwing.
        if (bitmap == null) {
            Resources resources = context.getResources();

            dp = resources.getDrawable(2130837913);
        } else {
            // Scales straight to width by height without keeping the aspect ratio, and with
            // filtering off.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false);
            Resources resources1 = context.getResources();
            dp = new BitmapDrawable(resources1, scaledBitmap);
        }

        return dp;
    }
}
