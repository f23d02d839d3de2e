package unnamed;

import com.opera.android.op.WebMediaPlayState;

/**
 * Turns a WebMediaPlayState's ordinal into the case number of BrowserTabController's media switch.
 */
final class BrowserSwitchMaps {
    static final int[] mediaPlayStateMap = new int[WebMediaPlayState.values().length];

    static {
        mediaPlayStateMap[WebMediaPlayState.MediaInactive.ordinal()] = 1;
        mediaPlayStateMap[WebMediaPlayState.MediaPlaying.ordinal()] = 2;
        mediaPlayStateMap[WebMediaPlayState.MediaSuspended.ordinal()] = 3;
    }

    private BrowserSwitchMaps() {
    }
}
