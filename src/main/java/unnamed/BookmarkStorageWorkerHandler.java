/*
 * Runs on the storage worker thread and does the database work for bookmarks, chosen by
 * message.what. Code 1 loads all rows, 2 inserts one entry, 3 deletes by id, 4 updates fields of
 * one entry, 5 updates parent and order for many entries and 6 does the same for one. Each case
 * opens a writable database through BookmarkDbManager, closes it when done, and skips the database
 * work if opening returns null. When arg1 is 1, cases 2 to 6 post their result to the UI handler
 * with a matching reply code. Loading posts its replies in every case.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class BookmarkStorageWorkerHandler extends Handler {

    /**
     * True when assertions are off for BookmarkStorage, so the type checks below throw only when
     * assertions are enabled for that class.
     */
    private static final boolean assertionsDisabled = (!BookmarkStorage.class.desiredAssertionStatus());
    final BookmarkStorageThread thread;

    BookmarkStorageWorkerHandler(BookmarkStorageThread thread) {
        this.thread = thread;
    }

    public final void handleMessage(Message message) {
        int i;
        BookmarkStorage storage;
        BookmarkEntry bookmarkentry;
        String s;
        BookmarkDbManager bookmarkdbmanager;
        SQLiteDatabase sqlitedatabase;
        ContentValues contentvalues;
        boolean notify;

        notify = false;

        // i records whether a reply to the UI handler is wanted.
        if (message.arg1 == 1) {
            i = 1;
        } else {
            i = 0;
        }
        switch (message.what) {
            default:
                break;
            case 1:
                storage = thread.storage;
                sqlitedatabase = BookmarkDbManager.getInstance().openWritableDatabase();
                if (sqlitedatabase != null) {
                    // Reads every row into a flat map from id to entry; entries are not attached
                    // to folders here.
                    Cursor cursor = sqlitedatabase.query("bookmark", null, null, null, null, null, null);
                    SparseArray sparsearray = new SparseArray();
                    do {
                        if (!cursor.moveToNext()) {
                            break;
                        }

                        int type = cursor.getInt(cursor.getColumnIndex("isfolder"));
                        boolean flag;
                        // notify is still false at this point, so only an isfolder of 1 makes a
                        // folder; any other value makes a bookmark that reads url.
                        if (type == 1) {
                            flag = true;
                        } else {
                            flag = notify;
                        }
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        String s1 = cursor.getString(cursor.getColumnIndex("uuid"));
                        int parentId = cursor.getInt(cursor.getColumnIndex("parent"));
                        String s2 = cursor.getString(cursor.getColumnIndex("title"));
                        long l = cursor.getLong(cursor.getColumnIndex("time"));
                        int previousId = cursor.getInt(cursor.getColumnIndex("prev_id"));
                        if (!flag) {
                            String s3 = cursor.getString(cursor.getColumnIndex("url"));
                            bookmarkentry = new SearchHistoryEntry(id, s1, parentId, s2, l, s3, previousId);
                        } else {
                            bookmarkentry = new BookmarkFolder(id, s1, s2, l, previousId);
                        }
                        // SparseArray.put replaces an earlier entry that has the same id.
                        sparsearray.put(bookmarkentry.id, bookmarkentry);
                    } while (true);
                    cursor.close();
                    BookmarkDbManager.closeDatabase(sqlitedatabase);
                    // Reply 1 is sent only when the database opened, while reply 2 follows in
                    // every case, so the UI side always learns that loading ended.
                    storage.postToUi(1, sparsearray);
                }
                storage.postToUi(2, null);
                break;

            case 2:
                if (!assertionsDisabled && !(message.obj instanceof BookmarkEntry)) {
                    throw new AssertionError();
                }
                bookmarkentry = (BookmarkEntry) message.obj;
                storage = thread.storage;
                contentvalues = new ContentValues();
                // The entry's own id is written as _id, so ids are chosen by the caller. isfolder
                // is stored as 1 or 0 to match the check used when loading, and url is written
                // only for bookmarks.
                contentvalues.put("_id", Integer.valueOf(bookmarkentry.id));
                contentvalues.put("uuid", bookmarkentry.uuid);
                contentvalues.put("parent", Integer.valueOf(bookmarkentry.parentId));
                contentvalues.put("time", Long.valueOf(bookmarkentry.time));
                contentvalues.put("isfolder", Integer.valueOf(bookmarkentry.isFolder ? 1 : 0));
                contentvalues.put("title", bookmarkentry.title);
                contentvalues.put("prev_id", Integer.valueOf(bookmarkentry.previousId));
                if (bookmarkentry instanceof SearchHistoryEntry) {
                    contentvalues.put("url", ((SearchHistoryEntry) bookmarkentry).url);
                }
                bookmarkdbmanager = BookmarkDbManager.getInstance();
                sqlitedatabase = bookmarkdbmanager.openWritableDatabase();
                if (sqlitedatabase != null) {
                    sqlitedatabase.insert("bookmark", null, contentvalues);
                    BookmarkDbManager.closeDatabase(sqlitedatabase);
                }

                if (i != 0) {
                    storage.postToUi(3, bookmarkentry);
                }
                break;

            case 3:
                if (!assertionsDisabled && !(message.obj instanceof List)) {
                    throw new AssertionError();
                }

                // The message object is a list of Integer ids. For each id, the row's uuid and
                // folder flag are read before deleting. Then the rows whose parent equals the id
                // are deleted, followed by the row itself.
                List deletedIds = (List) message.obj;
                storage = thread.storage;
                List deletedEntries = new LinkedList();
                sqlitedatabase = BookmarkDbManager.getInstance().openWritableDatabase();
                if (sqlitedatabase != null) {
                    for (Iterator it = deletedIds.iterator(); it.hasNext(); ) {
                        int id = ((Integer) it.next()).intValue();
                        Cursor cursor = sqlitedatabase.query("bookmark", new String[]{"uuid", "isfolder"}, "_id=?", new String[]{
                                String.valueOf(id)
                        }, null, null, null);
                        if (cursor.moveToNext()) {
                            String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                            int type = cursor.getInt(cursor.getColumnIndex("isfolder"));
                            if (type == 1) {
                                // notify is reused here as the folder flag of the deleted row.
                                notify = true;
                            } else {
                                notify = false;
                            }
                            // Only ids that were found add a (uuid, isFolder) pair, but both
                            // deletes still run for every id.
                            deletedEntries.add(new Pair(uuid, Boolean.valueOf(notify)));
                        }
                        cursor.close();
                        sqlitedatabase.delete("bookmark", "parent=?", new String[]{
                                Integer.toString(id)
                        });
                        sqlitedatabase.delete("bookmark", "_id=?", new String[]{
                                Integer.toString(id)
                        });
                    }

                    BookmarkDbManager.closeDatabase(sqlitedatabase);
                }
                if (i != 0) {
                    // This reply carries the list of pairs, not entries.
                    storage.postToUi(4, deletedEntries);
                }
                break;

            case 4:
                if (!assertionsDisabled && !(message.obj instanceof BookmarkEntry)) {
                    throw new AssertionError();
                }

                bookmarkentry = (BookmarkEntry) message.obj;
                storage = thread.storage;
                contentvalues = new ContentValues();
                // Zero and null are treated as meaning leave unchanged, so parent 0, time 0, a
                // null title or a null url are not written. Example: an entry with only its title
                // set updates just the title column.
                if (bookmarkentry.parentId != 0) {
                    contentvalues.put("parent", Integer.valueOf(bookmarkentry.parentId));
                }
                if (bookmarkentry.time != 0) {
                    contentvalues.put("time", Long.valueOf(bookmarkentry.time));
                }
                if (bookmarkentry.title != null) {
                    contentvalues.put("title", bookmarkentry.title);
                }
                if (bookmarkentry instanceof SearchHistoryEntry) {
                    s = ((SearchHistoryEntry) bookmarkentry).url;
                    if (s != null) {
                        contentvalues.put("url", s);
                    }
                }
                bookmarkdbmanager = BookmarkDbManager.getInstance();
                sqlitedatabase = bookmarkdbmanager.openWritableDatabase();
                if (sqlitedatabase != null) {
                    sqlitedatabase.update("bookmark", contentvalues, "_id=?", new String[]{
                            String.valueOf(bookmarkentry.id)
                    });
                    BookmarkDbManager.closeDatabase(sqlitedatabase);
                }
                if (i != 0) {
                    storage.postToUi(5, bookmarkentry);
                    break;
                }
                break;

            case 5:
                List folders = (List) message.obj;
                BookmarkStorage bookmarkStorage = thread.storage;
                ContentValues contentvalues1 = new ContentValues();
                // One ContentValues object is reused for every row, so all rows in the batch get
                // the same current time. Each loop pass overwrites parent and prev_id before the
                // update.
                contentvalues1.put("time", Long.valueOf(System.currentTimeMillis()));
                SQLiteDatabase database = BookmarkDbManager.getInstance().openWritableDatabase();
                if (database != null) {
                    for (Iterator it = folders.iterator(); it.hasNext(); ) {
                        bookmarkentry = (BookmarkEntry) it.next();
                        contentvalues1.put("parent", Integer.valueOf(bookmarkentry.parentId));
                        contentvalues1.put("prev_id", Integer.valueOf(bookmarkentry.previousId));
                        database.update("bookmark", contentvalues1, "_id=?", new String[]{
                                String.valueOf(bookmarkentry.id)
                        });
                    }

                    BookmarkDbManager.closeDatabase(database);
                }
                if (i != 0) {
                    // The reply passes on the same list object the worker received.
                    bookmarkStorage.postToUi(6, folders);
                }
                break;

            case 6:
                bookmarkentry = (BookmarkEntry) message.obj;
                storage = thread.storage;
                // Only parent and prev_id are written here; unlike case 5, the time column is left
                // as is.
                contentvalues = new ContentValues();
                contentvalues.put("parent", Integer.valueOf(bookmarkentry.parentId));
                contentvalues.put("prev_id", Integer.valueOf(bookmarkentry.previousId));
                bookmarkdbmanager = BookmarkDbManager.getInstance();
                sqlitedatabase = bookmarkdbmanager.openWritableDatabase();
                if (sqlitedatabase != null) {
                    sqlitedatabase.update("bookmark", contentvalues, "_id=?", new String[]{
                            String.valueOf(bookmarkentry.id)
                    });
                    BookmarkDbManager.closeDatabase(sqlitedatabase);
                }
                if (i != 0) {
                    storage.postToUi(7, bookmarkentry);
                    break;
                }
                break;
        }
    }
}
