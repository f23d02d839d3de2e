/*
 * Dialog on the main activity whose body comes from an optional PromptBinder. The theme follows
 * the night mode setting as it stands when the dialog is constructed.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.opera.android.settings.SettingsManager;

public final class PromptDialog extends Dialog implements DialogInterface.OnDismissListener {
    private final PromptBinder binder;

    public PromptDialog() {
        // Without a binder, the content area keeps whatever the layout defines.
        this(null);
    }

    public PromptDialog(PromptBinder binder) {
        super(DeviceInfo2.getMainActivity(), SettingsManager.getInstance().isSettingOn("night_mode") ? 2131755052 : 2131755051);

        this.binder = binder;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(2130903109);
        ViewGroup content = (ViewGroup)this.findViewById(2131362129);
        // The binder runs after setContentView, because the content group exists only once the
        // layout is inflated.
        if(this.binder != null) {
            this.binder.bindContent(this, content);
        }

        super.setOnDismissListener(this);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if(this.binder != null) {
            PromptBinder currentBinder = this.binder;
        }
    }
}
