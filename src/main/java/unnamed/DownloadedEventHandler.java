/*
 * EventBus subscriber that keeps a DownloadedItemsList current. An item that reaches COMPLETED is
 * added at its sorted place. Removed and deleted items lose their row. Selection-mode changes are
 * passed on to the list.
 */
package unnamed;

final class DownloadedEventHandler
{

	final DownloadedItemsList list;

	private DownloadedEventHandler(DownloadedItemsList downloadeditemslist)
	{
		list = downloadeditemslist;
	}

	 DownloadedEventHandler(DownloadedItemsList downloadeditemslist, byte byte0)
	{
		this(downloadeditemslist);
	}

	@Subscribe
	public final void onStatusChanged(SelectableItem selectableitem)
	{
		DownloadItem downloaditem = selectableitem.item;
		if (downloaditem.getState() == DownloadState.COMPLETED)
		{
			DownloadedItemsList downloaditemslist = list;
			// Passing -1 lets getInsertIndex place the item by finishTime.
			downloaditemslist.addItem(downloaditem, -1, false);
		}
	}

	@Subscribe
	public final void onItemRemoved(DownloadRemovedEvent downloadremovedevent)
	{
		DownloadItem downloaditem = downloadremovedevent.item;
		list.removeItem(downloaditem);
	}

	@Subscribe
	public final void onSelectionModeChanged(DownloadFlagHolder downloadflagholder)
	{
		DownloadedItemsList downloaditemslist = list;
		boolean flag = downloadflagholder.flag;
		downloaditemslist.setSelectionMode(flag);
	}

	@Subscribe
	public final void onItemDeleted(BasePresenter basepresenter)
	{
		DownloadItem downloaditem = basepresenter.item;
		list.removeItem(downloaditem);
	}
}
