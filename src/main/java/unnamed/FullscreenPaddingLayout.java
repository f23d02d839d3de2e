/*
 * Frame layout that reserves a fixed bottom padding, read from a dimension resource, and sets it
 * to zero on request. updatePadding asks the main activity whether to pad; the nested listener
 * keeps fullscreenOn current only between attach and detach.
 */
package unnamed;

import android.content.Context;

import com.opera.android.nightmode.NightModeFrameLayout;
import com.opera.android.settings.SettingsManager;

public final class FullscreenPaddingLayout extends NightModeFrameLayout {

    private final int bottomPadding;
    boolean fullscreenOn;
    boolean followFullscreen;

    public FullscreenPaddingLayout(Context context)
    {
        super(context);
        bottomPadding = getResources().getDimensionPixelSize(2131689660);
    }

    final void updatePadding()
    {
        applyPadding(DeviceInfo2.getMainActivity().shouldPadBottom());
    }

    final void applyPadding(boolean flag)
    {
        // No bottom padding while following an active fullscreen mode
        boolean noPadding = followFullscreen && fullscreenOn;
        // Otherwise the flag decides: applyPadding(true) keeps bottomPadding and
        // applyPadding(false) sets the bottom to 0; left, top and right padding stay as they were.
        if (!noPadding)
        {
            noPadding = !flag;
        }
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), noPadding ? 0 : bottomPadding);
    }

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        EventBus.register(listener);
        // Events sent while detached were not received, so the setting is re-read before padding
        // is recomputed.
        fullscreenOn = SettingsManager.getInstance().isSettingOn("fullscreen");
        updatePadding();
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.unregister(listener);
    }

    public final void setFollowFullscreen(boolean flag)
    {
        followFullscreen = flag;
        updatePadding();
    }

    public FullscreenListener listener = new FullscreenListener(this, (byte) 0);
}
