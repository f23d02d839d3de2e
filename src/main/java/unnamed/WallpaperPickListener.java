/*
 * Receives the image picker result for the plus tile. On success it copies the wallpaper file to
 * the preview file and applies the user theme. If the panel is still open, it then refreshes the
 * user thumbnail and selects it.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

final class WallpaperPickListener implements ImagePickerListener {
    final ThumbnailClickListener clickListener;

    WallpaperPickListener(ThumbnailClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void onError(int error) {
        // Error code 0 is ignored; any other code shows the failure toast.
        if(error != 0) {
            clickListener.showFailure();
        }
    }

    @Override
    public final void onImagePicked(Uri uri) {
        ThemeManager.copyWallpaperFile(clickListener.activity);
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.WALLPAPER_PICKED, "user");
        // Skipped once the fragment has been dismissed, or when it has no user tile to refresh.
        if(!clickListener.fragment.dismissed) {
            View currentView = clickListener.fragment.currentView;
            if(currentView != null) {
                Resources resources = clickListener.activity.getResources();
                int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.theme_preview_width);
                WallpaperFragment wallpaperfragment = clickListener.fragment;
                ImageView imageView = (ImageView)currentView.findViewById(R.id.wallpaper_thumb_image);
                // Reloads the preview, which recycles the bitmap shown before.
                wallpaperfragment.setPreviewImage(clickListener.activity, imageView, dimensionPixelSize);
                if(clickListener.fragment.selectedView != currentView) {
                    if(currentView != null)
                        currentView.setSelected(true);
                    if(clickListener.fragment.selectedView != null)
                        clickListener.fragment.selectedView.setSelected(false);
                    clickListener.fragment.selectedView = currentView;
                }
            }
        }
    }
}
