/*
 * Click handler for the owning event handler: only a click on the more_button view closes the
 * bubble and opens the downloads view with no download selected.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaMainActivity;

final class ActionButtonClickListener implements View.OnClickListener {
    final MainEventHandler owner;

    ActionButtonClickListener(MainEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.more_button) {
            this.owner.hideBubble(true);
            OperaMainActivity.showDownloads(this.owner.activity, (DownloadItem) null);
        }
    }
}
