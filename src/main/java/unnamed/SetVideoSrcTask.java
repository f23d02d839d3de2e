/*
 * Posted by JsBridge.setVideoSrc. On the main thread it posts a VideoFoundEvent with the video,
 * poster and media type, plus the tab's fullscreen flag as it stands when the task runs.
 */
package unnamed;

final class SetVideoSrcTask implements Runnable {
    final JsBridge bridge;
    final String videoSrc;
    final String posterSrc;
    final String mediaType;

    SetVideoSrcTask(JsBridge jsBridge, String str, String str2, String str3) {
        this.bridge = jsBridge;
        this.videoSrc = str;
        this.posterSrc = str2;
        this.mediaType = str3;
    }

    @Override
    public final void run() {
        EventBus.post(new VideoFoundEvent(this.videoSrc, this.posterSrc, this.mediaType, this.bridge.tab.fullscreen));
    }
}
