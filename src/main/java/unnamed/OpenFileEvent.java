package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Asks the main activity to show a dialog (file chooser, folder picker, option dialog).
 */
public final class OpenFileEvent {
    public final DialogFragment dialog;

    public OpenFileEvent(DialogFragment dialog) {
        this.dialog = dialog;
    }
}
