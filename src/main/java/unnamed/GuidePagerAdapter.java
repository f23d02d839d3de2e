/*
 * Pager adapter over a fixed list of guide pages: three GuidePage entries plus, when requested, a
 * GuideFinalPage. instantiateItem asks the page for a fresh view, adds it to the container and
 * returns the view itself as the item key, which isViewFromObject matches by identity. destroyItem
 * resets the page and removes its view. clearPages detaches every page before emptying the list,
 * which is how the final page leaves EventBus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.PageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GuidePagerAdapter extends ObservablePagerAdapter implements PageChangeCallback {
    protected final List pages;
    protected PageIndicator indicator;
    private final Context context;

    public GuidePagerAdapter(Context context, final boolean includeFinalPage) {
        // Capacity four fits the most pages addPages adds.
        this.pages = new ArrayList(4);
        this.context = context;
        // addPages runs inside this constructor, so an override runs before any subclass field
        // initializers.
        this.addPages(includeFinalPage);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GuidePageItem page = (GuidePageItem) this.pages.get(position);
        View view = page.createView(this.context);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        return o == view;
    }

    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        final GuidePageItem item = (GuidePageItem) this.pages.get(position);
        final Context context = this.context;
        // reset drops the page's view references before the view leaves the container; the page
        // object stays in the list for the next instantiateItem.
        item.reset();
        container.removeView((View) object);
    }

    @Override
    public final CharSequence getPageTitle(final int n) {
        return "";
    }

    @Override
    public final void onPageSelected(final int n) {
    }

    @Override
    public void hidePage(final int index) {
        final GuidePageItem item = (GuidePageItem) this.pages.get(index);
        item.onPageHidden();
    }

    public final void clearPages() {
        Iterator iterator = this.pages.iterator();
        while (iterator.hasNext()) {
            ((GuidePageItem) iterator.next()).detach();
        }
        this.pages.clear();
    }

    public final void setIndicator(final PageIndicator b) {
        this.indicator = b;
    }

    protected void addPages(final boolean b) {
        this.pages.add(new GuidePage(2130837908, 2131296683, 2131296688));
        this.pages.add(new GuidePage(2130837909, 2131296528, 2131296530));
        this.pages.add(new GuidePage(2130837906, 2131296529, 2131296531));
        if (b) {
            this.pages.add(new GuideFinalPage());
        }
    }
}
