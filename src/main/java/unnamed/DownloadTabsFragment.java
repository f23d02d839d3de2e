/*
 * Shows the downloads page as a ViewPager whose pages come from the pages list, opened on the tab
 * index passed to newInstance. onCreateView fills the list and builds the pager, the inner adapter
 * turns each entry into a page view, and onDestroyView releases every entry.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaMainActivity;
import com.opera.android.downloads.LocalDownloadResourceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads page: a pager with one page per download tab (the local downloads list), opened on
 * the tab asked for.
 */
public final class DownloadTabsFragment extends Fragment {
    private static final String INITIAL_TAB = "initial_tab";

    public OperaMainActivity callbacks;
    /**
     * Tab entries, rebuilt on every onCreateView and released in onDestroyView; the adapter reads
     * its count, titles and views from here.
     */
    private final List pages = new ArrayList();

    public static DownloadTabsFragment newInstance(int initialTab) {
        DownloadTabsFragment fragment = new DownloadTabsFragment();
        Bundle args = new Bundle();
        args.putInt(INITIAL_TAB, initialTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing first keeps a recreated view from adding the tab a second time.
        pages.clear();
        pages.add(new LocalDownloadResourceProvider());
        ViewPager pager = new ViewPager(inflater.getContext());
        // A view id lets the framework save and restore the pager's state with the fragment's
        // views.
        pager.setId(View.generateViewId());
        pager.setAdapter(new TabsAdapter());
        int initial = getArguments() != null ? getArguments().getInt(INITIAL_TAB) : 0;
        // Clamps the requested tab to an existing page: with one page, an initial tab of 3 gives
        // min(3, 0) = 0, and -1 gives max(0, -1) = 0.
        int index = Math.max(0, Math.min(initial, pages.size() - 1));
        pager.setCurrentItem(index);
        return pager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (int i = 0; i < pages.size(); i++) {
            ((TabPage2) pages.get(i)).release();
        }
    }

    /** Shows each tab's view as a page. */
    private final class TabsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((TabPage2) pages.get(position)).getTitle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = ((TabPage2) pages.get(position)).createView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a view matches only the
            // object it was created as.
            return view == object;
        }
    }
}
