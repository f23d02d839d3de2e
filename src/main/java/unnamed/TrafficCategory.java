/*
 * Categories carrying a label resource and a byte threshold; TrafficRule picks one by size and
 * records the size on it.
 */
package unnamed;

import android.content.res.Resources;

enum TrafficCategory {

    DUMMY(0x7f090371, 0),
    QQ(0x7f090372, 5120), // 5k
    WECHAT_VOICE(0x7f090375, 102400), // 100k
    SONG(0x7f090376, 0x100000), // 1M
    DRAMA(0x7f090379, 52428800); // 50M
    final int labelResId;
    final int minBytes;
    /**
     * Mutable state on a shared constant: each TrafficRule.forSize call overwrites it, so only the
     * latest size is kept.
     */
    long bytesSeen;
    /**
     * Loaded at class initialisation, so the app context must exist before any constant is first
     * used.
     */
    static final Resources resources = DeviceInfo2.getAppContext().getResources();
    static final String defaultLabel = resources.getString(0x7f090370);

    private TrafficCategory(final int labelResId, final int minBytes) {
        this.labelResId = labelResId;
        this.minBytes = minBytes;
    }

}
