package unnamed;

import com.opera.android.OperaMainActivity;

/**
 * The browser as plugins see it: what their actions may ask it to do.
 */
public final class BrowserHost {
    /** Opens the video sites: the start page, which lists them, in a new tab. */
    public void openVideoSite() {
        EventBus.post(new NavigationRequest(OperaMainActivity.getHomeUrl(), NavigationSource.UiLink));
    }
}
