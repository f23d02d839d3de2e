/*
 * Handles every way out of the welcome dialog: its two buttons, its custom views and its
 * dismissal. The clicked flag records whether the user acted; onDismiss reads it, so a dismissal
 * without action is persisted and the presenter stops showing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.android.settings.SettingsManager;

public final class WelcomeDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private final Dialog dialog;
    private boolean clicked;

    public WelcomeDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // −1 is DialogInterface.BUTTON_POSITIVE and only it counts as a click, so the negative
        // button acts like a plain close and marks the dialog dismissed for good.
        if (button == -1) {
            clicked = true;
        }
        dialog.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // The flag is set before dismiss so onDismiss already sees it; the view id then picks the
        // help page navigation, and any other view opens the store listing.
        clicked = true;
        dialog.dismiss();
        if (view.getId() == 2131362715) {
            EventBus.post(new NavigationRequest("http://www.browser.example/help/mobile/faq/", NavigationSource.UiLink));
        } else {
            OperaMainActivity.openInStore(dialog.getContext(), "com.opera.browser.classic",
                    "utm_source%3Dbrowser_14%26utm_medium%3Ddialogue_msg%26utm_content%3Dpromo_in_browser_14%26utm_campaign%3Domc");
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!clicked) {
            SettingsManager.getInstance().setBoolean("welcome_dialog_dismissed", true);
        }
    }
}
