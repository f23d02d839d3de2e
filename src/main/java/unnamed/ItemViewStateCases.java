package unnamed;

// maps a download state to the case numbers used by the item view
public final class ItemViewStateCases
{
	/**
	 * Indexed by state minus one, so states start at 1. Unlisted states keep case 0, which the
	 * item view's switches skip.
	 */
	static final int[] cases = new int[DownloadState.values().length];

	static
	{
		// Each assignment is guarded, so a state constant missing at run time leaves its slot 0.
		try
		{
			cases[DownloadState.DOWNLOADING - 1] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			cases[DownloadState.WAITING - 1] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			cases[DownloadState.PAUSED - 1] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			cases[DownloadState.COMPLETED - 1] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			cases[DownloadState.CANCELLED - 1] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
