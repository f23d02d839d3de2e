/*
 * Bubble menu for the most-visited content view that supplies three fixed string resource ids as
 * its entries.
 */
package unnamed;

import android.content.Context;

import com.opera.android.leftscreen.LeftScreenMostVisitedContentView;

public final class MostVisitedStringsProvider extends StringBubbleMenu
{
    final LeftScreenMostVisitedContentView view;

    public MostVisitedStringsProvider(final LeftScreenMostVisitedContentView view, final Context context) {
        super(context);
        this.view = view;
    }

    @Override
    protected final int[] getStringIds() {
        // The order of these ids is the order the superclass receives them in.
        return new int[] { 2131296487, 2131296486, 2131297185 };
    }
}
