package unnamed;

import com.opera.android.OperaMainActivity;

/**
 * Dispatches the entry's second value only if the owner still holds that page (containsPage); the check is made at run
 * time, not when the runnable is posted.
 */
final class ConditionalActivityRunnable implements Runnable {
    final MainEventHandler owner;
    final PairHolder entry;

    ConditionalActivityRunnable(MainEventHandler owner, PairHolder entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void run() {
        if (this.owner.containsPage(this.entry.second)) {
            OperaMainActivity.getTabManager(this.owner.activity).setCurrentTab(this.entry.second);
        }
    }
}
