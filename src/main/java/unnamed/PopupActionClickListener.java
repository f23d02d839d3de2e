package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.opera.android.OperaMainActivity;

/**
 * Dismisses the popup first, then shows the downloads view for the download item given at
 * construction, whichever view was clicked.
 */
public final class PopupActionClickListener implements View.OnClickListener {
    final OperaMainActivity activity;
    final PopupWindow popup;
    final DownloadItem event;

    public PopupActionClickListener(OperaMainActivity activity, PopupWindow popup, DownloadItem event) {
        this.activity = activity;
        this.popup = popup;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismiss();
        OperaMainActivity.showDownloads(this.activity, this.event);
    }
}
