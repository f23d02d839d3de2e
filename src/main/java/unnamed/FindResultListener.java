package unnamed;

import android.webkit.WebView;

/**
 * Reports the WebView's find-in-page results: once counting is done, the active match (1-based, 0
 * when there is none) and the number of matches go out as a FindResultEvent.
 */
final class FindResultListener implements WebView.FindListener {
    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (isDoneCounting) {
            EventBus.post(new FindResultEvent(numberOfMatches > 0 ? activeMatchOrdinal + 1 : 0, numberOfMatches));
        }
    }
}
