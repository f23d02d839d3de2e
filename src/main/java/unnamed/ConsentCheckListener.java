/*
 * Keeps ConsentDialogFactory.checked equal to the remember checkbox. It reads the box itself
 * rather than the isChecked argument, so ConsentClickListener sees the latest state.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class ConsentCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CheckBox checkBox;
    final ConsentDialogFactory factory;

    ConsentCheckListener(ConsentDialogFactory factory, CheckBox checkBox) {
        this.factory = factory;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.factory.checked = this.checkBox.isChecked();
    }
}
