/*
 * Click handler shared by every wallpaper thumbnail. A click on the already selected tile is
 * ignored. The plus tile opens an image picker whose result goes to WallpaperPickListener. Any
 * other tile moves the selection highlight and applies the theme named by its tag.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

import com.opera.android.OperaMainActivity;

final class ThumbnailClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;
    final OperaMainActivity activity;

    ThumbnailClickListener(WallpaperFragment fragment, OperaMainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Also called by WallpaperPickListener when picking reports an error.
     */
    final void showFailure() {
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.WALLPAPER_FAILURE);
        ThemedToast.makeText(activity, R.string.wallpaper_picking_error, ThemedToast.LENGTH_SHORT).show();
    }

    @Override
    public final void onClick(View view) {
        if(fragment.selectedView != view) {
            String tag = (String)view.getTag();
            if("plus".equals(tag)) {
                Point displaySize = DisplayUtils.getDisplaySize();
                WallpaperPickListener listener = new WallpaperPickListener(this);
                // Requests 1.1 times the screen width and 1.1 times two thirds of its height; a
                // 1080 by 1920 screen asks for 1188 by 1408.
                new ImagePickerRequest("wallpaper.png", listener).setSize((int)(displaySize.x * 1.1F), (int)(displaySize.y * 2.0F / 3.0F * 1.1F)).start();
                EventLogger.logEvent(StatCategory.UI, UsageEvent2.WALLPAPER_PLUS_CLICKED);
            } else {
                if(fragment.selectedView != view) {
                    if(view != null)
                        view.setSelected(true);
                    if(fragment.selectedView != null)
                        fragment.selectedView.setSelected(false);
                    fragment.selectedView = view;
                }
                // The highlight has already moved, so it stays on the tile even when applying
                // fails and the failure toast is shown.
                if(ThemeManager.applyThemeByName(tag))
                    EventLogger.logEvent(StatCategory.UI, UsageEvent2.WALLPAPER_PICKED, tag);
                else
                    showFailure();
            }
        }
    }
}
