package unnamed;

/**
 * A video was found in a page: its URL, the page (or poster) URL, its type and whether
 * to play it at once.
 */
public final class VideoFoundEvent {
    public final String videoUrl;
    public final String pageUrl;
    public final String type;
    public final boolean activate;

    public VideoFoundEvent(String videoUrl, String pageUrl, String type, boolean activate) {
        this.videoUrl = videoUrl;
        this.pageUrl = pageUrl;
        this.type = type;
        this.activate = activate;
    }
}
