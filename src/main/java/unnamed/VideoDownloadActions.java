/*
 * Each action reads the owner's current entry and leaves it alone when none is set; play marks the
 * entry played and hands its address and player to the owner, download hides the secondary bar
 * then starts a download, and dismiss marks the prompt dismissed and hides the bar even without an
 * entry.
 */
package unnamed;

import android.text.TextUtils;

/**
 * What the video bars of PlaybackControls do for the current page's video: play it, download it,
 * or dismiss the download prompt.
 */
final class VideoDownloadActions {
    final VideoPlayManager owner;

    private VideoDownloadActions(VideoPlayManager owner) {
        this.owner = owner;
    }

    VideoDownloadActions(VideoPlayManager owner, byte unused) {
        this(owner);
    }

    public final void play() {
        VideoDownloadItem entry = owner.currentEntry;
        if (entry != null) {
            entry.played = true;
            owner.playVideo(entry.videoUrl, entry.player);
        }
    }

    public final void download() {
        VideoDownloadItem entry = owner.currentEntry;
        // An empty or null address skips both hiding the bar and starting the download.
        if (entry != null && !TextUtils.isEmpty(entry.videoUrl)) {
            PlaybackControls.getControlsManager().setSecondaryBarVisible(false);
            owner.startDownload(entry.videoUrl);
        }
    }

    public final void dismiss() {
        VideoDownloadItem entry = owner.currentEntry;
        if (entry != null) {
            entry.promptDismissed = true;
        }
        PlaybackControls.getControlsManager().setSecondaryBarVisible(false);
    }
}
