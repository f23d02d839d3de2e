/*
 * Handles an entry picked from the omnibar's bubble. The entry is taken as a URL string; picking
 * it closes the bubble and posts a navigation request marked as coming from a UI link.
 */
package unnamed;

import com.opera.android.actionbar.OmniBar;

public final class PriceEntrySelectedListener implements EntrySelectedListener {
    final OmniBar actionBar;

    public PriceEntrySelectedListener(OmniBar omniBar) {
        actionBar = omniBar;
    }

    @Override
    public final void onEntrySelected(Object obj) {
        String s = (String) obj;
        // Null entries are ignored; the menu closes before navigation is posted.
        if (s != null) {
            OmniBar.closeBubble(actionBar);
            EventBus.post(new NavigationRequest(s, NavigationSource.UiLink));
        }
    }
}
