/*
 * Forwards each click on the view it is attached to to PassportFragment's static action handler,
 * passing the fragment captured at construction.
 */
package unnamed;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final PassportFragment fragment;

    ActionClickListener(PassportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PassportFragment.onActionClick(this.fragment);
    }
}
