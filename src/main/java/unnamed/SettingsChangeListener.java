/*
 * Event subscriber that, when the ad-filter setting named in a TextEvent changes, rereads the
 * setting flags and then may schedule a filter load.
 */
package unnamed;

public final class SettingsChangeListener
{

    final AdFilterManager manager;

	@Subscribe
	public final void onAdFilterSettingChanged(TextEvent text)
	{
		if(text.text.equals("ad_filter_webpage_ads_and_block_popups"))
		{
			// The flags are reloaded first because scheduleLoad checks isEnabled and would
			// otherwise act on the old value.
			manager.loadSettings();
			manager.scheduleLoad();
		}
	}

	private SettingsChangeListener(AdFilterManager adFilterManager)
	{
		super();
		manager = adFilterManager;
	}

	public SettingsChangeListener(AdFilterManager adFilterManager, byte b)
	{
		this(adFilterManager);
	}
}
