/*
 * Global-layout callback for the wallpaper strip. It finds the thumbnail tagged with the current
 * theme's name, moves the fragment's selection highlight onto it, and scrolls the strip so that
 * thumbnail sits centred on the screen.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

final class ScrollToSelectedListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WallpaperFragment fragment;
    final LinearLayout layout;
    final HorizontalScrollView scrollView;

    ScrollToSelectedListener(WallpaperFragment fragment, LinearLayout layout, HorizontalScrollView scrollView) {
        this.fragment = fragment;
        this.layout = layout;
        this.scrollView = scrollView;
    }

    @Override
    public final void onGlobalLayout() {
        String currentName = ThemeManager.getCurrentName();
        View currentView = layout.findViewWithTag(currentName);
        if(currentView != null) {
            // Only a change of tile toggles the selected states, which avoids clearing and
            // re-setting the same view.
            if(fragment.selectedView != currentView) {
                if(currentView != null)
                    currentView.setSelected(true);
                if(fragment.selectedView != null)
                    fragment.selectedView.setSelected(false);
                fragment.selectedView = currentView;
            }
            int displayWidth = DeviceInfo.getScreenWidth(DeviceInfo2.getAppContext());
            int viewWidth = currentView.getWidth();
            int centeringPadding = (displayWidth - viewWidth) / 2;
            int viewLeft = currentView.getLeft();
            // Example: a 1080-pixel screen and a 200-pixel thumbnail give a padding of 440. A
            // thumbnail at left 1000 scrolls to 560, while one at left 300 clamps to 0 instead of
            // a negative offset.
            int scrollX = Math.max(viewLeft - centeringPadding, 0);
            int viewTop = currentView.getTop();
            scrollView.scrollTo(scrollX, viewTop);
        }
    }
}
