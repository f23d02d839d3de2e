package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the saved pages database (savedpage.db) and lends it to one user at a time; the database
 * stays open between uses.
 */
public final class DatabaseHolder extends SQLiteOpenHelper {
    static final String DB_NAME = "savedpage.db";
    static final int DB_VERSION = 1;
    private static DatabaseHolder instance;

    private DatabaseHolder() {
        super(DeviceInfo2.getAppContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHolder getInstance() {
        if (instance == null) {
            instance = new DatabaseHolder();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // isfolder holds 1 for folders; iconbitmap holds the page's favicon as PNG.
        db.execSQL("CREATE TABLE IF NOT EXISTS savedpage(_id INTEGER PRIMARY KEY,uuid CHAR(16),parent INTEGER,"
                + "time INTEGER,isfolder INTEGER,title NTEXT,filename VARCHAR,filesize INTEGER,url VARCHAR,"
                + "iconbitmap BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The database, or null when it cannot be opened. Hand it back with releaseDatabase.
     */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            return null;
        }
    }

    public void releaseDatabase(SQLiteDatabase database) {
    }
}
