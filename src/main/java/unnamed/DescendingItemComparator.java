/*
 * Orders download items by finishTime, with the newest first.
 */
package unnamed;

import com.opera.android.downloads.LocalDownloadResourceProvider;

import java.util.Comparator;

public final class DescendingItemComparator
	implements Comparator
{

	final LocalDownloadResourceProvider.DownloadedSectionView section;

	public DescendingItemComparator(LocalDownloadResourceProvider.DownloadedSectionView downloadedsectionview)
	{
		section = downloadedsectionview;
	}

	@Override
	public final int compare(Object obj, Object obj1)
	{
		DownloadItem downloaditem = (DownloadItem)obj;
		DownloadItem downloaditem1 = (DownloadItem)obj1;
		// The second item is passed first, which reverses the order that compareLong gives, so the
		// larger finish time sorts earlier.
		return IoUtils.compareLong(downloaditem1.finishTime, downloaditem.finishTime);
	}
}
