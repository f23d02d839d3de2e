/*
 * The process-wide owner of the savedpage SQLite table and of the two handlers that pass work
 * between threads. WorkerThread runs a Looper and sets workerHandler. postToWorker queues an
 * operation there, a static row method runs it against the database, and postToMain sends the
 * result to MainHandler, which updates listener and loaded. Each static method gets the database
 * from DatabaseHolder, releases it when done, and does nothing when no database is available.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Pair;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SavedPageManager {

    private static SavedPageManager instance;
    PageListener listener;
    /**
     * Set to true on the main thread once the initial load has posted every row.
     */
    boolean loaded;
    /**
     * Null until WorkerThread.run assigns it; postToWorker dereferences it, so it must not be
     * called before then.
     */
    Handler workerHandler;
    private final Handler mainHandler;

    SavedPageManager() {
        super();
        listener = null;
        loaded = false;
        workerHandler = null;
        // Handler's no-argument constructor binds to the current thread's Looper, so main messages
        // run on whichever thread first calls getInstance, and that thread must have a Looper.
        mainHandler = new MainHandler(this);
    }

    public static SavedPageManager getInstance() {
        if (instance == null) {
            instance = new SavedPageManager();
        }
        return instance;
    }

    // Deletes the given rows and their children; returns (uuid, isFolder) pairs of the deleted rows.
    static List deleteRows(List list) {
        List result;
        SQLiteDatabase database;
        Cursor cursor;
        boolean isFolder;
        String uuid;
        result = new LinkedList();
        database = DatabaseHolder.getInstance().getDatabase();
        // With no database, the empty list is returned and nothing is deleted.
        if (database != null) {
            for (Iterator iter = list.iterator(); iter.hasNext(); ) {
                Integer id = (Integer) iter.next();

                cursor = database.query("savedpage", new String[]{"uuid", "isfolder"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
                // A missing id adds no pair, but both deletes still run for it.
                if (cursor.moveToNext()) {
                    uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                    isFolder = cursor.getInt(cursor.getColumnIndex("isfolder")) == 1;
                    result.add(new Pair<String, Boolean>(uuid, isFolder));
                }
                cursor.close();

                // Removes only rows whose parent is this id, one level down; their own children
                // stay, and no child uuid enters the result. For example, deleting folder 7 that
                // holds pages 8 and 9 removes three rows, and the result holds only the pair for
                // 7.
                database.delete("savedpage", "parent=?", new String[]{id.toString()});
                database.delete("savedpage", "_id=?", new String[]{id.toString()});
            }
            DatabaseHolder.getInstance().releaseDatabase(database);
            return result;
        }
        return result;
    }

    /**
     * Main-thread messages carry arg1 and obj; arg2 is always 0.
     */
    void postToMain(int what, int arg1, Object obj) {
        mainHandler
                .obtainMessage(what, arg1, 0, obj)
                .sendToTarget();
    }

    static void insertRow(final SavedItem item) {
        ContentValues values;
        SQLiteDatabase database = null;

        values = new ContentValues();
        values.put("_id", item.id);
        values.put("uuid", item.uuid);
        values.put("parent", item.parentId);
        values.put("time", item.getTime());
        values.put("isfolder", item.isFolder ? 1 : 0);
        values.put("title", item.getTitle());
        values.put("filename", item.getFileName());
        values.put("filesize", item.getFileSize());
        // Only pages have url and icon columns; a folder's insert leaves them out.
        if (item instanceof PageInfo) {
            PageInfo pageInfo = (PageInfo) item;
            values.put("url", pageInfo.url);
            values.put("iconbitmap", pageInfo.getIconBitmap());
        }

        // A SQLException from the insert is swallowed after the database is released, so the
        // caller gets no sign that the row was not stored.
        try {
            database = DatabaseHolder.getInstance().getDatabase();
            if (database == null) {
                return;
            }
            database.insertOrThrow("savedpage", null, values);
            DatabaseHolder.getInstance().releaseDatabase(database);
            return;
        } catch (SQLException e) {
            Logger.noOp();
            if (database != null) {
                DatabaseHolder.getInstance().releaseDatabase(database);
            }
            return;
        }
    }

    static void moveRows(List pageList, int parentId) {
        ContentValues values;
        SQLiteDatabase database;

        // One ContentValues is shared by every row, so all moved rows get the same parent and the
        // same timestamp.
        values = new ContentValues();
        values.put("parent", parentId);
        values.put("time", System.currentTimeMillis());
        database = DatabaseHolder.getInstance().getDatabase();
        if (database != null) {
            for (Iterator iterator = pageList.iterator(); iterator.hasNext(); ) {
                Integer id = (Integer) (iterator.next());
                database.update("savedpage", values, "_id=?", new String[]{id.toString()});
            }
            DatabaseHolder.getInstance().releaseDatabase(database);
        }
    }

    static void updateRow(final SavedItem item) {
        ContentValues values;
        String url;
        String fileName;
        SQLiteDatabase database;

        // Only set fields are written: a parentId of 0, a time of 0, or a null title, url or file
        // name leaves that column as it is, so this method can't set parent to 0 or clear a title.
        values = new ContentValues();
        if (item.parentId != 0) {
            values.put("parent", item.parentId);
        }
        if (item.getTime() != 0) {
            values.put("time", item.getTime());
        }
        if (item.getTitle() != null) {
            values.put("title", item.getTitle());
        }
        if (item instanceof PageInfo) {
            PageInfo pageInfo = (PageInfo) item;
            url = pageInfo.url;
            if (url != null) {
                values.put("url", url);
            }
            fileName = pageInfo.getFileName();
            if (fileName != null) {
                values.put("filename", fileName);
            }
        }
        database = DatabaseHolder.getInstance().getDatabase();
        if (database != null) {
            database.update("savedpage", values, "_id=?", new String[]{String.valueOf(item.id)});
            DatabaseHolder.getInstance().releaseDatabase(database);
        }
    }

    static void loadRows(final SavedPageManager manager) {
        SQLiteDatabase database;
        Cursor cursor;
        boolean folder;
        int id;
        String uuid;
        int parentId;
        String title;
        long time;
        long fileSize;
        String fileName;
        SavedItem savedItem;

        database = DatabaseHolder.getInstance().getDatabase();
        if (database != null) {
            // Reads all rows, oldest time first; each becomes a PageInfo or a SavedFolder and is
            // posted to the main thread, so the list fills in that order.
            for (cursor = database.query("savedpage", null, null, null, null, null, "time"); cursor.moveToNext(); ) {
                folder = cursor.getInt(cursor.getColumnIndex("isfolder")) == 1;
                id = cursor.getInt(cursor.getColumnIndex("_id"));
                uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                parentId = cursor.getInt(cursor.getColumnIndex("parent"));
                title = cursor.getString(cursor.getColumnIndex("title"));
                time = cursor.getLong(cursor.getColumnIndex("time"));
                fileSize = cursor.getLong(cursor.getColumnIndex("filesize"));
                fileName = cursor.getString(cursor.getColumnIndex("filename"));
                if (!folder) {
                    PageInfo page;
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    page = new PageInfo(id, uuid, parentId, title, time, url, null, fileName, fileSize);
                    byte[] bitmapData = cursor.getBlob(cursor.getColumnIndex("iconbitmap"));
                    // An empty icon blob gives a null icon without any decode attempt.
                    if (bitmapData.length != 0) {
                        page.icon = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                        savedItem = page;
                    } else {
                        page.icon = null;
                        savedItem = page;
                    }
                } else {
                    savedItem = new SavedFolder(id, uuid, title, time);
                }
                // Items are sent one at a time; the MSG_DONE that WorkerHandler posts after this
                // method returns goes through the same queue, so it arrives after every item.
                manager.postToMain(MainHandler.ADD_TO_LIST, 0, savedItem);
            }
            cursor.close();
            DatabaseHolder.getInstance().releaseDatabase(database);
        }
    }

    /**
     * binary becomes arg1 (1 or 0), which WorkerHandler reads as whether to report back to the
     * main thread; arg2 is always 0.
     */
    final void postToWorker(int what, boolean binary, final Object obj) {
        workerHandler
                .obtainMessage(what, binary ? 1 : 0, 0, obj)
                .sendToTarget();
    }
}
