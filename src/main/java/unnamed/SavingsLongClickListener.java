package unnamed;

import android.view.View;

import com.opera.android.startpage.StartPageContainerView;

/**
 * Long press on the start page's data savings counter: shows the current savings again.
 */
public final class SavingsLongClickListener implements View.OnLongClickListener {
    final StartPageContainerView startPage;

    public SavingsLongClickListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }

    @Override
    public final boolean onLongClick(View view) {
        startPage.updateCompressionState();
        return true;
    }
}
