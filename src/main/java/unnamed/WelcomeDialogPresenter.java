/*
 * Shows a welcome dialog when the bus delivers a BooleanFlag. The dialog is built here, and every
 * button, custom view and dismissal goes to one WelcomeDialogListener, which records whether the
 * user closed it without acting.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;

import com.opera.android.settings.SettingsManager;

public final class WelcomeDialogPresenter {
    private final Context context;

    public WelcomeDialogPresenter(Context context) {
        this.context = context;
    }

    @Subscribe
    public final void showWelcomeDialog(BooleanFlag flag) {
        // All three must hold: the flag is off, the app version changed and the app module is
        // ready; a stored dismissal setting still vetoes the dialog.
        if (!flag.enabled && IoUtils.isVersionChanged(context) && AppModule.isReady()) {
            if (SettingsManager.getInstance().isSettingOn("welcome_dialog_dismissed")) {
                return;
            }
            Context context = this.context;
            ButtonDialog dialog = new ButtonDialog(context);
            WelcomeDialogListener listener = new WelcomeDialogListener(dialog);
            dialog.setCustomView((LayoutInflater.from(context).inflate(2130903294, null)));
            dialog.setPositiveButton(2131296576, listener);
            dialog.setNegativeButton(2131296577, listener);
            dialog.setOnDismissListener(listener);
            // Touches outside do not cancel the dialog, so it closes only through its buttons, its
            // custom views or other dismissal.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // −1 and −2 are the positive and negative buttons; both get the same background and
            // white text (−1 as a colour is 0xFFFFFFFF).
            Button positiveButton = dialog.getButton(-1);
            positiveButton.setBackgroundResource(2130837630);
            positiveButton.setTextColor(-1);
            Button negativeButton = dialog.getButton(-2);
            negativeButton.setBackgroundResource(2130837630);
            negativeButton.setTextColor(-1);
            // Both custom views share the listener, whose view-click path opens help for the first
            // id and the store for any other.
            dialog.findViewById(2131362715).setOnClickListener(listener);
            dialog.findViewById(2131362716).setOnClickListener(listener);
        }
    }
}
