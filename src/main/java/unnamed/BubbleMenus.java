/*
 * Builds a popup bubble that lists the tabs before or after the current one in the tab list. Both
 * creators inflate a bubble layout, call buildItems to make one TextView per tab, and then call
 * setupBubble to set the history button background, hide unused views and attach the click and
 * selection handlers. Each item view is tagged with its distance from the current tab, and the
 * SelectionListener set on the bubble turns an Integer selection into a paging step posted on the
 * event bus. canNavigate tells whether a tab can move in the given direction.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

import java.util.LinkedList;
import java.util.List;

public class BubbleMenus {
	/**
	 * The layout depends on whether the tab title is internal; the text is the tab URL or, when
	 * that is null or empty, the original URL with its host encoded.
	 */
	private static View createItemView(LayoutInflater inflater, ViewGroup parent, TabInfo2 tabInfo, int offset) {
		TextView view;
		if(UrlUtils.isInternal(tabInfo.getTitle())) {
			view = (TextView)inflater.inflate(2130903174, parent, false);
		} else {
			view = (TextView)inflater.inflate(2130903229, parent, false);
		}

		String url = tabInfo.getUrl();
		String text;
		if(TextUtils.isEmpty(url)) {
			text = tabInfo.getOriginalUrl();
			text = UrlUtils.encodeHost(text);
		} else {
			text = url;
		}

		view.setText(text);
		// The tag is the number of steps from the current tab; for example, 2 means two tabs away.
		view.setTag(Integer.valueOf(offset));
		return view;
	}

	public static BubbleMenu createBubbleForView(Context context, Tab2 tab, View spawner) {
		SizeClampedLayout bubble = new SizeClampedLayout(context);
		Context bubbleContext = bubble.getContext();
		// The boolean resource puts the header icon at the end or at the start, so exactly one of
		// startIcon and endIcon is nonzero; night mode picks which icon is used.
		boolean useEndIcon = bubbleContext.getResources().getBoolean(2131427328);
		boolean nightMode = SettingsManager.getInstance().isSettingOn("night_mode");
		int startIcon;
		if(useEndIcon) {
			startIcon = 0;
		} else if(nightMode) {
			startIcon = 2130837556;
		} else {
			startIcon = 2130837554;
		}

		int endIcon;
		if(useEndIcon) {
			if(nightMode) {
				endIcon = 2130837754;
			} else {
				endIcon = 2130837752;
			}
		} else {
			endIcon = 0;
		}

		int edge = ClampEdge.TOP;
		int filledPlacement = BubblePlacement.HAS_ITEMS;
		bubble.setBubbleView(2130903176);
		bubble.setSpawnerView(spawner);
		ViewGroup container = bubble.getItemContainer();
		// This creator passes true, so it lists only the tabs before the current one.
		List items = buildItems(container, tab, true);
		int placement;
		// With no earlier tabs, for example on the first tab, the placement falls back to
		// NO_ITEMS.
		if(items.size() > 0) {
			placement = filledPlacement;
		} else {
			placement = BubblePlacement.NO_ITEMS;
		}

		bubble.edge = edge;
		bubble.slot = placement;
		TextView header = (TextView)bubble.findViewById(2131362312);
		header.setCompoundDrawablesWithIntrinsicBounds(startIcon, 0, endIcon, 0);
		header.setText(2131296460);
		setupBubble(bubble, true, items);
		return bubble;
	}

	public static BubbleMenu createBubble(Context context, Tab2 tab, boolean backwards, BoundsProvider spawner) {
		BubbleMenu bubble = new BubbleMenu(context);
		bubble.setBubbleView(2130903171);
		bubble.setSpawner(spawner);
		ViewGroup container = bubble.getItemContainer();
		List items = buildItems(container, tab, backwards);
		setupBubble(bubble, backwards, items);
		return bubble;
	}

	/**
	 * Walks outward from the current index, from index-1 down to 0 or from index+1 up to count-1,
	 * so the nearest tab comes first; an empty tab list gives an empty result.
	 */
	private static List buildItems(ViewGroup container, Tab2 tab, boolean backwards) {
		TabList tabList = tab.getTabList();
		LinkedList items = new LinkedList();
		int count = tabList.getCount();
		if(count != 0) {
			Context context = container.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			int index = tabList.getIndex();
			if(backwards) {
				for(int i = index - 1; i >= 0; i--) {
					TabInfo2 info = tabList.getTab(i);
					// With a current index of 3, the tab at index 1 gets offset 2.
					int offset = index - i;
					View view = createItemView(inflater, container, info, offset);
					items.add(view);
				}
			} else {
				for(int i = index + 1; i <= count - 1; i++) {
					TabInfo2 info = tabList.getTab(i);
					int offset = i - index;
					View view = createItemView(inflater, container, info, offset);
					items.add(view);
				}
			}
		}

		return items;
	}

	private static void bindClick(View view, BubbleMenu bubble, Object event) {
		MenuItemClickListener listener = new MenuItemClickListener(bubble, event);
		view.setOnClickListener(listener);
	}

	private static void setupBubble(BubbleMenu bubble, boolean backwards, List items) {
		boolean empty = true;
		boolean hasItems;
		if(items.size() > 0) {
			hasItems = true;
		} else {
			hasItems = false;
		}

		View historyButton = bubble.findViewById(2131362314);
		View secondaryButton = bubble.findViewById(2131362316);
		secondaryButton.setVisibility(View.GONE);
		bubble.findViewById(2131362315).setVisibility(View.GONE);
		if(hasItems) {
			empty = false;
		}

		int background;
		// The background depends on direction and emptiness; an empty forward list reaches the
		// assert, and with assertions off it gets resource 0.
		if(empty && backwards) {
			background = 2130837621;
		} else if(!empty && backwards) {
			background = 2130837622;
		} else if(!empty && !backwards) {
			background = 2130837623;
		} else {
			assert false;

			background = 0;
		}

		historyButton.setBackgroundResource(background);
		// With no items, one view is hidden and the bubble body gets a separate background.
		if(!hasItems) {
			bubble.findViewById(2131362313).setVisibility(View.GONE);
			View bubbleView = bubble.getBubbleView();
			int bubbleBackground = 2130837612;
			bubbleView.setBackgroundResource(bubbleBackground);
		}

		SelectionListener listener = new SelectionListener(backwards);
		bubble.setOnEntrySelelectedListener(listener);
		bubble.setViews(items);
		// The history button posts an event that opens a history fragment; the secondary button
		// was hidden above but still gets a click handler.
		FragmentBase showHistory = new FragmentBase(HistoryFragment.newInstance());
		bindClick(historyButton, bubble, showHistory);
		SecondaryActionEvent secondaryEvent = new SecondaryActionEvent();
		bindClick(secondaryButton, bubble, secondaryEvent);
	}

	/**
	 * True only when the requested direction matches what the tab can do, for example backwards
	 * with canGoBack.
	 */
	public static boolean canNavigate(Tab2 tab, boolean backwards) {
		return backwards && tab.canGoBack() || !backwards && tab.canGoForward();
	}

}
