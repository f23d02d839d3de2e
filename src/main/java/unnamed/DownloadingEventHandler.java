/*
 * EventBus subscriber for DownloadingItemsList. A status change on any item that is not COMPLETED
 * or CANCELLED adds it at the top, and so does a BasePresenter event. Selection-mode changes are
 * passed on to the list.
 */
package unnamed;

final class DownloadingEventHandler
{

	final DownloadingItemsList list;

	private DownloadingEventHandler(DownloadingItemsList downloadingitemslist)
	{
		list = downloadingitemslist;
	}

	 DownloadingEventHandler(DownloadingItemsList downloadingitemslist, byte byte0)
	{
		this(downloadingitemslist);
	}

	@Subscribe
	public final void onStatusChanged(SelectableItem selectableitem)
	{
		DownloadItem downloaditem = selectableitem.item;
		int downloadstate = downloaditem.getState();
		// Every other state, such as waiting or paused, adds the row at index 0.
		if (downloadstate != DownloadState.COMPLETED && downloadstate != DownloadState.CANCELLED)
		{
			DownloadingItemsList downloadingitemslist = list;
			downloadingitemslist.addItem(downloaditem, 0, false);
		}
	}

	@Subscribe
	public final void onSelectionModeChanged(DownloadFlagHolder downloadflagholder)
	{
		DownloadingItemsList downloadingitemslist = list;
		boolean flag = downloadflagholder.flag;
		downloadingitemslist.setSelectionMode(flag);
	}

	@Subscribe
	public final void onItemRestored(BasePresenter basepresenter)
	{
		DownloadItem downloaditem = basepresenter.item;
		DownloadingItemsList downloadingitemslist = list;
		downloadingitemslist.addItem(downloaditem, 0, false);
	}
}
