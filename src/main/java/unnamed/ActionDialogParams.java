/*
 * Shows a dialog listing the bookmark root folder and every folder nested in it, each level
 * indented two more spaces, and passes the picked folder or a cancel to folderCallback.
 * onCreateDialog rebuilds the folders list and the labels together, so the dialog's position which
 * matches the same index in folders.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark folder picker: lists the root folder and every folder under it, and hands the
 * picked one to folderCallback (or tells it of the cancel).
 */
public final class ActionDialogParams extends DialogFragment {
    public FolderSelectionCallback folderCallback;
    /**
     * Parallel to the dialog labels: index i here is the folder shown in row i.
     */
    private final List folders = new ArrayList();

    public static ActionDialogParams create() {
        return new ActionDialogParams();
    }

    /**
     * Depth-first, parent before children: root R holding A, which holds B, gives labels "R", "
     * A", "    B" and folders R, A, B; entries other than BookmarkFolder are skipped.
     */
    private void collect(BookmarkFolder folder, String prefix, List labels) {
        folders.add(folder);
        labels.add(prefix + folder.title);
        for (Object entry : folder.getBookmarks()) {
            if (entry instanceof BookmarkFolder) {
                collect((BookmarkFolder) entry, prefix + "  ", labels);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List labels = new ArrayList();
        // Cleared first so a recreated dialog does not append a second copy and shift the indices.
        folders.clear();
        collect(BookmarkManager.getInstance().rootFolder, "", labels);
        return new AlertDialog.Builder(getActivity())
                .setItems((CharSequence[]) labels.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (folderCallback != null) {
                            folderCallback.onFolderSelected((BookmarkFolder) folders.get(which));
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // With no callback set, a pick or a cancel is ignored.
        if (folderCallback != null) {
            folderCallback.onCancel();
        }
    }
}
