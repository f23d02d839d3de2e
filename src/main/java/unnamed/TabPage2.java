package unnamed;

import android.view.View;

/**
 * A tab of the downloads page (LocalDownloadResourceProvider): its view, title, icon and badge, and
 * the calls it gets when it is selected, refreshed or released.
 */
public interface TabPage2 {
    View createView();

    View getView();

    void setActive(boolean active);

    boolean isAvailable();

    int getBadgeCount();

    int getIconRes();

    String getTitle();

    void onSelected();

    void refresh();

    void release();
}
