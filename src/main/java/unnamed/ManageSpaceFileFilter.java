/*
 * File filter that rejects any file whose name exactly equals one of the activity's protected
 * database names and accepts all others.
 */
package unnamed;

import com.opera.android.ManageSpaceActivity;

import java.io.File;
import java.io.FileFilter;

public final class ManageSpaceFileFilter implements FileFilter {
	final ManageSpaceActivity activity;

	public ManageSpaceFileFilter(ManageSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean accept(File file) {
		boolean result = false;
		// The match is case-sensitive and uses only the file name, not the path.
		for (String str : ManageSpaceActivity.getProtectedDbNames(activity)) {
			if (file.getName().equals(str)) {
				return result;
			}
		}
		result = true;
		return result;
	}
}
