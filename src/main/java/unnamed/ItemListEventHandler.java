/*
 * Per-list subscriber for downloads that reach COMPLETED. During selection mode they are queued in
 * selectedItems, and otherwise they go straight to onItemDeselected.
 */
package unnamed;

final class ItemListEventHandler
{

	final DownloadItemsListBase list;

	private ItemListEventHandler(DownloadItemsListBase downloaditemslistbase)
	{
		list = downloaditemslistbase;
	}

	 ItemListEventHandler(DownloadItemsListBase downloaditemslistbase, byte byte0)
	{
		this(downloaditemslistbase);
	}

	@Subscribe
	public final void onItemStatusChanged(DownloadPositionEvent downloadpositionevent)
	{
		// The event's position field is compared with a DownloadState value.
		if (downloadpositionevent.position == DownloadState.COMPLETED)
		{
			if (list.selectionMode)
				list.selectedItems.add(downloadpositionevent.item);
			else
				list.onItemDeselected(downloadpositionevent.item);
		}
	}
}
