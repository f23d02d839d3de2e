/*
 * MarginController variant for the top margin; it writes the field only when the value changes.
 */
package unnamed;

import android.view.View;

final class TopMarginController extends MarginController {

    public TopMarginController(ViewMarginAnimator owner, View view) {
        super(owner, view);
    }

    @Override
    protected final void applyMargin(int margin) {
        if (super.params.topMargin != margin) {
            super.params.topMargin = margin;
        }
    }
}
