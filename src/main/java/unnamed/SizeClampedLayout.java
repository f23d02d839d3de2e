/*
 * Bubble menu whose position can be clamped against one edge of the anchor rectangle, using the
 * side size for its slot; edge 0 keeps the inherited placement.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

public final class SizeClampedLayout extends BubbleMenu {

	public int edge;

	public int slot;

	public SizeClampedLayout(final Context context) {
		super(context);
	}

	@Override
	protected final void updatePosition(final PopupPlacement placement) {
		// no clamping edge set
		if (this.edge == 0) {
			super.updatePosition(placement);
		} else {
			// Works on a copy, leaving placement.anchorRect untouched. Example: anchor 100 to 500
			// with side size 150 gives 100 to 250 for BOTTOM and 350 to 500 for any other edge.
			final Rect dest = new Rect(placement.anchorRect);

			if (this.edge == ClampEdge.BOTTOM) {
				dest.bottom = Math.min(dest.bottom, dest.top + placement.getSideSize(this.slot));
			} else {
				dest.top = Math.max(dest.top, dest.bottom - placement.getSideSize(this.slot));
			}

			setAlignTypeAndRect(this.slot, dest);
		}
	}
}
