/*
 * Wraps a ListView of string items in a cancelable AlertDialog and reports the choice to one
 * ChoiceListener through notifyListener. With flag true, the list is multi-select with OK and
 * Cancel buttons; with flag false, it is single-select with no buttons, and a tap reports and
 * closes at once. Each outcome is either true with the checked positions, or false with null on
 * Cancel or back-out.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.opera.android.settings.SettingsManager;

final class MultiChoiceDialog {
    /**
     * Created in the constructor and set to null by DismissListener once the dialog closes.
     */
    AlertDialog dialog;
    final ChoiceListener listener;
    /**
     * Static slot read by dismissCurrent and reset to null by DismissListener.
     */
    static MultiChoiceDialog current;

    MultiChoiceDialog(Context context, String as[], boolean flag, int ai[], ChoiceListener pchoicelistener) {
        dialog = null;
        listener = pchoicelistener;
        ListView listview = new ListView(context);
        android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(context)).setCancelable(true).setInverseBackgroundForced(true);
        // Buttons are added only in multi-select mode; setCancelable(true) lets a back-out reach
        // CancelListener.
        if (flag) {
            builder.setPositiveButton(android.R.string.ok, new PositiveClickListener(this, listview));
            builder.setNegativeButton(android.R.string.cancel, new NegativeClickListener(this));
        }
        dialog = builder.create();
        // The list is attached with zero spacing to the created dialog before it is shown.
        dialog.setView(listview, 0, 0, 0, 0);
        listview.setAdapter(new NightModeAdapter(this, context, as, flag));
        listview.setFocusableInTouchMode(true);
        listview.setCacheColorHint(0);
        boolean isNightMode = SettingsManager.getInstance().isSettingOn("night_mode");
        // The background follows the night_mode setting, read once at construction.
        listview.setBackgroundColor(isNightMode ? -15790058 : -1);
        if (flag) {
            // Mode 2 is CHOICE_MODE_MULTIPLE: every index in ai is pre-checked, and ai must not be
            // null.
            listview.setChoiceMode(2);
            for (int i : ai)
                listview.setItemChecked(i, true);

        } else {
            // Mode 1 is CHOICE_MODE_SINGLE: only ai[0] is selected and checked, later entries are
            // ignored, and an empty array checks nothing.
            listview.setChoiceMode(1);
            listview.setOnItemClickListener(new ItemClickListener(this, listview));
            if (ai.length > 0) {
                listview.setSelection(ai[0]);
                listview.setItemChecked(ai[0], true);
            }
        }
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.setOnDismissListener(new DismissListener(this));
    }

    public static void dismissCurrent() {
        if (current != null) {
            // Assumes current still holds a live dialog; DismissListener clears current once that
            // dialog closes.
            current.dialog.dismiss();
        }
    }

    static void notifyListener(MultiChoiceDialog multichoicedialog, boolean flag, int[] ai) {
        multichoicedialog.listener.onChoicesChosen(flag, ai);
    }

    /**
     * Counts the true entries first so the array is sized exactly, then copies their keys in
     * ascending key order; false entries left for unchecked rows are skipped. Example: {1:true,
     * 3:false, 4:true} gives [1, 4].
     */
    static int[] getCheckedPositions(ListView listview) {
        int currentPos = 0;
        SparseBooleanArray sparsebooleanarray = listview.getCheckedItemPositions();
        int total = 0;
        for (int k = 0; k < sparsebooleanarray.size(); k++) {
            if (sparsebooleanarray.valueAt(k)) {
                total++;
            }
        }
        int[] ids = new int[total];
        for (int k = 0; k < sparsebooleanarray.size(); k++) {
            if (sparsebooleanarray.valueAt(k)) {
                ids[currentPos] = sparsebooleanarray.keyAt(k);
                currentPos++;
            }
        }
        return ids;
    }
}
