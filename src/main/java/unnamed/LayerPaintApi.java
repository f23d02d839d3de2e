/*
 * Implements the view-compatibility hooks by passing layer paint and layout direction straight to
 * the View methods of the same name.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;

class LayerPaintApi extends ViewCompatImpl2 {
    @Override
    public final void setLayerPaint(View view, Paint paint) {
        view.setLayerPaint(paint);
    }

    @Override
    public final int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
