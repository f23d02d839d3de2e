package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The start page's tab indicator as a base whose subclasses add their own drawable states (such as
 * night mode).
 */
public class DrawableStateView extends TabIndicatorView {
    public DrawableStateView(Context context) {
        super(context);
    }

    public DrawableStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
