/*
 * Click listener that hides the clicked view itself by setting it GONE, which also takes it out of
 * layout.
 */
package unnamed;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    final MainEventHandler owner;

    HideViewClickListener(MainEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View target) {
        target.setVisibility(View.GONE);
    }
}
