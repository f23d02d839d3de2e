package unnamed;

/**
 * An entry of the video white list: the page a video was found on, the video's type and address,
 * the player that handles it, and whether the user was asked about it.
 */
public final class VideoDownloadItem {
    public String pageUrl;
    public String type;
    public String videoUrl;
    public String player;
    public boolean allowPrompt;
    public boolean played;
    public boolean promptDismissed;

    public VideoDownloadItem() {
    }

    public VideoDownloadItem(String pageUrl, String type, String videoUrl, String player, boolean allowPrompt) {
        this.pageUrl = pageUrl;
        this.type = type;
        this.videoUrl = videoUrl;
        this.player = player;
        this.allowPrompt = allowPrompt;
    }
}
