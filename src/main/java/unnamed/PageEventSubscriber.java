/*
 * Event-bus subscriber that forwards fullscreen, network, night-mode, reload and speed-dial-added
 * events to the owning page, mostly by re-applying layout or style or by reloading it.
 */
package unnamed;

import org.json.JSONObject;

final class PageEventSubscriber
{
	final SpeedDialFarmPage owner;

	PageEventSubscriber(SpeedDialFarmPage sdfp)
	{
		owner = sdfp;
	}

	@Subscribe
	public final void onFullscreenChanged(FlagCarrier fs)
	{
		owner.applyPadding();
	}

	@Subscribe
	public final void onNetworkChanged(NetworkState2 networkinfo)
	{
		if (WebSettingsHelper.isChromiumWebView)
			owner.setCacheEnabled(networkinfo.connected);
		// A live connection reloads a page whose last load failed; any other state marks a
		// still-unfinished load as failed, so the next connection retries it.
		if (networkinfo.hasNetworkInfo && networkinfo.connected)
		{
			if (owner.hasError)
				owner.loadPage();
		}
		else if (!owner.pageLoaded)
			owner.hasError = true;
	}

	@Subscribe
	public final void onNightModeChanged(EnabledFlag nm)
	{
		owner.applyNightMode();
	}

	@Subscribe
	public final void onReloadRequested(SpeedDialReloadEvent event)
	{
		owner.loadPage();
	}

	@Subscribe
	public final void onSpeedDialAdded(JsonWrapper wj)
	{
		// Pages not counted as visible are skipped; the script runs later on the web view's queue.
		if (!owner.isVisibleSpeedDial())
			return;
		final JSONObject data = wj.json;
		owner.webView.post(new SpeedDialScriptTask(this, data));
	}
}
