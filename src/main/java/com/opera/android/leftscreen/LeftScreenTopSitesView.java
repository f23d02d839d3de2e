/*
 * Shows top sites as a grid of text cells, each with the site's icon left of its title.
 * measureCell runs once after inflation: it sizes a sample cell to fix the column count, then
 * registers this view with WeatherDimens and starts that load. onDataLoaded fills the grid and
 * saves the item count in settings. onMeasure reads that saved count to reserve height while the
 * grid has no children yet.
 */
package com.opera.android.leftscreen;

import com.opera.android.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

import java.util.List;

import unnamed.BaseItemListView;
import unnamed.DataListener;
import unnamed.DisplayUtils;
import unnamed.ItemTagType;
import unnamed.TopSiteItem;
import unnamed.WeatherDimens;

/**
 * TopView in topsites section.
 */
public class LeftScreenTopSitesView extends BaseItemListView implements
		DataListener {
	private int cellWidth;
	private int cellHeight;
	private int columnCount;
	
	public LeftScreenTopSitesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LeftScreenTopSitesView(Context context) {
		super(context);
	}

	@Override
	protected final void bindItemView(View view, Object data) {
		TopSiteItem site = (TopSiteItem) data;
		// The tag carries the site's url and title with the DEFAULT tag type; the base class reads
		// it back.
		setItemTag(view, 0, site.url, site.title, ItemTagType.DEFAULT);
		((TextView) view).setCompoundDrawablesWithIntrinsicBounds(site.getIcon(),
				null, null, null);
		((TextView) view).setText(site.title);
	}

	@Override
	protected int getCellViewLayout() {
		return R.layout.leftscreen_topsite_cell;
	}

	@Override
	public final void onDataLoaded(List data) {
		setItems(data);
		// The count is kept so a later onMeasure can size the empty grid before data arrives.
		SettingsManager.getInstance().setInt(
				"leftscreen_topsites_view_count", data.size());
	}

	/**
	 * Measure the cell size.
	 */
	final void measureCell() {
		TextView cell = (TextView) inflate(getContext(),
				getCellViewLayout(), null);
		cell.setText(R.string.left_screen_add_website);
		cell.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_manager_add_item, 0, 0, 0);
		// A spec of 0 is UNSPECIFIED in both directions, so the sample cell takes its natural
		// size.
		cell.measure(0, 0);
		cellWidth = cell.getMeasuredWidth();
		cellHeight = cell.getMeasuredHeight();
		int padding = getResources().getDimensionPixelSize(R.dimen.search_controller_content_open_padding);
		int min =  DisplayUtils.getMinDisplayDimension() - padding;
		// The column count is clamped to 1..4; for example, min 1040 and cellWidth 250 give
		// 1040/250 = 4 columns.
		columnCount = Math.max(1, Math.min(4, min / cellWidth));
		setNumColumns(columnCount);
		
		WeatherDimens.getInstance().addListener(this);
		WeatherDimens.getInstance().load();
				
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// This only applies before any cell exists and after measureCell has set columnCount.
		if (getChildCount() == 0 && columnCount != 0) {
			int  cellNumber = SettingsManager.getInstance().getIntValue(
					"leftscreen_topsites_view_count");
			// This is ceiling division; for example, 7 saved items over 4 columns gives (7+3)/4 =
			// 2 rows.
			int  row = (cellNumber + columnCount - 1) / columnCount;
			setMeasuredDimension(getMeasuredWidth(),
					cellHeight * row);
		}
	}

	@Override
	protected String getName() {
		return "topsites";
	}

	@Override
	protected Class getItemClass() {
		return TopSiteItem.class;
	}
}
