/*
 * When the dialog is dismissed, gives the window flags passed in at construction back to the
 * activity window through SoftInputHelper's deferred setter. The context must be an Activity, or
 * the cast throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class WindowFlagRestorer implements DialogInterface.OnDismissListener {
    final BookmarkManager owner;
    final Context context;
    final int windowFlags;

    WindowFlagRestorer(BookmarkManager owner, Context context, int windowFlags) {
        this.owner = owner;
        this.context = context;
        this.windowFlags = windowFlags;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SoftInputHelper.setSoftInputModeLater(((Activity) context).getWindow(), windowFlags);
    }
}
