/*
 * Long-press handler that posts a MenuOpenEvent and sets bit 1 in TipFlags. It returns true so the
 * press is consumed and no click follows it.
 */
package unnamed;

import android.view.View;

import com.opera.android.startpage.StartPageContainerView;

public final class StartPageLongClickListener implements View.OnLongClickListener {
    final StartPageContainerView startPage;
    public StartPageLongClickListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }
    @Override
    public final boolean onLongClick(View view) {
        EventBus.post(new MenuOpenEvent());
        TipFlags.setBit(1);
        return true;
    }

}
