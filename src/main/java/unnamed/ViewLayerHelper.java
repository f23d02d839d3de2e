/*
 * OverScrollCompatImpl variant that maps each layer call and the frame-delay query directly onto
 * the View and ValueAnimator methods.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class ViewLayerHelper extends OverScrollCompatImpl {

    @Override
    final long getFrameDelay() {
        return ValueAnimator.getFrameDelay();
    }

    @Override
    public final void setLayerType(View view, int i, Paint paint) {
        view.setLayerType(i, paint);
    }

    /**
     * Applies the current layer type again with the new paint and invalidates, so the view redraws
     * with that paint while its layer type stays the same.
     */
    @Override
    public void refreshLayerType(View view, Paint paint) {
        view.setLayerType(view.getLayerType(), paint);
        view.invalidate();
    }

    @Override
    public final int getLayerType(View view) {
        return view.getLayerType();
    }
}
