/*
 * Tooltip form of BubblePopup that centres its bubble and inflates a fixed layout resource. Only
 * the inner bubble view takes clicks and focus. The popup container is made non-clickable and
 * non-focusable, and its decoration is hidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public final class BubbleTooltip extends BubblePopup {

    public BubbleTooltip(Context context) {
        super(context);
    }

    @Override
    protected final void updatePosition(PopupPlacement popupplacement) {
        Rect rect = new Rect();
        // Uses centre alignment, with the rect computed by the placement's vertically centred
        // layout.
        setAlignTypeAndRect(BubblePlacement.CENTER, popupplacement.layoutVerticallyCentered(rect, BubblePlacement.CENTER));
    }

    @Override
    protected final void setupClickListener() {
        super.setupClickListener();
        setBubbleView(0x7f03008b);
        View view = getBubbleView();
        setDecorationVisibility(false);
        setClickable(false);
        setFocusable(false);
        view.setClickable(true);
        view.setFocusable(true);
    }
}
