/*
 * List of finished downloads, ordered newest first by finishTime. Its own handler is registered
 * only while attached, alongside the base class's handler.
 */
package unnamed;

import android.content.Context;

public final class DownloadedItemsList extends DownloadItemsListBase
{
	private final DownloadedEventHandler eventHandler = new DownloadedEventHandler(this, (byte)0);

	public DownloadedItemsList(Context context)
	{
		super(context);
	}

	@Override
	protected final int getInsertIndex(DownloadItem downloaditem)
	{
		// Returns the first row whose finishTime is not newer. Example: rows 90, 70, 50 and a new
		// item at 70 give index 1, so the new item goes before the equal one.
		int count = getChildCount();
		int result = 0;
		for (int idx = 0; idx < count; idx++)
		{
			DownloadItemView2 itemView = (DownloadItemView2)getChildAt(idx);
			if (downloaditem.finishTime >= itemView.getDownload().finishTime)
				break;
			result++;
		}

		return result;
	}

	@Override
	protected final void onItemDeselected(DownloadItem item)
	{
		// Items replayed after selection mode go to the top, not to their sorted place.
		super.addItem(item, 0, false);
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
