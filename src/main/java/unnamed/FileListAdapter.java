/*
 * Lists the non-hidden entries of one directory for a FolderPickerDialog, directories first and
 * then by name. Calling loadDirectory again switches folders and refreshes the list. Each row is a
 * single TextView, and only readable directories are enabled. An empty or unlistable folder yields
 * one placeholder File, named from a string resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

final class FileListAdapter extends BaseAdapter implements Comparator
{
	File[] files;
	final FolderPickerDialog owner;

	public FileListAdapter(FolderPickerDialog owner, File directory)
	{
		this.owner = owner;
		loadDirectory(directory);
	}

	public final void loadDirectory(File directory)
	{
		// These checks run only when assertions are enabled for FileListAdapter. Otherwise a bad
		// directory reaches listFiles, which returns null.
		if (!assertionsDisabled && !directory.exists())
			throw new AssertionError();
		if (!assertionsDisabled && !directory.isDirectory())
			throw new AssertionError();
		if (!assertionsDisabled && !directory.canRead())
			throw new AssertionError();
		// VisibleFileFilter drops hidden entries.
		files = directory.listFiles(new VisibleFileFilter(this));
		if (files == null || files.length == 0)
		{
			// placeholder entry shown for an empty folder
			File file = new File(directory, owner.getResources().getString(2131296580));
			// Unless that path is a directory, getView shows it as a disabled file row with no
			// icon.
			files = new File[1];
			files[0] = file;
		} else
		{
			Arrays.sort(files, this);
		}
		notifyDataSetChanged();
	}

	/**
	 * Directories come before files. Within each group, String.compareTo is case-sensitive, so
	 * "Zeta" sorts before "alpha".
	 */
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		File file1 = (File)lhs;
		File file2 = (File)rhs;
		String s = file1.getName();
		String s1 = file2.getName();
		if (file1.isDirectory() != file2.isDirectory())
			if (file1.isDirectory())
				return -1;
			else
				return 1;
		else
			return s.compareTo(s1);
	}

	@Override
	public final int getCount()
	{
		return files.length;
	}

	@Override
	public final Object getItem(int i)
	{
		return files[i];
	}

	@Override
	public final long getItemId(int i)
	{
		// The id is the row position, so ids change whenever the folder changes.
		return (long)i;
	}

	@Override
	public final int getItemViewType(int i)
	{
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		int type = files[i].isDirectory() ? FileRowType.DIRECTORY : FileRowType.FILE;
		TextView textView = (TextView)view;
		if (textView == null)
			textView = (TextView)LayoutInflater.from(viewgroup.getContext()).inflate(2130903111, viewgroup, false);
		boolean flag;
		if (type == FileRowType.DIRECTORY)
			flag = true;
		else
			flag = false;
		// only readable directories can be picked
		boolean enabled = flag ? ((File)getItem(i)).canRead() : false;
		int icon = flag ? 2130837679 : 0;
		textView.setEnabled(enabled);
		textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		textView.setText(files[i].getName());
		return textView;
	}

	@Override
	public final int getViewTypeCount()
	{
		return 1;
	}

	/**
	 * True when assertions are off for this class, which skips the checks in loadDirectory.
	 */
	private static final boolean assertionsDisabled = !FileListAdapter.class.desiredAssertionStatus();

}
