/*
 * When run, fetches the InputMethodManager from the given SearchActivity and asks it to show the
 * soft keyboard for that activity's search field.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.opera.android.SearchActivity;

public final class ShowKeyboardRunnable
    implements Runnable
{

    public ShowKeyboardRunnable(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public final void run()
    {
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(SearchActivity.getSearchField(activity), 1);
    }

    final SearchActivity activity;
}
