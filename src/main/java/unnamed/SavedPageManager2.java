/*
 * Singleton model behind the saved-pages list: it keeps a folder tree rooted at id -1, an
 * id-to-item SparseArray and the current selection, and drives the attached SavedPagesFragment.
 * New saves arrive through savePage from SavePageEventHandler, and loaded items arrive through
 * SavedPageListener; both link the item into its parent, index it, refresh the view and keep the
 * speed-dial entry in step. removePages updates the model first, then queues the change to
 * SavedPageManager's worker and deletes files on a separate thread. Taps either open pages or, in
 * selection mode, toggle items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.opera.android.savedpages.SavedPageItemView;
import com.opera.android.settings.SettingsManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Acts as the click and long-click listener of the list's AdapterView, so taps reach onItemClick
 * and onItemLongClick.
 */
public class SavedPageManager2 implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

  public Context context;
  /**
   * Speed-dial icon file name, set by parseIndex from the index's single icon element; it stays
   * null until a parse succeeds.
   */
  String iconFileName;
  /**
   * Last id handed out by nextPageId; new ids are taken above it.
   */
  private int idCounter = 0;
  /**
   * True while the list is in multi-select mode; it changes both the title and what a tap does.
   */
  public boolean selectionMode = false;
  // format for the title shown while selecting, filled with the selected count
  private final String allPagesTitle;
  /**
   * Folder whose title is shown outside selection mode; it is the root folder itself.
   */
  private final SavedFolder allFolder;
  private static SavedPageManager2 instance = null;
  /**
   * Largest file size savePage accepts without the cacheable check: a quarter of the heap limit,
   * e.g. 64 MiB when maxMemory is 256 MiB.
   */
  static final long maxSizeBytes = Runtime.getRuntime().maxMemory() / 4;
  // the top-level folder for all saved items (folders or pages)
  public final SavedFolder rootFolder;
  // Map of item id to item, use either folder or page id as key
  final SparseArray pagesById = new SparseArray();
  /**
   * Attached fragment, or null when no list is shown; view updates here check for null first.
   */
  public SavedPagesFragment view;
  /**
   * Selected items in the order they were picked; it is a LinkedList, so contains and remove scan
   * it.
   */
  final List selectedPages;

  /**
   * Builds the root folder with a random upper-case UUID and a resource string as its title, and
   * registers it under id -1 so that getPage(-1) finds it.
   */
  private SavedPageManager2() {
    EventBus.register(new SavePageEventHandler(this, (byte) 0), ExecutorRole.Main);
    rootFolder = new SavedFolder(-1, UUID.randomUUID().toString().toUpperCase(Locale.US), DeviceInfo2.getMainActivity().getResources().getString(2131297073), System.currentTimeMillis());
    pagesById.put(-1, rootFolder);
    allFolder = rootFolder;
    selectedPages = new LinkedList();
    allPagesTitle = DeviceInfo2.getMainActivity().getResources().getString(2131297077);
    SavedPageManager instance1 = SavedPageManager.getInstance();
    SavedPageListener listener = new SavedPageListener(this, (byte) 0);
    instance1.listener = listener;
    context = DeviceInfo2.getAppContext();
    // The database worker starts once the listener is in place, so every loaded row reaches it.
    new Thread(new WorkerThread(instance1), "SavedPageWorker").start();
    return;
  }

  /**
   * Adds a newly saved archive as a page in the root folder and returns it, or returns null when
   * nothing was added. The file is kept when it fits maxSizeBytes or ArchiveUtils calls its file
   * URL cacheable. Otherwise the user sees a toast, the file is deleted in the background and the
   * failure is logged as overflow.
   */
  static PageInfo savePage(SavedPageManager2 saved_page_manager, WebView web, String snapshot_uuid, long created_time, String file_path, long file_size) {
    PageInfo page_info = null;
    if (file_size <= maxSizeBytes || ArchiveUtils.isCacheable((new StringBuilder("file://")).append(file_path).toString())) {
      String page_url = web.getUrl();
      Bitmap page_bitmap = FaviconCache.getInstance().getFavicon(web.getUrl());
      // A page is added only once SavedPageManager reports its data loaded; with assertions off,
      // an unloaded state returns null.
      assert SavedPageManager.getInstance().loaded;
      if (SavedPageManager.getInstance().loaded) {
        String page_file_name = FileUtils.getFileName(file_path);
        int pos = page_file_name.lastIndexOf(".");
        // The title is the file name up to its last dot, e.g. Daily.news.html gives Daily.news; a
        // name without a dot adds nothing and returns null.
        if (pos != -1) {
          String page_title = page_file_name.substring(0, pos);
          int page_id = saved_page_manager.nextPageId();
          // Parent id -1 places the page in the root folder, and nextPageId gives it an id no
          // indexed item holds.
          page_info = new PageInfo(page_id, snapshot_uuid, -1, page_title, created_time, page_url, page_bitmap, file_path, file_size);
          SavedFolder saved_folder = (SavedFolder) saved_page_manager.getPage(page_info.parentId);
          assert saved_folder != null;
          saved_folder.addChild(page_info);
          saved_page_manager.pagesById.put(page_info.id, page_info);
          saved_page_manager.refreshView();
          // The model and view are updated before the page is queued to SavedPageManager's worker;
          // updateSpeedDialIcon then creates the favorite if this is the first item.
          SavedPageManager.getInstance().postToWorker(2, true, page_info);
          saved_page_manager.updateSpeedDialIcon();
          // A toast confirms the save only while no list fragment is attached.
          if (saved_page_manager.view == null) {
            ThemedToast.makeText(saved_page_manager.context, 2131297072, ThemedToast.LENGTH_SHORT).show();
          }
        }
      }
    } else {
      ThemedToast.makeText(saved_page_manager.context, 2131297082, ThemedToast.LENGTH_SHORT).show();
      List file_list = new LinkedList();
      file_list.add(file_path);
      saved_page_manager.deleteFiles(file_list);
      reportSaveFailure("overflow");
    }
    return page_info;
  }

  /**
   * Creates the manager on the first call; its constructor reads resources through DeviceInfo2's
   * main activity.
   */
  public static SavedPageManager2 getInstance() {
    if (instance == null) {
      instance = new SavedPageManager2();
    }
    return instance;
  }

  /**
   * Chooses the file for a page being saved. The name falls back first to the URL's host and then
   * to the URL itself, and it is cut so that name plus suffix fit in 255 characters.
   * DownloadHelper then resolves the file inside the configured saved-page folder.
   */
  public static File getPageFile(String page_name, String page_url, String page_type) {
    // When URI.create rejects the URL, the name stays empty, so the URL itself is used next.
    if (TextUtils.isEmpty(page_name)) try {
      page_name = URI.create(page_url).getHost();
    } catch (IllegalArgumentException illegal_arg_exception) {
    }
    page_name = TextUtils.isEmpty(page_name) ? page_url : page_name;
    if (!TextUtils.isEmpty(page_name)) {
      page_name = page_name.replaceAll("", "-");
      // E.g. a 5-character suffix leaves room for 250 characters of name; longer names are
      // truncated and shorter ones are kept.
      int prefix_len = 255 - page_type.length();
      if (prefix_len < page_name.length()) {
        page_name = page_name.substring(0, prefix_len);
      }
    }
    String file_name_full = (new StringBuilder()).append(page_name).append(page_type).toString();
    return DownloadHelper.getFile(new File(getSavedPageFolder()), file_name_full);
  }

  /** Called when a save fails: a failed save reserves no file here, so nothing is left to undo. */
  public final void cancelSave() {
  }

  /**
   * Logs a failed save asynchronously under the given error type, such as overflow from savePage.
   */
  public static void reportSaveFailure(String error_type) {
    EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.SAVEDPAGE_SAVE_FAILED.reportName, error_type);
  }

  /**
   * Reads the index XML and returns true only when its SavedPage element holds exactly one icon
   * element with a file attribute; that value becomes iconFileName. Any parse, I/O or number error
   * returns false and leaves iconFileName unchanged.
   */
  private boolean parseIndex(InputStream index_stream) {
    boolean flag = false;
    try {
      XmlPullParser index_parser = XmlPullParserFactory.newInstance().newPullParser();
      index_parser.setInput(index_stream, "UTF-8");
      // Event type 0 is the start of the document and 2 is a start tag, so the stream must open
      // directly with the SavedPage element.
      index_parser.require(0, null, null);
      index_parser.next();
      index_parser.require(2, null, "SavedPage");
      List list = new ArrayList();
      // Loops until the SavedPage end tag (event type 3); start tags other than icon are skipped.
      for (index_parser.next(); ; index_parser.next()) {
        if (index_parser.getEventType() != 2) {
          if ("SavedPage".equals(index_parser.getName()) && index_parser.getEventType() == 3) {
            // Zero icons, several icons, or one icon without a file all end the parse with false.
            if (list.size() == 1 && ((IconEntry) list.get(0)).fileName != null) {
              iconFileName = ((IconEntry) list.get(0)).fileName;
              flag = true;
              break;
            }
            break;
          }
        } else if ("icon".equals(index_parser.getName())) {
          IconEntry icon = new IconEntry(this, (byte) 0);
          index_parser.require(2, null, "icon");
          icon.fileName = index_parser.getAttributeValue(null, "file");
          list.add(icon);
        }
      }
    } catch (XmlPullParserException e) {
    } catch (IOException e) {
    } catch (NumberFormatException e) {
    }
    return flag;
  }

  public static String getSavedPageFolder() {
    return SettingsManager.getInstance().getStringValue("savedpage_folder");
  }

  /**
   * Adds an item to the selection. The select-all toggle then mirrors allSelected, and delete is
   * enabled because the selection is no longer empty. Callers check isSelected first so that no
   * item is added twice.
   */
  private void addPage(SavedItem saved_item) {
    selectedPages.add(saved_item);
    if (view != null) {
      view.setToggleChecked(allSelected());
      view.setDeleteEnabled(true);
    }
    refreshView();
  }

  /**
   * Starts a new thread for each call, so removing the files does not block the caller.
   */
  private void deleteFiles(List file_list) {
    (new Thread(new DeleteFilesRunnable(this, file_list))).start();
  }

  /**
   * Always records the mode. Only when a fragment is attached and its mode differs does it swap
   * six views between visible (0) and gone (8), reset the title and toggle, and turn off the list
   * header and footer while selecting.
   */
  private void setSelectionMode(boolean flag) {
    selectionMode = flag;
    if (view != null && flag != view.selectMode) {
      view.rootView.findViewById(2131361933).setVisibility(flag ? 8 : 0);
      view.rootView.findViewById(2131362517).setVisibility(flag ? 0 : 8);
      view.rootView.findViewById(2131361934).setVisibility(flag ? 0 : 8);
      view.rootView.findViewById(2131361935).setVisibility(flag ? 0 : 8);
      view.rootView.findViewById(2131362518).setVisibility(flag ? 8 : 0);
      view.rootView.findViewById(2131361938).setVisibility(flag ? 0 : 8);
      view.setTitleText(view.model.getTitle());
      view.setToggleChecked(view.model.allSelected());
      view.selectMode = flag;
      view.listView.setHeaderAndFooterState(!flag);
      return;
    }
  }

  public static boolean isOnExternalStorage(String file_path) {
    boolean flag = false;
    if (file_path != null) {
      if (!Environment.getExternalStorageState().equals("mounted")) {
        return flag;
      }
      String ext_storage_path = Environment.getExternalStorageDirectory().getPath();
      boolean flag1 = false;
      if (ext_storage_path != null) {
        boolean on_ext = file_path.startsWith((new StringBuilder("file://")).append(ext_storage_path).toString());
        flag1 = on_ext;
      }
      flag = flag1;
    }
    return flag;
  }

  public static boolean hasPageSuffix(String page_file_path) {
    String archive_suffix = FeatureFlags.getInstance().isEnabled() ? "" : ArchiveUtils.ARCHIVE_SUFFIX;
    return page_file_path.endsWith(archive_suffix);
  }

  static void updateSpeedDialEntry(SavedPageManager2 saved_page_manager) {
    Bookmark favorite = PushedFavoritesManager.getInstance().findByUrl("action://savedpages");
    if (favorite != null)
      PushedFavoritesManager.getInstance().setThumbnail(favorite.getId(), saved_page_manager.context.getResources().getString(2131297080), saved_page_manager.readIconBytes());
  }

  /**
   * Builds the SavedPages path directly under the external storage root, independent of the folder
   * setting that getSavedPageFolder reads.
   */
  public static String getSavedPagesDirectory() {
    return (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append("SavedPages").toString();
  }

  /**
   * Reads the icon named by iconFileName from the content cache's saved-page resource directory,
   * in one read sized by available(). Returns null when nothing is read or any exception occurs,
   * including when iconFileName is null; the stream goes to IoUtils.closeAll either way.
   */
  final byte[] readIconBytes() {
    FileInputStream icon_file_stream = null;
    try {
      ContentCache content_cache = ContentCache.getInstance();
      File icon_file_dir = content_cache.getResDir(PageType.SAVED_PAGE);
      icon_file_stream = new FileInputStream(new File(icon_file_dir, iconFileName));
      byte buffer[] = new byte[icon_file_stream.available()];
      int icon_size = icon_file_stream.read(buffer);
      if (icon_size > 0) {
        return buffer;
      }
      return null;
    } catch (Exception e) {
      return null;
    } finally {
      IoUtils.closeAll(new Closeable[] {
          icon_file_stream
      });
    }
  }

  /**
   * Creates the saved-pages favorite once, and only when the root holds at least one page or
   * subfolder and create_savedpage_spdl is off. Storing the flag and the icon name stops repeat
   * pushes and lets SavedPageLoadTask spot a changed icon later.
   */
  final void updateSpeedDialIcon() {
    SettingsManager settings = SettingsManager.getInstance();
    SavedFolder top_folder = rootFolder;
    int children_count = top_folder.pages.size() + top_folder.subfolders.size();
    if (children_count > 0 && !settings.isSettingOn("create_savedpage_spdl")) {
      PushedFavoritesManager.getInstance().pushFavoriteWithThumb(context.getResources().getString(2131297080), "action://savedpages", readIconBytes());
      settings.setBoolean("create_savedpage_spdl", true);
      settings.setString("savedpage_spdl_icon_name", iconFileName);
    }
  }

  /**
   * Opens the saved-page content from the cache and parses it; a failed open or any exception
   * gives false, and the stream goes to IoUtils.closeAll either way.
   */
  final boolean readIndex() {
    FileInputStream index_stream = null;
    boolean flag;
    try {
      ContentCache content_cache = ContentCache.getInstance();
      index_stream = content_cache.openContent(PageType.SAVED_PAGE);
      flag = parseIndex(index_stream);
    } catch (Exception e) {
      flag = false;
    } finally {
      IoUtils.closeAll(new Closeable[] {
          index_stream
      });
    }
    return flag;
  }

  /**
   * Does something only with a fragment attached: it updates the title and posts
   * SavedPagesChangedEvent, which SavePageEventHandler turns into a list redraw.
   */
  final void refreshView() {
    if (view != null) {
      view.setTitleText(getTitle());
      EventBus.post(new SavedPagesChangedEvent());
    }
  }

  /**
   * Returns the next positive id not already in pagesById. The counter restarts at 1 when it
   * overflows past Integer.MAX_VALUE, and taken ids are skipped, so the root's -1 never comes
   * back.
   */
  final int nextPageId() {
    int new_id;
    do {
      idCounter = idCounter + 1;
      if (idCounter <= 0) {
        idCounter = 1;
      }
      new_id = idCounter;
    }  while (pagesById.get(new_id) != null);

    return new_id;
  }

  public final SavedItem getPage(int saved_item_id) {
    return (SavedItem) pagesById.get(saved_item_id);
  }

  /**
   * Runs the task at once when savedpage_folder_changed is on; otherwise it posts a ReloadRequest
   * whose RunnableCallback runs the task when the reload completes.
   */
  public final void runWhenFolderReady(Runnable runnable) {
    SettingsManager settings = SettingsManager.getInstance();
    if (settings.isSettingOn("savedpage_folder_changed")) {
      runnable.run();
    } else {
      EventBus.post(new ReloadRequest(new RunnableCallback(this, runnable)));
    }
  }

  /**
   * The selection is emptied before the mode is set, so the fragment's title and toggle are
   * computed from an empty selection; the argument is the mode to keep.
   */
  public final void clearSelection(boolean flag) {
    selectedPages.clear();
    setSelectionMode(flag);
    if (view != null) {
      view.setToggleChecked(false);
      view.setDeleteEnabled(false);
    }
    refreshView();
  }

  /**
   * Opens a saved page by posting a NavigationRequest for its URL with the given link source; a
   * missing file shows a toast and returns false.
   */
  public final boolean openPage(PageInfo page_info, int source_tag) {
    boolean flag = false;
    String file_path = page_info.getFileName();
    File file = new File(file_path);
    if (!file.exists()) {
      ThemedToast.makeText(context, 2131297083, ThemedToast.LENGTH_SHORT).show();
      return flag;
    }
    String new_file_path;
    // Renames the file to the archive suffix and queues the new name to the worker; a failed
    // rename returns false without navigating.
    if (file_path.endsWith("")) {
      new_file_path = file_path.replace("", ArchiveUtils.ARCHIVE_SUFFIX);
      if (!(new File(file_path)).renameTo(new File(new_file_path))) {
        return flag;
      }
      page_info.setFileName(file_path.replace("", ArchiveUtils.ARCHIVE_SUFFIX));
      SavedPageManager.getInstance().postToWorker(4, false, page_info);
    }
    EventBus.post(new NavigationRequest(page_info.getUrl(), NavigationSource.SavedPage, source_tag));
    flag = true;
    return flag;
  }

  public final boolean isSelected(SavedItem saved_item) {
    return selectedPages.contains(saved_item);
  }

  /**
   * Removes the items with the given ids all or nothing: if any id is unknown, false is returned
   * before anything changes. Ids must be distinct, because a repeated id is already gone from the
   * map by its second turn.
   */
  final boolean removePages(List page_id_list) {
    for (Iterator iterator = page_id_list.iterator(); iterator.hasNext();) {
      if (pagesById.get(((Integer) iterator.next()).intValue()) != null) continue;
      return false;
    }

    // Only pages add files to delete; each item is unlinked from its parent's pages or subfolders
    // list and dropped from the map.
    List pages_file_list = new LinkedList();
    for (Iterator iterator = page_id_list.iterator(); iterator.hasNext();) {
      Integer page_id = (Integer) iterator.next();
      SavedItem current_item = getPage(page_id.intValue());
      assert current_item != null;
      if (current_item instanceof PageInfo) {
        String file_save_path = current_item.getFileName();
        pages_file_list.add(file_save_path);
      }
      SavedFolder parent_folder = (SavedFolder) getPage(current_item.parentId);
      if ((current_item instanceof PageInfo) && parent_folder.pages.contains(current_item)) {
        parent_folder.pages.remove(current_item);
      } else if ((current_item instanceof SavedFolder) && parent_folder.subfolders.contains(current_item)) {
        parent_folder.subfolders.remove(current_item);
      }
      pagesById.remove(page_id.intValue());
    }

    // The selection is cleared and selection mode is left before the removal is queued to the
    // worker and the files are deleted on their own thread.
    clearSelection(false);
    SavedPageManager.getInstance().postToWorker(3, true, page_id_list);
    deleteFiles(pages_file_list);
    return true;
  }

  public final boolean isInSavedPagesFolder(String file_path) {
    String file_save_path = PathUtils.getStorageDir(context).getPath();
    String path_prefix = (new StringBuilder("file://")).append(file_save_path).toString();
    return file_path != null && file_path.startsWith(path_prefix);
  }

  /**
   * In selection mode, allPagesTitle is filled with the selected count, e.g. 2 items selected;
   * outside it, the root's title is used.
   */
  public final String getTitle() {
    String title;
    if (selectionMode)
      title = String.format(Locale.US, allPagesTitle, new Object[] {
        Integer.valueOf(selectedPages.size())
    });
    else
      title = allFolder.getTitle();
    return title;
  }

  /**
   * Compares counts only: with 3 root children and 3 selected items, it gives true; items inside
   * subfolders are not counted.
   */
  public final boolean allSelected() {
    return selectedPages.size() == rootFolder.getChildren().size();
  }

  /**
   * Returns the first page directly in the root folder whose URL equals the argument, or null;
   * subfolders are not searched.
   */
  public final PageInfo findPageByPath(String path_prefix) {
    List children = rootFolder.getChildren();
    Iterator iterator = children.iterator();
    do {
      if (!iterator.hasNext())
        break;
      Object obj = iterator.next();
      if (!(obj instanceof PageInfo))
        continue;
      PageInfo page = (PageInfo)obj;
      if (page.getUrl().equals(path_prefix))
        return page;
    } while (true);
    return null;
  }

  public final void showHeaderView() {
    if (view != null) {
      view.setHeaderState(true);
    }
  }

  /**
   * Adds each root child not yet selected through addPage, so the view refreshes once per item,
   * then turns on delete and the toggle.
   */
  public final void selectAll() {
    List children = rootFolder.getChildren();

    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      SavedItem saved_item = (SavedItem) iterator.next();
      if (!isSelected(saved_item)) {
        addPage(saved_item);
      }
    }

    if (view != null) {
      view.setDeleteEnabled(true);
      view.setToggleChecked(true);
      return;
    }
  }

  /**
   * Ignores taps on views other than SavedPageItemView. In selection mode a tap toggles the item,
   * and removing the last one leaves selection mode. Otherwise a page opens in a new tab, and the
   * open is logged even if it failed; a folder does nothing.
   */
  @Override
  public void onItemClick(AdapterView adapter_view, View child_view, int child_pos, long child_id) {
    if (!(child_view instanceof SavedPageItemView)) return;
    SavedItem saved_item = ((SavedPageItemView) child_view).getData();
    if (selectionMode) {
      if (!isSelected(saved_item)) {
        addPage(saved_item);
      } else {
        if (view != null) {
          view.setToggleChecked(false);
        }
        // The toggle is cleared first because the selection can no longer be complete.
        selectedPages.remove(saved_item);
        if (selectedPages.size() == 0) {
          setSelectionMode(false);
        }
        refreshView();
      }
    } else if (saved_item instanceof PageInfo) {
      // exitSelection runs only after a successful open with a fragment attached.
      if (openPage((PageInfo) saved_item, LinkSource.NEW_TAB) && view != null) {
        view.exitSelection();
      }
      EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.SAVEDPAGE_OPENED.reportName);
    }
  }

  /**
   * Enters selection mode and selects the pressed item; it returns true so the long press is
   * consumed, even when another kind of view is pressed.
   */
  @Override
  public boolean onItemLongClick(AdapterView adapter_view, View child_view, int child_pos, long child_id) {
    if (child_view instanceof SavedPageItemView) {
      SavedItem saved_item = ((SavedPageItemView) child_view).getData();
      setSelectionMode(true);
      if (!isSelected(saved_item)) {
        addPage(saved_item);
      }
    }
    return true;
  }

}
