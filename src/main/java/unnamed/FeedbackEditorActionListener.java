/*
 * Saves the contact field when the keyboard's Done action fires.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
    final FeedbackFragment fragment;
    
    FeedbackEditorActionListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.saveContact();
        }
        // Returning true for every action, Done or not, consumes it so the editor does no default
        // handling.
        return true;
    }
}
