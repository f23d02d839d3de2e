/*
 * Callbacks from one tab to whoever hosts it. They cover page-load progress, URL, title and
 * security changes, downloads, dialogs and permission prompts, context menus, media state,
 * fullscreen and scale changes, and form and selection events. Dialog callbacks pass a
 * SimpleCallback for the user's answer. shouldOverrideUrl and onKeyEvent return a boolean to the
 * tab.
 */
package unnamed;

import com.opera.android.op.WebMediaPlayState;

public interface TabEventListener
{

	public abstract void onStart();

	public abstract void onTitleChanged(String title);

	public abstract void onDownloadRequested(String url, String contentDisposition, PermissionCallback download);

	public abstract boolean shouldOverrideUrl(String url, boolean userGesture, boolean isMainFrame);

	/**
	 * The new state arrives as a WebMediaPlayState, the enum that EnumSwitchMaps maps by ordinal
	 * to switch cases 1 to 3.
	 */
	public abstract void onMediaStateChanged(WebMediaPlayState webmediaplaystate);

	public abstract boolean onKeyEvent(ContextMenuResult contextmenuresult);

	public abstract void onTabAttached(TabController tabcontroller, boolean flag);

	public abstract void onDialog(SimpleCallback simplecallback, boolean flag, String title, String message);

	public abstract void onDialogWithText(SimpleCallback simplecallback, boolean flag, String s1, String s2, String s3);

	public abstract void onConfirm(SimpleCallback simplecallback, boolean retryResubmit, String url, boolean embedded);

	/**
	 * Receives a DialogFactory, the type that BrowserFragmentEventHandler matches when it
	 * dismisses pending or active dialogs.
	 */
	public abstract void onDialogRequested(DialogFactory dialog);

	/**
	 * MenuModel is the type that ContextMenuActionHandler casts its anchor to.
	 */
	public abstract void onContextMenuRequested(MenuModel menu);

	public abstract void onPermissionRequest(PermissionType type, String url, PermissionCallback2 permission);

	public abstract void onFullscreenChanged(boolean fullscreen);

	public abstract void onScale(double scale);

	public abstract void onFormSubmit(int scrollX, String scrollY, String method, String paramInt, boolean calling, boolean hasPendingMessages);

	public abstract void onSelectionChanged(int p1, int p2, int p3, int p4, float p5, float p6, int p7, int p8);

	public abstract void onPageFinished();

	public abstract void onDialogAlternate(SimpleCallback simplecallback, boolean flag, String s1, String s2);

	public abstract void onLoadingChanged(boolean flag);

	public abstract void onPageStarted();

	public abstract void onSecureChanged(boolean isSecure);

	public abstract void onNavigationStateChanged();

	public abstract void onUrlChanged(String url);

	public abstract Tab2 getCurrentTab();
}
