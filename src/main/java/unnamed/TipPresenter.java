/*
 * Keeps one tip recorded in a static field: show removes the previous tip, then adds the new one
 * filling the overlay container, and hide detaches the recorded tip from its parent and forgets
 * it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaMainActivity;
import com.opera.android.R;

/**
 * Shows one tip view at a time in the main activity's overlay container, and removes it again.
 */
public final class TipPresenter {
    private static View shownTip;

    private TipPresenter() {
    }

    public static void show(TipStyle style, View tip) {
        OperaMainActivity activity = DeviceInfo2.getMainActivity();
        if (activity == null) {
            return;
        }
        hide();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.overlay_container);
        // A null style or a missing container leaves nothing shown and nothing recorded, since
        // hide has already cleared the field.
        if (style == TipStyle.OVERLAY && container != null) {
            container.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            shownTip = tip;
        }
    }

    public static void hide() {
        if (shownTip != null && shownTip.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownTip.getParent()).removeView(shownTip);
        }
        shownTip = null;
    }
}
