/*
 * Provider-level subscriber. An ItemsChangedEvent, posted when a row is long-pressed outside
 * selection mode, starts edit mode unless it is already on. A TextEvent naming downloads_location
 * refreshes the free-space display.
 */
package unnamed;

import com.opera.android.downloads.LocalDownloadResourceProvider;

public final class ProviderEventHandler
{

	final LocalDownloadResourceProvider provider;

	private ProviderEventHandler(LocalDownloadResourceProvider localdownloadresourceprovider)
	{
		provider = localdownloadresourceprovider;
	}

	public ProviderEventHandler(LocalDownloadResourceProvider localdownloadresourceprovider, byte byte0)
	{
		this(localdownloadresourceprovider);
	}

	@Subscribe
	public final void onItemsChanged(ItemsChangedEvent itemschangedevent)
	{
		if (!LocalDownloadResourceProvider.isEditMode(provider))
			LocalDownloadResourceProvider.startEditMode(provider);
	}

	@Subscribe
	public final void onPreferenceChanged(TextEvent textevent)
	{
		// Other preference keys are ignored.
		if (textevent.text.equals("downloads_location"))
			LocalDownloadResourceProvider.refreshFreeSpace(provider);
	}
}
