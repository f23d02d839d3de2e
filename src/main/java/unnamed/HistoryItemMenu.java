/*
 * Bubble menu for one history row offering five actions; the string resource ids it returns serve
 * both as the labels and as the values ItemMenuListener switches on, so a new option needs a
 * matching case there.
 */
package unnamed;

import android.content.Context;

import com.opera.android.history.OupengHistoryItemView;

public final class HistoryItemMenu extends StringBubbleMenu {
    final OupengHistoryItemView itemView;

    public HistoryItemMenu(OupengHistoryItemView itemView, Context context) {
        super(context);
        this.itemView = itemView;
    }

    @Override
    protected final int[] getStringIds() {
        return new int[] {
                R.string.history_item_menu_open_bg,
                R.string.history_item_menu_bookmark,
                R.string.history_item_menu_spdl,
                R.string.remove_entry,
                R.string.remove_all_from_site
        };
    }
}
