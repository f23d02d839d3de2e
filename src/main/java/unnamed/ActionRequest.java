package unnamed;

/**
 * Request to open a speed-dial entry (a tap on its cell).
 */
public final class ActionRequest {
    public final Bookmark favorite;

    public ActionRequest(Bookmark favorite) {
        this.favorite = favorite;
    }
}
