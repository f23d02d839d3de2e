/*
 * Adapter for choice-dialog rows that uses the stock multi- or single-choice layout and recolours
 * each row's text by the night_mode setting.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

final class NightModeAdapter extends ArrayAdapter {
    final MultiChoiceDialog dialog;

    public NightModeAdapter(MultiChoiceDialog multiChoiceDialog, Context context, String[] objects, boolean isMultiChoice) {
        super(context, (isMultiChoice ? android.R.layout.select_dialog_multichoice : android.R.layout.select_dialog_singlechoice), objects);
        this.dialog = multiChoiceDialog;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Passing null makes ArrayAdapter inflate a new row on each call instead of reusing
        // convertView.
        View view = super.getView(position, null, parent);
        // Dark grey with night_mode on, opaque black otherwise.
        int color = SettingsManager.getInstance().isSettingOn("night_mode") ? 0xff4b4b4b : 0xff000000;
        ((TextView) view).setTextColor(color);
        return view;
    }
}
