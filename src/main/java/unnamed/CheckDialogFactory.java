/*
 * Builds a two-button dialog with a title, a message and an optional checkbox; subclasses reuse it
 * by changing configure. createDialog only inflates the content and wraps it in a CheckDialog. The
 * buttons and texts are applied later, when that dialog's onCreate calls configure. OK passes the
 * text field's contents to onAcceptWithText, while cancel, the negative button and dismiss all end
 * in onAccept.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CheckDialogFactory implements DialogFactory {
    final SimpleCallback callback;
    private final boolean checkVisible;
    private final String message;
    private final String title;

    private CheckDialogFactory(SimpleCallback callback, boolean checkVisible, String title, String message) {
        this.callback = callback;
        this.checkVisible = checkVisible;
        this.title = title;
        this.message = message;
    }

    // Constructor for subclasses; the byte argument is ignored.
    CheckDialogFactory(SimpleCallback callback, boolean checkVisible, String title, String message, byte unused) {
        this(callback, checkVisible, title, message);
    }

    @Override
    public final Dialog createDialog(Context context) {
        ViewGroup content = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.no_internet_alert_dialog, null);
        ButtonDialog dialog = new CheckDialog(this, context, content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CheckCancelListener(this));
        return dialog;
    }

    @Override
    public final void dismiss() {
        cancel();
    }

    /**
     * Subclasses override this and call it first, then adjust the same views, so texts set here
     * can be replaced.
     */
    public void configure(ButtonDialog dialog) {
        dialog.setTitle(this.title);
        ((TextView) dialog.findViewById(R.id.dialog_text)).setText(this.message);
        dialog.setPositiveButton(R.string.ok, new CheckOkListener(this, dialog));
        dialog.setNegativeButton(R.string.cancel, new CheckCancelClickListener(this, dialog));
        // A false checkVisible removes the checkbox with GONE, so it takes up no space.
        dialog.findViewById(R.id.not_show_again).setVisibility(this.checkVisible ? View.VISIBLE : View.GONE);
    }

    final void cancel() {
        this.callback.onAccept();
    }
}
