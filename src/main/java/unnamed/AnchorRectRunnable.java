/*
 * Computes the anchor rectangle for the owner's bubble when run, then shows the bubble there.
 */
package unnamed;

import android.graphics.Rect;

final class AnchorRectRunnable implements Runnable {
    final MainEventHandler owner;
    final int anchorX;
    final float popupWidth;
    final int anchorY;
    final int tabHeight;
    final float popupHeight;

    AnchorRectRunnable(MainEventHandler owner, int anchorX, float popupWidth, int anchorY, int tabHeight, float popupHeight) {
        this.owner = owner;
        this.anchorX = anchorX;
        this.popupWidth = popupWidth;
        this.anchorY = anchorY;
        this.tabHeight = tabHeight;
        this.popupHeight = popupHeight;
    }

    @Override
    public final void run() {
        // The box sits 50 px left of and above the anchor, and one and a half tab heights higher;
        // e.g. anchorX 500 and width 200 give x 250, anchorY 800, tabHeight 40 (integer 120/2 =
        // 60) and height 100 give y 590, so the rect is (250, 590, 450, 690).
        int x = Float.valueOf(this.anchorX - this.popupWidth - 50).intValue();
        int y = Float.valueOf(this.anchorY - (3 * this.tabHeight) / 2 - this.popupHeight - 50).intValue();
        Rect anchorRect = new Rect(x, y, Float.valueOf(x + this.popupWidth).intValue(), Float.valueOf(y + this.popupHeight).intValue());
        MainEventHandler.showBubble(this.owner, anchorRect);
    }
}
