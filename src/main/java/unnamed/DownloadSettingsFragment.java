/*
 * Shows the stored download folder as one clickable text. A tap opens a folder picker preset to
 * that folder, posted on the event bus. The picked path is written back to the
 * "downloads_location" setting and shown.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

/**
 * Download settings: shows the download folder ("downloads_location"); tapping it opens the folder
 * picker, whose choice becomes the new folder.
 */
public final class DownloadSettingsFragment extends Fragment implements View.OnClickListener {
    private TextView locationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        locationView = new TextView(inflater.getContext());
        locationView.setText(SettingsManager.getInstance().getStringValue("downloads_location"));
        locationView.setOnClickListener(this);
        return locationView;
    }

    @Override
    public void onClick(View view) {
        FolderPickerDialog dialog = FolderPickerDialog.newInstance(
                SettingsManager.getInstance().getStringValue("downloads_location"));
        // The listener holds the fragment rather than the view, so it reads locationView only when
        // a choice arrives.
        dialog.selectionListener = new LocationSaver(this);
        EventBus.post(new OpenFileEvent(dialog));
    }

    /** Stores the picked folder as the download location and shows it. */
    private static final class LocationSaver implements FolderSelectionListener2 {
        private final DownloadSettingsFragment owner;

        LocationSaver(DownloadSettingsFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onSelected(String path) {
            // Saved first, so the choice persists even when the fragment no longer has a view to
            // update.
            SettingsManager.getInstance().setString("downloads_location", path);
            // locationView is null until onCreateView has run.
            if (owner.locationView != null) {
                owner.locationView.setText(path);
            }
        }
    }
}
