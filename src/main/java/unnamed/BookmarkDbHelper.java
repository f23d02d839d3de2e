/*
 * Opens the bookmark SQLite database through SQLiteOpenHelper at schema version 2. It creates the
 * single bookmark table on first use and runs a step for each version on upgrade.
 * BookmarkDbManager builds one instance and gets writable handles from it. The context comes from
 * the main activity, so that activity must exist before this helper is built.
 */
package unnamed;

import android.annotation.TargetApi;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * Manage database create and upgrade
 */
final class BookmarkDbHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "bookmark.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for an existing database file the
     * next time it is opened.
     */
    public static final int DB_VERSION = 2;

    final BookmarkDbManager manager;

    BookmarkDbHelper(BookmarkDbManager manager) {
        super(
                DeviceInfo2.getMainActivity().getBaseContext(),
                DB_NAME,
                null, // cursorFactory
                DB_VERSION);
        this.manager = manager;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // parent holds the id of the containing folder, prev_id holds the id of the sibling
        // ordered just before the row, and isfolder is read back as 1 for folders.
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmark(_id INTEGER PRIMARY KEY,uuid CHAR(16),parent INTEGER,prev_id INTEGER default 0,time DOUBLE,isfolder CHAR(1),title NTEXT,url VARCHAR)");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void onDowngrade(final SQLiteDatabase sqlitedatabase, int i, int j) {

    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        int i1;
        // Starting at oldVersion + 1 runs each step between the stored and current version once;
        // going from 1 to 2 runs only the i1 == 2 step.
        i1 = oldVersion + 1;
        while (i1 <= newVersion) {
            if (i1 == 2) {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s status INTEGER default 0",
                        "bookmark",
                        "prev_id"));
            }
            i1++;
        }
    }
}
