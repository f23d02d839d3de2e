/*
 * Reacts to changes in a section's content visibility. Visible content hides the provider's empty
 * state. Otherwise the empty state is shown only when both the downloaded and downloading sections
 * report zero items. Outside edit mode, the edit button is enabled exactly when the downloaded
 * section has items.
 */
package unnamed;

import com.opera.android.downloads.LocalDownloadResourceProvider;

public final class DownloadsEmptyStateListener
	implements VisibilityListener
{

	final LocalDownloadResourceProvider provider;

	public DownloadsEmptyStateListener(LocalDownloadResourceProvider localdownloadresourceprovider)
	{
		provider = localdownloadresourceprovider;
	}

	@Override
	public final void onContentVisibilityChanged(boolean visible)
	{
		boolean hasDownloaded;
		boolean editEnabled;
		boolean editMode;
		if (LocalDownloadResourceProvider.getDownloadedSection(provider).getItemsCount() > 0)
			hasDownloaded = true;
		else
			hasDownloaded = false;

		if (visible)
		{
			LocalDownloadResourceProvider.showEmptyState(provider, false);
		} else if (!hasDownloaded && LocalDownloadResourceProvider.getDownloadingSection(provider).getItemsCount() <= 0)
		{
			LocalDownloadResourceProvider.showEmptyState(provider, true);
		}
		editMode = LocalDownloadResourceProvider.isEditMode(provider);
		editEnabled = false;
		// In edit mode the button is left untouched.
		if (!editMode)
		{
			editEnabled = false;
			if (hasDownloaded)
				editEnabled = true;
			LocalDownloadResourceProvider.getEditButton(provider).setEnabled(editEnabled);
		}
	}
}
