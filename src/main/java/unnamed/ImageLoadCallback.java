/*
 * Receives thumbnail results from ThumbnailRequest. onImageLoaded gets null when the request is
 * cleared.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract interface ImageLoadCallback
{

    public abstract void onImageReset();

    public abstract void onImageLoaded(Bitmap bitmap);
}
