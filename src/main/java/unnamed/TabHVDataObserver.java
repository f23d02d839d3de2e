/*
 * Relays adapter changes to a TabHVListView: a change refills its children and requests layout,
 * while an invalidation only redraws it.
 */
package unnamed;

import android.database.DataSetObserver;

import com.opera.android.TabHVListView;

public final class TabHVDataObserver extends DataSetObserver
{
	final TabHVListView listView;

	public TabHVDataObserver(TabHVListView _listView)	{

		this.listView = _listView;
	}

	@Override
	public final void onChanged()	{

		TabHVListView.fillChildren(this.listView);
		this.listView.requestLayout();
	}

	@Override
	public final void onInvalidated()	{

		this.listView.invalidate();
	}
}
