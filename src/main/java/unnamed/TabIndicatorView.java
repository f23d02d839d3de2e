package unnamed;

import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The tab strip above the start page pager: the titles of the previous, current and next pages
 * with an indicator under the current one. It must be a direct child of the pager.
 */
public class TabIndicatorView extends PagerTabStrip {
    public final TextView prevText;
    public final TextView currentText;
    public final TextView nextText;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The title strip adds its three title views as its first children, in this order.
        prevText = (TextView) getChildAt(0);
        currentText = (TextView) getChildAt(1);
        nextText = (TextView) getChildAt(2);
    }
}
