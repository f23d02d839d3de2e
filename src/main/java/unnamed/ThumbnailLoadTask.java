/*
 * Loads an APK file's icon off the UI thread and applies it to a download row.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;

final class ThumbnailLoadTask extends AsyncTask
{
	final DownloadItemView2 itemView;
	final File file;

	ThumbnailLoadTask(DownloadItemView2 downloaditemview2, File file1)
	{
		itemView = downloaditemview2;
		file = file1;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return CommonUtils.getApkIcon(DeviceInfo2.getAppContext(), file.getPath());
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		Drawable drawable = (Drawable)obj;
		// A null icon leaves the row alone. Otherwise the icon is also stored on the download, so
		// later binds skip loading it again.
		if (drawable != null && itemView.download != null && itemView.thumbnail != null)
		{
			itemView.download.setIcon(drawable);
			itemView.thumbnail.setImageDrawable(drawable);
		}
	}
}
