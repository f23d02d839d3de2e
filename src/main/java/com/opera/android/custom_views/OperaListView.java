/*
 * ListView that can pad its adapter with empty footer rows so rows of a fixed line height fill the
 * measured height. In that line-filled mode, onMeasure counts how many lines fit, capped by the
 * larger display dimension, and sets the wrapper's footer count to the shortfall. It notifies the
 * wrapper's observer when that count changes. setAdapter always wraps the given adapter in the
 * footer wrapper.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.opera.android.nightmode.NightModeListView;

import unnamed.FooterListAdapter;
import unnamed.DisplayUtils;
import unnamed.AttributeIds;

public class OperaListView extends NightModeListView {
	/**
	 * The larger of the display's width and height, computed once at class load; it caps the
	 * height used for line counting.
	 */
	private static final int maxHeight;
	private int lineCount;
	private boolean lineFilled;
	private int lineHeight;
	private FooterListAdapter adapterWrapper;

	/**
	 * With no attributes, line-filled mode starts off and footer dividers keep their default until
	 * setLineFilledMode is called.
	 */
	public OperaListView(Context context) {
        super(context);

    }

    public static int getLineHeight(OperaListView view) {
        return view.lineHeight;
    }

    public OperaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public OperaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.OperaListView);
        // Line-filled mode needs a positive line height; a missing or zero height turns it off
        // again.
        lineFilled = a.getBoolean(0, false);
        if(lineFilled) {
	        lineHeight = a.getDimensionPixelSize(1, 0);
	        if(lineHeight <= 0) {
	            lineFilled = false;
	        }
        }

        a.recycle();
        setFooterDividersEnabled(true);
    }

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(this.lineFilled) {
			assert this.lineHeight > 0;

			// Rounds up: measured 1000 with line height 48 gives (1000+47)/48 = 22 lines, so 5
			// adapter items leave 17 footers.
			this.lineCount = (Math.min(this.getMeasuredHeight() + this.lineHeight - 1, maxHeight) / this.lineHeight);
			if(this.adapterWrapper != null) {
				int cnt = Math.max(0, this.lineCount - this.adapterWrapper.adapter.getCount());
                if (cnt != this.adapterWrapper.mNumFooter) {
                    FooterListAdapter adapterWrapper = this.adapterWrapper;
                    adapterWrapper.mNumFooter = cnt;
                    // The observer is notified only on a real change, so repeated measures do not
                    // trigger a data refresh.
                    if (adapterWrapper.mDataSetObserver != null) {
                        adapterWrapper.mDataSetObserver.onChanged();
                    }
                }
			}
		}

	}

	public void setAdapter(ListAdapter adapter) {
		this.adapterWrapper = new FooterListAdapter(this, adapter);
		super.setAdapter(this.adapterWrapper);
	}

	/**
	 * Non-positive heights are ignored, and no relayout is requested here, so the mode takes
	 * effect at the next measure.
	 */
	public void setLineFilledMode(int lineHeight) {
		if(lineHeight > 0) {
			this.lineFilled = true;
			this.lineHeight = lineHeight;
		}

	}

	static {
		maxHeight = Math.max(DisplayUtils.getDisplaySize().x, DisplayUtils.getDisplaySize().y);
	}
}
