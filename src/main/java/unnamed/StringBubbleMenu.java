package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bubble menu of string entries; each entry's tag is its string id, which the entry listener
 * switches on.
 */
public abstract class StringBubbleMenu extends BubbleMenu {

    public StringBubbleMenu(Context context) {
        super(context);
        setBubbleView(R.layout.string_bubble_menu);
    }

    protected abstract int[] getStringIds();

    /** Fills the menu with the strings and sets who is told of the choice. */
    public void setup(EntrySelectedListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List views = new ArrayList();
        for (int id : getStringIds()) {
            TextView view = (TextView) inflater.inflate(R.layout.string_bubble_menu_item, itemContainer, false);
            view.setText(id);
            view.setTag(id);
            views.add(view);
        }
        setViews(views);
        setOnEntrySelelectedListener(listener);
    }
}
