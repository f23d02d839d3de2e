/*
 * Keeps the folder on screen in current and rebuilds the list from it on every tap. show()
 * replaces the adapter's items with ".." (when a parent exists) and the sorted, visible
 * subfolders, then puts the folder's absolute path in the title. onCreateDialog must create the
 * adapter and the dialog before its first show call, because show writes to both. OK reports
 * current, the folder being shown, not the last tapped row.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user walk the file system and pick a folder; the chosen path goes to the selection
 * listener.
 */
public final class FolderPickerDialog extends DialogFragment
        implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    private static final String ARG_FOLDER = "folder";
    private static final String PARENT = "..";

    public FolderSelectionListener2 selectionListener;
    private File current;
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public static FolderPickerDialog newInstance(String folder) {
        FolderPickerDialog picker = new FolderPickerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, folder);
        picker.setArguments(args);
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments, no folder argument, or a path that is not an existing folder, the
        // picker starts at the external storage root.
        String folder = getArguments() == null ? null : getArguments().getString(ARG_FOLDER);
        current = folder == null ? null : new File(folder);
        if (current == null || !current.isDirectory()) {
            current = android.os.Environment.getExternalStorageDirectory();
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        dialog = new AlertDialog.Builder(getActivity())
                .setView(list)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        show(current);
        return dialog;
    }

    private void show(File folder) {
        current = folder;
        List<String> names = new ArrayList<>();
        // The file system root has no parent, so it gets no ".." row. At any other folder ".." is
        // row 0.
        if (folder.getParentFile() != null) {
            names.add(PARENT);
        }
        // An unreadable folder gives null here, so only the ".." row, if any, is listed.
        File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    names.add(child.getName());
                }
            }
        }
        adapter.clear();
        adapter.addAll(names);
        dialog.setTitle(folder.getAbsolutePath());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = adapter.getItem(position);
        // A tap only moves into a folder or up one level; the choice is made by pressing OK.
        show(PARENT.equals(name) ? current.getParentFile() : new File(current, name));
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // With no listener set, OK just closes the dialog.
        if (selectionListener != null) {
            selectionListener.onSelected(current.getAbsolutePath());
        }
    }
}
