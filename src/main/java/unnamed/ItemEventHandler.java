/*
 * EventBus subscriber owned by one DownloadItemView2. Progress, position and removal events rebind
 * the row only when they carry this row's download, compared by identity. Selection-mode events
 * apply to every row. Package events relabel a completed row's size button.
 */
package unnamed;

final class ItemEventHandler
{

	final DownloadItemView2 item;

	private ItemEventHandler(DownloadItemView2 downloaditemview2)
	{
		item = downloaditemview2;
	}

	 ItemEventHandler(DownloadItemView2 downloaditemview2, byte byte0)
	{
		this(downloaditemview2);
	}

	@Subscribe
	public final void onItemUpdated(DownloadProgressEvent downloadprogressevent)
	{
		DownloadItem downloaditem = downloadprogressevent.item;
		if (downloaditem == item.download)
			item.bindContent();
	}

	@Subscribe
	public final void onItemChanged(DownloadPositionEvent downloadpositionevent)
	{
		DownloadItem downloaditem = downloadpositionevent.item;
		if (downloaditem == item.download)
			item.bindContent();
	}

	@Subscribe
	public final void onSelectionChanged(DownloadFlagHolder downloadflagholder)
	{
		boolean flag = downloadflagholder.flag;
		item.setSelectedState(flag);
	}

	@Subscribe
	public final void onItemRemoved(DownloadHolder2 downloadholder2)
	{
		DownloadItem downloaditem = downloadholder2.download;
		if (downloaditem == item.download)
			item.bindContent();
	}

	@Subscribe
	public final void onPackageStateChanged(IdLabelPair idlabelpair)
	{
		String s = idlabelpair.message;
		String s1 = item.download.packageName;
		int i = item.download.versionCode;
		// Acts only on a completed download whose packageName matches the event's message.
		if (item.download.getState() == DownloadState.COMPLETED && s.equals(s1))
		{
			int j = idlabelpair.code;
			// Code 1 relabels only when the installed version equals the download's versionCode.
			// Code 2 resets the label. Any other code does nothing.
			if (j == 1)
			{
				int k = CommonUtils.getInstalledVersionCode(DeviceInfo2.getAppContext(), s1);
				if (i == k)
					item.sizeText.setText(2131297205);
			} else
			if (j == 2)
				item.sizeText.setText(2131296858);
		}
	}
}
