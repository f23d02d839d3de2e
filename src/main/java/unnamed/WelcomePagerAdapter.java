/*
 * Pager adapter over two welcome pages that are inflated once in the constructor and kept for the
 * adapter's whole life.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Vector;

public class WelcomePagerAdapter extends ObservablePagerAdapter
{
    protected final Context context;
    protected List views;

    public WelcomePagerAdapter(Context context)
    {
        this.context = context;
        views = new Vector(2);
        views.add(LayoutInflater.from(this.context).inflate(0x7f030099, null));
        views.add(LayoutInflater.from(this.context).inflate(0x7f03009a, null));
    }

    @Override
    public final int getCount()
    {
        // Fixed at 2 to match the two views added above, so only positions 0 and 1 are valid.
        return 2;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int position)
    {
        View view = (View) views.get(position);
        assert view != null;
        // Adds the same cached view on every call. The page object returned is the view itself,
        // which isViewFromObject compares by identity.
        viewgroup.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return obj == view;
    }
}
