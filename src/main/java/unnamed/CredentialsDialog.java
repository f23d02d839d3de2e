/*
 * Builds the prompt that asks for a username and password for a host, and sends its outcome to a
 * CredentialsListener. createDialog inflates the layout, fills in the host and username text, and
 * wires the submit, dismiss and cancel listeners. It prefills the edit fields from
 * AuthCredentialsProvider when complete credentials are stored for the host. The negative button
 * and cancelling both end in dismiss, so the listener hears onCancelled; the positive button hands
 * the typed values to onSubmit.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public final class CredentialsDialog implements DialogFactory {
    final String host;
    private final String username;
    private final String password;
    final CredentialsListener listener;
    private final Dialog dialog = null;
    private boolean showSaved;

    public CredentialsDialog(String host, String username, String password, CredentialsListener listener, boolean showSaved) {
        this.host = host;
        this.username = username;
        this.password = password;
        this.listener = listener;
        this.showSaved = showSaved;
    }

    /**
     * Throws if the layout has no view with that id; the view must be a TextView.
     */
    private static void setFieldText(ViewGroup group, int viewId, String text) {
        TextView view = (TextView) group.findViewById(viewId);
        view.setText(text);
    }

    @Override
    public final Dialog createDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(2130903055, null);
        ButtonDialog dialog = new ButtonDialog(context);

        setFieldText(layout, 2131361917, this.host);
        setFieldText(layout, 2131361918, this.username);

        dialog.setCustomView(layout);
        dialog.setTitle(2131296481);
        dialog.setOnCancelListener(new CredentialsCancelListener(this));
        // Touches outside the dialog do not cancel it, so it closes through its buttons or through
        // cancelling.
        dialog.setCanceledOnTouchOutside(false);

        // When showSaved is set, the save box starts unchecked and is hidden from the user.
        if (this.showSaved) {
            CheckBox savedCheckBox = (CheckBox) layout.findViewById(2131361921);
            savedCheckBox.setChecked(false);
            savedCheckBox.setVisibility(8);
        }

        dialog.setPositiveButton(2131296410, new CredentialsSubmitListener(this, layout));
        dialog.setNegativeButton(2131296464, new CredentialsDismissListener(this));

        // Prefill from stored credentials, otherwise from the given default value
        AuthCredentials storedAuth = AuthCredentialsProvider.requestAuth(this.host);
        if (storedAuth == null || storedAuth.isIncomplete()) {
            if (this.password != null) {
                ((EditText) layout.findViewById(2131361919)).setText(this.password);
            }
        } else {
            ((EditText) layout.findViewById(2131361919)).setText(storedAuth.username);
            ((EditText) layout.findViewById(2131361920)).setText(storedAuth.password);
            ((CheckBox) layout.findViewById(2131361921)).setChecked(true);
        }

        dialog.hideKeyboardOnShow = false;
        return dialog;
    }

    /**
     * Reached from both the cancel listener and the negative button.
     */
    @Override
    public final void dismiss() {
        this.listener.onCancelled();
    }
}
