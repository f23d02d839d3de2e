/*
 * Starts picking a user portrait image on the main thread. It stores the request id and WebView on
 * the AvatarUploader singleton so its pick listener can report back, then opens an image picker
 * whose size is half the shorter screen side.
 */
package unnamed;

import android.graphics.Point;
import android.webkit.WebView;

final class HeadPortraitTask implements Runnable {
    final SyncJsBridge owner;
    final int portraitMode;
    final int cropFlag;

    HeadPortraitTask(final SyncJsBridge owner, final int portraitMode, final int cropFlag) {
        this.owner = owner;
        this.portraitMode = portraitMode;
        this.cropFlag = cropFlag;
    }

    @Override
    public final void run() {
        final AvatarUploader instance = AvatarUploader.getInstance();
        final int portraitMode = this.portraitMode;
        final WebView webView = owner.host.getWebView();
        // Any non-zero flag makes the picker use the camera.
        final boolean b = this.cropFlag != 0;
        instance.callbackId = portraitMode;
        instance.webView = webView;
        final Point displaySize = DisplayUtils.getDisplaySize();
        // For example, a 1080x1920 display gives a 540x540 target.
        final int n = Math.min(displaySize.x, displaySize.y) / 2;
        final ImagePickerRequest imagePickerRequest = new ImagePickerRequest("user_portrait.png", instance.pickListener);
        imagePickerRequest.useCamera = b;
        imagePickerRequest.setSize(n, n).start();
    }
}
