package unnamed;

/**
 * Answers a prompt (a download request, a text dialog): whether it was accepted, and the text the
 * user gave, if any.
 */
public interface PermissionCallback {
    void onResult(boolean accepted, String value);
}
