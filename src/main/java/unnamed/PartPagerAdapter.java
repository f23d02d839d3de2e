package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of a ProxyBrowserView's pager: its parts in order, then the temp part once it is to be
 * shown (shouldPreload, set before the view updates the adapter) or the preload part, if any. Each
 * page is its part's padding layout with the part's view in it.
 */
final class PartPagerAdapter extends PagerAdapter {
    final ProxyBrowserView view;
    /** The view each page showed when it was added: a destroyed part no longer has it. */
    private final Map<Tab, View> shown = new IdentityHashMap<>();

    PartPagerAdapter(ProxyBrowserView view, byte unused) {
        this.view = view;
    }

    private List pages() {
        List pages = new ArrayList(view.parts);
        if (view.tempPart != null && view.tempPart.shouldPreload && !pages.contains(view.tempPart)) {
            pages.add(view.tempPart);
        } else if (view.preloadPart != null && !pages.contains(view.preloadPart)) {
            pages.add(view.preloadPart);
        }
        return pages;
    }

    final int indexOf(Tab part) {
        return pages().indexOf(part);
    }

    final Tab getPart(int position) {
        List pages = pages();
        return position >= 0 && position < pages.size() ? (Tab) pages.get(position) : null;
    }

    final void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Tab part = getPart(position);
        View page = null;
        if (part.contents != null && part.getView() != null) {
            // The page is the part's padding layout, holding its contents.
            part.attachToContainer();
            page = part.getContainer();
        }
        shown.put(part, page);
        if (page != null) {
            ViewParent parent = page.getParent();
            if (parent != container) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(page);
                }
                container.addView(page);
            }
        }
        return part;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = viewOf(object);
        shown.remove(object);
        if (page != null && page.getParent() == container) {
            container.removeView(page);
        }
    }

    @Override
    public boolean isViewFromObject(View page, Object object) {
        return viewOf(object) == page;
    }

    private View viewOf(Object object) {
        Tab part = (Tab) object;
        return part.contents != null ? part.getContainer() : shown.get(part);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = pages().indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
