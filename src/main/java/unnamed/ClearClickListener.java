/*
 * Opens a confirmation dialog for clearing history. One ClearConfirmListener serves both buttons
 * and tells them apart by the button code it receives.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class ClearClickListener implements View.OnClickListener {
    final HistoryFragment fragment;
    final ViewGroup group;

    ClearClickListener(HistoryFragment historyFragment, ViewGroup viewGroup) {
        this.fragment = historyFragment;
        this.group = viewGroup;
    }

    @Override
    public final void onClick(View view) {
        ClearConfirmListener listener = new ClearConfirmListener(this.fragment);
        // The dialog takes its context from the view group that HistoryFragment passed in, which
        // is the fragment's container.
        ButtonDialog dialog = new ButtonDialog(this.group.getContext());
        dialog.setMessageFromResource(2131296723);
        dialog.setPositiveButton(2131296463, listener);
        dialog.setNegativeButton(2131296464, listener);
        dialog.show();
    }
}
