/*
 * Capture callback that can crop the captured image to a tab-sized region before passing it to the
 * wrapped listener. When cropping is on and a bitmap is present, it releases the controller's
 * previous pending image and stores the crop in its place. The controller is marked active only if
 * the crop exists. The delegate receives the crop, or the original image if there is no crop; in
 * every other case the original is passed on unchanged.
 */
package unnamed;

import com.opera.android.TabContainer;

final class ThumbnailCallback3 implements EventListener {
    private final EventListener delegate;
    private final boolean withThumbnail;
    final StartPageController host;

    public ThumbnailCallback3(StartPageController host, EventListener delegate, boolean withThumbnail) {
        this.host = host;
        this.delegate = delegate;
        this.withThumbnail = withThumbnail;
    }

    @Override
    public final void onEvent(RefCountedImage event) {
        if (this.withThumbnail && event != null && event.getBitmap() != null) {
            if (host.pendingAction != null) {
                // The old image is released before its stored reference is overwritten.
                host.pendingAction.release();
            }

            // Both scale factors are computed from the full bitmap's width and height.
            int width = event.getBitmap().bitmap.getWidth();
            int height = event.getBitmap().bitmap.getHeight();
            host.pendingAction = RefCountedImage.fromBitmapRef(event.getImage().getRegion(TabContainer.fitTabWidthScale(width, height), TabContainer.fitTabHeightScale(width, height)));
            if (host.pendingAction != null) {
                StartPageController.markActive(host);
            }

            // If the crop comes back null, the original image is passed on instead.
            this.delegate.onEvent(host.pendingAction != null ? host.pendingAction : event);
        } else {
            this.delegate.onEvent(event);
        }

    }
}
