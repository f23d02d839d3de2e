/*
 * Click handler for the start-page history clear button: each click creates a new
 * ClearHistoryDialog and posts it on the event bus inside an OpenFileEvent rather than showing it
 * directly.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class ClearButtonListener implements View.OnClickListener {
    final HistoryTab tab;
    final ViewGroup parent;

    ClearButtonListener(HistoryTab tab, ViewGroup parent) {
        this.tab = tab;
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.getContext();
        ClearHistoryDialog dialog = new ClearHistoryDialog();
        EventBus.post(new OpenFileEvent(dialog));
    }
}
