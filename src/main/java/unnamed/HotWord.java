package unnamed;

/**
 * A hot search word: the label shown to the user and the URL that a click opens.
 */
public final class HotWord {
    public final String url;
    public final String label;

    public HotWord(String url, String label) {
        this.url = url;
        this.label = label;
    }
}
