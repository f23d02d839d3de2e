/*
 * Exercises the download layer through shared pieces: an Item that records commands instead of
 * transferring anything, an Events subscriber that records bus events, and the DownloadManager2
 * singleton's downloads list, which tests fill directly. Stored states are checked with a round
 * trip through DownloadStateConverter, and one item's state and byte bookkeeping by calling its
 * setters. The manager's counting, removal, clearing and restart are checked by filling the list
 * and reading back what each Item was told to do. Because the list and the bus outlive a single
 * test, cleanUp empties the list and unregisters the subscriber after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import standin.server.StubServers;

/**
 * Download states: how stored states come back after a restart, which code the list shows for a
 * status, a download item's state and byte bookkeeping, and the downloads list's counts and removal.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStateTest {
    /** A download item that records the commands it is given. */
    static class Item extends DownloadItem {
        /**
         * Commands are kept in call order, so a test can assert both which ones were sent and that
         * nothing else was.
         */
        final List<String> commands = new ArrayList<>();

        Item(String path, int state) {
            super(new File(path));
            // The field is assigned directly rather than through setState, so building an Item
            // posts nothing on the bus.
            this.state = state;
        }

        /**
         * Each command only records its name; no transfer or service is involved.
         */
        @Override public void cancel() { commands.add("cancel"); }
        @Override public void pause() { commands.add("pause"); }
        @Override public void resume() { commands.add("resume"); }
        @Override public void start() { commands.add("start"); }
        @Override public String getKind() { return "test"; }
    }

    /**
     * Records position and removed events in arrival order; only the tests that assert on events
     * register it.
     */
    static class Events {
        final List<Object> events = new ArrayList<>();

        @Subscribe public void onPosition(DownloadPositionEvent e) { events.add(e); }
        @Subscribe public void onRemoved(DownloadRemovedEvent e) { events.add(e); }
    }

    private final Events events = new Events();
    /**
     * This is the singleton's own list, so whatever a test adds here is what countActive,
     * removeDownload, resumeDownloads and clearItems act on.
     */
    private final List<DownloadItem> list = DownloadManager2.getInstance().downloads;

    @After
    public void cleanUp() {
        // The bus and the list are both static state; leaving either one behind would let one
        // test's subscriber or items leak into the next.
        EventBus.unregister(events);
        list.clear();
    }

    /**
     * Simulates a restart: the status goes to its native form and back, with the paused flag
     * worked out from the status the way storage keeps it.
     */
    private static DownloadStatus reloaded(DownloadStatus status) {
        // WebviewDownloadInfo stores the native state and a paused flag, and reads both back.
        return DownloadStateConverter.fromNativeState(DownloadStateConverter.toNativeState(status),
                status == DownloadStatus.PAUSED);
    }

    // ---- stored state ----

    @Test
    public void runningFinishedAndBrokenDownloadsComeBackAsTheyWere() {
        for (DownloadStatus status : new DownloadStatus[] {
                DownloadStatus.IN_PROGRESS, DownloadStatus.COMPLETED, DownloadStatus.FILE_BROKEN}) {
            // These three statuses come back unchanged.
            assertEquals(status, reloaded(status));
        }
    }

    @Test
    public void pausedDownloadComesBackPaused() {
        assertEquals(DownloadStatus.PAUSED, reloaded(DownloadStatus.PAUSED));
    }

    @Test
    public void failedAndDeletedDownloadsComeBackFailed() {
        assertEquals(DownloadStatus.FAILED, reloaded(DownloadStatus.FAILED));
        // DELETED has no stored form of its own and comes back as FAILED, the same as a real
        // failure.
        assertEquals(DownloadStatus.FAILED, reloaded(DownloadStatus.DELETED));
    }

    @Test
    public void statusGivesTheCodeTheListShows() {
        assertEquals(DownloadState.NONE, DownloadStatus.toStatusCode(DownloadStatus.NOT_START));
        assertEquals(DownloadState.IN_PROGRESS, DownloadStatus.toStatusCode(DownloadStatus.IN_PROGRESS));
        assertEquals(DownloadState.PAUSED, DownloadStatus.toStatusCode(DownloadStatus.PAUSED));
        assertEquals(DownloadState.FAILED, DownloadStatus.toStatusCode(DownloadStatus.FAILED));
        // A removed entry's file was downloaded: it still counts as finished.
        assertEquals(DownloadState.COMPLETED, DownloadStatus.toStatusCode(DownloadStatus.REMOVED));
        assertEquals(DownloadState.FILE_BROKEN, DownloadStatus.toStatusCode(DownloadStatus.FILE_BROKEN));
    }

    // ---- one item ----

    @Test
    public void stateChangeIsAnnouncedOnlyWhenTheStateDiffers() {
        Item item = new Item("a.bin", DownloadState.IN_PROGRESS);
        EventBus.register(events);
        // Setting the state the item already has posts nothing; changing to PAUSED then posts one
        // DownloadPositionEvent whose position field holds the new state.
        item.setState(DownloadState.IN_PROGRESS);
        assertTrue(events.events.isEmpty());
        item.setState(DownloadState.PAUSED);
        assertEquals(1, events.events.size());
        assertEquals(DownloadState.PAUSED, ((DownloadPositionEvent) events.events.get(0)).position);
    }

    @Test
    public void completionStampsTheFinishTimeOnce() {
        Item item = new Item("a.bin", DownloadState.IN_PROGRESS);
        item.setState(DownloadState.COMPLETED);
        // The first change to COMPLETED stamps a positive finish time.
        assertTrue(item.finishTime > 0);
        // A marker value: if applyState stamped the time again, 7 would be overwritten.
        item.finishTime = 7;
        item.applyState(DownloadState.COMPLETED);
        assertEquals(7, item.finishTime);
    }

    @Test
    public void finishedDownloadNotificationShowsItsDate() {
        Application app = RuntimeEnvironment.getApplication();
        // The notifier builds its notifications from the app context set here.
        DeviceInfo2.setAppContext(app);
        WebviewDownloadInfo info =
                new WebviewDownloadInfo("http://www.example.com/a.bin", null, "a.bin", false, null, 10);
        DownloadTask task = new DownloadTask(info, null);
        // One refresh while the download is running and a second after it completes take the
        // notification through its finished branch.
        info.state = DownloadStatus.IN_PROGRESS;
        DownloadNotifier.refreshNotification(task);
        info.state = DownloadStatus.COMPLETED;
        DownloadNotifier.refreshNotification(task);
        // the notifier keeps the manager of the app that first loaded it
        Notification shown = shadowOf((NotificationManager)
                ReflectionHelpers.getStaticField(DownloadNotifier.class, "notificationManager"))
                .getNotification(info.uniqueId);
        // The RemoteViews are inflated into a throwaway parent so the text view for the finish
        // date can be read.
        TextView date = (TextView) shown.contentView
                .apply(app, new FrameLayout(app)).findViewById(R.id.notification_finished);
        assertEquals(View.VISIBLE, date.getVisibility());
        // The date shown is the download's start time formatted as year-month-day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.startTime)), date.getText().toString());
    }

    @Test
    public void finishedDownloadOfAnIntactFileStaysCompletedWithItsFile() throws Exception {
        File file = File.createTempFile("report", ".txt");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        WebviewDownloadInfo info =
                new WebviewDownloadInfo(
                        "http://example.com/report.txt", null, "report.txt", true, null, 3);
        info.setPath(file.getPath());
        // A callback proxy whose every method returns null, so the task can report its result
        // without doing anything else.
        DownloadTask task = new DownloadTask(info, (DownloadCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DownloadCallback.class}, (proxy, method, args) -> null));
        // every chunk has finished
        task.running = true;
        // With the task marked running, a null result stands for all chunks finished; the state
        // must become COMPLETED and the three-byte file must stay on disk.
        task.handleResult(null);
        assertEquals(DownloadStatus.COMPLETED, info.state);
        assertTrue(file.exists());
    }

    @Test
    public void bytesAreTheProgressShareOfAKnownTotal() {
        Item item = new Item("a.bin", DownloadState.IN_PROGRESS);
        item.totalSize = 1000;
        item.setProgress(0.25);
        // 0.25 × 1000 gives 250 bytes.
        assertEquals(250, item.getBytes());
    }

    @Test
    public void withoutTotalTheKnownSizeCountsAndIsIgnoredOnceTotalIsKnown() {
        Item item = new Item("a.bin", DownloadState.IN_PROGRESS);
        item.setKnownSize(40);
        // While no total is known, getBytes reports the known size, here 40.
        assertEquals(40, item.getBytes());
        item.totalSize = 100;
        item.setKnownSize(90);
        // Once totalSize is 100, setKnownSize(90) is ignored and knownSize stays at 40.
        assertEquals(40, item.knownSize);
    }

    @Test
    public void downloadThatCannotResumeCountsItsBytesFromTheStart() throws Exception {
        // Serves the file that the download URL fetches.
        StubServers.start();
        // the part file does not hold the length the thread was told to resume after
        File part = File.createTempFile("report", ".part");
        Files.write(part.toPath(), new byte[] {1, 2});
        DownloadThread thread = new DownloadThread(1, new Handler(Looper.getMainLooper()),
                "http://www.example.com/download/report.txt", part, 0);
        thread.configureSeeker(0, 5);
        thread.run();
        // Afterwards the part file is exactly as long as the served file, so the two stale bytes
        // were not kept in front of the new data.
        assertEquals(new File(StubServers.dataDir(), "site/files/report.txt").length(), part.length());
        // The byte count matches the file length, so the download was counted from zero rather
        // than from the resume point.
        assertEquals(part.length(), thread.downloadedBytes);
    }

    @Test
    public void newestItemSortsFirstAndUndatedItemsByFile() {
        Item old = new Item("b.bin", DownloadState.COMPLETED);
        // A larger lastModified sorts first: recent (2) comes before old (1).
        old.lastModified = 1;
        Item recent = new Item("a.bin", DownloadState.COMPLETED);
        recent.lastModified = 2;
        List<DownloadItem> items = new ArrayList<>(List.of(old, recent));
        Collections.sort(items);
        assertEquals(List.of(recent, old), items);

        // With lastModified left unset on both, the order falls back to the file, so a.bin comes
        // before b.bin.
        Item b = new Item("b.bin", DownloadState.COMPLETED);
        Item a = new Item("a.bin", DownloadState.COMPLETED);
        items = new ArrayList<>(List.of(b, a));
        Collections.sort(items);
        assertEquals(List.of(a, b), items);
    }

    // ---- the downloads list ----

    @Test
    public void runningAndWaitingDownloadsAreActive() {
        list.add(new Item("1", DownloadState.IN_PROGRESS));
        list.add(new Item("2", DownloadState.WAITING));
        list.add(new Item("3", DownloadState.PAUSED));
        list.add(new Item("4", DownloadState.COMPLETED));
        list.add(new Item("5", DownloadState.FAILED));
        // Only IN_PROGRESS and WAITING count as active: items 1 and 2 of the five.
        assertEquals(2, DownloadManager2.getInstance().countActive());
    }

    @Test
    public void removingWithTheFileUsesResumeAndWithoutItCancel() {
        // The service's "remove with file" command is sent by resume(), as the manager documents.
        Item withFile = new Item("1", DownloadState.COMPLETED);
        Item withoutFile = new Item("2", DownloadState.COMPLETED);
        list.add(withFile);
        list.add(withoutFile);
        EventBus.register(events);
        // Removing with the file sends resume and removing without it sends cancel; each removal
        // posts one event and takes the item off the list.
        DownloadManager2.getInstance().removeDownload(withFile, true);
        DownloadManager2.getInstance().removeDownload(withoutFile, false);
        assertEquals(List.of("resume"), withFile.commands);
        assertEquals(List.of("cancel"), withoutFile.commands);
        assertEquals(2, events.events.size());
        assertTrue(list.isEmpty());
    }

    @Test
    public void clearingTheDownloadedSectionRemovesOnlyFinishedAndFailedDownloads() {
        Item finished = new Item("1", DownloadState.COMPLETED);
        Item failed = new Item("2", DownloadState.FAILED);
        Item running = new Item("3", DownloadState.IN_PROGRESS);
        list.add(finished);
        list.add(failed);
        list.add(running);
        // Clearing the downloaded section sends resume to the finished and failed items and
        // removes them, and leaves the running one untouched.
        new DownloadedItemsList(RuntimeEnvironment.getApplication()).clearItems(true);
        assertEquals(List.of(running), list);
        assertEquals(List.of("resume"), finished.commands);
        assertEquals(List.of("resume"), failed.commands);
        assertTrue(running.commands.isEmpty());
    }

    @Test
    public void removingAnItemNotInTheListDoesNothing() {
        Item stranger = new Item("1", DownloadState.COMPLETED);
        EventBus.register(events);
        // An item that is not in the list is sent no command and no event is posted for it.
        DownloadManager2.getInstance().removeDownload(stranger, true);
        assertTrue(stranger.commands.isEmpty());
        assertTrue(events.events.isEmpty());
    }

    @Test
    public void reconnectRestartsOnlyRunningDownloads() {
        Item running = new Item("1", DownloadState.IN_PROGRESS);
        Item paused = new Item("2", DownloadState.PAUSED);
        list.add(running);
        list.add(paused);
        // Only the IN_PROGRESS item is started again; the paused one is sent nothing.
        DownloadManager2.getInstance().resumeDownloads();
        assertEquals(List.of("start"), running.commands);
        assertTrue(paused.commands.isEmpty());
    }
}
