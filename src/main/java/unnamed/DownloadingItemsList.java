/*
 * List of downloads that are not finished. It uses the base class's default insert index, which
 * appends at the end, while its handler inserts at the top.
 */
package unnamed;

import android.content.Context;

public final class DownloadingItemsList extends DownloadItemsListBase
{
	private final DownloadingEventHandler eventHandler = new DownloadingEventHandler(this, (byte)0);

	public DownloadingItemsList(Context context)
	{
		super(context);
	}

	/**
	 * When selection mode ends, parked items are dropped from this list rather than added back.
	 */
	@Override
	protected final void onItemDeselected(DownloadItem downloaditem)
	{
		super.removeItem(downloaditem);
	}

	@Override
	protected final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		EventBus.register(eventHandler);
	}

	@Override
	protected final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		EventBus.unregister(eventHandler);
	}
}
