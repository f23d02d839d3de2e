/*
 * Action-mode callback for an EditText that lets the action mode start without changing its menu.
 * It scrolls the field up one pixel and back down whenever the mode is prepared or destroyed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

@TargetApi(11)
public final class EditTextActionModeCallback implements android.view.ActionMode.Callback
{
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode)
    {
        // The two calls cancel out, so the scroll position ends where it started while the view
        // still goes through two scroll updates.
        editText.scrollBy(0, -1);
        editText.scrollBy(0, 1);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        editText.scrollBy(0, -1);
        editText.scrollBy(0, 1);
        // Returning false tells the framework that the menu was not changed.
        return false;
    }

    public EditTextActionModeCallback(EditText editText1)
    {
        editText = editText1;
    }

    private final EditText editText;
}
