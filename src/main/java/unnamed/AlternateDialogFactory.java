package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A page's two-way question (title and message): the positive button accepts through the
 * callback, the other button or a dismiss leaves it unanswered.
 */
public final class AlternateDialogFactory implements DialogFactory {
    final SimpleCallback callback;
    private final boolean cancelable;
    private final String title;
    private final String message;

    public AlternateDialogFactory(SimpleCallback callback, boolean cancelable, String title, String message) {
        this.callback = callback;
        this.cancelable = cancelable;
        this.title = title;
        this.message = message;
    }

    @Override
    public final Dialog createDialog(Context context) {
        ButtonDialog dialog = new ButtonDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(cancelable);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onAccept();
                }
                d.dismiss();
            }
        };
        dialog.setPositiveButton(android.R.string.ok, listener);
        dialog.setNegativeButton(android.R.string.cancel, listener);
        return dialog;
    }

    @Override
    public final void dismiss() {
    }
}
