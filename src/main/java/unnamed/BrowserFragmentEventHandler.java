/*
 * Subscribes to event-bus events for one BrowserFragment and turns each one into an action on the
 * fragment, its current tab or its dialogs. Navigation requests go through ExternalUrlHandler
 * first, and only URLs it does not claim load in a tab. Paging steps, focus gains and committed
 * pages hide the bar, and any settings change reloads every tab. Several handlers call methods on
 * getCurrentTab(fragment) directly, so they need a current tab to exist.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.util.Iterator;

public final class BrowserFragmentEventHandler
{
	/**
	 * True when assertions are disabled for BrowserFragment's class, which switches off the
	 * step-length check in handleScrollStep.
	 */
	private static final boolean $assertionsOff = !BrowserFragment.class.desiredAssertionStatus();
	final BrowserFragment fragment;

	private BrowserFragmentEventHandler(BrowserFragment browserfragment1)
	{
		fragment = browserfragment1;
	}

	public BrowserFragmentEventHandler(BrowserFragment browserfragment1, byte paramByte)
	{
		this(browserfragment1);
	}

	@Subscribe
	public final void handleNavigationAction(LabelEntry labelentry)
	{
		// position holds a 1-based LabelAction value, so it reads labelActions[position - 1]. A
		// constant with no mapping leaves 0 there, which falls to default and does nothing.
		switch (EnumSwitchMaps.labelActions[labelentry.position - 1])
		{
		case 1:
			BrowserFragment.getCurrentTab(fragment).setTitle(labelentry.label);
			break;

		case 2:
			BrowserFragment.getCurrentTab(fragment).goForward();
			break;

		case 3:
			BrowserFragment.getCurrentTab(fragment).hideToolbar();
			break;

		case 4:
			BrowserFragment.getCurrentTab(fragment).showToolbar();
			break;

		default:
			break;
		}
	}

	@Subscribe
	public final void handleOpenRequest(NavigationRequest req)
	{
		if (req.pageType == NavigationSource.History)
		{
			EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.HISTORY_PAGE.reportName);
		}
		// A URL that ExternalUrlHandler claims (an intent, a barcode or search action, or an
		// interceptor) is not loaded at all.
		if (!ExternalUrlHandler.handleUrlWithSource(req.url, req.pageType)) 	
		{
			// Without a current tab, even a SAME_TAB request opens a new tab, shown unless it is
			// for BACKGROUND_TAB (openTab's flag makes the new tab current).
			if (BrowserFragment.getCurrentTab(fragment) != null && req.openMode == LinkSource.SAME_TAB)
			{
				BrowserFragment.getCurrentTab(fragment).openUrlWithSource(req.url, req.pageType);
			} else
			{
				fragment.openTab(req.openMode != LinkSource.BACKGROUND_TAB, req.url, req.pageType);
			}
		}

	}

	@Subscribe
	public final void handleScrollStep(PagingStep paging)
	{
		int stepLength = paging.length;
		// The step length must be positive. PagingStep asserts the same rule when it is built.
		if (!$assertionsOff && stepLength <= 0)
		{
			throw new AssertionError();
		}
		BrowserFragment.hideBar(fragment);
		// The sign carries the direction: DOWN sends +length and any other start sends -length, so
		// a 3-step UP request passes -3.
		BrowserFragment.getCurrentTab(fragment).setProgress(paging.start != PagingDirection.DOWN ? -stepLength : stepLength);
	}

	@Subscribe
	public final void handleReload(ReloadEvent nul)
	{
		BrowserFragment.initBottomBar(fragment);
	}

	@Subscribe
	public final void handleFocusChange(BooleanValueEvent bol)
	{
		// Only a true value from an active tab hides the bar. A false value, or any value from an
		// inactive tab, leaves the bar as it is.
		if (bol.tab.isActive() && bol.value)
		{
			BrowserFragment.hideBar(fragment);
		}
	}

	@Subscribe
	public final void handleSelectTab(VisibilityEvent view)
	{
		// A page committed in the tab: its suspended-media notification goes with the old page.
		BrowserFragment.getTabController(fragment).cancelNotification(view.tab);
		BrowserFragment.hideBar(fragment);
	}

	@Subscribe
	public final void handleLoadUrl(LoadProgressEvent url)
	{
		BrowserFragment.updateProgress(fragment, url.tab, url.progress);
	}

	@Subscribe
	public final void handleImeText(NamedValue text)
	{
		ProxyBrowserView currentView = BrowserFragment.getCurrentTab(fragment).getActiveTab();
		if (currentView != null)
		{
			
			// The text becomes the single quoted argument to OupengIme.setCurrentInputText. A null
			// value turns into the text "null" through String.valueOf.
			String stringToExecute = "OupengIme.setCurrentInputText(\"" + escapeForJsString(String.valueOf(text.value)) + "\");";
			currentView.currentPart.runScript(stringToExecute);
		}
	}

	// Keeps the text inside the double-quoted JavaScript string literal
	private static String escapeForJsString(String value)
	{
		// Backslashes are doubled first, so the backslashes added later for quotes and line breaks
		// are not doubled again; input a"b becomes a\"b. U+2028 and U+2029 are escaped because
		// JavaScript treats them as line terminators.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	@Subscribe
	public final void handleSettingChanged(TextEvent textEvent)
	{
		// Every tab gets onReload for any setting change, before the key-specific updates below.
		Iterator<Tab2> iteratorTabList = BrowserFragment.getTabs(fragment).iterator();

		do
		{
			if (!iteratorTabList.hasNext())
			{
				break;
			}
			Tab2 nextTab = (Tab2) iteratorTabList.next();
			nextTab.onReload();
		} while (true);

		// Only these two keys trigger extra work. A null key would throw NullPointerException from
		// equals.
		if (textEvent.text.equals("compression"))
		{
			BrowserFragment.updateConnectionType(fragment);
		}
		else if (textEvent.text.equals("button_paging_up_down"))
		{
			fragment.updatePagingButtons();
		}
	}	

	@Subscribe
	public final void handleFieldCheck(FieldCheckEvent check)
	{
		ProxyBrowserView currentView = BrowserFragment.getCurrentTab(fragment).getActiveTab();
		// When there is no active view, or its form handler declines the field, the request's own
		// allowed flag is posted back as a BooleanValue.
		if (currentView == null || !currentView.getFormHandler().handleField(check.name, check.allowed, check.value))
		{
			EventBus.post(new BooleanValue(check.allowed));
		}
	}

	@Subscribe
	public final void handleDialogDismiss(ModelHolder2 dismissDialog)
	{
		BrowserFragment browserfragment1 = fragment;
		DialogFactory dismiss = dismissDialog.model;
		// Each pending dialog whose factory equals the dismissed one is dismissed and removed.
		// Once the list runs out, the active dialog is cancelled if it came from that same
		// factory.
		Iterator<DialogHolder> iteratorDialogs = browserfragment1.pendingDialogs.iterator();
		do
		{
			if (iteratorDialogs.hasNext())
			{
				DialogHolder dialog = (DialogHolder) iteratorDialogs.next();
				if (dialog.dialogFactory.equals(dismiss))
				{
					dialog.dialogFactory.dismiss();
					browserfragment1.pendingDialogs.remove(dialog);
				}
			} else
			{
				if (browserfragment1.activeDialog != null && dismiss.equals(browserfragment1.activeDialog.dialogFactory))
				{
					browserfragment1.activeDialog.dialog.cancel();
				}
				break;
			}
		} while (true);
	}

	@Subscribe
	public final void handleOpenUrl(ItemWrapper openUrl)
	{
		fragment.addPendingDialog(openUrl.secondary, openUrl.primary);
	}
}
