/*
 * Sends the hardware back key to the link fragment's own back handling while its WebView has
 * focus, rather than letting WebView navigate its history.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class LinkKeyListener implements View.OnKeyListener {

    final LinkSyncFragment fragment;

    LinkKeyListener(LinkSyncFragment linkSyncFragment) {
        super();
        this.fragment = linkSyncFragment;
        return;
    }

    @Override  // android.view.View$OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Both the down and the up event are consumed so that no default back handling runs. Only
        // the up event calls goBack, so one press acts once.
        if (view == this.fragment.webView && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.fragment.goBack();
            }
            return true;
        }

        // Other keys, and the back key from any other view, fall through to default handling.
        return false;
    }

}
