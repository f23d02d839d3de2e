/*
 * Contract for the tab menu view: a click listener and ViewComponent that can be shown, hidden,
 * reloaded and configured.
 */
package unnamed;

import android.view.View;

public interface TabItemView extends View.OnClickListener, ViewComponent {
    void show();
    void hide();
    void reload();

    View getView();

    void setAllowedExceedingTabCount(final int count);

    void setAttachedToTop(final boolean flag);

    void setListener(final TabViewListener listener);

    void setPortraitMode(final boolean flag);

    void setTabManager(final TabHost tabManager);
}
