package unnamed;

/**
 * What the omnibar hears from its URL field: focus, the back key that dismisses editing, and a
 * paste that starts an edit. The field reports these as a ViewStateListener.
 */
public interface UrlFieldListener extends ViewStateListener {
    void onUrlFieldFocusChanged(boolean focused);

    void onUrlFieldDismissed();

    void onUrlFieldEditStarted();

    @Override
    default void onActiveChanged(boolean activated) {
        onUrlFieldFocusChanged(activated);
    }

    @Override
    default void onImageChanged() {
        onUrlFieldDismissed();
    }

    @Override
    default void onDrawableStateChanged() {
        onUrlFieldEditStarted();
    }
}
