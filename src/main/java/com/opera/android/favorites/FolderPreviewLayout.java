/*
 * Lays out a folder preview as a square 2 by 2 grid of up to four children taken from a
 * FavoriteFolderAdapter. Each layout pass hands the old children back to the adapter, removes them
 * and asks the adapter for fresh views, so an adapter must be set before the first layout.
 * setAdapter moves the change observer from the old adapter to the new one and requests a layout;
 * manageMode is one flag shared by all instances.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import unnamed.AttributeIds;
import unnamed.FavoriteFolderAdapter;
import unnamed.FolderPreviewRefresher;
import unnamed.ViewTypes;

public class FolderPreviewLayout extends AdapterView
{

    private static boolean manageMode = false;
    protected final int columnCount;
    protected int spacing;
    protected FavoriteFolderAdapter adapter;
    private FolderPreviewRefresher adapterObserver;

    public FolderPreviewLayout(Context context)
    {
        super(context);
        columnCount = 2;
        spacing = 0;
    }

    public FolderPreviewLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        columnCount = 2;
        spacing = 0;
        readAttributes(context, attrs);
    }

    public FolderPreviewLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        columnCount = 2;
        spacing = 0;
        readAttributes(context, attrs);
    }

    /**
     * Reads the spacing attribute, rounding its dimension to the nearest pixel by adding 0.5
     * before truncation, so 7.6 becomes 8. Other indices are ignored, and the array is recycled
     * afterwards.
     */
    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.FolderPreviewLayout);
        int count = a.getIndexCount();
        for(int i = 0; i < count; i++)
        {
            int aid = a.getIndex(i);
            switch(aid)
            {
            case 0:
                spacing = (int)(0.5F + a.getDimension(aid, 0.0F));
                break;
            }
        }

        a.recycle();
    }

    public static boolean isManageMode()
    {
        return manageMode;
    }

    public static void setManageMode(boolean b)
    {
        manageMode = b;
    }

    @Override
    public FavoriteFolderAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public View getSelectedView()
    {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Existing children are passed to bindView with the folder view type before they are
        // removed from the layout.
        int width = r - l;
        int i;
        for(i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            adapter.bindView(child, ViewTypes.FOLDER_VIEW_TYPE);
        }

        removeAllViewsInLayout();
        i = 0;
        // Adds at most four children, fewer when the adapter has fewer items.
        do
        {
            if(i >= adapter.getCount() || i >= 4)
            {
                break;
            }
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, getLayoutParams());
            i++;
        } while(true);
        // Two columns share the width minus padding and one spacing gap. For width 200, padding 10
        // on each side and spacing 8, childSize is (200 - 20 - 8) / 2 = 86, and child 3 (column 1,
        // row 1) is placed at 10 + 94 = 104 on both axes.
        int childSize = (width - getPaddingLeft() - getPaddingRight() - spacing * 1) / 2;
        for(i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            int childX = getPaddingLeft() + (spacing + childSize) * (i % 2);
            int childY = getPaddingTop() + (spacing + childSize) * (i / 2);
            child.layout(childX, childY, childX + childSize, childY + childSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED height mode (0) makes the view square by using its width.
        if(android.view.View.MeasureSpec.getMode(heightMeasureSpec) == 0)
            height = width;
        setMeasuredDimension(width, height);
    }

    @Override
    public void setAdapter(Adapter adapter)
    {
        setAdapter((FavoriteFolderAdapter)adapter);
    }

    /**
     * The old adapter loses its observer first; a null adapter leaves the view with no observer
     * and no new layout request.
     */
    public void setAdapter(FavoriteFolderAdapter adapter)
    {
        if(this.adapter != null)
        {

            this.adapter.removeListener(adapterObserver);
            adapterObserver = null;
        }
        this.adapter = adapter;
        if(this.adapter != null)
        {
            adapterObserver = new FolderPreviewRefresher(this, (byte)0);

            this.adapter.addListener(adapterObserver);
            requestLayout();
        }
    }

    /**
     * Selection is not supported: getSelectedView returns null and this does nothing.
     */
    @Override
    public void setSelection(int position)
    {
    }
}
