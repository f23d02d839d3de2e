/*
 * Keeps at most one banner view inside a container FrameLayout taken from the main activity, with
 * its level and a hidden flag held in static fields. ensureContainer finds the container on first
 * use and registers BannerEventListener; updateBottomMargin dereferences the container, so it must
 * run after it. show replaces the current banner, and hide detaches it, resets the level and posts
 * a ProxyLevelEvent.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class BannerManager
{

    private static View bannerView;
    static FrameLayout container;
    private static boolean hidden;
    private static int level = ToolbarState.NONE;

    public BannerManager()
    {
    }

    public static int getLevel()
    {
        return level;
    }

    public static void show(int i, View view)
    {
        showWithHeight(i, view, DeviceInfo2.getAppContext().getResources().getDimensionPixelSize(2131689706));
    }

    public static void showWithHeight(int newLevel, View view, int height)
    {
        ensureContainer();
        updateBottomMargin();
        // The previous banner is detached first, so the container never holds two.
        if(bannerView != null)
            container.removeView(bannerView);
        level = newLevel;
        bannerView = view;
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, height);
        view.setLayoutParams(layoutparams);
        container.addView(view);
        // INVISIBLE (4) or VISIBLE (0) by the remembered flag, so a banner shown while hidden
        // stays invisible.
        container.setVisibility(hidden ? 4 : 0);
    }

    public static void setHidden(boolean flag)
    {
        hidden = flag;
        // Before any banner exists only the flag is stored, and the next show applies it.
        if(container != null && bannerView != null)
            container.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
    }

    public static void hide()
    {
        ensureContainer();
        container.setVisibility(View.GONE);
        int previousLevel = level;
        level = ToolbarState.NONE;
        if(bannerView != null)
        {
            container.removeView(bannerView);
            bannerView = null;
            // Posted only when a banner was really removed, and it carries the level from before
            // the reset to NONE.
            EventBus.post(new ProxyLevelEvent(previousLevel));
        }
    }

    public static View getView()
    {
        return bannerView;
    }

    static void ensureContainer()
    {
        if(container == null)
        {
            // Guarded by the null check, so once a container is found neither the lookup nor the
            // listener registration repeats.
            container = (FrameLayout)DeviceInfo2.getMainActivity().findViewById(2131362277);
            EventBus.register(new BannerEventListener((byte)0), ExecutorRole.Main);
        }
    }

    static void updateBottomMargin()
    {
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams)container.getLayoutParams();
        boolean flag = DeviceInfo2.getMainActivity().hasBottomToolbar();
        int margin = 0;
        if(flag)
            margin = DeviceInfo2.getAppContext().getResources().getDimensionPixelSize(2131689660);
        if(layoutparams.bottomMargin != margin)
        {
            layoutparams.bottomMargin = margin;
            container.requestLayout();
        }
    }

    static 
    {
        level = ToolbarState.NONE;
    }
}
