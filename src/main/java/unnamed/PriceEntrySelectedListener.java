package unnamed;

import com.opera.android.actionbar.OmniBar;

/**
 * Opens the offer picked in the omnibar's price bubble (the entry's tag is its URL).
 */
public final class PriceEntrySelectedListener implements EntrySelectedListener {
    final OmniBar omniBar;

    public PriceEntrySelectedListener(OmniBar omniBar) {
        this.omniBar = omniBar;
    }

    @Override
    public final void onEntrySelected(Object entry) {
        if (entry instanceof String) {
            EventBus.post(new NavigationRequest((String) entry, NavigationSource.Link, LinkSource.NEW_TAB));
        }
    }
}
