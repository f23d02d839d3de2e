package unnamed;

import android.graphics.Bitmap;

import com.opera.android.custom_views.ThumbnailImageView;

/**
 * Shows what a thumbnail view's request loaded: the bitmap, or nothing once the request is
 * cleared.
 */
public final class ThumbnailListener implements ImageLoadCallback {
    private final ThumbnailImageView view;

    public ThumbnailListener(ThumbnailImageView view) {
        this.view = view;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onImageReset() {
        view.invalidate();
    }
}
