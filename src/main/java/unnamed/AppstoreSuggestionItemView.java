/*
 * Suggestion row whose action button drives an app download through the states OPEN, DOWNLOAD,
 * PENDING and INSTALL, which are kept in the row's BookmarkItem. While the view is attached, a
 * DownloadEventListener3 is registered on the event bus and moves the state as download and
 * package events arrive. A click on the action button opens the file, starts the download or
 * launches the package, depending on the current state.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.OupengAppstoreSuggestionView;

final class AppstoreSuggestionItemView extends OupengAppstoreSuggestionView {
    private DownloadEventListener3 listener;

    AppstoreSuggestionItemView(Context context) {
        super(context);
    }

    /**
     * The state is stored in the BookmarkItem's height field; the button is updated only when the
     * value changes, so a repeated state does nothing.
     */
    final void setState(int state) {
        BookmarkItem data = (BookmarkItem) this.suggestion;
        if (data.height != state) {
            data.height = state;
            ((OupengAppstoreSuggestionView.ActionButton) findViewById(2131361912)).setStatus(state);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new listener is made on each attach and unregistered on detach, so events reach the
        // row only while it is attached.
        this.listener = new DownloadEventListener3(this, (byte) 0);
        EventBus.register(this.listener);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() != 2131361912) {
            super.onClick(v);
            return;
        }
        BookmarkItem data = (BookmarkItem) this.suggestion;
        DownloadItem downloadItem = data.listener;
        int state = data.height;
        DownloadItem item;
        // In PENDING or any other state, no action runs and only the soft input is hidden.
        if (state == SuggestionState.OPEN) {
            if (downloadItem != null) {
                downloadItem.open();
            }
        } else if (state == SuggestionState.DOWNLOAD) {
            // If the download manager returns null, the state stays DOWNLOAD and nothing is
            // posted, so a later tap tries again.
            item = WebviewDownloadManager.getInstance().startDownload(data.tag, data.summary, null);
            if (item != null) {
                data.listener = item;
                setState(SuggestionState.PENDING);
                EventBus.post(new ModelHolder(item));
                data.iconUrl = data.summary;
                EventBus.post(new ItemHolder(data));
            }
        } else if (state == SuggestionState.INSTALL) {
            if (downloadItem != null) {
                CommonUtils.launchPackage(DeviceInfo2.getAppContext(), downloadItem.packageName);
            }
        }
        SoftInputHelper.hideSoftInputForView(DeviceInfo2.getMainActivity().getCurrentFocus());
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this.listener);
    }
}
