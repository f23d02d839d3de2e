/*
 * Keeps a downloading section in step with the bus. A selection-mode change sets the section's
 * initialized flag, and clears selectionMode when the mode turns off. A closed panel collapses the
 * section.
 */
package unnamed;

import com.opera.android.downloads.LocalDownloadResourceProvider;

public final class DownloadingSectionEventHandler
{

	final LocalDownloadResourceProvider.DownloadingSectionView section;

	private DownloadingSectionEventHandler(LocalDownloadResourceProvider.DownloadingSectionView downloadingsectionview)
	{
		section = downloadingsectionview;
	}

	public DownloadingSectionEventHandler(LocalDownloadResourceProvider.DownloadingSectionView downloadingsectionview, byte byte0)
	{
		this(downloadingsectionview);
	}

	@Subscribe
	public final void onSelectionModeChanged(DownloadFlagHolder downloadflagholder)
	{
		CollapsibleSection collapsiblesection = section;
		boolean flag = downloadflagholder.flag;
		// An unchanged flag does nothing. Turning the mode on leaves selectionMode as it is.
		if (collapsiblesection.initialized != flag)
		{
			if (!flag)
			{
				collapsiblesection.selectionMode = false;
			}
			collapsiblesection.initialized = flag;
		}
	}

	@Subscribe
	public final void onPanelClosed(PanelClosedEvent panelclosedevent)
	{
		section.setExpanded(false);
	}
}
