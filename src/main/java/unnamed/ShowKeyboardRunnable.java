package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.opera.android.SearchActivity;

public final class ShowKeyboardRunnable
    implements Runnable
{

    public ShowKeyboardRunnable(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    /**
     * Shows the soft keyboard for the search field; 1 is InputMethodManager.SHOW_IMPLICIT.
     */
    @Override
    public final void run()
    {
        ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(SearchActivity.getSearchField(activity), 1);
    }

    final SearchActivity activity;
}
