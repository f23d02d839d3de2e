/*
 * Event that carries the attached bookmark fragment, or null once it detaches; the only
 * constructor sets active to true.
 */
package unnamed;

public class BookmarkFragmentEvent {

    public final BookmarkFragment fragment;
    public final boolean active;

    public BookmarkFragmentEvent(BookmarkFragment fragment) {
        this.fragment = fragment;
        active = true;
    }
}
