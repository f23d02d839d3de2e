package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A bubble popup that lists entries (views) in its item container; tapping one dismisses the
 * bubble and hands the entry's tag to the entry listener.
 */
public class BubbleMenu extends BubblePopup {
    protected LinearLayout itemContainer;
    private int separatorResource;
    private EntrySelectedListener entryListener;

    public BubbleMenu(Context context) {
        super(context);
    }

    public BubbleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A menu whose bubble is the given layout. */
    public static BubbleMenu createWithBubbleView(Context context, int layout) {
        BubbleMenu menu = new BubbleMenu(context);
        menu.setBubbleView(layout);
        return menu;
    }

    /** Inflates a layout whose root is the menu itself and whose first child is its bubble. */
    public static BubbleMenu inflateWithBubbleView(Context context, int layout) {
        return (BubbleMenu) LayoutInflater.from(context).inflate(layout, null, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (bubbleView == null && getChildCount() > 0) {
            bubbleView = getChildAt(0);
            onBubbleViewInflated();
        }
    }

    @Override
    protected void onBubbleViewInflated() {
        super.onBubbleViewInflated();
        itemContainer = (LinearLayout) bubbleView.findViewById(R.id.item_container);
    }

    public LinearLayout getItemContainer() {
        return itemContainer;
    }

    protected int getSeparatorResource() {
        return separatorResource;
    }

    public void setSeparatorResource(int resource) {
        separatorResource = resource;
    }

    public void setOnEntrySelelectedListener(EntrySelectedListener listener) {
        entryListener = listener;
    }

    /** Replaces the entries; separators go between them when a separator layout is set. */
    public void setViews(List views) {
        itemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < views.size(); i++) {
            View view = (View) views.get(i);
            if (i > 0 && getSeparatorResource() != 0) {
                inflater.inflate(getSeparatorResource(), itemContainer, true);
            }
            view.setOnClickListener(new EntryClickListener());
            itemContainer.addView(view);
        }
    }

    /** Dismisses the menu and reports the tapped entry's tag. */
    private final class EntryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!view.isEnabled()) {
                return;
            }
            dismiss();
            if (entryListener != null) {
                entryListener.onEntrySelected(view.getTag());
            }
        }
    }
}
