/*
 * Closes the passport fragment captured at construction when the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PassportFragment fragment;

    DismissClickListener(PassportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PassportFragment.close(this.fragment);
    }
}
