/*
 * On a folder pick, writes the name straight to the "savedpage_folder" setting, with no confirm
 * step.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

public final class FolderSettingSaver implements FolderSelectionListener2 {

    public FolderSettingSaver() {
        super();
    }

    @Override
    public final void onSelected(String name) {
        SettingsManager.getInstance().setString("savedpage_folder", name);
    }
}
