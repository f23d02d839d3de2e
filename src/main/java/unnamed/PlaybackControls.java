package unnamed;

/**
 * The video bars shown over a page: the primary bar (play) and the secondary bar (download
 * prompt), their actions, and the tab source that names the page's domain.
 */
public final class PlaybackControls {
    private static final PlaybackControls instance = new PlaybackControls();

    /** What the bars' buttons do. */
    public VideoDownloadActions actions;
    /** Gives the current tab, whose domain names downloaded videos. */
    public TabEventListener toolbar;
    private boolean primaryBarVisible;
    private boolean secondaryBarVisible;

    private PlaybackControls() {
    }

    public static PlaybackControls getControlsManager() {
        return instance;
    }

    public void setPrimaryBarVisible(boolean visible) {
        this.primaryBarVisible = visible;
    }

    public void setSecondaryBarVisible(boolean visible) {
        this.secondaryBarVisible = visible;
    }

    public boolean isPrimaryBarVisible() {
        return this.primaryBarVisible;
    }

    public boolean isSecondaryBarVisible() {
        return this.secondaryBarVisible;
    }
}
