/*
 * Acts on the item in page when an entry is picked from its context menu. One entry id opens the
 * rename dialog. Another removes just this item through removePages and logs it. A third opens it
 * in a background tab with a toast and a log event. Other ids do nothing, and page must be set
 * before an entry is picked.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

final class SavedPageMenuHandler implements EntrySelectedListener {
  final SavedPagesFragment ui;
  SavedItem page;

  private SavedPageMenuHandler(final SavedPagesFragment saved_pages_fragment) {
    ui = saved_pages_fragment;
    return;
  }

  @Override
  public final void onEntrySelected(Object obj) {
    switch (((Integer) obj).intValue()) {
      default:
        break;

      case 2131297085: 
        ui.showRenameDialog(ui.activity, page);
        break;

      case 2131296519: {
        List page_ids = new LinkedList();
        page_ids.add(Integer.valueOf(page.id));
        ui.model.removePages(page_ids);
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.SAVEDPAGE_SINGLE_DELETE.reportName);
        break;
      }

      // page must be a PageInfo here; the cast fails for a folder.
      case 2131297075: 
        ui.model.openPage((PageInfo)page, LinkSource.BACKGROUND_TAB);
        ThemedToast.makeText(DeviceInfo2.getMainActivity(), 2131297078, ThemedToast.LENGTH_SHORT).show();
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.SAVEDPAGE_BACK_OPEN.reportName);
        break;
    }
  }

  SavedPageMenuHandler(final SavedPagesFragment saved_pages_fragment, byte db) {
    this(saved_pages_fragment);
    return;
  }
}
