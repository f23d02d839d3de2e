package unnamed;

/**
 * Asks to add a page to the speed dial.
 */
public final class AddToSpeedDialEvent {
    public final String title;
    public final String url;

    public AddToSpeedDialEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
