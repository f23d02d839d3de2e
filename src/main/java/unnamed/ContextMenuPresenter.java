/*
 * Builds and shows a popup context menu from a list of entries, then reports the chosen entry to a
 * ContextMenuCallback. Subclasses fill items with addItem or addItemWithState. showMenuAt then
 * records the anchor, places the popup over it and shows it through the activity. Attach and
 * detach add the presenter to, and remove it from, the anchor's tab controller, and a selection
 * removes it after the callback runs. Every method that uses anchor needs showMenuAt to have run
 * first.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.WrappingPopupMenu;

import java.util.LinkedList;
import java.util.List;

public abstract class ContextMenuPresenter
	implements BubbleCancelListener, EntrySelectedListener
{

	private final ContextMenuCallback listener;
	protected ContextMenuAnchor anchor;
	/**
	 * Entries are MenuEntry objects and stay across showings until clearItems empties the list.
	 */
	public final List items;

	public ContextMenuPresenter(ContextMenuCallback clistener)
	{
		items = new LinkedList();
		listener = clistener;
	}

	public WrappingPopupMenu createMenu(OperaMainActivity activity, Rect drawnRect, ContextMenuAnchor contextmenu)
	{
		// The popup is inflated from a layout resource with vertical resizing off, and this
		// presenter serves as both its selection and its cancel listener.
		WrappingPopupMenu locationOfButton = (WrappingPopupMenu) BubbleMenu.inflateWithBubbleView(activity, 0x7f0300c1);
		locationOfButton.setAllowVerticalResize(false);
		locationOfButton.setSpawnerRect(drawnRect);
		locationOfButton.setOnEntrySelelectedListener(this);
		locationOfButton.setOnCancelledListener(this);
		locationOfButton.setItems(items);

		return locationOfButton;
	}

	protected WrappingPopupMenu showMenuAt(OperaMainActivity activity, View view, ContextMenuAnchor contextmenu)
	{
		anchor = contextmenu;
		WrappingPopupMenu locationOfButton = null;
		// With no items nothing is shown and null is returned, but anchor has already been
		// replaced.
		if (items.size() > 0)
		{
			// anchor rectangle moved from view coordinates to screen coordinates
			Rect drawnRect = contextmenu.getAnchorRect();
			int location[] = new int[2];
			view.getLocationOnScreen(location);
			// The rectangle is offset in place: a rect at (10, 20) on a view at screen (100, 200)
			// moves to (110, 220).
			drawnRect.offset(location[0], location[1]);
			locationOfButton = createMenu(activity, drawnRect, contextmenu);
			activity.showBubble(locationOfButton);
		}
		return locationOfButton;
	}

	@Override
	public final void onAttached()
	{
		anchor.getTabController().addMenuHandler(this);
	}

	protected final void addItem(int actionId, int labelResourceId)
	{
		// Same as addItemWithState with enabled set to true.
		items.add(new MenuEntry(actionId, labelResourceId, true));
	}

	protected final void addItemWithState(int actionId, int labelResourceId, boolean enabled)
	{
		items.add(new MenuEntry(actionId, labelResourceId, enabled));
	}

	@Override
	public final void onEntrySelected(Object obj)
	{
		MenuEntry menuItem = (MenuEntry) obj;
		// The callback runs before the presenter is removed from the anchor's controller.
		listener.onMenuAction(menuItem.id, anchor);
		anchor.getTabController().removeMenuHandler(this);
	}

	@Override
	public final void onDetached()
	{
		anchor.getTabController().removeMenuHandler(this);
	}

	protected final void clearItems()
	{
		items.clear();
	}
}
