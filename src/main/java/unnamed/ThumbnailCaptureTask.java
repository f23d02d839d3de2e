/*
 * Captures the owner's WebView below topOffset into an RGB_565 bitmap and passes the snapshot to
 * the callback. The callback gets null for an empty area or a failed bitmap, and is not called at
 * all for a destroyed view.
 */
package unnamed;

import android.graphics.Bitmap;

final class ThumbnailCaptureTask implements Runnable {
    final WebviewBrowserView owner;
    final int topOffset;
    final EventListener callback;

    ThumbnailCaptureTask(WebviewBrowserView view, int offset, EventListener listener) {
        owner = view;
        topOffset = offset;
        this.callback = listener;
    }

    @Override
    public final void run() {
        if (owner.destroyed) {
            return;
        }
        int width = owner.webView.getWidth();
        // Example: a 720 by 1280 view with offset 100 gives a 720 by 1180 bitmap.
        int height = owner.webView.getHeight() - topOffset;
        if (width <= 0 || height <= 0) {
            callback.onEvent(null);
            return;
        }
        BitmapHolder2 bitmapHolder2 = BitmapHolder2.create(width, height, Bitmap.Config.RGB_565);
        if (bitmapHolder2 == null) {
            callback.onEvent(null);
            return;
        }
        RefCountedImage refCountedImage = WebviewBrowserView.takeSnapshot(owner, bitmapHolder2, topOffset);
        callback.onEvent(refCountedImage);
        // The image is released and the bitmap recycled right after onEvent returns, so the
        // callback must finish with them inside the call.
        if (refCountedImage != null) {
            refCountedImage.release();
        }
        bitmapHolder2.recycle();
    }
}
