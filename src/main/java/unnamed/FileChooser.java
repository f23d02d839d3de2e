/*
 * Rebuilds the list each time the dialog is created. The regular files of the public Downloads
 * folder, sorted, fill the files field. A tap turns the file at the tapped index into a file url
 * and posts it as a navigation in the same tab.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app menu's "open file": lists the files of the download folder and opens the picked one in
 * the current tab.
 */
public final class FileChooser extends DialogFragment {
    private final List files = new ArrayList();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // listFiles gives null when the folder is missing or cannot be read; the dialog then shows
        // a title and no items.
        File[] list = dir.listFiles();
        files.clear();
        if (list != null) {
            Arrays.sort(list);
            for (File file : list) {
                // Subfolders are skipped here, so names[i] below is always the name of
                // files.get(i). onClick relies on that index match.
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        CharSequence[] names = new CharSequence[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((File) files.get(i)).getName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(dir.getPath())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = UrlUtils.toFileUrl((File) files.get(which));
                        EventBus.post(new NavigationRequest(url, NavigationSource.UiLink, LinkSource.SAME_TAB));
                    }
                })
                .create();
    }
}
