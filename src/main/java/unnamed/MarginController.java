/*
 * Base for controllers that set one margin of a view. The subclass writes its field into the
 * layout params cached at construction, and setMargin hands those params back to the view so the
 * change takes effect.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

abstract class MarginController {
    protected ViewGroup.MarginLayoutParams params;
    final ViewMarginAnimator owner;
    private final View view;

    public MarginController(ViewMarginAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
        // The view must already have margin layout params; any other kind fails this cast.
        params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    protected abstract void applyMargin(int margin);

    public final void setMargin(int margin) {
        this.applyMargin(margin);
        this.view.setLayoutParams(this.params);
    }
}
