package unnamed;

/**
 * Helpers of the user center page: opening a page it asks for, and whether an avatar upload is
 * running.
 */
final class UserCenterHelper {
    private static volatile boolean uploading;

    private UserCenterHelper() {
    }

    static void setUploading(boolean value) {
        uploading = value;
    }

    static boolean isUploading() {
        return uploading;
    }

    /** Opens the url the page asked for, in a new tab when newTab is set. */
    static void applySetting(String url, boolean newTab) {
        EventBus.post(new NavigationRequest(url, NavigationSource.UiLink,
                newTab ? LinkSource.NEW_TAB : LinkSource.SAME_TAB));
    }
}
