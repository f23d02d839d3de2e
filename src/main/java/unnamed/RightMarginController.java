/*
 * MarginController variant for the right margin. The field changes only when the value differs,
 * and setMargin reapplies the params in either case.
 */
package unnamed;

import android.view.View;

final class RightMarginController extends MarginController {

    public RightMarginController(ViewMarginAnimator owner, View view) {
        super(owner, view);
    }

    @Override
    protected final void applyMargin(int margin) {
        if (super.params.rightMargin != margin) {
            super.params.rightMargin = margin;
        }
    }
}
