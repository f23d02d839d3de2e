/*
 * Builds a message dialog with a single OK button from resource ids. It has no callback, so
 * dismiss does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public final class MessageDialogFactory implements DialogFactory {
    private final int messageRes;
    private final int titleRes;

    public MessageDialogFactory(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public final Dialog createDialog(Context context) {
        ButtonDialog dialog = new ButtonDialog(context);
        // A titleRes of -1 gives an empty title instead of a resource lookup.
        if (this.titleRes == -1) {
            dialog.setTitle("");
        } else {
            dialog.setTitle(this.titleRes);
        }
        dialog.setMessageFromResource(this.messageRes);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(R.string.ok, new MessageDismissListener(this));
        return dialog;
    }

    @Override
    public final void dismiss() {
    }
}
