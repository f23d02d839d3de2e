/*
 * Builds the same check dialog as its parent, except that the info text view is hidden once the
 * parent has configured the dialog.
 */
package unnamed;

import android.view.View;

public final class AlternateDialogFactory extends CheckDialogFactory {
    public AlternateDialogFactory(SimpleCallback callback, boolean showCheckBox, String title, String message) {
        super(callback, showCheckBox, title, message, (byte) 0);
    }

    @Override
    public final void configure(ButtonDialog dialog) {
        super.configure(dialog);
        // Runs after super.configure, so this hiding wins over any visibility the parent's setup
        // gives the info text.
        dialog.findViewById(R.id.info_text).setVisibility(View.GONE);
    }
}
