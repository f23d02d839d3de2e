package unnamed;

import android.view.View;

/**
 * Lifecycle hooks for the view that hosts browser tabs.
 */
public interface BrowserTabHost
{

	public abstract TabController getController();

	public abstract void pause();

	public abstract void resume();

	public abstract void destroy();

	public abstract void stop();

	public abstract int getBrowserType();

	public abstract View getContainerView();

	/** Forgets what private browsing left behind (cookies, cache, form data). */
	public abstract void clearPrivateData();
}
