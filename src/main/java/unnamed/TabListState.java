/*
 * Saves and restores the open tab list as a versioned binary record: an int version 1, the active
 * tab index, the tab count, then each tab's own data. Reading builds HistoryState entries and
 * marks the active one. Writing casts each entry to SavedTabState, so the entries must be of that
 * type when writing.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class TabListState
	implements StateStorable
{
	public int activeTabIndex;
	public List tabs;

	@Override
	public final void readState(DataInputStream in)
		throws IOException
	{

		int version = in.readInt();
		if (version != 1)
		{
			// Only version 1 is understood. Any other value stops the read with an IOException
			// that names both versions.
			throw new IOException((new StringBuilder()).append("Unhandled version ").append(version).append(", expected ").append(1).toString());
		}
		activeTabIndex = in.readInt();
		int numberOfTabs = in.readInt();
		// A count of 0 or less is rejected, so a state written with an empty tab list cannot be
		// read back.
		if (numberOfTabs <= 0)
		{
			throw new IOException((new StringBuilder()).append("Invalid tab count: ").append(numberOfTabs).toString());
		} else
		{
			// The stored index is bounded by 0 and numberOfTabs - 1 through IoUtils.clamp before
			// it is used to mark a tab.
			activeTabIndex = IoUtils.clamp(0, activeTabIndex, numberOfTabs - 1);
			tabs = new LinkedList();
			for (int index = 0; index < numberOfTabs; index++)
			{
				HistoryState historystate = new HistoryState();
				// Only the entry whose position equals activeTabIndex is marked selected.
				historystate.selected = index == activeTabIndex;
				historystate.readFrom(in);
				tabs.add(historystate);
			}

			return;
		}
	}

	@Override
	public final void writeState(DataOutputStream out)
		throws IOException
	{
		// format version
		out.writeInt(1);
		out.writeInt(activeTabIndex);
		out.writeInt(tabs.size());
		SavedTabState tab;
		// After the count, each tab writes itself in list order, which is the order the read loop
		// expects.
		for (Iterator iterator = tabs.iterator(); iterator.hasNext(); tab.writeTo(out))
		{
			tab = (SavedTabState) iterator.next();
		}

	}
}
