package unnamed;

import android.view.View;

/**
 * The close button of the overlay tip a WebView tab shows: removes the tip for good.
 */
final class OverlayTipCloseListener implements View.OnClickListener {
    OverlayTipCloseListener(WebviewBrowserView owner) {
    }

    @Override
    public final void onClick(View view) {
        TipPresenter.hide();
        OverlayTipManager.getInstance().onTipClosed();
    }
}
