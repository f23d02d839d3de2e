/*
 * End listener for an omni bar icon animation: it drops the view from the bar's animation
 * collection, applies the final visibility, and, when restoreIcon is false, swaps in the fallback
 * drawable. A null fallback leaves the current image in place.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.opera.android.actionbar.OmniBar;

public final class OmniBarIconRestorer extends DefaultEventListener {
    final OmniBar actionBar;
    final ImageView iconView;
    final int visibilityValue;
    final boolean restoreIcon;
    final Drawable fallbackIcon;

    public OmniBarIconRestorer(OmniBar bar, ImageView view, int vis, boolean restore, Drawable fallback) {
        super();
        actionBar = bar;
        iconView = view;
        visibilityValue = vis;
        restoreIcon = restore;
        fallbackIcon = fallback;
    }

    @Override
    public final void onAnimationEnd(Animator transitionState) {
        OmniBar.getAnimations(actionBar).remove(iconView);
        ViewUtils.setVisibilityCompat(iconView, visibilityValue);
        if (!restoreIcon && fallbackIcon != null) {
            iconView.setImageDrawable(fallbackIcon);
        }
    }
}
