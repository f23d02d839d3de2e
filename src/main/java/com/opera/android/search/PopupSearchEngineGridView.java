/*
 * An AdapterView that lays out search engines from a SearchEngineAdapter in a grid and marks the
 * engine currently used by the SEARCH_VIEW scope as selected. setAdapter connects the adapter and
 * this view to SearchEngineManager and to a data observer, then sizes items from the display
 * through updateLayoutMetrics. The column count travels through the adapter: updateLayoutMetrics
 * stores it with setSelectedIndex, and onMeasure reads it back with getSelectedIndex. onMeasure
 * measures the first item to size every cell. onLayout rebuilds the rows from the adapter only
 * when the bounds changed or needsRelayout is set, passing the previous children back to the
 * adapter for reuse.
 */
package com.opera.android.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import unnamed.AttributeIds;
import unnamed.DisplayUtils;
import unnamed.ItemList2;
import unnamed.SearchEngine;
import unnamed.SearchEngineAdapter;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineObserver;
import unnamed.SearchGridDataObserver;
import unnamed.SearchScope;

public class PopupSearchEngineGridView extends AdapterView implements SearchEngineObserver {

	/**
	 * Read from the adapter in each onMeasure; 3 in portrait and 5 in landscape unless a subclass
	 * overrides getColumnCount.
	 */
	protected int columnCount;
	
	protected int columnSpacing;

	/**
	 * Forces onLayout to rebuild the children even when the bounds did not change.
	 */
	private boolean needsRelayout;

	protected int rowSpacing;
	
	/**
	 * Taken from attribute index 0 and passed to the adapter as its text color in setAdapter; the
	 * one-argument constructor leaves it null.
	 */
	protected ColorStateList itemColor;
	
	/**
	 * Derived from the display in updateLayoutMetrics and handed to the adapter as both item width
	 * and height.
	 */
	protected int itemHeight;
	
	/**
	 * The measured width of the first item, set in onMeasure and used as the horizontal step
	 * between cells in onLayout.
	 */
	protected int itemWidth;
	
	protected SearchEngineAdapter adapter;
	
	/**
	 * Children from the previous layout, stored by position, offered back to the adapter as
	 * convert views.
	 */
	private final ItemList2 viewCache = new ItemList2();

	private SearchGridDataObserver dataObserver;

	public PopupSearchEngineGridView(Context context) {
		super(context);
	}

    public PopupSearchEngineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public PopupSearchEngineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
    
    /**
     * Engines are compared by identity, so a child is selected only if its tag is the very object
     * the manager returns. Untagged children are always deselected.
     */
    protected void updateSelection() {
        SearchEngine current = SearchEngineManager
                .providerFor(SearchScope.SEARCH_VIEW).getEngine();
        // scan the items to find the one tagged with the currently used search engine
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = false;
            Object tag = child.getTag();
            if (tag instanceof SearchEngine) {
                SearchEngine engine = (SearchEngine) tag;
                selected = (engine == current);
            }
            child.setSelected(selected);
        }
    }

    /**
     * Passes the cached view at this position, or null if there is none, and the adapter decides
     * whether to reuse it.
     */
    private View obtainView(int position) {
        SearchEngineAdapter adapter = this.adapter;
        View cached = null;
        ItemList2 views = viewCache;
        if (position >= 0 && position < views.items.size()) {
            cached = (View) views.items.get(position);
        }
        return adapter.getView(position, cached, this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                AttributeIds.PopupSearchEngineGridView);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            // Only index 0 of the styleable array is handled; any other attribute is ignored.
            switch (attr) {
                case 0: {
                    itemColor = ta.getColorStateList(attr);
                    break;
                }
            }
        }
        ta.recycle();
    }

    /**
     * Only sets the flag; the rebuild happens on the next onLayout, and the return value is always
     * true.
     */
    public static boolean requestRelayout(PopupSearchEngineGridView self) {
        self.needsRelayout = true;
        return true;
    }
	
    protected int getColumnCount(boolean portrait) {
        return (portrait) ? 3 : 5;
    }

    protected int getColumnSpacing(boolean portrait, int width) {
        // Scales with display width: 720 px in portrait gives 28, 1080 gives 42, and 1280 px in
        // landscape gives 40.
        return (portrait) ? 28 * width / 720 : 40 * width / 1280;
    }

    @Override
	public final boolean handles(SearchScope where) {
		return where.matches(SearchScope.SEARCH_VIEW);
	}

	protected int getRowSpacing(boolean portrait, int height) {
		// Example: a height of 1280 gives 45 px between rows.
		return 45*height/1280;
	}

	@Override
	public final void onChanged() {
		updateSelection();
	}

	/**
	 * Portrait means the display is narrower than it is tall. In landscape the width stands in for
	 * the height, so item size stays tied to the long side. Example: 720x1280 gives items of 126,
	 * column spacing 28 and row spacing 45; 1280x720 gives 126, 40 and 45.
	 */
	public final void updateLayoutMetrics(boolean relayout) {
		Point size = DisplayUtils.getDisplaySize();
		int width = size.x;
        int height = size.y;
		boolean portrait = size.x < size.y;
        adapter.setSelectedIndex(getColumnCount(portrait));
        if (!portrait) {
			height = width;
		}
		itemHeight = 126 * height / 1280;
        adapter.setItemSize(itemHeight, itemHeight);
		columnSpacing = getColumnSpacing(portrait, width);
		rowSpacing = getRowSpacing(portrait, height);
		// The hook runs here only when the caller asks; setAdapter passes false.
		if (relayout)
			onLayoutChanged(size.x < size.y, size.y);
		requestLayout();
	}

	/**
	 * An empty hook for subclasses, called from every onMeasure and optionally from
	 * updateLayoutMetrics.
	 */
	protected void onLayoutChanged(boolean portrait, int height) {
	}

	@Override
	public SearchEngineAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// First stores the current children in viewCache by index, then removes them all and lays
		// out fresh views row by row.
		if (changed || needsRelayout) {
			int top = getPaddingTop();
			int left = getPaddingLeft();
			ItemList2 views = viewCache;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (i >= 0 && i < views.items.size()) {
					// update
					views.items.set(i, child);
				} else {
					// add
					if (i > views.items.size()) {
						for (int j = views.items.size(); j < i; j++) {
							views.items.add(null);
						}
					}
					views.items.add(child);
				}
			}
			// Removing in-layout avoids a new layout request while one is in progress.
			removeAllViewsInLayout();
			View child = null;
			int i = 0;
			while ((adapter != null) && i < adapter.getCount()) {
				// Example: 7 items in 3 columns gives rows [0,3), [3,6) and [6,7).
				int last = Math.min(i + columnCount, adapter.getCount());
				int x = left;
				for (int j = i; j < last; j++) {
					child = obtainView(j);
					LayoutParams layout = child.getLayoutParams();
					if (layout == null) {
						layout = generateDefaultLayoutParams();
						layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					}
					addViewInLayout(child, -1, layout);
					{
						int heightSpec = ViewGroup.getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(0,
										MeasureSpec.UNSPECIFIED), 0,
								layout.height);
						int widthSpec = ViewGroup.getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(0,
										MeasureSpec.UNSPECIFIED), 0,
								layout.width);
						child.measure(widthSpec, heightSpec);
						child.layout(x, top, x + child.getMeasuredWidth(), top
								+ child.getMeasuredHeight());
					}
					// Steps by the first item's width rather than this child's own width, so
					// columns line up.
					x += itemWidth + columnSpacing;
				}
				// The next row starts below the last child of this row plus the row spacing.
				top = child.getBottom() + rowSpacing;
				i += columnCount;
			}
			needsRelayout = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// let subclasses update metrics for the current orientation
		Point size = DisplayUtils.getDisplaySize();
		onLayoutChanged(size.x < size.y, size.y);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int paddingH = getPaddingLeft() + getPaddingRight();
		int paddingV = getPaddingTop() + getPaddingBottom();

		// The adapter holds the column count that updateLayoutMetrics stored through
		// setSelectedIndex.
		if (adapter != null)
			columnCount = adapter.getSelectedIndex();
		int count = (adapter != null) ? adapter.getCount() : 0;
		int itemWidth = 0;
		int itemHeight = 0;
		if (count > 0) {
			// Before the first layout there are no children, so item 0 is built from the adapter
			// just to measure it.
			View child = (getChildCount() == 0) ? obtainView(0)
					: getChildAt(0);
			LayoutParams layout = child.getLayoutParams();
			if (layout == null) {
				layout = generateDefaultLayoutParams();
				layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				child.setLayoutParams(layout);
			}
			// x holds the height spec and y the width spec, so measure(y, x) passes width first,
			// as measure expects.
			int x = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.UNSPECIFIED), 0, layout.height);
			int y = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.UNSPECIFIED), 0, layout.width);
			child.measure(y, x);
			itemWidth = child.getMeasuredWidth();
			itemHeight = child.getMeasuredHeight();
			this.itemWidth = itemWidth;
		}
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			// Example: 7 items, 3 columns, items 100 tall, row spacing 45, no padding gives 3 rows
			// of 145, minus the trailing 45, which is 390.
			if (count <= columnCount) {
				height = paddingV + itemHeight;
			} else {
				int v = ((count - 1) / columnCount + 1)
						* (itemHeight + rowSpacing);
				height = paddingV + v - rowSpacing;
			}
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// Adds rows one at a time and stops at the offered height; with the numbers above and
			// a limit of 300 the rows reach 145, 290, then 390, so the result is clamped to 300.
			// With EXACTLY the given height is kept.
			int v = paddingV;
			int n = columnCount;
			for (int i = 0; i < count; i += n) {
				v += itemHeight;
				if (i + n < count) {
					v += rowSpacing;
				}
				if (v >= height) {
					v = height;
					break;
				}
			}
			height = v;
		}
		if (widthMode == MeasureSpec.AT_MOST) {
			int v = Math.min(count, columnCount);
			// Example: 7 items, 3 columns, items 200 wide with spacing 28 gives 3 * 228 - 28 =
			// 656, capped by the offered width.
			int w = paddingH + v * (itemWidth + columnSpacing) - columnSpacing;
			width = Math.min(width, w);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Only a SearchEngineAdapter is accepted; any other Adapter fails the cast.
		setAdapter((SearchEngineAdapter) adapter);
	}

	public void setAdapter(SearchEngineAdapter val) {
		// Detaches the data observer and the manager observers from the old adapter before the new
		// one is installed.
		if ((adapter != null) && (dataObserver != null)) {
			adapter.unregisterDataSetObserver(dataObserver);
			dataObserver = null;
		}
		// Manager observers of the previous adapter are removed whenever the adapter changes.
		if (adapter != null) {
			SearchEngineManager.getInstance().removeObserver(adapter);
			SearchEngineManager.getInstance().removeObserver(this);
		}
		adapter = val;
		if (adapter != null) {
			dataObserver = new SearchGridDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
			adapter.setTextColor(itemColor);
			SearchEngineManager.getInstance().addObserver(adapter);
			SearchEngineManager.getInstance().addObserver(this);
			// Passing false skips the onLayoutChanged hook here; onMeasure calls it anyway.
			updateLayoutMetrics(false);
		}
		// Forces a full rebuild on the next layout, even if the bounds stay the same.
		needsRelayout = true;
		invalidate();
		requestLayout();
	}

	/**
	 * Selection is shown only through updateSelection, so requests here and getSelectedView do
	 * nothing.
	 */
	@Override
	public void setSelection(int position) {
		// do nothing
	}

}
