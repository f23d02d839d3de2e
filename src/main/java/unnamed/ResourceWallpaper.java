/*
 * Theme whose image comes from an app resource, with a second resource shown while startup work is
 * still running. loadDrawable checks TaskScheduler: while the scheduler is not idle, it queues an
 * ApplyCurrentTheme task and returns the fallback drawable, and the full image is loaded when that
 * task re-applies the theme. Once the scheduler is idle, it decodes the resource's file directly
 * and falls back to Resources.getDrawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;

final class ResourceWallpaper extends Theme {
    public final int resourceId;
    public final int fallbackResourceId;

    ResourceWallpaper(String name, int id, int resourceId, int fallbackResourceId,
                      int tintColor, int accentColor, boolean nightMode, String title) {
        super(name, id, tintColor, accentColor, nightMode, title);
        this.resourceId = resourceId;
        this.fallbackResourceId = fallbackResourceId;
    }

    /**
     * Resolves resourceId to the file path held in its resource value and decodes that file.
     * Returns null when the value has no string path, the file cannot be opened, or decoding
     * yields no bitmap.
     */
    private Drawable loadBitmapDrawable(Context context) {
        Resources resources;
        TypedValue typedValue;
        FileInputStream fis;
        resources = context.getResources();
        typedValue = new TypedValue();
        resources.getValue(resourceId, typedValue, true);
        fis = null;
        if(typedValue.string == null)
            return null;
        String path;
        Bitmap bitmap;
        path = typedValue.string.toString();
        try {
            fis = context.getAssets().openNonAssetFd(path).
                  createInputStream();
        } catch (IOException exc) {
            return null;
        }

        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        // inSampleSize 1 keeps the full resolution and dithering is off, so the bitmap is decoded
        // at its stored size.
        options.inSampleSize = 1;
        options.inDither = false;
        bitmap = BitmapFactory.decodeStream(fis, null, options);
        // Closed before the null check, so the stream is released even when decoding fails.
        IoUtils.closeAll(new Closeable[] {
            fis
        });
        if(bitmap != null)
            return new BitmapDrawable(context.getResources(), bitmap);
        else
            return null;
    }

    @Override
    public final Drawable loadDrawable(Context context) {
        Drawable drawable;
        if(!TaskScheduler.getInstance().idle) {
            TaskScheduler.getInstance().enqueue(new ApplyCurrentTheme(this,
                                                StartupTaskType.ScheduleLoadingTheme));
            drawable = context.getResources().getDrawable(fallbackResourceId);
        } else {
            drawable = loadBitmapDrawable(context);
            // A null from the direct decode falls back to loading the same resource through
            // Resources.getDrawable.
            if(drawable == null)
                drawable = loadDrawableSized(context, 0);
        }
        return drawable;
    }

    @Override
    public final Drawable loadDrawableSized(Context context, int size) {
        return context.getResources().getDrawable(resourceId);
    }
}
