/*
 * Base vertical list of download rows. Each DownloadItem gets a DownloadItemView2 child plus an
 * entry in a sparse map keyed by download id, so rows can be found, counted and removed by id.
 * Subclasses choose the insert position through getInsertIndex. Items that complete during
 * selection mode wait in selectedItems and are replayed through onItemDeselected when the mode
 * ends. Each add, removal or clear reports the child count to the optional ItemsCountListener.
 */
package unnamed;

import android.content.Context;

import com.opera.android.nightmode.NightModeLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class DownloadItemsListBase extends NightModeLinearLayout
{
	private ItemsCountListener itemsCountListener;
	private final ItemListEventHandler eventHandler = new ItemListEventHandler(this, (byte)0);
	/**
	 * Keys stay sorted for binary search. Removed entries are marked DELETED and needsGc is set,
	 * so compaction happens only when space runs out.
	 */
	private final LongKeyedSparseMap itemMap = new LongKeyedSparseMap();
	protected boolean selectionMode;
	protected final ArrayList selectedItems = new ArrayList();

	public DownloadItemsListBase(Context context)
	{
		super(context);
	}

	protected int getInsertIndex(DownloadItem downloaditem)
	{
		return getChildCount();
	}

	/**
	 * A negative idx asks getInsertIndex for the position. The map step is an inlined sparse-array
	 * put. An existing id only has its mapped view replaced. A DELETED slot at the insertion point
	 * is reused. Otherwise the arrays are compacted if full, grown if still full, and the tail is
	 * shifted right by one.
	 */
	public void addItem(DownloadItem downloaditem, int idx, boolean flag)
	{
		Context context = DeviceInfo2.getAppContext();
		DownloadItemView2 itemView = new DownloadItemView2(context);
		itemView.bind(downloaditem, selectionMode);
		itemView.setSelected(flag);
		if (idx < 0)
			idx = getInsertIndex(downloaditem);
		addView(itemView, idx);
		// put the view into the map, keyed by the download id
		LongKeyedSparseMap itemMap = this.itemMap;
		long id = downloaditem.getId();
		int index = ArrayUtils.binarySearchLongs(itemMap.keys, itemMap.size, id);
		if (index >= 0)
		{
			itemMap.values[index] = itemView;
		} else
		{
			// Recovers the insertion point from a negative search result. Example: keys [3, 8] and
			// id 5 give a search result of -2, so insertAt is 1.
			int insertAt = ~index;
			if (insertAt < itemMap.size && itemMap.values[insertAt] == LongKeyedSparseMap.DELETED)
			{
				itemMap.keys[insertAt] = id;
				itemMap.values[insertAt] = itemView;
			} else
			{
				if (itemMap.needsGc && itemMap.size >= itemMap.keys.length)
				{
					itemMap.gc();
					// gc moves entries, so the insertion point has to be searched again.
					insertAt = ~ArrayUtils.binarySearchLongs(itemMap.keys, itemMap.size, id);
				}
				if (itemMap.size >= itemMap.keys.length)
				{
					// Growing only copies the arrays. The free slot is opened by the shift below.
					int newLength = ArrayUtils.idealIntCapacityFor(itemMap.size + 1);
					long[] newKeys = new long[newLength];
					Object[] newValues = new Object[newLength];
					System.arraycopy(itemMap.keys, 0, newKeys, 0, itemMap.keys.length);
					System.arraycopy(itemMap.values, 0, newValues, 0, itemMap.values.length);
					itemMap.keys = newKeys;
					itemMap.values = newValues;
				}
				if (itemMap.size - insertAt != 0)
				{
					System.arraycopy(itemMap.keys, insertAt, itemMap.keys, insertAt + 1, itemMap.size - insertAt);
					System.arraycopy(itemMap.values, insertAt, itemMap.values, insertAt + 1, itemMap.size - insertAt);
				}
				itemMap.keys[insertAt] = id;
				itemMap.values[insertAt] = itemView;
				itemMap.size++;
			}
		}
		if (itemsCountListener != null)
			itemsCountListener.onItemsCountChanged(getChildCount());
	}

	public void deleteSelectedItems(boolean flag)
	{
		// Iterates over a copy, because removeItem marks entries DELETED in the live map. flag is
		// passed straight to removeDownload.
		LongKeyedSparseMap itemMap = this.itemMap.copy();
		int count = itemMap.size();
		for (int i = 0; i < count; i++)
		{
			DownloadItemView2 itemView = (DownloadItemView2)itemMap.valueAt(i);
			if (!itemView.isSelected())
			{
				continue;
			}

			DownloadItem item = itemView.getDownload();
			DownloadManager2.getInstance().removeDownload(item, flag);
			removeItem(item);
		}
	}

	protected void onItemDeselected(DownloadItem downloaditem)
	{
	}

	public void selectAll(boolean flag)
	{
		int i = 0;
		for (int size = itemMap.size(); i < size; i++)
		{
			DownloadItemView2 itemView = (DownloadItemView2)itemMap.valueAt(i);
			itemView.setSelected(flag);
		}

	}

	public void removeItem(DownloadItem downloaditem)
	{
		LongKeyedSparseMap itemMap = this.itemMap;
		long id = downloaditem.getId();
		int i = ArrayUtils.binarySearchLongs(itemMap.keys, itemMap.size, id);
		// A missing id or a DELETED entry gives null. In that case only selectedItems is touched.
		DownloadItemView2 itemView = (DownloadItemView2)(i >= 0 && itemMap.values[i] != LongKeyedSparseMap.DELETED ? itemMap.values[i] : null);
		if (itemView != null)
		{
			removeView(itemView);
			// mark the map entry as deleted
			LongKeyedSparseMap map = this.itemMap;
			long key = downloaditem.getId();
			int removeAt = ArrayUtils.binarySearchLongs(map.keys, map.size, key);
			if (removeAt >= 0 && map.values[removeAt] != LongKeyedSparseMap.DELETED)
			{
				map.values[removeAt] = LongKeyedSparseMap.DELETED;
				map.needsGc = true;
			}
			// Each removal during selection mode posts false on the bus, and every row applies it
			// through setSelectedState.
			if (selectionMode)
				EventBus.post(new BooleanHolder3(false));
			if (itemsCountListener != null)
				itemsCountListener.onItemsCountChanged(getChildCount());
		}
		selectedItems.remove(downloaditem);
	}

	public void clearItems(boolean flag)
	{
		// Walks the manager's list with its iterator, so matching downloads can be removed during
		// the loop. flag chooses between resume and cancel.
		Iterator iterator = DownloadManager2.getInstance().downloads.iterator();
		do
		{
			if (!iterator.hasNext())
				break;
			DownloadItem downloaditem = (DownloadItem)iterator.next();
			switch (ManagerStateCases.cases[downloaditem.getState() - 1])
			{
			case 1:
			case 2:
				iterator.remove();
				if (flag)
					downloaditem.resume();
				else
					downloaditem.cancel();
				EventBus.post(new DownloadRemovedEvent(downloaditem));
				break;
			default:
				break;
			}
		} while (true);
		removeAllViews();
		LongKeyedSparseMap itemMap = this.itemMap;
		int i = itemMap.size;
		Object aobj[] = itemMap.values;
		// Drops the view references but keeps the array capacity. Zeroing size and needsGc then
		// empties the map.
		for (int j = 0; j < i; j++)
			aobj[j] = null;

		itemMap.size = 0;
		itemMap.needsGc = false;
		selectedItems.clear();
		if (itemsCountListener != null)
			itemsCountListener.onItemsCountChanged(getChildCount());
	}

	/**
	 * When the mode turns off, parked items are replayed from a clone. This matters because an
	 * onItemDeselected that calls removeItem edits selectedItems during the loop. The list is
	 * cleared when the mode turns on as well.
	 */
	protected final void setSelectionMode(boolean selectionMode)
	{
		if (this.selectionMode != selectionMode)
		{
			this.selectionMode = selectionMode;
			if (!selectionMode)
			{
				ArrayList selected = (ArrayList)selectedItems.clone();
				Iterator iterator = selected.iterator();
				do
				{
					if (!iterator.hasNext())
						break;
					DownloadItem downloaditem = (DownloadItem)iterator.next();
					onItemDeselected(downloaditem);
				} while (true);
			}
			selectedItems.clear();
		}
	}

	public int getItemsCount()
	{
		return itemMap.size();
	}

	public int getSelectedItemsCount()
	{
		int count = 0;
		LongKeyedSparseMap itemMap = this.itemMap;
		int size = itemMap.size();
		for (int i = 0; i < size; i++)
		{
			DownloadItemView2 itemView = (DownloadItemView2)itemMap.valueAt(i);
			if (itemView.isSelected())
				count++;
		}

		return count;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		EventBus.register(eventHandler);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		EventBus.unregister(eventHandler);
	}

	public void setItemsCountChangedListener(ItemsCountListener itemscountlistener)
	{
		itemsCountListener = itemscountlistener;
	}
}
