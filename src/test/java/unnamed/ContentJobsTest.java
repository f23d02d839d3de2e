package unnamed;

import static com.opera.android.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.opera.android.AppLauncher;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Bookmarks, history and the speed dial: each test starts the app and drives them as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentJobsTest {
    private Activity main;

    private Activity launch() throws Exception {
        main = AppLauncher.launch();
        return main;
    }

    /** Ends the app as the system does, so that it leaves the app's event bus to the next test. */
    @After
    public void finish() throws Exception {
        AppLauncher.close();
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The titles the list's adapter shows, in order. */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((BookmarkEntry) list.getAdapter().getItem(i)).title);
        }
        return out;
    }

    /** Fills the open entry dialog's fields and presses its OK button. */
    private static void fillDialog(String title, String url) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(unnamed.fake_snapshot.R.id.title_text)).setText(title);
        if (url != null) {
            EditText urlField = (EditText) dialog.findViewById(unnamed.fake_snapshot.R.id.url_text);
            assertEquals("the address field is shown", View.VISIBLE, urlField.getVisibility());
            urlField.setText(url);
        }
        ((ButtonDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The active tab's title once it is {@code expected}, or as it is after 10 s. */
    private static String activeTitle(Activity a, String expected) throws InterruptedException {
        final com.opera.android.browser.BrowserFragment tabs =
                com.opera.android.OperaMainActivity.getTabManager((com.opera.android.OperaMainActivity) a);
        waitFor(() -> expected.equals(tabs.getActiveTab().getCurrentTitle()));
        return tabs.getActiveTab().getCurrentTitle();
    }

    /** The row of {@code list} whose entry has {@code title}, or -1. */
    private static int rowOf(ListView list, String title) {
        return titles(list).indexOf(title);
    }

    /** Lays the list out and returns the row view at {@code position}. */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Opens the menu of the row at {@code position} by its pen and clicks the entry {@code label}. */
    private static void menuEntry(Activity a, ListView list, int position, String label) {
        View row = row(list, position);
        assertNotNull("row " + position + " of " + titles(list) + " (" + list.getChildCount() + " shown)", row);
        row.findViewById(R.id.edit_id).performClick();
        ShadowLooper.idleMainLooper();
        View entry = AppLauncher.findByText(a.findViewById(R.id.overlay_container), label);
        assertNotNull("menu entry " + label, entry);
        entry.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void speedDialWithALoginIsSuggestedWithoutItsPassword() throws Exception {
        Activity a = launch();
        addSpeedDial(a, "Webmail", "http://reader:secret@www.example.com/mail.html");
        android.widget.TextView field = com.opera.android.OperaMainActivity.getOmniBar((com.opera.android.OperaMainActivity) a).getUrlField();
        field.performClick();
        ShadowLooper.idleMainLooper();
        field.setText("Webm");
        ShadowLooper.idleMainLooper();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue("suggestions", waitFor(() -> popup != null && popup.isShowing()
                && ((ListView) popup.getContentView().findViewById(R.id.list)).getAdapter().getCount() > 0));
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            texts(rows.getAdapter().getView(i, null, rows), shown);
        }
        assertTrue(shown.toString(), shown.contains("http://reader:*****@www.example.com/mail.html"));
        assertFalse(shown.toString(), shown.toString().contains("secret"));
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void bookmarksAddOpenEditDelete() throws Exception {
        Activity a = launch();
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_bookmarks_btn);
        final ListView list = (ListView) a.findViewById(R.id.bookmark_list_id);
        assertNotNull(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue("default bookmarks", list.getAdapter().getCount() > 0);

        // add: the header's action button opens the add panel
        click(a, R.id.action_button);
        click(a, R.id.bookmarks_add);
        fillDialog("My page", "http://www.example.com/page2.html");
        int pos = rowOf(list, "My page");
        assertTrue("added " + titles(list), pos >= 0);

        // new folder
        click(a, R.id.action_button);
        click(a, R.id.bookmarks_add_folder);
        fillDialog("Trips", null);
        assertTrue("folder " + titles(list), rowOf(list, "Trips") >= 0);

        // open: the page opens and the bookmarks page goes
        pos = rowOf(list, "My page");
        list.performItemClick(row(list, pos), pos, list.getAdapter().getItemId(pos));
        assertEquals("Second Page", activeTitle(a, "Second Page"));
        assertFalse("the bookmarks page is closed", list.isShown());
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_bookmarks_btn);

        // edit and delete from the row's menu
        menuEntry(a, list, pos, "Edit");
        fillDialog("Renamed page", null);
        pos = rowOf(list, "Renamed page");
        assertTrue("renamed " + titles(list), pos >= 0);
        menuEntry(a, list, pos, "Delete");
        assertEquals(-1, rowOf(list, "Renamed page"));
        assertFalse(BookmarkManager.getInstance().rootFolder.containsUrl(null, "http://www.example.com/page2.html"));

        // back at the root folder closes the bookmarks page
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(a.findViewById(R.id.bookmark_list_id) == null || !a.findViewById(R.id.bookmark_list_id).isShown());
    }

    @Test
    public void bookmarksMovedToAFolderAndReorderedByDrag() throws Exception {
        Activity a = launch();
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_bookmarks_btn);
        final ListView list = (ListView) a.findViewById(R.id.bookmark_list_id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        click(a, R.id.action_button);
        click(a, R.id.bookmarks_add_folder);
        fillDialog("Trips", null);
        click(a, R.id.action_button);
        click(a, R.id.bookmarks_add);
        fillDialog("My page", "http://www.example.com/page2.html");

        // drag, in edit mode: the row's handle is pressed and moved to the top of the list
        click(a, R.id.bookmarks_button);
        List<String> before = titles(list);
        int from = 2;
        String dragged = before.get(from);
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        View handle = list.getChildAt(from - list.getFirstVisiblePosition()).findViewById(R.id.drag_handle_id);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        int[] top = new int[2];
        list.getLocationInWindow(top);
        long t = android.os.SystemClock.uptimeMillis();
        touch(list, t, t, android.view.MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 20; i++) {
            touch(list, t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y - (y - top[1]) * i / 20);
        }
        touch(list, t, t + 500, android.view.MotionEvent.ACTION_UP, x, top[1]);
        waitFor(() -> rowOf(list, dragged) == 0);
        assertEquals("reordered " + titles(list), 0, rowOf(list, dragged));
        assertEquals(dragged, BookmarkManager.getInstance().rootFolder.getEntryAt(0).title);

        // move: the checked row goes to the folder picked in the picker
        int pos = rowOf(list, "My page");
        list.performItemClick(row(list, pos), pos, list.getAdapter().getItemId(pos));
        click(a, R.id.bookmarks_manage);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView folders = (ListView) picker.findViewById(R.id.list);
        int trips = -1;
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if ("Trips".equals(((BookmarkEntry) folders.getAdapter().getItem(i)).title)) {
                trips = i;
            }
        }
        assertTrue("Trips in the picker", trips >= 0);
        folders.performItemClick(row(folders, trips), trips, folders.getAdapter().getItemId(trips));
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.select_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, rowOf(list, "My page"));
        BookmarkFolder folder = (BookmarkFolder) BookmarkManager.getInstance().rootFolder.getEntryAt(rowOf(list, "Trips"));
        assertTrue(folder.containsUrl(null, "http://www.example.com/page2.html"));
        // and the stored bookmark moved with it
        waitFor(() -> storedParent("http://www.example.com/page2.html") == folder.id);
        assertEquals(folder.id, storedParent("http://www.example.com/page2.html"));
        click(a, R.id.bookmarks_button);
    }

    /**
     * The parent that the bookmark database holds for the bookmark of {@code url}, or -2: read on
     * the storage's worker thread, which closes the shared database after each of its writes.
     */
    private static int storedParent(String url) {
        java.util.concurrent.FutureTask<Integer> read = new java.util.concurrent.FutureTask<>(() -> {
            android.database.sqlite.SQLiteDatabase db = BookmarkDbManager.getInstance().openWritableDatabase();
            try (android.database.Cursor c = db.rawQuery("SELECT parent FROM bookmark WHERE url = ?", new String[] {url})) {
                return c.moveToFirst() ? c.getInt(0) : -2;
            }
        });
        BookmarkStorage.getInstance().workerHandler.post(read);
        try {
            return read.get(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands {@code v} a touch event at the window's point (x, y), as the window does. */
    private static void touch(View v, long down, long time, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, time, action, x, y, 0);
        int[] origin = new int[2];
        v.getLocationInWindow(origin);
        e.offsetLocation(-origin[0], -origin[1]);
        v.dispatchTouchEvent(e);
        e.recycle();
        // the list's animations read the clock, which stands still while the looper runs
        org.robolectric.shadows.ShadowSystemClock.advanceBy(
                java.time.Duration.ofMillis(action == android.view.MotionEvent.ACTION_UP ? 1000 : 20));
        ShadowLooper.idleMainLooper();
    }

    /** Types {@code url} into the omnibar and waits for the tab to show {@code title}. */
    private static void visit(Activity a, String url, String title) throws InterruptedException {
        AppLauncher.typeUrl(a, url);
        assertEquals(title, activeTitle(a, title));
    }

    /** The history rows shown, by title. */
    private static List<String> historyTitles(Activity a) {
        List<String> out = new ArrayList<>();
        collectRows(a.findViewById(R.id.bookmarkhistoryFragmentContainer), out);
        return out;
    }

    private static void collectRows(View v, List<String> out) {
        if (v instanceof com.opera.android.history.OupengHistoryItemView) {
            out.add(com.opera.android.history.OupengHistoryItemView.getItem(
                    (com.opera.android.history.OupengHistoryItemView) v).title);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectRows(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static com.opera.android.history.OupengHistoryItemView historyRow(View v, String title) {
        if (v instanceof com.opera.android.history.OupengHistoryItemView
                && title.equals(com.opera.android.history.OupengHistoryItemView.getItem(
                        (com.opera.android.history.OupengHistoryItemView) v).title)) {
            return (com.opera.android.history.OupengHistoryItemView) v;
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                com.opera.android.history.OupengHistoryItemView found =
                        historyRow(((android.view.ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void historyListedOpenedRemovedCleared() throws Exception {
        Activity a = launch();
        visit(a, "http://www.example.com/page2.html", "Second Page");
        visit(a, "http://www.example.com/news.html", "Example News");
        // the visit reached the store and the history manager reads it back
        assertEquals(1, HistoryManager.getInstance().findEntries("example.com/news.html").size());
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_history_btn);
        waitFor(() -> historyTitles(a).size() >= 2);
        assertTrue(historyTitles(a).toString(), historyTitles(a).containsAll(List.of("Second Page", "Example News")));

        // open: the row opens its page
        historyRow(a.findViewById(R.id.bookmarkhistoryFragmentContainer), "Second Page").performClick();
        assertEquals("Second Page", activeTitle(a, "Second Page"));

        // remove one, from the row's menu
        click(a, R.id.bottom_bar_menu);
        click(a, R.id.app_menu_history_btn);
        historyRow(a.findViewById(R.id.bookmarkhistoryFragmentContainer), "Example News").findViewById(R.id.action_button_3)
                .performClick();
        ShadowLooper.idleMainLooper();
        AppLauncher.findByText(a.findViewById(R.id.overlay_container), a.getString(R.string.remove_entry)).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(historyTitles(a).toString(), historyTitles(a).contains("Example News"));
        assertTrue(historyTitles(a).toString(), historyTitles(a).contains("Second Page"));
        assertTrue(HistoryManager.getInstance().findEntries("example.com/news.html").isEmpty());

        // clear all, confirmed in the dialog
        click(a, R.id.history_edit);
        ((ButtonDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), historyTitles(a));
        assertEquals(0, AppModule.instance.historyStore.getIds().length);
        assertFalse(HistoryManager.getInstance().hasEntries());
    }

    /** The edit fields under {@code v}, in order. */
    private static void editTexts(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                editTexts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Adds a speed dial as the user does: over a shown page (the menu's entry is off on the start
     * page), through the app menu's add page, which holds the page, with its fields typed over,
     * then back to the start page; returns the new cell.
     */
    static View addSpeedDial(Activity a, String title, String url) throws InterruptedException {
        visit(a, "http://www.example.com/page2.html", "Second Page");
        click(a, R.id.bottom_bar_menu);
        assertTrue(a.findViewById(R.id.app_menu_favorite_btn).isEnabled());
        click(a, R.id.app_menu_favorite_btn);
        List<EditText> fields = new ArrayList<>();
        editTexts(a.findViewById(R.id.bookmarkhistoryFragmentContainer), fields);
        assertEquals(2, fields.size());
        // the add page holds the shown page until the user types over it
        assertEquals("Second Page", fields.get(0).getText().toString());
        assertEquals("http://www.example.com/page2.html", fields.get(1).getText().toString());
        fields.get(0).setText(title);
        fields.get(1).setText(url);
        AppLauncher.findByText(a.findViewById(R.id.bookmarkhistoryFragmentContainer), a.getString(android.R.string.ok)).performClick();
        ShadowLooper.idleMainLooper();
        a.onBackPressed();
        final View grid = a.findViewById(R.id.favoriteGrid);
        com.opera.android.browser.BrowserFragment tabs =
                com.opera.android.OperaMainActivity.getTabManager((com.opera.android.OperaMainActivity) a);
        assertTrue("back on the start page", waitFor(() -> !"Second Page".equals(tabs.getActiveTab().getCurrentTitle())));
        assertNotNull(AppLauncher.findByText(grid, title));
        return (View) AppLauncher.findByText(grid, title).getParent();
    }

    /** The grid's cell that shows {@code item} (the cells are the grid's children in the order they were made). */
    static View cellOf(ViewGroup grid, Bookmark item) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (CellStateHelper.getBookmark(grid.getChildAt(i)) == item) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell shows " + item.getTitle());
    }

    @Test
    public void speedDialAddedFromTheMenuAndShown() throws Exception {
        Activity a = launch();
        // the preinstalled entries of assets/preinstall/favorites, one of them in a folder
        View grid = a.findViewById(R.id.favoriteGrid);
        View example = (View) AppLauncher.findByText(grid, "Example").getParent();
        android.widget.ImageView thumbnail = (android.widget.ImageView) example.findViewById(R.id.entryThumbnail);
        assertTrue("its thumbnail is shown", waitFor(() -> thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        assertTrue(CellStateHelper.getBookmark((View) AppLauncher.findByText(grid, "More").getParent()).isFolder());
        View cell = addSpeedDial(a, "Recipes", "http://www.example.com/recipes.html");

        // open: a tap on the cell loads its page
        cell.performClick();
        assertEquals("Example Recipes", activeTitle(a, "Example Recipes"));
        // the opened dial stays, in the grid and in the speed dial store
        assertNotNull(PushedFavoritesManager.getInstance().findByUrl("http://www.example.com/recipes.html"));
        assertNotNull(AppLauncher.findByText(a.findViewById(R.id.favoriteGrid), "Recipes"));
    }

    /**
     * The pushed content cache is the process's: starts its speed dials, and the conditions of
     * their fetch that an earlier test's app may have used, as on a fresh install.
     */
    public static void freshPushedSpeedDials() {
        ContentCache cache = ContentCache.getInstance();
        cache.checkTimes.clear();
        cache.resetState(PageType.FAVORITES);
        cache.policies.put(PageType.FAVORITES, List.of(PolicyFactory.create(PolicyType.INTERVAL, 900L),
                PolicyFactory.create(PolicyType.RETRY_COUNT, 10)));
    }

    @Test
    public void pushedSpeedDialsArrive() throws Exception {
        Activity a = launch();
        freshPushedSpeedDials();
        // the pushed content is fetched when a page is shown
        AppLauncher.typeUrl(a, "http://www.example.com/");
        assertTrue(waitFor(() -> PushedFavoritesManager.getInstance().findByUrl("http://www.example.com/mail.html") != null));
        assertNotNull(PushedFavoritesManager.getInstance().findByUrl("http://www.example.com/news.html"));
        assertNotNull(AppLauncher.findByText(a.findViewById(R.id.favoriteGrid), "Mail"));
    }

    @Test
    public void thumbnailsOfTheDialsInViewGoToTheDiskCacheAtStartUp() throws Exception {
        // a new process: the thumbnail sizes reach the preloader once in a process
        for (String size : new String[] {"visibleRangeStatic", "prefetchStatic"}) {
            java.lang.reflect.Field f = ThumbnailRequest.class.getDeclaredField(size);
            f.setAccessible(true);
            f.set(null, null);
        }
        launch();
        java.io.File cache = new java.io.File(BitmapCacheManager.getRawBitmapCacheDir());
        assertTrue(waitFor(() -> cache.list() != null && cache.list().length > 0));
    }

    /** Lets {@code ms} pass on the main thread's clock, running what falls due, in 20 ms steps. */
    private static void settle(int ms) {
        for (int i = 0; i < ms / 20; i++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
            ShadowLooper.idleMainLooper();
        }
    }

    /** The window point at the centre of {@code v}. */
    private static float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    private static void dragCell(Activity a, String from, String to) {
        dragCell(a, from, to, 0, 10);
    }

    /**
     * Long-presses the cell of {@code from}, moves it in {@code steps} even steps over the cell of
     * {@code to}, {@code dx} of its width right of its centre, holds it there and lets it go.
     */
    private static void dragCell(Activity a, String from, String to, float dx, int steps) {
        View window = a.getWindow().getDecorView();
        settle(500);
        View grid = a.findViewById(R.id.favoriteGrid);
        float[] start = centre((View) AppLauncher.findByText(grid, from).getParent());
        View target = (View) AppLauncher.findByText(grid, to).getParent();
        float[] end = centre(target);
        end[0] += dx * target.getWidth();
        long t = android.os.SystemClock.uptimeMillis();
        touch(window, t, t, android.view.MotionEvent.ACTION_DOWN, start[0], start[1]);
        settle(1000);
        for (int i = 1; i <= 40; i++) {
            float f = Math.min(i, steps) / (float) steps;
            touch(window, t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE,
                    start[0] + (end[0] - start[0]) * f, start[1] + (end[1] - start[1]) * f);
        }
        touch(window, t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, end[0], end[1]);
    }

    @Test
    public void speedDialDraggedOntoAFolder() throws Exception {
        Activity a = launch();
        addSpeedDial(a, "Recipes", "http://www.example.com/recipes.html");
        dragCell(a, "Recipes", "More");
        Bookmark recipes = PushedFavoritesManager.getInstance().findByUrl("http://www.example.com/recipes.html");
        assertEquals("More", recipes.parent.getTitle());
        assertEquals(3, ((FavoriteFolder) recipes.parent).getChildCount());
        // done: the grid leaves its manage mode and gets its add cell back; the folder's cell
        // stays in it, and a tap opens the folder with the dial inside
        click(a, R.id.estimate_folder);
        View more = cellOf((ViewGroup) a.findViewById(R.id.favoriteGrid), recipes.parent);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        ShadowLooper.idleMainLooper();
        View folder = (View) a.findViewById(R.id.title_editor).getParent();
        assertTrue(waitFor(() -> AppLauncher.findByText(folder.findViewById(R.id.preview), "Recipes") != null));
    }

    @Test
    public void speedDialDraggedToAnotherPlace() throws Exception {
        Activity a = launch();
        // moved in quick steps (a slow pass over a dial's centre folds the two) to the right edge
        // of the next cell and let go: Example takes its place, and its cell shows
        dragCell(a, "Example", "News", 0.4f, 3);
        FavoriteFolder root = PushedFavoritesManager.getInstance().getRoot();
        Bookmark example = PushedFavoritesManager.getInstance().findByUrl("http://www.example.com/");
        assertEquals(root, example.parent);
        assertEquals(1, root.indexOfChild(example));
        assertEquals(View.VISIBLE, cellOf((ViewGroup) a.findViewById(R.id.favoriteGrid), example).getVisibility());
    }

    @Test
    public void speedDialsDraggedIntoAFolderOpenedAndRenamed() throws Exception {
        Activity a = launch();
        addSpeedDial(a, "Trips", "http://www.example.com/page2.html");
        addSpeedDial(a, "Forecast", "http://www.example.com/news.html");

        // drag: a long press lifts the cell, which is held over the other one and let go
        dragCell(a, "Forecast", "Trips");
        View grid = a.findViewById(R.id.favoriteGrid);
        Bookmark dropped = PushedFavoritesManager.getInstance().findByUrl("http://www.example.com/page2.html");
        assertTrue("the two in a new folder", dropped.parent.isFolder() && dropped.parent != PushedFavoritesManager.getInstance().getRoot());
        FavoriteFolder folder = (FavoriteFolder) dropped.parent;
        assertEquals(2, folder.getChildCount());
        assertEquals("Trips", folder.getChild(0).getTitle());
        assertEquals("Forecast", folder.getChild(1).getTitle());

        // open the folder, and rename it in its title field
        cellOf((ViewGroup) grid, folder).performClick();
        ShadowLooper.idleMainLooper();
        EditText title = (EditText) a.findViewById(R.id.title_editor);
        assertNotNull("the folder is open", title);
        title.setText("Reading");
        title.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("Reading", folder.getTitle());
        assertEquals("Reading", AppModule.instance.nativeModel.getTitle(folder.getId()));
        // the open folder dims the page behind it, and a tap there closes the folder
        com.opera.android.Dimmer dimmed = com.opera.android.OperaMainActivity.getContentFrame((com.opera.android.OperaMainActivity) a);
        dimmed.performClick();
        ShadowLooper.idleMainLooper();
        assertNull("the folder is closed", a.findViewById(R.id.title_editor));
        cellOf((ViewGroup) grid, folder).performClick();
        ShadowLooper.idleMainLooper();

        // done: the grid leaves its manage mode and gets its add cell back
        click(a, R.id.estimate_folder);
        FavoriteFolder root = PushedFavoritesManager.getInstance().getRoot();
        assertTrue(root.getChild(root.getChildCount() - 1) instanceof AddFolderItem);
    }
}
