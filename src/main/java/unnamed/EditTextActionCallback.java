/*
 * Action-mode callback for an EditText that adds no menu items. When the mode is prepared or
 * destroyed it scrolls the text one pixel up and straight back, which leaves the scroll position
 * unchanged but makes the view run its scroll-change handling.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

@TargetApi(11)
public final class EditTextActionCallback implements ActionMode.Callback
{
  private final EditText editText;

  public EditTextActionCallback(EditText paramEditText)
  {
    this.editText = paramEditText;
  }

  @Override
  public final boolean onActionItemClicked(ActionMode paramActionMode, MenuItem paramMenuItem)
  {
    // Returning false reports no item click as handled here.
    return false;
  }

  @Override
  public final boolean onCreateActionMode(ActionMode paramActionMode, Menu paramMenu)
  {
    return true;
  }

  @Override
  public final void onDestroyActionMode(ActionMode paramActionMode)
  {
    this.editText.scrollBy(0, -1);
    this.editText.scrollBy(0, 1);
  }

  @Override
  public final boolean onPrepareActionMode(ActionMode paramActionMode, Menu paramMenu)
  {
    this.editText.scrollBy(0, -1);
    this.editText.scrollBy(0, 1);
    return false;
  }
}
