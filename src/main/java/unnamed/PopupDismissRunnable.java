/*
 * Runnable that dismisses the stored popup window, so the dismissal can be posted to run later.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissRunnable implements Runnable {
    final PopupWindow popup;

    public PopupDismissRunnable(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        popup.dismiss();
    }
}
