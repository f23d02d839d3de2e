/*
 * Runs once for PluginDetailFragment and scrolls the given scroll view down by the largest
 * possible offset, which takes it to the end of its content.
 */
package unnamed;

import com.opera.android.custom_views.ObservableScrollView;

final class ScrollToEndTask implements Runnable {
    final PluginDetailFragment fragment;
    final ObservableScrollView scrollView;

    ScrollToEndTask(PluginDetailFragment fragment, ObservableScrollView scrollView) {
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(0, Integer.MAX_VALUE);
    }
}
