/*
 * Runnable that writes a bitmap as PNG to ThemeManager's wallpaper URI. ThemeManager.applyTheme
 * starts it on a new thread whenever the user theme is applied with a bitmap drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.opera.android.OperaMainActivity;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.OutputStream;

final class BitmapSaver implements Runnable {
    final OperaMainActivity activity;
    final Bitmap bitmap;

    BitmapSaver(OperaMainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        OutputStream os = null;
        try {
            android.content.ContentResolver contentresolver = activity.getContentResolver();
            Uri uri = ThemeManager.getWallpaperUri();
            // If opening the stream throws FileNotFoundException, os stays null, compress is
            // skipped and nothing is written.
            os = contentresolver.openOutputStream(uri);
            // PNG is lossless, so the quality value of 100 is only a hint.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch(FileNotFoundException e) {
        } finally {
            // Runs whether or not the write succeeded.
            IoUtils.closeAll(new Closeable[] {
                os
            });
        }
    }
}
