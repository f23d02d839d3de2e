/*
 * However the rename dialog closes, restores the window's soft input mode that showRenameDialog
 * saved before it switched to resize.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class RenameDismissListener implements DialogInterface.OnDismissListener {

    private final Context context;
    /**
     * Despite its name, this holds that saved soft input mode; it is 0 until showRenameDialog
     * stores a value.
     */
    int savedStatusColor;
    final SavedPagesFragment fragment;

    public RenameDismissListener(SavedPagesFragment savedPagesFragment, Context context) {
        super();

        this.savedStatusColor = 0;
        this.fragment = savedPagesFragment;
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        SoftInputHelper.setSoftInputModeLater(((Activity) context).getWindow(), savedStatusColor);
    }
}
