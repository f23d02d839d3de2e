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

	/**
	 * Becoming visible always hides the empty state. Becoming hidden shows it only when both
	 * sections are empty.
	 */
	@Override
	public final void onContentVisibilityChanged(boolean flag)
	{
		boolean flag1;
		boolean flag2;
		boolean flag3;
		if (LocalDownloadResourceProvider.getDownloadedSection(provider).getItemsCount() > 0)
			flag1 = true;
		else
			flag1 = false;

		if (flag)
		{
			LocalDownloadResourceProvider.showEmptyState(provider, false);
		} else if (!flag1 && LocalDownloadResourceProvider.getDownloadingSection(provider).getItemsCount() <= 0)
		{
			LocalDownloadResourceProvider.showEmptyState(provider, true);
		}
		flag3 = LocalDownloadResourceProvider.isEditMode(provider);
		flag2 = false;
		// Outside edit mode, the edit button is enabled only while the downloaded section has
		// items.
		if (!flag3)
		{
			flag2 = false;
			if (flag1)
				flag2 = true;
			LocalDownloadResourceProvider.getEditButton(provider).setEnabled(flag2);
		}
	}
}
