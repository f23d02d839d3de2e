/*
 * A read-only view of one tab entry: its id, title, original and current URL, and whether it is
 * searchable.
 */
package unnamed;

public interface TabInfo2 {
    int getId();

    String getOriginalUrl();

    String getTitle();

    String getUrl();

    boolean isSearchable();
}
