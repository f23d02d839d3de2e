/*
 * Adapter that keeps one item view per tab in views, at the same index as the tab in tabs, and
 * fills each from its Tab2: title, optional subtitle, favicon thumbnail and, in the non-DeviceInfo
 * layout, a scaled page bitmap. Views are created lazily by bindView or getView, measured by
 * measureItem with orientation-dependent padding, and sized along the list's axis by getTabSize.
 * bindAndScheduleNext binds an item and chains ScrollStepRunnable posts on handler to bind its
 * neighbours with growing delays. DeviceInfo.isEnabled() picks between the two layout variants
 * throughout.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.TabContainer;

import java.util.ArrayList;
import java.util.List;

public final class TabListAdapter extends BaseAdapter {

    final private TabContainer tabContainer;
    final private Context context;
    final private LayoutInflater inflater;

    // scrolling
    final public Handler handler = new Handler();

    // items
    final public List tabs = new ArrayList();
    /**
     * Item views at the same index as their tab; filled lazily, so it can be shorter than tabs.
     */
    final public List views = new ArrayList();
    /**
     * Views dropped by removeView are collected here.
     */
    final public List recycledViews = new ArrayList();

    // layout
    public int orientation;
    /**
     * Inflated in the constructor and handed out by the first createView call, after which it is
     * null.
     */
    private View spareView;
    private final int itemLayoutRes;
    /**
     * Extra size an item adds around its thumbnail: padding plus title height for height, padding
     * only for width; zero until the first measureItem.
     */
    private int measuredWidth, measuredHeight;

    private int thumbSize;
    private int paddingLeft;
    private int paddingRight;
    private int labelHeight;
    public int itemWidth;
    public int itemHeight;
    private int spacing;

    /**
     * Vertical lists get the outer padding left and right and the inner one above and below;
     * horizontalPadding swaps the two.
     */
    private final Rect verticalPadding;
    private final Rect horizontalPadding;

    public TabListAdapter(final Context context, final TabContainer container) {
        this.context = context;
        this.itemLayoutRes = 2130903268;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tabContainer = container;

        // Dimensions come from the main activity's resources rather than from the passed context.
        final Resources resources = DeviceInfo2.getMainActivity().getResources();
        final int outerPadding = resources.getDimensionPixelSize(2131689687);
        final int innerPadding = resources.getDimensionPixelSize(2131689688);

        verticalPadding = new Rect(outerPadding, innerPadding, outerPadding, innerPadding);
        horizontalPadding = new Rect(innerPadding, outerPadding, innerPadding, outerPadding);

        spareView = inflater.inflate(itemLayoutRes, null);

        // The DeviceInfo layout reads sizes for its title bar, side paddings and icon height; the
        // other layout needs only the thumbnail size and leaves the rest at zero.
        if (DeviceInfo.isEnabled()) {
            thumbSize = DeviceInfo2.getMainActivity().getResources().getDimensionPixelSize(2131689694);
            paddingLeft = DeviceInfo2.getMainActivity().getResources().getDimensionPixelSize(2131689689);
            paddingRight = DeviceInfo2.getMainActivity().getResources().getDimensionPixelSize(2131689690);
            labelHeight = DeviceInfo2.getMainActivity().getResources().getDimensionPixelSize(2131689692);
            spacing = DeviceInfo2.getMainActivity().getResources().getDimensionPixelSize(2131689702);
        } else {
            thumbSize = DeviceInfo2.getMainActivity().getResources().getDimensionPixelSize(2131689693);
        }
    }

    // binds the item and schedules binding of its neighbour with a growing delay
    static void bindAndScheduleNext(final TabListAdapter adapter, final int index,
                                    final boolean forward, final int delay) {
        // An index outside the tabs ends the chain, so each direction stops after the first or
        // last tab; the posted runnable binds index plus or minus one after delay ms.
        if (index >= 0 && index < adapter.getCount()) {
            adapter.bindView(index);
            adapter.handler.postDelayed(new ScrollStepRunnable(adapter, forward, index, delay), delay);
        }
    }

    /**
     * Leaves only the created item at index selected; an out-of-range index deselects all of them.
     */
    public final void setSelectedIndex(final int index) {
        for (int i = 0; i < getCount(); i ++) {
            boolean selected;
            if (i != index) {
                selected = false;
            } else {
                selected = true;
            }
            final View item = getCachedView(i);
            // Only items whose state changes reload their thumbnail, because loadThumbnail picks
            // its placeholder from the selected state, which setSelected on the item passes down
            // to its child views.
            if (item != null && item.isSelected() != selected) {
                item.setSelected(selected);
                final TabViewHolder holder = (TabViewHolder) item.getTag();

                loadThumbnail(holder, (Tab2) tabs.get(i));
            }
        }
    }

    /**
     * Re-measures and rebinds the created item at index unless its icon already measures exactly
     * itemSize by maxHeight; rebinding recomputes the bitmap scale for the new size.
     */
    public final void resizeItem(final int index, final int itemSize, final int maxHeight) {
        if (index < views.size()) {
            final View item = (View) views.get(index);
            final TabViewHolder holder = (TabViewHolder) item.getTag();

            if (holder.icon == null
                    || holder.icon.getWidth() != itemSize 
                    || holder.icon.getHeight() != maxHeight) {
                measureItem(item, itemSize, maxHeight);
                bindView(index);
            }
        }
    }

    /**
     * Sizes the item along the list's axis with getTabSize and uses itemWidth or itemHeight across
     * it, then shows it.
     */
    public final void layoutItem(final View view, final int index) {
        int width = itemWidth;
        int height = itemHeight;
        if (orientation == LinearLayout.HORIZONTAL) {
            width = getTabSize(index);
        } else {
            height = getTabSize(index);
        }
        measureItem(view, width, height);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Null views are ignored; a non-null view must already carry layout params.
     */
    private static void setViewSize(final View view, final int width, final int height) {
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;

            view.setLayoutParams(params);
        }
    }

    /**
     * Indices outside either tabs or views are ignored.
     */
    final void removeView(final int index) {
        if (index < 0 || index >= getCount() || index >= views.size()) {
            return;
        }

        // With one tab or fewer the view stays in views and is made visible; otherwise it moves to
        // recycledViews and every later view shifts down by one index.
        if (getCount() <= 1) {
            // when removing the last tab we keep and reuse the view
            ((View) views.get(index)).setVisibility(View.VISIBLE);
        } else {
            // we can safely remove the view
            final View view = (View) views.remove(index);
            recycledViews.add(view);
        }
    }

    /**
     * Sets the icon size, applies the orientation's padding, then measures the container and the
     * whole item with the screen size as upper bound.
     */
    private void measureItem(final View view, final int width, final int height) {
        final TabViewHolder holder = (TabViewHolder) view.getTag();

        // The DeviceInfo layout gives the icon a fixed height from spacing instead of the
        // requested one.
        if (DeviceInfo.isEnabled()) {
            setViewSize(holder.icon, width, spacing);
        } else {
            setViewSize(holder.icon, width, height);
        }

        // apply the padding for the current orientation
        if (orientation == LinearLayout.HORIZONTAL) {
            view.setPadding(horizontalPadding.left, horizontalPadding.top, horizontalPadding.right, horizontalPadding.bottom);
        } else {
            view.setPadding(verticalPadding.left, verticalPadding.top, verticalPadding.right, verticalPadding.bottom);
        }

        // measure the tab item
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // forceLayout makes measure run again even when an earlier result is cached; the border is
        // then sized to the container's measured size so it wraps it.
        holder.container.forceLayout();
        holder.container.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST), 
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        setViewSize(holder.border, holder.container.getMeasuredWidth(), holder.container.getMeasuredHeight());

        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST), 
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));

        // remember the item's extra size once
        if (this.measuredHeight == 0 || this.measuredWidth == 0) {
            this.measuredHeight = holder.title.getMeasuredHeight() + view.getPaddingBottom() + view.getPaddingTop();
            this.measuredWidth = view.getPaddingLeft() + view.getPaddingRight();
        }
    }

    /**
     * Extra size along the list's axis, which getTabSize subtracts from each tab's share of the
     * container.
     */
    public final int getItemSize() {
        return (orientation == LinearLayout.HORIZONTAL) ? measuredWidth : measuredHeight;
    }

    /**
     * Splits the container's length along the axis among tabCount tabs, less the item's extra
     * size, caps the result at the big tab size and then raises it to at least the normal size;
     * e.g. width 1000, 4 tabs and extra 40 give 210 before clamping. A count of zero or less gives
     * 1, and a single tab gets the big size.
     */
    public final int getTabSize(final int tabCount) {
        if (tabCount <= 0) {
            return 1;
        }

        if (tabCount == 1) {
            return (orientation == LinearLayout.HORIZONTAL) ? TabContainer.getTabBigWidth() : TabContainer.getTabBigHeight();
        }

        final int itemSize = getItemSize();

        if (orientation == LinearLayout.HORIZONTAL) {
            return Math.max(
                    Math.min(
                            (tabContainer.getWidth() / tabCount) - itemSize,
                            TabContainer.getTabBigWidth()
                    ),
                    TabContainer.getTabWidth()
            );
        } else {
            return Math.max(
                    Math.min(
                            (tabContainer.getHeight() / tabCount) - itemSize,
                            TabContainer.getTabBigHeight()
                    ),
                    TabContainer.getTabHeight()
            );
        }
    }

    // inflating a view is expensive: the view inflated in the constructor is used first
    public final View createView() {
        // Other methods cast getTag to TabViewHolder, so every view stored in views has to come
        // from here.
        final View view;
        if (spareView != null) {
            view = spareView;
            spareView = null;
        } else {
            view = inflater.inflate(itemLayoutRes, null);
        }
        // The item, title and icon are disabled, in line with isEnabled returning false for every
        // position.
        view.setEnabled(false);

        // The DeviceInfo layout gives the large title a full-width bar of labelHeight with its own
        // side padding, shows the subtitle, makes the thumbnail a thumbSize square and
        // bottom-aligns the title.
        if (DeviceInfo.isEnabled()) {
            final LinearLayout title = (LinearLayout) view.findViewById(R.id.tab_title_large);

            setViewSize(title, ViewGroup.LayoutParams.FILL_PARENT, labelHeight);
            title.setPadding(paddingLeft, title.getPaddingTop(), paddingRight, title.getPaddingBottom());
        }
        final TabViewHolder h = new TabViewHolder();
        h.title = (TextView) view.findViewById(R.id.label);
        h.title.setEnabled(false);
        h.icon = (ImageView) view.findViewById(R.id.tab_icon_large);
        h.icon.setEnabled(false);
        h.container = view.findViewById(R.id.main_container);
        h.border = view.findViewById(R.id.thumbnail_border);
        h.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

        if (DeviceInfo.isEnabled()) {
            h.subtitle = (TextView) view.findViewById(R.id.label_small);
            h.subtitle.setVisibility(View.VISIBLE);
            setViewSize(h.thumbnail, thumbSize, thumbSize);

            h.title.setGravity(h.title.getGravity() | Gravity.BOTTOM);
        }

        view.setTag(h);

        return view;
    }

    /**
     * Fills the item at index from its tab, creating its view if needed; an index outside tabs
     * does nothing.
     */
    public final void bindView(final int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }

        final View item = getOrCreateView(index);
        final TabViewHolder holder = (TabViewHolder) item.getTag();
        final Tab2 tab = (Tab2) tabs.get(index);

        // thumbnail
        loadThumbnail(holder, tab);

        // title
        final TextView title = holder.title;
        final String text = tab.getCurrentTitle();
        // Empty titles and titles accepted by UrlUtils.isOperaUi get the fixed string resource.
        if (!TextUtils.isEmpty(text) && !UrlUtils.isOperaUi(text)) {
            title.setText(text);
        } else {
            title.setText(2131296380);
        }

        // subtitle
        final TextView subtitle = holder.subtitle;
        if (DeviceInfo.isEnabled()) {
            // Start pages show a fixed string; other URLs are shown without their scheme prefix.
            final String url = tab.getCurrentUrl();

            if (UrlUtils.isStartPage(url)) {
                subtitle.setText(2131296922);
            } else {
                subtitle.setText(UrlUtils.stripSchemePrefix(url));
            }
        }

        // paint the tab bitmap
        final ImageView image = holder.icon;
        if (!DeviceInfo.isEnabled()) {
            // The non-DeviceInfo layout paints the tab's session bitmap into the icon; without one
            // it retries through TabThumbnailRenderer after one second.
            final BitmapHolder2 imageRef = tab.getTabSession();
            if (null != imageRef) {
                final Resources resources = context.getResources();
                final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

                int horzUnscaledMargins = 0;
                // Non-internal pages trim 5 dp from the bitmap width before the width scale is
                // taken.
                if (!UrlUtils.isInternal(tab.getCurrentUrl())) {
                    horzUnscaledMargins = ((int) (5.0f * displayMetrics.density));
                }

                final Matrix matrix = image.getImageMatrix();
                final float scaleW = ((float) image.getMeasuredWidth() / (imageRef.bitmap.getWidth() - (float) horzUnscaledMargins));
                final float scaleH = ((float) image.getMeasuredHeight() / (float) imageRef.bitmap.getHeight());
                // The larger scale makes the bitmap cover the icon both ways; e.g. a 200x150 icon,
                // a 400x300 bitmap and density 2 on an external page give 200/390 ≈ 0.513 and
                // 150/300 = 0.5, so 0.513 is used.
                final float scale = Math.max(scaleW, scaleH);

                matrix.setScale(scale, scale);
                image.setImageMatrix(matrix);
                image.setImageBitmap(imageRef.bitmap);
            } else {
                final TabContainer parent = tabContainer;
                parent.postDelayed(new TabThumbnailRenderer(parent, tab), 1000L);
                image.setSelected(false);
            }
        }
    }

    /**
     * In the DeviceInfo layout start pages get a fixed image and other pages the host's favicon at
     * thumbSize; otherwise a cached favicon is used, skipped for private tabs. Without a favicon
     * one of two placeholders is chosen by the thumbnail's selected state.
     */
    private void loadThumbnail(final TabViewHolder holder, final Tab2 tab) {
        Bitmap scaledFavicon = null;

        if (DeviceInfo.isEnabled()) {
            if (UrlUtils.isStartPage(tab.getCurrentUrl())) {
                holder.thumbnail.setImageResource(2130838206);
                return;
            }

            final String host = PortalUrls.getHostOf(tab.getCurrentUrl());
            TitleStore.getTitle(tab.getCurrentUrl());
            scaledFavicon = FaviconBitmaps.loadBitmap(thumbSize, thumbSize, host);
        } else {
            if (!tab.isPrivate()) {
                final FaviconCache cache = FaviconCache.getInstance();
                scaledFavicon = cache.getScaledFavicon(tab.getCurrentUrl(), thumbSize, thumbSize);
            }
        }

        if (scaledFavicon == null) {
            holder.thumbnail.setImageResource(
                    (holder.thumbnail.isSelected() ? 2130838203 :
                            2130838202)
                    );
        } else {
            holder.thumbnail.setImageBitmap(scaledFavicon);
        }
    }

    /**
     * Returns the created view or inserts a new one at index; index must not exceed views.size(),
     * since ArrayList.add throws beyond the end.
     */
    private View getOrCreateView(final int index) {
        final View view = getCachedView(index);
        if (view != null) {
            return view;
        }
        // let's create view lazily
        final View insertView = createView();
        views.add(index, insertView);

        return insertView;
    }

    /**
     * Null for indices past the created views.
     */
    private View getCachedView(final int index) {
        return (index < views.size()) ? (View) views.get(index) : null;
    }

    // base adapter
    @Override
    public final int getCount() {
        return tabs.size();
    }

    @Override
    public final Object getItem(final int position) {
        return tabs.get(position);
    }
    @Override
    public final long getItemId(final int position) {
        // The position doubles as the item id.
        return position;
    }
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is ignored; each position always gets its own stored view.
        return getOrCreateView(position);
    }

    // all items are disabled
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }
    @Override
    public final boolean isEnabled(final int position) {
        return false;
    }
}
