/*
 * A bubble menu that shows its entries in a row and switches to a column when the row is wider
 * than the available width, then back to a row once it fits. Every switch empties the item
 * container and inflates new text views, with layout and background chosen by orientation and by
 * whether an entry is first, last or in the middle. Items are given once through setItems, after
 * itemContainer exists. Separator layouts also follow the orientation, so setting a separator
 * resource is refused.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import unnamed.BubbleMenu;
import unnamed.MenuEntry;
import unnamed.PopupPlacement;

public class WrappingPopupMenu extends BubbleMenu {

	private List items;
	/**
	 * -1 until the first updatePosition. It then holds the content width measured at that time and
	 * is never updated, so later checks compare the available width against that one width.
	 */
	private int referenceSize = -1;

	public WrappingPopupMenu(Context context) {
		super(context);
	}

	public WrappingPopupMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WrappingPopupMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The orientation is set before the rebuild, because updateSpawnerRect picks layouts from it.
	 */
	private void inflateDecoration(int orientation) {
		itemContainer.setOrientation(orientation);
		itemContainer.removeAllViews();
		updateSpawnerRect();
	}

	/**
	 * True when the container is horizontal; this decides both the item layout and the separator
	 * layout.
	 */
	private boolean updateDecorationVisibility() {
		return itemContainer.getOrientation() == LinearLayout.HORIZONTAL;
	}

	private void updateSpawnerRect() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		List textViews = new LinkedList();

		for (int i = 0; i < items.size(); i++) {
			MenuEntry item = (MenuEntry) items.get(i);

			int layout = updateDecorationVisibility() ? 2130903230
					: 2130903229;
			TextView textView = (TextView) inflater.inflate(layout,
					itemContainer, false);

			textView.setText(item.title);
			textView.setEnabled(item.enabled);
			textView.setTag(item);
			int decoration;
			int lastIndex = items.size() - 1;

			// A single item is both first and last, and it takes this first branch.
			if (i == 0) {
				if (updateDecorationVisibility()) {
					decoration = 2130837626;
				} else {
					decoration = 2130837628;
				}
			} else if (i == lastIndex) {
				if (updateDecorationVisibility()) {
					decoration = 2130837627;
				} else {
					decoration = 2130837622;
				}
			} else {
				decoration = 2130837583;
			}

			textView.setBackgroundResource(decoration);

			textViews.add(textView);
		}

		// The views are handed to the BubbleMenu base as one list.
		setViews(textViews);
	}

	@Override
	protected final void updatePosition(PopupPlacement placement) {
		int currentOrientation = itemContainer.getOrientation();
		if (referenceSize == -1) {
			referenceSize = placement.contentWidth;
		}

		// With referenceSize 500 and boundsWidth 400, a row switches to a column; if boundsWidth
		// later becomes 600, the column switches back. measureContent runs after each rebuild so
		// the base class places the new size.
		boolean multiline = currentOrientation == LinearLayout.HORIZONTAL
				&& referenceSize > placement.boundsWidth;
		boolean singleline = currentOrientation == LinearLayout.VERTICAL
				&& referenceSize <= placement.boundsWidth;

		if (multiline) {
			inflateDecoration(LinearLayout.VERTICAL);
			placement.measureContent();
		} else if (singleline) {
			inflateDecoration(LinearLayout.HORIZONTAL);
			placement.measureContent();
		}

		super.updatePosition(placement);
	}

	@Override
	protected final void onBubbleViewInflated() {
		super.onBubbleViewInflated();
		assert updateDecorationVisibility();
	}

	@Override
	protected int getSeparatorResource() {
		int layout = updateDecorationVisibility() ? 2130903232
				: 2130903231;
		return layout;
	}

	public void setItems(List items) {
		assert itemContainer != null;
		// Items may be set only once, and the container must already exist.
		assert this.items == null;
		this.items = items;
		updateSpawnerRect();
	}

	@Override
	public void setSeparatorResource(int resource) {
		// The separator layout is chosen by orientation in getSeparatorResource, so a fixed
		// resource is rejected.
		throw new UnsupportedOperationException();
	}
}
