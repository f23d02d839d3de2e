/*
 * Carries out the action picked from a link context menu. It reads the tab controller and label
 * from the anchor, then copies the label to the clipboard, posts it in a NamedValue2 event, or
 * passes it to the controller's openUrl with the Link source.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class ContextMenuActionHandler
	implements ContextMenuCallback
{
	final BrowserFragment fragment;

	private ContextMenuActionHandler(BrowserFragment browserfragment1)
	{
		fragment = browserfragment1;
	}

	ContextMenuActionHandler(BrowserFragment browserfragment1, byte paramByte)
	{
		this(browserfragment1);
	}

	@Override
	public final void onMenuAction(int id, ContextMenuAnchor contextmenu)
	{

		// The anchor must be a MenuModel, or the cast throws ClassCastException. id is a 1-based
		// MenuAction value, so it selects menuActions[id - 1].
		MenuModel menuAnchor = (MenuModel) contextmenu;
		TabController menuTabController = menuAnchor.getTabController();
		String sourceUrl = menuAnchor.getLabel();
		switch (EnumSwitchMaps.menuActions[id - 1])
		{
		case 1:
			IoUtils.setClipboardText(sourceUrl);
			break;

		case 2:
			EventBus.post(new NamedValue2(NumericStrings.nullToEmpty(sourceUrl), (byte) 0));
			break;

		case 3:
			menuTabController.openUrl(sourceUrl, NavigationSource.Link);
			break;

		default:
			break;
		}
    }
}
