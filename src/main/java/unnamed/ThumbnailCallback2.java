/*
 * Turns a finished native bitmap into a RefCountedImage built from the source holder and passes it
 * to the listener, or passes null when the bitmap is null.
 */
package unnamed;

import android.graphics.Bitmap;

final class ThumbnailCallback2 implements BitmapCallback {
    final ObmlViewport owner;
    final BitmapHolder2 source;
    final EventListener callback;

    ThumbnailCallback2(ObmlViewport obmlviewport, BitmapHolder2 bitmapholder2, EventListener eventlistener) {
        this.owner = obmlviewport;
        this.source = bitmapholder2;
        this.callback = eventlistener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        RefCountedImage refcountedimage = null;
        if (bitmap != null)
            refcountedimage = RefCountedImage.fromBitmapRef(source);
        // The image is released right after onEvent returns, and the source is released in both
        // cases.
        callback.onEvent(refcountedimage);
        if (refcountedimage != null)
            refcountedimage.release();
        source.release();
    }
}
