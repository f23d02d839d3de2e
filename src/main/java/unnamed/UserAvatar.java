/*
 * Singleton theme named user, whose image is read through the content resolver from
 * ThemeManager.getPreviewUri. loadDrawable decodes the whole image, and loadDrawableSized decodes
 * a subsampled bitmap for the given size. onApplied derives tintColor from the image, but only
 * while needsUpdate is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.InputStream;

final class UserAvatar extends Theme
{
    private static UserAvatar instance = new UserAvatar();
    /**
     * Starts true and is cleared by onApplied, so the tint is recomputed only after something sets
     * it again.
     */
    boolean needsUpdate;

    private UserAvatar()
    {
        super("user", 0, 0, 0, false, DeviceInfo2.getAppContext().getResources().getString(2131297170));
        needsUpdate = true;
    }

    static UserAvatar getInstance()
    {
        return instance;
    }

    @Override
    public final Drawable loadDrawable(Context context)
    {
        Drawable drawable = null;
        InputStream stream = null;
        try
        {
            stream = context.getContentResolver().openInputStream(ThemeManager.getPreviewUri());
            return BitmapDrawable.createFromStream(stream, null);
        }
        catch (FileNotFoundException e)
        {
            // A missing image gives null; other exceptions are not caught here.
            return drawable;
        }
        finally
        {
            // The stream goes to closeAll on every path, including after a successful decode.
            IoUtils.closeAll(new Closeable[] { stream });
        }
    }

    @Override
    public final Drawable loadDrawableSized(Context context, int i)
    {
        InputStream stream = null;
        try
        {
            stream = context.getContentResolver().openInputStream(ThemeManager.getPreviewUri());
            Bitmap bitmap = BitmapUtils.decodeSubsampledRegion(stream, i);
            // A failed decode returns null rather than an empty drawable.
            if (bitmap == null)
                return null;
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
        finally
        {
            IoUtils.closeAll(new Closeable[] { stream });
        }
    }

    @Override
    final void onApplied()
    {
        if(!needsUpdate)
            return;
        // The tint stays 0 when the image is missing or is not a bitmap drawable.
        int i = 0;
        Drawable drawable = loadDrawable(DeviceInfo2.getMainActivity());
        if(drawable instanceof BitmapDrawable)
        {
            Resources resources = DeviceInfo2.getAppContext().getResources();
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Only a top band is sampled, and its height is the dimension resource capped at the
            // bitmap height. For example, a 100-pixel band on a 60-pixel-tall image samples all 60
            // rows.
            i = BitmapUtils.findMostFrequentColor(bitmap, new Rect(0, 0, width, Math.min(resources.getDimensionPixelSize(2131689667), height)), 4, 4);
        }
        tintColor = i;
        needsUpdate = false;
    }
}
