/*
 * Sync callback for FeedbackFragment: each data change redraws the list through the adapter, and
 * onDataLoaded ignores the loaded list.
 */
package unnamed;

import java.util.List;

final class FeedbackLoadListener implements FeedbackListener {
    final FeedbackFragment fragment;
    
    FeedbackLoadListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged() {
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDataLoaded(List list) {
    }
}
