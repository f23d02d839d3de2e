package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animate a view on a quadratic Bezier curve.
 */
public final class BezierViewAnimator implements ValueAnimator.AnimatorUpdateListener {

    private final View view;
    private final float startX;
    private final float endX;
    private final float startY;
    private final float endY;
    private final boolean horizontal;
    private final float controlX;
    private final float controlY;

    /**
     * Create an animator to animate the view on a quadratic Bezier curve.
     *
     * @param v   The view to animate. Will be a no-op when null
     * @param sX  The start x coordinate
     * @param eX  The end x coordinate
     * @param sY  The start y coordinate
     * @param eY  The end y coordinate
     * @param horizontalAnimation True to use (startX, endY) as control point, else (endX, startY)
     */
    public BezierViewAnimator(View v, float sX, float eX, float sY, float eY, boolean horizontalAnimation) {
        view = v;
        startX = sX;
        endX = eX;
        startY = sY;
        endY = eY;
        horizontal = horizontalAnimation;
        // The control point sits at a corner of the start/end box. Example: from (0,0) to
        // (100,100) with horizontal set, the control point is (0,100). At fraction 0.5 the view is
        // at (25,75), so y leads and x lags.
        controlX = horizontal ? startX : endX;
        controlY = horizontal ? endY : startY;
    }

    /**
     * Get the new position of a quadratic Bezier curve at the give ratio
     *
     * @param point The normalized position at which a point on the Bezier curve is calculated
     * @param start The start point
     * @param control The control point
     * @param end The end point
     * @return The new position
     */
    private static long interpolateQuadratic(float point, float start, float control, float end) {
        // Computes (1-t)²·start + 2(1-t)t·control + t²·end, rounded to whole pixels. t=0 gives
        // start and t=1 gives end. Values outside 0..1 extrapolate past the ends.
        return Math
                .round(Math.pow(1 - point, 2) * start + 2 * (1 - point) * point * control + Math.pow(point, 2) * end);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A null view makes every update a no-op.
        if (view != null) {
            float progress = valueAnimator.getAnimatedFraction();
            float newX = interpolateQuadratic(progress, startX, controlX, endX);
            float newY = interpolateQuadratic(progress, startY, controlY, endY);
            IoUtils.setX(view, newX);
            IoUtils.setY(view, newY);
        }
    }

}
