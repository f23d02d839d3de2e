/*
 * Panel showing a horizontal strip of wallpaper thumbnails: a plus tile, the user's own wallpaper
 * when it has a preview, and each resource wallpaper. Every tile shares one ThumbnailClickListener
 * and carries a theme name as its tag, which ScrollToSelectedListener and ThemeManager use to find
 * and apply it. selectedView and currentView are shared with those listeners and with
 * WallpaperPickListener. The fragment recycles its user preview bitmap before loading another and
 * when its view is destroyed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;

public final class WallpaperFragment extends BaseFragment {
    /**
     * Bitmap of the current user preview, released by checkHost; it is set only when the preview
     * drawable is a BitmapDrawable.
     */
    private Bitmap bitmap;
    /**
     * Tile for the user slot, set only when its preview loaded.
     */
    View currentView;
    /**
     * Set by animateOut; once true, WallpaperPickListener no longer updates the strip.
     */
    boolean dismissed = false;
    /**
     * Tile currently marked selected; the click, pick and layout listeners move the highlight by
     * replacing it and toggling setSelected.
     */
    View selectedView;

    void animateOut(boolean animation) {
        OperaMainActivity mainActivity = (OperaMainActivity)getActivity();
        View wallpaperFragment = mainActivity.findViewById(R.id.wallpaper_fragment);
        // The panel's animation state is reset before scaling it to 1; a duration of 0 makes the
        // exit immediate.
        ViewPropertyAnimation.reset(wallpaperFragment);
        long duration;
        if (animation)
            duration = 350L;
        else
            duration = 0;

        ViewPropertyAnimation.animate(wallpaperFragment).scaleX(1.0F).scaleY(1.0F).setDuration(duration)
                .addListener(new WindowBackgroundListener(mainActivity)).start();
        EventBus.post(new TextAction("wallpaper_fragment"));
        dismissed = true;
    }

    /**
     * Loads the user theme's preview into image and stores its bitmap for later recycling. Returns
     * false and clears the image when no drawable is available.
     */
    boolean setPreviewImage(Context context, ImageView image, int thumbSize) {
        // Recycling before the load means the old bitmap is released even if the new load fails.
        checkHost();
        Theme theme = ThemeManager.getCurrentTheme();
        Drawable drawable = theme.loadDrawableSized(context, thumbSize);
        if (drawable instanceof BitmapDrawable)
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        boolean result = drawable != null;
        if (result)
            image.setImageDrawable(drawable);
        else
            image.setImageDrawable(null);
        return result;
    }

    private void checkHost() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_fragment, container, false);
        View closeButton = view.findViewById(R.id.wallpaper_close_button);
        closeButton.setOnClickListener(new CloseClickListener(this));
        LinearLayout thumbnailContainer = (LinearLayout)view.findViewById(R.id.wallpaper_thumbnails);
        OperaMainActivity mainActivity = (OperaMainActivity)getActivity();
        ThumbnailClickListener thumbnailClickListener = new ThumbnailClickListener(this, mainActivity);
        LayoutInflater layoutInflater = LayoutInflater.from(mainActivity);
        Resources resources = getResources();
        int themePreviewWidth = resources.getDimensionPixelSize(R.dimen.theme_preview_width);
        int theme = ThemeManager.getWallpaperCount();
        // Slot -1 is the "plus" picker, slot 0 the user's own wallpaper.
        for(int i = -1; i <= theme; i++) {
            View thumbView = layoutInflater.inflate(R.layout.wallpaper_thumbnail, thumbnailContainer, false);
            ImageView thumbnail = (ImageView)thumbView.findViewById(R.id.wallpaper_thumb_image);
            TextView selectedIndicator = (TextView)thumbView.findViewById(R.id.wallpaper_selected_indicator);
            if(i != 0) {
                if(i == -1) {
                    thumbnail.setImageResource(R.drawable.ic_plus);
                    thumbnail.setBackgroundResource(R.drawable.ic_preview_border);
                    selectedIndicator.setText(R.string.wallpaper_show_more);
                    thumbView.setTag("plus");
                } else {
                    Theme themeObj = ThemeManager.findThemeById(i);
                    thumbnail.setImageDrawable(themeObj.loadDrawableSized(mainActivity, themePreviewWidth));
                    selectedIndicator.setText(themeObj.title);
                    thumbView.setTag(themeObj.name);
                }
            } else if(setPreviewImage(mainActivity, thumbnail, themePreviewWidth)) {
                thumbView.setTag(ThemeManager.getCurrentTheme().name);
                selectedIndicator.setText(ThemeManager.getCurrentTheme().title);
                currentView = thumbView;
            } else {
                continue;
            }
            thumbView.setOnClickListener(thumbnailClickListener);
            thumbnailContainer.addView(thumbView);
        }

        HorizontalScrollView thumbnailScrollView = (HorizontalScrollView)view.findViewById(R.id.wallpaper_thumbnails_scroller);
        // Scrolling is deferred to a layout pass because the thumbnails have no position or width
        // before layout.
        thumbnailScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectedListener(this, thumbnailContainer, thumbnailScrollView));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Recycles the preview bitmap once the views are gone.
        checkHost();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is landscape; the panel then closes at once, without animation.
        if (newConfig.orientation == 2)
            animateOut(false);
    }

    @Override
    public final void onBecomeVisible() {
        // Becoming visible also triggers the animated close.
        animateOut(true);
    }
}
