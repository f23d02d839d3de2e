/*
 * A screen for choosing the saved-pages folder. It reads the "savedpage_folder" setting into
 * folderName, and the picker dialog changes only that local copy through FolderNameUpdater. The
 * value is written back only when the btn_clear_history_never button is pressed, which also
 * notifies listener. That button and the cancel button both then call onBecomeVisible, which sets
 * the folder-changed flag.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

public final class SavedFolderSettingsFragment extends BaseFragment implements View.OnClickListener {

    public CompletionCallback listener;
    String folderName;
    private View rootView;
    TextView folderNameView;

    public SavedFolderSettingsFragment() {
        super();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.czclear, container, false);
        this.folderNameView = (TextView) rootView.findViewById(R.id.btn_preferences_page_select);
        this.folderNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.czcledit, 0, 0, 0);
        this.folderNameView.setEnabled(true);
        this.folderNameView.setOnClickListener(this);

        folderName = SettingsManager.getInstance().getStringValue("savedpage_folder");

        folderNameView.setText(folderName);
        this.rootView.findViewById(R.id.btn_clear_history_cancel).setOnClickListener(this);
        this.rootView.findViewById(R.id.btn_clear_history_never).setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_preferences_page_select) {
            // The picker opens on the name held here, so a second pick starts from the first
            // unsaved choice.
            FolderPickerDialog dialog = FolderPickerDialog.newInstance(this.folderName);
            dialog.selectionListener = new FolderNameUpdater(this);
            EventBus.post(new OpenFileEvent(dialog));
        } else {
            // Cancel skips the write but still runs onBecomeVisible; any id other than these three
            // returns with no effect.
            if (id != R.id.btn_clear_history_cancel) {
                if (id != R.id.btn_clear_history_never) {
                    return;
                }
                SettingsManager.getInstance().setString("savedpage_folder", this.folderName);
                // listener is optional; the setting is saved whether or not one is attached.
                if (this.listener != null) {
                    this.listener.onComplete();
                }
            }
            onBecomeVisible();
        }
    }

    @Override
    public final void onBecomeVisible() {
        super.onBecomeVisible();
        SettingsManager.getInstance().setBoolean("savedpage_folder_changed", true);
    }
}
