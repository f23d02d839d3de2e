package com.opera.android.bookmarks;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.nightmode.NightModeFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.BookmarkEntry;
import unnamed.BookmarkFolder;
import unnamed.BookmarkManager;
import unnamed.MenuAnimationListener;
import unnamed.MenuItem2;

/**
 * BookmarkMenu is a view holding a number of {@link TextView}s, each
 * representing a specific action that can be taken on the selected bookmarks.
 *
 * Items are identified by the resource ID of their text, and a listener
 * can be registered for each of them.
 *
 * The menu fades in and out when it is shown or hidden.
 */
public class BookmarkMenu extends NightModeFrameLayout implements View.OnClickListener {

	/**
	 * Map from menu item ids to their listeners.
	 */
	private final SparseArray<MenuItem2> itemListeners = new SparseArray<MenuItem2>();

	/**
	 * The layout containing the items for this Menu.
	 */
	private LinearLayout itemContainer;

	// --------------
	// Private utils
	// --------------

	private void addItem(LayoutInflater inflater, final int itemResId) {
		// The tag holds the text resource id, and onClick uses it to find the listener.
		TextView view = (TextView) inflater.inflate(2130903064, itemContainer, false);
		view.setText(itemResId);
		view.setTag(Integer.valueOf(itemResId));

		// Some restriction apply to this menu
		boolean isEnabled = true;
		// Only item 2131296893 has a restriction. It needs the manager ready and in the root
		// folder, and every other item is enabled.
		switch (itemResId) {
			case 2131296893:
				final BookmarkManager manager = BookmarkManager.getInstance();
				isEnabled = manager.isReady() && manager.isInRootFolder();
				break;
		}
		view.setEnabled(isEnabled);

		view.setOnClickListener(this);
		itemContainer.addView(view);
	}

	// --------------
	// Public API
	// --------------

	/**
	 * Registers a listener for the menu item with the listener's id.
	 * Note that this will overwrite any previous listener for that id.
	 */
	public final void registerItem(MenuItem2 listener) {
		// The key is menuItemId. It must equal an item's text resource id for a click on that item
		// to run the listener.
		itemListeners.put(listener.menuItemId, listener);
	}

	/**
	 * Given a fade direction, animates this menu in or out. When showing, does
	 * nothing if there are no items to show.
	 */
	public final void animateMenu(boolean isShowing) {
		// We only create and therefore fill the menu when we are showing it
		if (isShowing) {
			// First, we empty the container holding the items
			itemContainer.removeAllViews();

			BookmarkManager manager = BookmarkManager.getInstance();
			List<Integer> toCreate = new ArrayList<Integer>();

			// Query the selection
			int numberOfFolders = 0;
			int numberOfItems = 0;
			// The selection is split into folders and plain bookmarks, which decide the items
			// offered below.
			for (BookmarkEntry e : (List<BookmarkEntry>) manager.selectedItems) {
				if (e instanceof BookmarkFolder) {
					numberOfFolders++;
				} else {
					numberOfItems++;
				}
			}

			if (numberOfFolders == 0 && numberOfItems == 0) {
				// Nothing selected: only offered when in the root folder
				if (manager.currentFolder == manager.rootFolder) {
					toCreate.add(2131296893);
				}
			} else {
				// If some items are selected, but not all, we add this one too
				if (!manager.isCurrentFolderFullySelected()) {
					// Offered whenever the selection does not already cover the whole current
					// folder.
					toCreate.add(2131296894);
				}
			}

			// Exactly one entry selected
			int numberSelected = numberOfFolders + numberOfItems;
			if (numberSelected == 1) {
				toCreate.add(2131296895);
			}

			// Only bookmarks selected, no folders
			if (numberOfFolders == 0 && numberOfItems > 0) {
				toCreate.add(2131296897);
			}

			// Exactly one bookmark selected, no folders
			if (numberOfFolders == 0 && numberOfItems == 1) {
				toCreate.add(2131296904);
			}

			// A separator is inflated before every item but the first, so k items give k - 1
			// separators.
			boolean isDone = false;
			List<Integer> lists = Collections.unmodifiableList(toCreate);
			Iterator<Integer> iter = lists.iterator();
			if (iter.hasNext()) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				addItem(inflater, iter.next());

				while (iter.hasNext()) {
					inflater.inflate(2130903231, itemContainer, true);
					addItem(inflater, iter.next());
				}
				isDone = true;
			}
			// With nothing to offer, the menu is not shown at all, but the container has already
			// been emptied.
			if (!isDone) return;
		}

		int resource = (isShowing ? 2131034131 : 2131034140);
		int visibility = (isShowing ? View.VISIBLE : View.GONE);

		Resources resources = getResources();
		int duration = resources.getInteger(2131492898);

		Animation anim = AnimationUtils.loadAnimation(getContext(), resource);
		anim.setAnimationListener(new MenuAnimationListener(this, visibility));
		anim.setDuration(duration);

		// Made visible first so a fade out can be seen. The listener applies the final visibility
		// at the end.
		setVisibility(View.VISIBLE);
		startAnimation(anim);
	}

	// --------------
	// Framework overrides (Android)
	// --------------

	/**
	 * Runs the listener registered for the clicked item, if any, and hides the menu.
	 * The clicked view has the resource ID of its text stored as an {@link Integer} tag.
	 */
	@Override
	public void onClick(View selected) {
		// The menu itself has no tag set, so a click on it only hides the menu.
		Object tag = selected.getTag();
		if (tag != null) {
			Integer value = (Integer) tag;
			MenuItem2 listener = itemListeners.get(value);
			if (listener != null) {
				listener.perform();
			}
		}
		// The menu always hides, even when no listener is registered for the item.
		animateMenu(false);
	}

	/**
	 * Initializes the fields.
	 */
	@Override
	public void onFinishInflate() {
		itemContainer = (LinearLayout) findViewById(R.id.item_container);

		// A click on the menu itself also hides it
		setOnClickListener(this);
	}

	// --------------
	// Constructors
	// --------------

	public BookmarkMenu(Context context) {
		super(context);
	}

	public BookmarkMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookmarkMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
