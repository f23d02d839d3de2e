/*
 * Holds one eagerly created manager that owns the database helper and hands out writable database
 * handles. Callers close each handle again through closeDatabase after every operation.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.opera.base.ThreadUtils;

/**
 * Manage database access
 */
public final class BookmarkDbManager {

    private static BookmarkDbManager instance;
    private final BookmarkDbHelper dbHelper;

    static {
        instance = new BookmarkDbManager();
    }

    private BookmarkDbManager() {
        dbHelper = new BookmarkDbHelper(this);
    }

    public static BookmarkDbManager getInstance() {
        return instance;
    }

    public static void closeDatabase(SQLiteDatabase database) {
        database.close();
    }

    public final SQLiteDatabase openWritableDatabase() {
        ThreadUtils.checkThread("DBManager.openRWDatabase");
        try {
            return dbHelper.getWritableDatabase();
        } catch (Exception ignored) {
        }
        // Any failure to open is swallowed and reported as null, so every caller must null-check
        // the result before using it.
        return null;
    }
}
