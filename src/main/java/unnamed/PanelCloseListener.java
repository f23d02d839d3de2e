/*
 * Closes the action panel when the panel or its child with id 2131362519 is clicked; the child
 * also posts a ReloadRequest first.
 */
package unnamed;

import android.view.View;

final class PanelCloseListener implements View.OnClickListener {

    final SavedPagesFragment fragment;

    PanelCloseListener(SavedPagesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131362519) {
            EventBus.post(new ReloadRequest());
        }
        fragment.animatePanel(false);
    }
}
