/*
 * Represents one page part inside a ProxyBrowserView and relays its page events to the manager's
 * UI callbacks. Most events reach the UI only when this tab is the current part. When it is the
 * pending (temp) part, dialogs and similar requests are queued as Deferred runnables for
 * runPendingTasks, and the manager is asked whether to show the start page; on other tabs they
 * assert, and several are answered with a default. History is either the live list of the PageView
 * contents or, while the contents are closed, a saved TabList in myHistory that refreshHistory
 * replays into new contents. The contents view sits in a lazily created FullscreenPaddingLayout
 * whose tag records fullscreen.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.opera.android.op.WebMediaPlayState;
import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

import java.util.ArrayList;

public class Tab implements PageLoader {

	private static int instanceCount;
	/**
	 * Each Tab takes the next value of a static counter, starting at 1; encodeHistoryId shifts it
	 * into the high bits.
	 */
	final int id =++instanceCount;
	final ProxyBrowserView tabManager;
	String title;
	String url;
	String pendingUrl;
	String baseUrl;
	String label;
	PageView contents;
	

	/**
	 * Raw ids of the navigation entries seen in the live contents; openPage uses it to tell a new
	 * entry from a revisit, and copyHistoryIds rebuilds it.
	 */
	private final ArrayList historyIds = new ArrayList();
    /**
     * Deferred runnables queued while pending; null when empty, created on the first enqueue and
     * dropped by runPendingTasks.
     */
    ArrayList pendingTasks = null;
    private JsBridge operaCallback = null;
    public boolean blankPage;
    /**
     * Guards saveToSession so the script is requested once per contents; reset by closeContents
     * and pause.
     */
    private boolean initialized = false;
    /**
     * Saved history used while there are no contents, or until refreshHistory replays it; when
     * non-null it is used ahead of the live list by getCurrentUrl, canGoBack and getHistory.
     */
    TabList myHistory;
    boolean fullscreen;
    boolean reloaded;
    boolean navigationChanged;
    /**
     * Raw id of the current entry, set by openPage or read back from the contents after
     * replaceHistory.
     */
    int navigationIndex;
    public boolean closed;
    WebMediaPlayState mediaPlayState;
    double progress = 0.0D;
    String savedUrl = null;
    String savedReferrer = null;
    /**
     * True once the JavaScript bridge is added to the current contents; closeContents clears it so
     * new contents get a bridge again.
     */
    private boolean callbackRegistered = false;
    /**
     * Created on demand by getContainer; its tag is a Boolean fullscreen flag that
     * attachToContainer checks.
     */
    FullscreenPaddingLayout container;
    boolean forceLoad;
    boolean backgroundLoaded;
    boolean pinned;
    boolean shouldPreload;
    /**
     * Set by onPageStarted and cleared when onFullscreenChanged(true) fires; once it is set,
     * openPage ignores the background part.
     */
    boolean finished;
    /** A background tab's page frozen to save memory (see setFrozen). */
    public boolean frozen;

	public Tab(ProxyBrowserView tabManager) {
		this(tabManager,null);
	}
	public Tab(ProxyBrowserView tabManager, String url) {
		this.tabManager = tabManager;
		// Goes through setCurrentUrl so that blankPage is derived from the starting URL.
		setCurrentUrl(url);
	}

	private void enqueue(Runnable task) {
		if (pendingTasks == null)
		{
			pendingTasks = new ArrayList();
		}

		pendingTasks.add(task);
	}

	private void
	copyHistoryIds(TabList from)
	{
		// Replaces historyIds with the id of each entry of from, in list order; every entry must
		// be non-null.
		historyIds.clear();

		final int size = from.getCount();
		for (int i = 0; i < size; i++) {
			historyIds.add( from.getTab(i).getId());
		}
	}

	/**
	 * Adds a new bridge to the contents under a fixed name when forced or when none is registered
	 * yet, first cancelling the old bridge's pending callbacks. Does nothing without contents.
	 */
	private void attachCallback(boolean force) {
		if ((force || !callbackRegistered) && contents != null) {
			if (operaCallback != null) {
				operaCallback.cancelPendingCallbacks();
			}
			operaCallback = new JsBridge(this, (byte) 0);
			contents.addJavascriptInterface(operaCallback, "OperaCallback");
			callbackRegistered = true;
		}
	}

	/**
	 * Drops the saved history, resetting it first when it is a PartCallback.
	 */
	private void detachHistory() {
		if (myHistory instanceof PartCallback) {
			PartCallback callback = (PartCallback) myHistory;
			callback.reset();
		}
		myHistory = null;
	}

	private void saveToSession() {
		// Runs once per contents and only for UserJsCallback contents: it requests the user script
		// for the tab URL (or the contents URL when the field is empty), then applies night mode
		// without a scroll reset.
		if (contents instanceof UserJsCallback && !initialized) {
			initialized = true;
			assert UserJsManager.getInstance() != null;
			String url_ = TextUtils.isEmpty(url) ? contents.getUrl() : url;
			UserJsManager.getInstance().requestScript((UserJsCallback) contents, url_);
			applyNightMode(false);
		}
	}
	
	final int distanceTo(Tab from)
	{
		// Based on user-visible ordering of all parts
		int that = tabManager.parts.indexOf(from);
		// Returns -1 when from is not in parts. A tab not in the list measures from the slot after
		// the current part; for example, with current at 2 and from at 5 the result is |5 - 3| =
		// 2.
		if (that < 0)
		{
			return -1;
		}

		// Use the next part after current as a base
		int thiz = tabManager.parts.indexOf(this);
		if (thiz < 0)
		{
			thiz = tabManager.parts.indexOf(tabManager.currentPart) + 1;
		}
		return Math.abs(that - thiz);
	}
	
	@Override
	public final void onStart()
	{
		if (isCurrent() || isPending())
		{
			tabManager.uiCallbacks.onStart();
		}
	}

	/**
	 * From a scale of 0.2, the session script is requested, except for file URLs or a closed tab.
	 * A pending part that is not preloading is shown once scale reaches 0.5 or 1000 ms have passed
	 * since loadStartTime.
	 */
	@Override
	public final void onScale(double scale) {
		progress = scale;
		if (!URLUtil.isFileUrl(TextUtils.isEmpty(this.url) ? contents.getUrl() : this.url)
				&& !this.closed && scale >= 0.2D) {
			saveToSession();
		}

		ProxyBrowserView tabManager = this.tabManager;

		if (this.isPending() && !this.shouldPreload && !tabManager.animating) {
			if (scale >= 0.5D || System.currentTimeMillis() - tabManager.loadStartTime >= 1000L) {
				tabManager.maybeShowStartPage(true);
			}
		}

		if (this.isCurrent() || this.isPending()) {
			tabManager.uiCallbacks.onScale(scale);
		}
	}

	@Override
	public final void onSelectionChanged(int startX, int startY, int endX, int endY, float scale,
			float translateX, int width, int height) {
		if (isCurrent()) {
			tabManager.uiCallbacks.onSelectionChanged(startX, startY, endX, endY, scale, translateX,
					width, height);
		}
	}

	@Override
	public final void onFormSubmit(int id, String url, String baseUrl, String title, boolean localUrl,
			boolean reload) {
		// The assert fires only with assertions enabled; otherwise the call is ignored.
		assert false;
	}

	@Override
	public final void openPage(int id, String pendingUrl, String url, String baseUrl, String title,
			boolean localUrl, boolean reload) {
		// Skipped only when this is the background part and its page has already started.
		if (!isBackground() || !finished) {
			if (this.historyIds.isEmpty()) {
				this.historyIds.add(id);
			} else if (!this.historyIds.contains(id)) {
				if (isCurrent() && reload) {
					this.tabManager.trimPartsAfter(this);
				}

				this.copyHistoryIds(this.contents.getTab());
			}

			this.navigationIndex = id;
			setCurrentUrl(url);
			this.pendingUrl = pendingUrl;
			// An existing label is kept; the title only fills an empty one.
			if (TextUtils.isEmpty(this.label) && !TextUtils.isEmpty(title)) {
				this.label = title;
			}

			this.baseUrl = baseUrl;
			this.blankPage = localUrl;
			// blankPage is overwritten here with localUrl, after setCurrentUrl derived it from the
			// URL.
			this.reloaded = reload;
			if (this.isCurrent()) {
				// The UI sees ids tagged with this tab's id, the same encoding that
				// HistoryEntryView gives.
				int fakeId = encodeHistoryId(this.navigationIndex);
				this.tabManager.uiCallbacks.onFormSubmit(fakeId, this.label, this.baseUrl,
						getCurrentUrl(), this.blankPage, this.reloaded);
			}

			// Marks a navigation for shouldStayInTab, adds the bridge if none is registered, and
			// requests the session script once.
			this.navigationChanged = true;
			this.attachCallback(false);
			this.saveToSession();
		}
	}

	@Override
	public final void onTabAttached(TabController contents, boolean userGesture) {
		Tab tab = new Tab(this.tabManager);
		// The new Tab takes the contents right away; only the announcement to the UI is deferred
		// when this tab is pending.
		tab.attachContents((PageView) contents);
		if (this.isPending()) {
			this.enqueue(new DeferredNewTab(this, contents, tab, userGesture));
			this.tabManager.maybeShowStartPage(false);
		} else if (this.isCurrent()) {
			this.tabManager.uiCallbacks.onTabAttached(
					new ProxyBrowserView(this.tabManager.host, (PageView) contents), userGesture);
		} else {
			assert false;
		}

	}

	@Override
	public final void onDialog(SimpleCallback callback, boolean primaryAction, String title,
			String button) {
		// The request handlers below share this shape: the pending tab queues a Deferred runnable
		// and lets the manager decide on the start page, the current tab forwards directly, and
		// any other tab asserts and then accepts by default.
		if (this.isPending()) {
            enqueue(new DeferredAuthRequest(this, callback, primaryAction, title, button));
			this.tabManager.maybeShowStartPage(false);
		} else if (this.isCurrent()) {
			this.tabManager.uiCallbacks.onDialog(callback, primaryAction, title, button);
		} else {
			assert false;
			callback.onAccept();
		}

	}

	@Override
	public final void onDialogWithText(SimpleCallback callback, boolean primaryAction,
			String title, String message, String button) {
		if (this.isPending()) {
            enqueue(new DeferredResourceRequest(this, callback, primaryAction, title, message, button));
			this.tabManager.maybeShowStartPage(false);
		} else if (this.isCurrent()) {
			this.tabManager.uiCallbacks.onDialogWithText(callback, primaryAction, title, message,
					button);
		} else {
			assert false;
			callback.onAccept();
		}

	}

	@Override
	public final void onConfirm(SimpleCallback callback, boolean primaryAction, String title,
			boolean message) {
		if (this.isPending()) {
            enqueue(new DeferredFormResubmit(this, callback, primaryAction, title, message));
			this.tabManager.maybeShowStartPage(false);
        } else if (isCurrent()) {
			this.tabManager.uiCallbacks.onConfirm(callback, primaryAction, title, message);
		} else {
			assert false;
			callback.onAccept();
		}

	}

	@Override
	public final void onDialogRequested(DialogFactory action) {
		if (this.isPending()) {
            enqueue(new DeferredPopup(this, action));
			this.tabManager.maybeShowStartPage(false);
        } else if (isCurrent()) {
			this.tabManager.uiCallbacks.onDialogRequested(action);
		} else {
			assert false;
			action.dismiss();
		}

	}

	final void restoreHistory(TabList from)
	{
		// Clears the saved history for a null or empty list. Otherwise url takes the current
		// entry's getTitle and label takes its getUrl, the same pairing that getCurrentUrl uses.
		if (from == null || from.getCount() <= 0)
		{
			myHistory = null;
			return;
		}
		myHistory = from;
		final TabInfo2 tab = from.getTab(from.getIndex());
        setCurrentUrl(tab.getTitle());
		label = tab.getUrl();
	}

	final void replaceHistory(TabList from, boolean isAttached)
	{
		// Does nothing for a null or empty list or a negative index. Either branch reads
		// navigationIndex and historyIds back from the contents' own list, not from the argument.
		if (from == null || from.getCount() <= 0)
			return;
		if(from.getIndex()<0)
			return;

		final TabInfo2 tab = from.getTab(from.getIndex());
        setCurrentUrl(tab.getTitle());
		label = tab.getUrl();

		final PageView contents = this.contents;

		// A PartCallback is handed over with setTabInfo and reset afterwards; any other list goes
		// through setLayer.
		if (from instanceof PartCallback)
		{
			final PartCallback callback = (PartCallback) from;
			contents.setTabInfo(callback);
			from = contents.getTab();

			final TabInfo2 current = from.getTab(from.getIndex());
			navigationIndex = current.getId();
			new HistoryViewWrapper(this, from);
			callback.reset();
			copyHistoryIds(from);
		}
		else
		{
			contents.setLayer(from, isAttached);
			from = contents.getTab();
			final TabInfo2 current = from.getTab(from.getIndex());
			navigationIndex = current.getId();
			copyHistoryIds(from);
		}
		navigationChanged = true;
		// Forces a fresh bridge even if one is registered.
		attachCallback(true);
	}

	public final boolean isCurrent() {
		return this.tabManager.currentPart == this;
	}

	public final void attachContents(PageView contents) {
		// refreshHistory must come after the contents are set, because replaceHistory writes into
		// them.
		this.contents = contents;
		this.contents.addListener(this);
		this.attachCallback(false);
		this.refreshHistory();
	}

	@Override
	public final void onContextMenuRequested(MenuModel contextMenu) {
		if (isCurrent()) {
			tabManager.uiCallbacks.onContextMenuRequested(contextMenu);
		} else {
			assert false;
		}

	}

	@Override
	public final void onPermissionRequest(PermissionType origin, String resource,
			PermissionCallback2 callback) {
		if (isPending()) {
            enqueue(new DeferredJsDialog(this, origin, resource, callback));
			this.tabManager.maybeShowStartPage(false);
        } else if (isCurrent()) {
			this.tabManager.uiCallbacks.onPermissionRequest(origin, resource, callback);
		} else {
			assert false;
			// Other tabs cancel the permission request after the assert.
			callback.cancel();
		}

	}

	@Override
	public final void onMediaStateChanged(WebMediaPlayState state) {
		if (isCurrent()) {
			tabManager.uiCallbacks.onMediaStateChanged(state);
		}

	}

	@Override
	public final void onTitleChanged(String newTitle) {
		title = newTitle;
		// A title change also overwrites url and recomputes blankPage through setCurrentUrl.
		setCurrentUrl(newTitle);
		if (isCurrent() || isPending()) {
			if (tabManager.uiCallbacks != null) {
				tabManager.uiCallbacks.onTitleChanged(newTitle);
			}
		}
	}

	@Override
	public final void onDownloadRequested(String url, String mimeType, PermissionCallback fullscreenCallback) {
		if (this.isPending()) {
			this.enqueue(new DeferredPermissionPrompt(this, url, mimeType, fullscreenCallback));
			this.tabManager.maybeShowStartPage(false);
		} else if (this.isCurrent()) {
			this.tabManager.uiCallbacks.onDownloadRequested(url, mimeType, fullscreenCallback);
		} else {
			assert false;
			// Other tabs refuse the download with a false result and no message.
			fullscreenCallback.onResult(false, (String) null);
		}

	}

	@Override
	public final void onLoadingChanged(boolean loading) {
		pinned = loading;
		if (isCurrent()) {
			tabManager.uiCallbacks.onLoadingChanged(loading);
		}

	}

	@Override
	public final void onPageStarted() {
		// For the background part, discarding the preload is posted to run later rather than done
		// inside this callback.
		finished = true;
		if (isBackground()) {
            ThreadUtils.post(new DeferredSuspend(this));
		} else if (this.isCurrent()) {
			this.tabManager.uiCallbacks.onPageStarted();
		}

	}

	@Override
	public final void onFullscreenChanged(boolean start) {
        setBackgroundLoaded(start);
		// A start resets progress and finished. An end clears the manager's navigation flags and
		// stores the ad filter's blocked count under ad_filter_count.
		if (start) {
			progress = 0;
			finished = false;
		} else {
			tabManager.reloaded = false;
			tabManager.navigated = false;
			tabManager.navigatedForward = false;
			AdFilterManager manager = AdFilterManager.getInstance();
			SettingsManager.getInstance().setInt("ad_filter_count",
					manager.blockedCount);
		}
		// The pending tab reports a start to the UI but, on an end, asks for the start page. The
		// current tab reports only when no part is pending. Any other tab, on an end, notifies the
		// page's preload script and stops if it is the background part.
		if (isPending()) {
			if (!start) {
				tabManager.maybeShowStartPage(false);
			} else {
				tabManager.uiCallbacks.onFullscreenChanged(true);
			}
		} else if (isCurrent()) {
			if (tabManager.tempPart == null) {
				tabManager.uiCallbacks.onFullscreenChanged(start);
			}
		}else if (!start) {
			runScript("if('__opera__preload' in window){ __opera__preload.onPageLoadedInBackground();}");
			if (isBackground()) {
				stop();
			}
		}
	}

	@Override
	public final boolean onKeyEvent(ContextMenuResult keyEvent) {
		// A key event on the pending part first switches to it unless an animation is running; the
		// event then reaches the UI only if this tab is current, and returns false otherwise.
		if (isPending()) {
			if (!tabManager.animating) {
				tabManager.switchToPart(tabManager.tempPart);
			}
		}

		boolean handled = false;
		if (isCurrent()) {
			handled = tabManager.uiCallbacks.onKeyEvent(keyEvent);
		} else {
			assert false;
		}

		return handled;
	}

	@Override
	public final void onSecureChanged(boolean secure) {
		if (isPending()) {
            enqueue(new DeferredStopLoading(this, secure));
			tabManager.maybeShowStartPage(false);
		} else if (isCurrent()) {
			tabManager.uiCallbacks.onSecureChanged(secure);
		} else {
			assert false;
		}

	}

	@Override
	public final boolean shouldOverrideUrl(final String url, boolean ignorePopup, boolean inFrame) {
		// A one-shot flag: it is consumed here and lets this single navigation load in place.
		if (tabManager.pendingRemoval) {
			tabManager.pendingRemoval = false;
			return false;
		}
		// Blocks every navigation while animating in incognito mode.
		if (tabManager.animating && tabManager.getLoadState() == BrowserModes.MODE_INCOGNITO) {
			return true;
		}

		if (isBackground()) {
			return false;
		}

		// A tab that is neither current nor pending blocks the navigation; the background part was
		// already allowed above.
		if (!isCurrent() && !isPending()) {
			return true;
		}

		if (tabManager.uiCallbacks.shouldOverrideUrl(url, ignorePopup, inFrame)) {
			return true;
		}

		// Only a top-level call with ignorePopup set goes further.
		if (!ignorePopup || inFrame) {
			return false;
		}
		tabManager.navigated = true;
		if (shouldStayInTab(url)) {
			return false;
		}
		// The load is posted, so it runs after this callback has returned true.
		ThreadUtils.post(new DeferredUrlLoad(this,url));
		tabManager.readyToShow = false;
		return true;
	}

	@Override
	public final void onPageFinished() {
		if (isCurrent()) {
			tabManager.uiCallbacks.onPageFinished();
		}

	}

	@Override
	public final void onDialogAlternate(SimpleCallback callback, boolean primaryAction, String title,
			String message) {
		if (isPending()) {
            enqueue(new DeferredFileChooser(this, callback, primaryAction, title, message));
			tabManager.maybeShowStartPage(false);
		} else if (isCurrent()) {
			tabManager.uiCallbacks.onDialogAlternate(callback, primaryAction, title, message);
		} else {
			assert false;
			callback.onAccept();
		}

	}

	/**
	 * With a saved history, the index moves within it, clamped to the list: for example, count 4,
	 * index 2, offset +5 gives 3. The moved window is saved, then contents are created and
	 * attached if missing, or else the history is replayed into the existing contents. Without a
	 * saved history the live contents navigate, and an offset of 0 acts only on a blank page.
	 */
	public final void goToOffset(int index) {
        if (myHistory != null) {
            assert myHistory != null;

			if (index != 0) {
                TabList fullHistory = myHistory;
				final int count = fullHistory.getCount();
				if (count != 0) {
					int newIndex = fullHistory.getIndex() + index;
					if (newIndex < 0) {
						newIndex = 0;
					} else if (newIndex >= count) {
						newIndex = count - 1;
					}

                    restoreHistory(new HistoryWindow(this, count, newIndex, fullHistory));
				}
			}
			if (contents == null) {
                tabManager.attachContents(this, false);
				this.attachToContainer();
            } else {
                refreshHistory();
            }
			return;
		}
		if (index != 0) {
			contents.goBackOrForward(index);
		} else {
			if (blankPage) {
				this.attachToContainer();
				contents.goBackOrForward(index);
				this.navigationChanged = true;
			}
		}
		tabManager.updateContentsEnabled();
	}

	public final boolean canGoBack() {
		// The saved history answers when present; otherwise the contents must exist.
		return this.myHistory != null ? this.myHistory.getIndex() > 0 : this.contents.canGoBack();
	}

	@Override
	public final void onUrlChanged(String label) {
		// Acts only on a change, and a null label always counts as one. The pending tab queues it;
		// the current tab forwards it when UI callbacks exist.
		if (label == null || !label.equals(this.label)) {
			this.label = label;
			if (this.isPending()) {
				this.enqueue(new DeferredLabel(this, label));
			} else if (this.isCurrent() && this.tabManager.uiCallbacks != null) {
                tabManager.uiCallbacks.onUrlChanged(label);
			}

		}
	}

	public final void setCurrentUrl(String newUrl) {
		// Sets url and recomputes blankPage from it with UrlUtils; openPage may later override
		// blankPage.
		this.url = newUrl;
		this.blankPage = UrlUtils.isOperaUi(newUrl);
	}

	final void applyNightMode(boolean needScrollReset) {
		// Reads the night_mode setting, runs a script that opens (passing needScrollReset) or
		// closes the page's night mode, then sets the flag on the contents. Does nothing without
		// contents.
		PageView contents = this.contents;
		if (contents != null) {
			boolean nightMode = SettingsManager.getInstance().isSettingOn("night_mode");
			String script;
			if (nightMode) {
				script = "if ('__opera_nightmode' in window){__opera_nightmode.open("
						+ needScrollReset + ");}else {window.__opera_TurnNightOn = true;window.__opera_toggleNightMode ? __opera_toggleNightMode(true) : 1; }";
			} else {
				script = "if ('__opera_nightmode' in window){__opera_nightmode.close();} else {window.__opera_toggleNightMode ? __opera_toggleNightMode(false) : 1;}";
			}

			runScript(script);

			contents.setNightMode(nightMode);
		}
	}

	public final void closeContents(boolean saveHistory) {
		PageView contents = this.contents;
		if (contents != null) {
			// With saveHistory and no saved history yet, the live list is kept in myHistory before
			// the contents are destroyed, so goToOffset or attachContents can replay it later.
			if (saveHistory && !hasHistory()) {
				restoreHistory(contents.getTab());
			}

			if (this.operaCallback != null) {
				this.operaCallback.cancelPendingCallbacks();
			}

			contents.destroy();
			this.contents = null;
			this.initialized = false;
			// Also resets the per-contents state: the ids, the bridge flag and the script guard.
			ProxyBrowserView.loadedParts.remove(this);
            historyIds.clear();
			callbackRegistered = false;
			this.initialized = false;
		}

	}

	/**
	 * Returns false to leave the tab: a blank page going to another URL, a normal page going to a
	 * UI page, or, unless remote debugging is on, any other URL after a navigation that is neither
	 * about: nor internal. For example, after openPage, a link to a different normal URL leaves.
	 */
	public final boolean shouldStayInTab(String url) {
		boolean stay = true;
		if (blankPage && !url.equals(this.url) || UrlUtils.isOperaUi(url) && !blankPage) {
			stay = false;
		} else if (!ProxyBrowserView.remoteDebuggingEnabled && navigationChanged && !url.equals(this.url)
				&& !URLUtil.isAboutUrl(url) && !UrlUtils.isInternal(url)) {
			if (this.contents != null) {
				PageView contents = this.contents;
			}
			stay = false;
		}
		return stay;
	}

	@Override
	public void destroy() {
		// Only sets navigationChanged; the contents are released by onDestroy.
		this.navigationChanged = true;
	}

	final void runScript(String script) {
		// Scripts reach only contents that are a UserJsCallback, through onResult; any other
		// contents get nothing.
		Object contents = this.contents;
		if (contents instanceof UserJsCallback) {
			((UserJsCallback) contents).onResult(script);
		}
	}

	@Override
	public final void pause() {
		// Lets saveToSession request the script again on the next progress or navigation.
		this.initialized = false;
	}

	@Override
	public final void goBack() {
		// Going back from the pending part discards it.
		if (isPending()) {
			tabManager.discardTempPart();
		}
	}

	@Override
	public final void clearPendingState() {
		this.pendingUrl = null;
	}

	/**
	 * Loads the saved URL and referrer as the background part once this tab is the last open one,
	 * then forgets both; an empty saved URL is left as it is.
	 */
	final void flushPendingUrl() {
		String url_ = this.savedUrl;
		if (this.isLastOpenTab() && !TextUtils.isEmpty(url_)) {
			this.tabManager.loadBackgroundPart(url_, this.savedReferrer);
			this.savedUrl = null;
			this.savedReferrer = null;
		}
	}

	/**
	 * Runs the queued tasks in order, then drops the queue so the next enqueue starts a new list.
	 */
	final void runPendingTasks() {
		if (pendingTasks != null) {
			for (Object task : pendingTasks) {
				((Runnable) task).run();
			}

			pendingTasks.clear();
			pendingTasks = null;
		}

	}

	final void setFullscreen(boolean fullscreen_) {
		// Ignored without contents or when the value is unchanged. The container tag, which
		// attachToContainer checks before taking the view from a parent, is set before the
		// contents switch mode. Entering fullscreen reapplies night mode, using the setting as the
		// scroll-reset flag, and loads any saved URL.
		if (this.fullscreen != fullscreen_ && this.contents != null) {
			this.fullscreen = fullscreen_;
			if (fullscreen_ && blankPage) {
				this.attachToContainer();
			}

			ViewGroup viewGroup = getContainer();
			viewGroup.setTag(Boolean.valueOf(this.fullscreen));
			contents.setFullscreenMode(this.fullscreen);
			if (this.fullscreen) {
				applyNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
				flushPendingUrl();
			}
		}

	}

	final void setDisallowIntercept(boolean disallow) {
		// Turning scrolling off and blocking touch interception go together; the view must be a
		// ViewGroup.
		contents.setScrollable(!disallow);
		((ViewGroup) getView()).requestDisallowInterceptTouchEvent(disallow);
	}

	public final TabList getHistory() {
		// Null only when there are neither contents nor a saved history; otherwise it wraps the
		// saved history if present, else the live list, so the ids come out encoded.
		Object history = this.contents == null && this.myHistory == null ? null
				: new HistoryViewWrapper(this, this.hasHistory() ? this.myHistory : this.contents.getTab());
		return (TabList) history;
	}

	@Override
	public final Tab2 getCurrentTab() {
		return this.tabManager.uiCallbacks.getCurrentTab();
	}

	/**
	 * Replays the saved history into the contents and then drops it, so later reads use the live
	 * list; needs contents.
	 */
	final void refreshHistory() {
		if (this.hasHistory()) {
			replaceHistory(this.myHistory, false);
			detachHistory();
		}

	}

	final void setContentsEnabled(boolean enabled) {
		PageView contents = this.contents;
		if (contents != null) {
			contents.setActive(enabled);
		}
	}

	/** Freezes (suspends) or thaws the page of a tab that is not shown. */
	public final void setFrozen(boolean frozen) {
		this.frozen = frozen;
		setSuspended(frozen);
	}

	final void setSuspended(boolean suspended) {
		PageView contents = this.contents;
		if (contents != null) {
			contents.setSuspended(suspended);
		}
	}

	final boolean hasHistory() {
		return this.myHistory != null;
	}

	final void setBackgroundLoaded(boolean backgroundLoaded) {
		// Only an actual change on the background part refreshes the pager adapter.
		if (this.backgroundLoaded != backgroundLoaded) {
			this.backgroundLoaded = backgroundLoaded;
			if (this.isBackground()) {
				this.tabManager.pagerAdapter.update();
			}
		}

	}

	public final boolean isPending() {
		return this.tabManager.tempPart == this;
	}

	public final boolean isBackground() {
		return this.tabManager.preloadPart == this;
	}

	public final void onDestroy() {
		// closed is what DeferredUrlLoad checks; the contents close without saving history, and
		// any saved history is dropped.
		this.closed = true;
		if (this.contents != null) {
			this.closeContents(false);
		}

		if (this.hasHistory()) {
			this.detachHistory();
		}

	}

	public final String getCurrentUrl() {
		// Prefers the title of the saved history's current entry; falls back to url when there is
		// no saved history or its index is negative.
		if (this.myHistory != null) {
			int index = this.myHistory.getIndex();
			if (index >= 0) {
				return this.myHistory.getTab(index).getTitle();
			}
		}

		return this.url;
	}

	public final boolean isAttached() {
		return this.contents != null && contents.getView() != null && contents.getView().getParent() != null;
	}

	public final View getView() {
		// Requires contents.
		return contents.getView();
	}

	final boolean isLastOpenTab() {
		// True only when preloading is enabled, this tab is current and last in parts, and there
		// is neither a pending nor a background part.
		if (this.tabManager.preloadEnabled) {
			boolean flag = this.isCurrent();
			byte idle = 0;
			if (flag && this.tabManager.parts.indexOf(this.tabManager.currentPart) == this.tabManager.parts
					.size() - 1) {
				flag = this.tabManager.compressionEnabled;
				if (this.tabManager.tempPart == null && this.tabManager.preloadPart == null) {
					idle = 1;
				}

				if (idle != 0) {
					return true;
				}
			}
		}

		return false;
	}

	final void attachToContainer() {
		View contents = this.contents.getView();
		FullscreenPaddingLayout paddingLayout = getContainer();
		ViewGroup parent = (ViewGroup) contents.getParent();
		// Moves the view into this tab's container unless it is already there. A parent whose tag
		// is true keeps it, and a moved view gets a zero bottom margin, which assumes FrameLayout
		// params. The container follows fullscreen except on the start page.
		if (parent != paddingLayout) {
			if (parent != null) {
				Object tag = parent.getTag();
				// Never take the view away from a container that is in fullscreen
				if (tag != null && (Boolean) tag) {
					return;
				}

				parent.removeView(contents);
				FrameLayout.LayoutParams lopa = (FrameLayout.LayoutParams) contents.getLayoutParams();
				lopa.bottomMargin = 0;
			}

			paddingLayout.addView(contents);
			paddingLayout.setFollowFullscreen(!UrlUtils.isStartPage(this.getCurrentUrl()));
		}
	}

	@Override
	public final void onNavigationStateChanged()
	{
		tabManager.uiCallbacks.onNavigationStateChanged();
	}

	@Override
	public final void stop() {
		// Only when the UI callbacks are also a Tab2 does stopping show the preload toast and post
		// a StopEvent for them.
		if (tabManager.uiCallbacks instanceof Tab2) {
			tabManager.showPreloadToast();
			EventBus.post(new StopEvent((Tab2) tabManager.uiCallbacks));
		}
	}

	final FullscreenPaddingLayout getContainer() {
		// Created once, with a false tag, so attachToContainer treats it as not fullscreen.
		if (container == null) {
			container = new FullscreenPaddingLayout(DeviceInfo2.getAppContext());
			container.setTag(Boolean.valueOf(false));
		}

		return container;
	}

	final int encodeHistoryId(int origId) {
		// The tab id goes into the high byte and only entry id % 256 is kept: for example, tab 3
		// with entry 513 gives (3 << 24) + 1 = 50331649. Entry ids that differ by a multiple of
		// 256 give the same value.
		return (id << 24) + origId % 256;
	}

	@Override
	public String toString()
	{
		// Debug text listing entry ids, from the saved history in braces when there are no
		// contents, else from the live list in parentheses. The current entry is marked his- and
		// **, or * if the tab is not current; for example, tab 2 with live entries 5 and 6 at
		// index 1 gives " mId=2(5,his-6**)".
		TabList history = null;

		boolean cached;

		if (this.contents == null) {
			cached = true;
		} else {
			cached = false;
		}

		if (cached) {
			history = this.myHistory;
		} else {
			history = this.contents.getTab();
		}

		String str;
		if (history == null) {
			str = "history is null cached=" + cached + " mCachedNavigationHistory="
					+ this.myHistory;
		} else {
			int index = history.getIndex();
			StringBuilder sb = new StringBuilder(" mId=" + this.id + (cached ? "{" : "("));
			int count = history.getCount();

			int i = 0;
			while (i < count) {
				if (i > 0) {
					sb.append(",");
				}

				if (i == index) {
					sb.append("his-" + history.getTab(i).getId() + (this.isCurrent() ? "**" : "*"));
				} else {
					sb.append("" + history.getTab(i).getId());
				}

				++i;
			}

			sb.append(cached ? "}" : ")");
			str = sb.toString();
		}

		return str;
	}
}
