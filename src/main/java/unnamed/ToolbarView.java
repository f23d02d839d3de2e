/*
 * A LinearLayout subclass with only the two constructors, for creating it in code and inflating it
 * from XML.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bookmark manager's toolbar row.
 */
public class ToolbarView extends LinearLayout {
    public ToolbarView(Context context) {
        super(context);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
