/*
 * Builds an Allow/Block permission dialog for one origin, with a remember checkbox whose state is
 * kept in the checked field. ConsentCheckListener updates that field, and ConsentClickListener
 * reads it to decide whether to save the choice under enableKey or disableKey.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

public class ConsentDialogFactory implements DialogFactory {
    final PermissionCallback2 callback;
    /**
     * Reset on each createDialog, so a factory reused for a new dialog starts again from the box's
     * initial state.
     */
    boolean checked;
    final String disableKey;
    final String enableKey;
    private final int messageRes;
    final String origin;
    private final int titleRes;

    public ConsentDialogFactory(int titleRes, int messageRes, String origin, String enableKey, String disableKey, PermissionCallback2 callback) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.origin = origin;
        this.enableKey = enableKey;
        this.disableKey = disableKey;
        this.callback = callback;
    }

    @Override
    public final Dialog createDialog(Context context) {
        ButtonDialog dialog = new ButtonDialog(context);
        dialog.setTitle(context.getResources().getString(this.titleRes));
        // The message resource is formatted with the origin as its only argument.
        dialog.setMessage(context.getResources().getString(this.messageRes, new Object[]{this.origin}));
        dialog.setCanceledOnTouchOutside(false);
        ConsentClickListener listener = new ConsentClickListener(this);
        dialog.setPositiveButton(R.string.phone_sidebar_allow, listener);
        dialog.setNegativeButton(R.string.phone_sidebar_block, listener);
        ViewGroup customView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.consent_dialog_view, null);
        CheckBox checkBox = (CheckBox) customView.findViewById(R.id.dialog_remember_me);
        // Seeded before the listener is attached, so checked is correct even if the box is never
        // touched.
        this.checked = checkBox.isChecked();
        checkBox.setOnCheckedChangeListener(new ConsentCheckListener(this, checkBox));
        dialog.setCustomView(customView);
        return dialog;
    }

    @Override
    public final void dismiss() {
        this.callback.onDismissed();
    }
}
