/*
 * Click listener that finishes the SearchActivity it was given, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.opera.android.SearchActivity;

public final class SearchCloseListener
    implements android.view.View.OnClickListener
{

    public SearchCloseListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final SearchActivity activity;
}
