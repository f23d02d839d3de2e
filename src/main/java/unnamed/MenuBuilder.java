/*
 * Fills a context menu from a ContextMenuResult, then passes it to ContextMenuPresenter's
 * showMenuAt for display as a WrappingPopupMenu. The item list is cleared first, then items are
 * added for links, for an image or a video, and for a text selection. Entries that open a new tab
 * are enabled only while the open tab count is below the device request limit.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.WrappingPopupMenu;

public final class MenuBuilder extends ContextMenuPresenter
{
  public MenuBuilder(ContextMenuCallback callback)
  {
    super(callback);
  }
  
  public final WrappingPopupMenu showMenuAt(OperaMainActivity context, View parentView, ContextMenuResult result)
  {
    // Clearing first stops items from an earlier showing from piling up in this one.
    clearItems();
    
    // With a limit of 10, for example, 9 open tabs enable the new-tab items and 10 open tabs
    // disable them.
    boolean hasLimit = context.tabManager.getTabCount() < DeviceInfo.getRequestLimit();
    if (result.isLink())
    {
      addItemWithState(2131296486, ContextMenuAction.OPEN_IN_NEW_TAB, hasLimit);
      addItemWithState(2131296487, ContextMenuAction.OPEN_IN_PRIVATE_TAB, hasLimit);
    }
    // Image and video are exclusive: the video item is considered only when the result is not an
    // image.
    if (result.isImage())
    {
      addItemWithState(2131296488, ContextMenuAction.OPEN_IMAGE_IN_NEW_TAB, hasLimit);
      addItem(2131296968, ContextMenuAction.COPY_IMAGE_LINK);
      if (DeviceInfo2.isExternalStorageAvailable()) {
        addItem(2131296489, ContextMenuAction.SAVE_IMAGE);
      }
    }
    else if (result.isVideo())
    {
      addItem(2131296490, ContextMenuAction.PLAY_VIDEO);
    }
    // Selection items are skipped inside editable or password fields.
    if ((result.hasSelection()) && (!result.isEditable()) && (!result.isPassword()))
    {
      if (IoUtils.isAvailable()) {
        addItem(2131296521, ContextMenuAction.COPY_SELECTION);
      }
      if (result.canSearch()) {
        SearchEngineManager.getInstance();
        SearchEngineManager.isSupported();
      }
    }
    return super.showMenuAt(context, parentView, result);
  }
  
  @Override
  public final WrappingPopupMenu showMenuAt(OperaMainActivity context, View parentView, ContextMenuAnchor anchor)
  {
    // The anchor is cast to ContextMenuResult, so passing any other anchor type throws
    // ClassCastException.
    return showMenuAt(context, parentView, (ContextMenuResult)anchor);
  }
}
