/*
 * Guide pager that holds two pages, a GuidePageView and then a TrafficPredictionView. Hiding a
 * page also hides the page indicator.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class StaticGuidePagerAdapter extends GuidePagerAdapter
{
    private static final int pageIds[] = {
        0x7f0d00a0, 0x7f0d00a1, 0x7f0d0004
    };

    public StaticGuidePagerAdapter(Context context, boolean flag)
    {
        super(context, flag);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        return (View)super.instantiateItem(viewgroup, i);
    }

    @Override
    protected final void addPages(boolean flag)
    {
        // Clearing first keeps a repeated call from adding the pages twice.
        pages.clear();
        pages.add(new GuidePageView());
        pages.add(new TrafficPredictionView());
    }

    @Override
    public final void hidePage(int i)
    {
        pages.get(i);
        indicator.setVisibility(View.INVISIBLE);
        super.hidePage(i);
    }
}
