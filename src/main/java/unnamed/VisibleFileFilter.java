/*
 * FileFilter for FileListAdapter that keeps every entry except those File.isHidden reports as
 * hidden.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class VisibleFileFilter
	implements FileFilter
{

	final FileListAdapter adapter;

	VisibleFileFilter(FileListAdapter filelistadapter)
	{
		adapter = filelistadapter;
	}

	@Override
	public final boolean accept(File file)
	{
		return !file.isHidden();
	}
}
