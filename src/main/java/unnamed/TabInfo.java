/*
 * Mutable record of a tab's URL, title, image and cached flag, tied to its menu; the public
 * constructor ignores its byte argument.
 */
package unnamed;

import com.opera.android.TabMenu;

public final class TabInfo {
    final TabMenu menu;

    public String url;
    public String title;

    public Object image;

    public boolean cached;

    private TabInfo(final TabMenu menu) {
        this.menu = menu;
    }

    public TabInfo(final TabMenu menu, final byte unused) {
        this(menu);
    }
}
