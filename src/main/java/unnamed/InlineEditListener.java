package unnamed;

/**
 * Told by an {@link InlineEditController} when its edit field gains or loses focus.
 */
public interface InlineEditListener {
    void onFocusChanged(boolean stealFocus);
}
