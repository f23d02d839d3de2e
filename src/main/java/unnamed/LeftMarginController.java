/*
 * MarginController variant for the left margin. The field is written only when the value differs,
 * and setMargin reapplies the params either way.
 */
package unnamed;

import android.view.View;

final class LeftMarginController extends MarginController {

    public LeftMarginController(ViewMarginAnimator owner, View view) {
        super(owner, view);
    }

    @Override
    protected final void applyMargin(int margin) {
        if (super.params.leftMargin != margin) {
            super.params.leftMargin = margin;
        }
    }
}
