/*
 * Bubble menu for a single bookmark row, offering edit, delete, open in background, open in new
 * window and copy link address, taken from string resources.
 */
package unnamed;

import android.content.Context;

final class BookmarkContextMenu extends StringBubbleMenu {
    final BookmarksPanel parent;

    BookmarkContextMenu(BookmarksPanel parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected final int[] getStringIds() {
        return new int[] {R.string.em_edit, R.string.em_delete, R.string.bookmarks_render_in_background, R.string.open_in_new_window_menu_title_url, R.string.dialog_copy_link_address};
    }
}
