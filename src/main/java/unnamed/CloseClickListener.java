/*
 * Click handler for the wallpaper panel's close button; it closes the owning WallpaperFragment
 * with the animated exit.
 */
package unnamed;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    CloseClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.animateOut(true);
    }
}
