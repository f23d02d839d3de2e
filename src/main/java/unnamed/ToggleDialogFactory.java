/*
 * CheckDialogFactory variant whose texts depend on the enabled flag.
 */
package unnamed;

import android.widget.TextView;

public final class ToggleDialogFactory extends CheckDialogFactory {
    private final boolean enabled;

    public ToggleDialogFactory(SimpleCallback callback, boolean showCheckBox, String title, String message, boolean enabled) {
        super(callback, showCheckBox, title, message, (byte) 0);
        this.enabled = enabled;
    }

    @Override
    public final void configure(ButtonDialog dialog) {
        // Runs after super.configure, so this title replaces the one set from the title string. An
        // enabled value of true picks the disable texts, and false picks the enable texts.
        super.configure(dialog);
        dialog.setTitle(this.enabled ? R.string.disable_title : R.string.enable_title);
        ((TextView) dialog.findViewById(R.id.info_text)).setText(this.enabled ? R.string.disable_info : R.string.enable_alert_info);
        ((TextView) dialog.findViewById(R.id.input_field_hint)).setText(this.enabled ? R.string.confirm_disable : R.string.confirm_enable);
    }
}
