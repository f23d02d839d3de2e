/*
 * Runnable that rebuilds the given HotWordsSuggestionView through the static rebuild method each
 * time it runs, on whichever thread executes it.
 */
package unnamed;

import com.opera.android.HotWordsSuggestionView;

public final class HotWordsRunnable implements Runnable {

    final HotWordsSuggestionView view;

    public HotWordsRunnable(final HotWordsSuggestionView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        HotWordsSuggestionView.rebuild(this.view);
    }
}
