/*
 * Event-bus subscriber for one AppstoreSuggestionItemView that keeps the row's state in step with
 * its download. A download position event moves the row to OPEN and opens the file when the
 * download is finished, or back to DOWNLOAD when it is paused or failed. Package events for the
 * downloaded package name move OPEN to INSTALL when the installed version code matches. They move
 * INSTALL back to OPEN or DOWNLOAD, depending on whether the file still exists.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

final class DownloadEventListener3 {
    final AppstoreSuggestionItemView owner;

    private DownloadEventListener3(AppstoreSuggestionItemView owner) {
        this.owner = owner;
    }

    DownloadEventListener3(AppstoreSuggestionItemView owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onDownloadEvent(DownloadPositionEvent event) {
        DownloadItem downloadItem = ((BookmarkItem) this.owner.suggestion).listener;
        // Identity comparison, so only events for the exact DownloadItem this row started are
        // handled; a row without a download ignores them all.
        if (downloadItem != null && event.item == downloadItem) {
            int position = event.position;
            if (position == DownloadState.FINISHED) {
                this.owner.setState(SuggestionState.OPEN);
                downloadItem.open();
            } else if (position == DownloadState.PAUSED || position == DownloadState.FAILED) {
                this.owner.setState(SuggestionState.DOWNLOAD);
            }
        }
    }

    @Subscribe
    public final void onAppstoreEvent(IdLabelPair event) {
        DownloadItem downloadItem = ((BookmarkItem) this.owner.suggestion).listener;
        // Events with empty text or another package name are ignored.
        if (!TextUtils.isEmpty(event.message) && downloadItem != null && event.message.equals(downloadItem.packageName)) {
            int curState = ((BookmarkItem) this.owner.suggestion).height;
            if ((event.code == 1 || event.code == 3) && curState == SuggestionState.OPEN) {
                // A different installed version code leaves the row at OPEN.
                if (CommonUtils.getInstalledVersionCode(DeviceInfo2.getAppContext(), event.message) == downloadItem.versionCode) {
                    this.owner.setState(SuggestionState.INSTALL);
                }
            } else if (event.code == 2 && curState == SuggestionState.INSTALL) {
                File file = downloadItem.getFile();
                // A missing or deleted download file gives DOWNLOAD; an existing file gives OPEN.
                this.owner.setState((file == null || !file.exists()) ? SuggestionState.DOWNLOAD : SuggestionState.OPEN);
            }
        }
    }
}
