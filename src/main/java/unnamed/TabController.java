/*
 * Controls one tab's web content: loading and history, view size and offsets, scrolling, zoom,
 * display and night modes, and teardown. Listeners registered with addListener receive
 * TabEventListener callbacks. ContextMenuPresenter adds itself through addMenuHandler when its
 * menu attaches, and removes itself through removeMenuHandler when an entry is selected or the
 * menu detaches.
 */
package unnamed;

import android.view.View;

import com.opera.android.op.WebReferrerPolicy;

public interface TabController extends BrowserCallbacks
{
	public abstract void loadUrl(String url, boolean flag, String s1, String s2, WebReferrerPolicy webreferrerpolicy, boolean flag1);

	public abstract void clearHistory();

	public abstract View getView();

	public abstract boolean isFullscreen();

	public abstract void scrollTo(float px, float py);

	public abstract void setZoom(int pixels, boolean flag);

	public abstract void addListener(TabEventListener tablistener);

	public abstract void addMenuHandler(ContextMenuPresenter menuwithlinkitems);

	public abstract void setLayer(TabList layertree, boolean flag);

	public abstract void removeMenuHandler(ContextMenuPresenter menuwithlinkitems);

	public abstract void setProgress2(int i);

	public abstract void setSize(int width, int height);

	public abstract void setTopOffset(int topOffset);

	public abstract void scrollToPosition(int p1, int p2);

	public abstract void setNightMode(boolean active);

	public abstract void setDisplayMode(int displayMode);

	public abstract void setScrollAllowed(boolean allowed);

	public abstract void destroy();
}
