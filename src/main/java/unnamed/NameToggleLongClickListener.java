/*
 * Long-press handler for a start-page text view. Each press switches the view between showing a
 * randomly picked page id and going back to its usual length limit and background. The on/off flag
 * and a press counter are kept in the StartPageContainerView, so all presses share them.
 */
package unnamed;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.opera.android.startpage.StartPageContainerView;

public final class NameToggleLongClickListener implements View.OnLongClickListener {
    final StartPageContainerView startPage;
    final int maxLength;

    public NameToggleLongClickListener(StartPageContainerView startPage, int maxLength) {
        this.startPage = startPage;
        this.maxLength = maxLength;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The flag turns on only if fewer than 5 toggles have been counted and it is off now. For
        // example, count 2 and off gives on, a press while on gives off, and from count 5 onward
        // it stays off.
        StartPageContainerView.setAnimating(startPage, StartPageContainerView.getClickCount(startPage) < 5 && !StartPageContainerView.isAnimating(startPage));
        TextView textView = (TextView) view;
        if (StartPageContainerView.isAnimating(startPage)) {
            StartPageContainerView.incrementClickCount(startPage);
            // Filters are cleared because TextView applies them to setText, so a length filter
            // would cut a long page id.
            textView.setFilters(new InputFilter[0]);
            // maxLength must be positive and no larger than the page id array; otherwise nextInt
            // or the array index throws.
            int nextInt = StartPageContainerView.getRandom(startPage).nextInt(this.maxLength);
            textView.setText(StartPageContainerView.getPageIds(startPage)[nextInt]);
        } else {
            // The length limit is read again from an integer resource before the background is
            // refreshed.
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textView.getResources().getInteger(2131492902))});
            StartPageContainerView.refreshBackground(startPage);
        }

        return true;
    }
}
