/*
 * Once a bookmark dialog is dismissed, restores the window's soft input mode that was saved before
 * the dialog forced the keyboard visible. The restore goes through setSoftInputModeLater; the
 * stored manager is not read here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    DialogDismissListener(BookmarkManager manager, Context context, int softInputMode) {
        this.manager = manager;
        this.context = context;
        this.softInputMode = softInputMode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        SoftInputHelper.setSoftInputModeLater(((Activity) context).getWindow(), softInputMode);
    }

    final BookmarkManager manager;
    final Context context;
    final int softInputMode;
}
