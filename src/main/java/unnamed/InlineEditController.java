/*
 * Ends an inline text edit and hands the text to the app's edit handler. The controller listens to
 * the edit field for IME actions and for view-state changes. Editor actions, loss of active state
 * and image changes funnel into commitEdit, where a non-null tag on the field marks an edit as
 * still open.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableEditText;

public final class InlineEditController implements TextView.OnEditorActionListener, ViewStateListener {
    public final ObservableEditText editText;
    private final InlineEditListener listener;
    FrameLayout.LayoutParams layoutParams;

    public InlineEditController(ObservableEditText editText, InlineEditListener listener) {
        this.editText = editText;
        this.listener = listener;
        this.editText.setListener(this);
        this.editText.setOnEditorActionListener(this);
    }

    public final void commitEdit() {
        // Clearing the tag below makes later calls no-ops, so several triggers for one edit commit
        // it only once.
        if (this.editText.getTag() != null) {
            // The text is committed before editing is finished. The listener is told the current
            // focus before the field is hidden with GONE (8) and the soft keyboard is closed.
            AppModule.instance.editHandler.commitText(null, this.editText.getText().toString(), true, true);
            AppModule.instance.editHandler.finishEditing(null, true, false);
            this.editText.setTag(null);
            this.listener.onFocusChanged(this.editText.hasFocus());
            this.editText.setVisibility(8);
            SoftInputHelper.hideSoftInputForView(this.editText);
        }
    }

    @Override
    public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // An unspecified action returns false, so the event is not consumed. Every other id
        // returns true, and only the listed ids commit.
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
                return false;
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_DONE:
                commitEdit();
                break;
            case EditorInfo.IME_ACTION_NEXT:
                commitEdit();
                break;
        }
        return true;
    }

    @Override
    public final void onActiveChanged(boolean active) {
        if (!active) {
            commitEdit();
        }
    }

    @Override
    public final void onDrawableStateChanged() {
    }

    @Override
    public final void onImageChanged() {
        commitEdit();
    }
}
