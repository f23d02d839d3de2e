/*
 * Passes state changes of the contact input to FeedbackFragment: becoming active starts editing,
 * while becoming inactive or an image change returns to the read-only contact display.
 */
package unnamed;

final class FeedbackViewStateListener implements ViewStateListener {
    final FeedbackFragment fragment;
    
    FeedbackViewStateListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActiveChanged(boolean active) {
        if (active) {
            fragment.startEditing();
        } else {
            fragment.showContact();
        }
    }

    @Override
    public final void onDrawableStateChanged() {
    }

    @Override
    public final void onImageChanged() {
        fragment.showContact();
    }
}
