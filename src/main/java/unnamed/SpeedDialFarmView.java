/*
 * Tab view adapter over the shared farm page: every instance returns the page's single container
 * and delegates captures, scripts and loading to the page. goBack attaches the view, triggering
 * the first load when needed, registering the view and saving the soft-input mode; goForward
 * detaches it, rewinding history, refreshing the cache or reloading and restoring the mode.
 * attached keeps these two calls paired, and shown keeps reload's styling from repeating until
 * stopLoading clears it.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebBackForwardList;

final class SpeedDialFarmView implements TabView
{
	final SpeedDialFarmPage owner;

	UrlListener listener;

	boolean shown;
	/**
	 * Soft-input mode saved on attach; 0 means nothing is restored on detach.
	 */
	private int savedState;
	boolean attached;

	public SpeedDialFarmView(SpeedDialFarmPage dialfarm)
	{
		owner = dialfarm;
	}

	@Override
	public final View getView()
	{
		return owner.container;
	}

	@Override
	public final void showItemAt(EventListener eventListener, int y)
	{
		// Captures are queued on the page, which serializes them across all views.
		owner.enqueue(this, eventListener, y);
	}

	@Override
	public final void setListener(UrlListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void loadUrl(String url)
	{
		// don't support
	}

	@Override
	public final void reload()
	{
		// Styling and the title callback run only once until stopLoading clears shown.
		if (!shown)
		{
			shown = true;
			owner.applyNightMode();
			owner.applyPadding();
			if (listener != null)
			{
				listener.onUrlChanged(owner.title);
			}
		}

	}

	@Override
	public final void showItemAtTop(EventListener onCaptureListener, int y)
	{
		// TODO not support
	}

	@Override
	public final void stopLoading()
	{
		if (shown)
			shown = false;
	}

	@Override
	public final void goBack()
	{
		// Repeated calls while attached do nothing, and the first attach of any view loads the
		// page if no earlier load succeeded.
		if (!attached)
		{
			if (!owner.firstLoadDone)
			{
				owner.firstLoadDone = true;
				if (!owner.hasLoaded(owner.url))
					owner.loadPage();
			}
			owner.views.add(this);
			owner.webView.scrollTo(0, 0);
			// Attaching to a cleanly loaded page while enabled flips the stored flag to disabled
			// and broadcasts it.
			if (owner.isEnabled() && owner.pageLoaded && !owner.hasError)
			{
				owner.savePref(SpeedDialFarmPage.PREF_ENABLE_KEY, false);
				EventBus.post(new CountHolder(FarmState.DISABLED));
			}
			attached = true;
			savedState = SoftInputHelper.getSoftInputMode();
			SoftInputHelper.setDefaultSoftInputMode(((Activity) owner.context)
					.getWindow());
		}
	}

	@Override
	public final void goForward()
	{
		if (attached)
		{
			WebBackForwardList list = owner.webView.copyBackForwardList();
			int index;
			// Rewinds to the first history entry, so current index 3 steps -3; index 0 stays put.
			if ((index = list.getCurrentIndex()) > 0)
				owner.webView.goBackOrForward(-index);
			if (owner.pageLoaded)
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !owner.hasError)
					owner.runScript(ScriptAction.UPDATE_CACHE, null);
				else
					owner.loadPage();
			owner.views.remove(this);
			// close the input once no view is attached
			if (owner.views.isEmpty())
				owner.runScript(ScriptAction.CLOSE_INPUT, null);
			attached = false;
			if (savedState != 0)
				SoftInputHelper.setSoftInputMode(((Activity) owner.context)
						.getWindow(), savedState);
		}
	}

	@Override
	public final void clear()
	{
		WebSettingsHelper.onPauseView(owner.webView);
	}

	@Override
	public final void pause()
	{
		WebSettingsHelper.onResumeView(owner.webView);
	}

	@Override
	public final void resume()
	{
	}

	@Override
	public final String getTitleText()
	{
		return owner.title;
	}

	@Override
	public final int getProgress()
	{
		// Always 0; progress is not reported here.
		return 0;
	}

}
