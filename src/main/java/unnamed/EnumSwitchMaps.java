/*
 * Lookup tables that turn constant values into small case numbers for the switches in the event
 * and menu handlers. The media-state table is indexed by enum ordinal. The bar, label and menu
 * tables are indexed by an int constant minus 1, so those constants must start at 1. A slot that
 * is never filled stays 0, which each switch sends to default.
 */
package unnamed;

import com.opera.android.op.WebMediaPlayState;

public final class EnumSwitchMaps
{
	static final int[] $SwitchMap$com$opera$android$op$WebMediaPlayState = new int[WebMediaPlayState.values().length];
	public static final int barStates[];
	static final int labelActions[];
	static final int menuActions[];
	/** Browser mode minus 1 (1 engine, 2 OBML, 3 WebView) to BrowserFragment.createView's case. */
	public static final int viewModeMap[] = {1, 3, 2};

	/**
	 * Each assignment has its own NoSuchFieldError catch. A constant that is absent at run time
	 * leaves only its own slot at 0, and the rest of the table still fills.
	 */
	static
	{
		try
		{
			$SwitchMap$com$opera$android$op$WebMediaPlayState[WebMediaPlayState.MediaInactive.ordinal()] = 1;
		}
		catch (NoSuchFieldError nosuchfielderror) {}
		try
		{
			$SwitchMap$com$opera$android$op$WebMediaPlayState[WebMediaPlayState.MediaPlaying.ordinal()] = 2;
		}
		catch (NoSuchFieldError nosuchfielderror1) {}
		try
		{
			$SwitchMap$com$opera$android$op$WebMediaPlayState[WebMediaPlayState.MediaSuspended.ordinal()] = 3;
		}
		catch (NoSuchFieldError nosuchfielderror2) {}

		barStates = new int[BarState.values().length];
		try
		{
			// A switch over barStates[state - 1] reaches case 1 for SHOWN, 2 for AUTO_HIDE and 3
			// for HIDDEN.
			barStates[BarState.SHOWN - 1] = 1;
		}
		catch (NoSuchFieldError nosuchfielderror3) {}
		try
		{
			barStates[BarState.AUTO_HIDE - 1] = 2;
		}
		catch (NoSuchFieldError nosuchfielderror4) {}
		try
		{
			barStates[BarState.HIDDEN - 1] = 3;
		}
		catch (NoSuchFieldError nosuchfielderror5) {}

		labelActions = new int[LabelAction.values().length];
		try
		{
			// handleNavigationAction relies on this order: TITLE maps to case 1, GO_FORWARD to 2,
			// HIDE_TOOLBAR to 3 and SHOW_TOOLBAR to 4.
			labelActions[LabelAction.TITLE - 1] = 1;
		}
		catch (NoSuchFieldError nosuchfielderror6) {}
		try
		{
			labelActions[LabelAction.GO_FORWARD - 1] = 2;
		}
		catch (NoSuchFieldError nosuchfielderror7) {}
		try
		{
			labelActions[LabelAction.HIDE_TOOLBAR - 1] = 3;
		}
		catch (NoSuchFieldError nosuchfielderror8) {}
		try
		{
			labelActions[LabelAction.SHOW_TOOLBAR - 1] = 4;
		}
		catch (NoSuchFieldError nosuchfielderror9) {}

		menuActions = new int[MenuAction.values().length];
		try
		{
			// ContextMenuActionHandler relies on COPY_LINK mapping to case 1, SHARE_LINK to 2 and
			// OPEN_IN_NEW_TAB to 3.
			menuActions[MenuAction.COPY_LINK - 1] = 1;
		}
		catch (NoSuchFieldError nosuchfielderror10) {}
		try
		{
			menuActions[MenuAction.SHARE_LINK - 1] = 2;
		}
		catch (NoSuchFieldError nosuchfielderror11) {}
		try
		{
			menuActions[MenuAction.OPEN_IN_NEW_TAB - 1] = 3;
		}
		catch (NoSuchFieldError nosuchfielderror12) {}
	}
}
