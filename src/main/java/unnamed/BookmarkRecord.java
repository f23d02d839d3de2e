/*
 * Plain mutable holder for one bookmark's id, title, time, uuid, folder flag and URL, with no
 * behaviour of its own.
 */
package unnamed;

public final class BookmarkRecord {

    public int id;
    public String title;
    public long time;
    public String uuid;
    public boolean isFolder;
    public String url;

    public BookmarkRecord() {
    }
}
