/*
 * Event-bus subscriber that feeds discovered videos into the manager's white list. It either
 * updates the video URL of an entry already matched by page URL, or adds a new entry. It then
 * passes the entry to handleEntry when the event asks for activation.
 */
package unnamed;

final class VideoEventSubscriber {
    final VideoPlayManager owner;

    @Subscribe
    public final void onVideoEvent(VideoFoundEvent event) {
        VideoDownloadItem item = null;
        if ("".equals(event.type)) {
            item = owner.whiteList.findEntry(event.pageUrl);
            if (item == null) {
                return;
            }
            item.videoUrl = event.videoUrl;
        } else if ("".equals(event.type)) {
            item = new VideoDownloadItem(event.pageUrl, event.type, event.videoUrl, "", false);
            owner.whiteList.addEntry(item);
        }
        if ((item != null) && (event.activate)) {
          owner.handleEntry(item);
        }
    }

    VideoEventSubscriber(VideoPlayManager owner, byte flag) {
        this(owner);
    }

    private VideoEventSubscriber(VideoPlayManager owner) {
        super();
        this.owner = owner;
    }
}
