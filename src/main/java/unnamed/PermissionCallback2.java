package unnamed;

/**
 * Answer to a page's permission request (fullscreen, geolocation, media, quota). The consent
 * dialog answers through onAllow, onBlock and onDismissed; the saved allow and deny lists answer
 * through grant and deny.
 */
public abstract class PermissionCallback2 {
    public abstract void grant();

    public abstract void deny();

    /** Leaves the request unanswered: the page gets neither a grant nor a denial. */
    public abstract void ignore();

    public final void cancel() {
        ignore();
    }

    public final void onAllow() {
        grant();
    }

    public final void onBlock() {
        deny();
    }

    public final void onDismissed() {
        ignore();
    }
}
