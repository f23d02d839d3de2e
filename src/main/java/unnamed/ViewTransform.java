/*
 * Applies translation, scale, rotation, pivot and alpha to a view by attaching itself as a
 * zero-length, fill-after Animation, so the framework asks applyTransformation for the matrix and
 * alpha on each draw. forView keeps one instance per view in a weak map and reuses it while it is
 * still the view's animation. Each geometry setter records the old on-screen bounds, stores the
 * new value, then invalidates the parent over the union of old and new bounds, so both areas
 * repaint. x and y are exposed as layout position plus translation.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransform extends Animation {
    /**
     * Honeycomb is API 11, where View gained its own translation, scale and rotation setters.
     */
    public static final boolean isBeforeHoneycomb = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB);
    public static final boolean isBeforeIceCreamSandwich = (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    /**
     * Weak keys let a view be collected together with its cached transform.
     */
    private static final WeakHashMap viewCache = new WeakHashMap();
    private final Camera camera = new Camera();
    public float alpha = 1.0f;
    public float rotation;
    public float rotationX;
    public float rotationY;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float translationX;
    public float translationY;
    private final RectF bounds = new RectF();
    public float pivotX;
    public float pivotY;
    private final RectF dirtyRect = new RectF();
    /**
     * Until a pivot setter runs, applyMatrix uses the view's centre as the pivot.
     */
    private boolean hasPivot;
    private final Matrix matrix = new Matrix();
    public final WeakReference viewRef;

    private ViewTransform(View view) {
        // Zero duration with fillAfter keeps the transformation applied after the animation
        // finishes, so the values take effect on every draw.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference(view);
    }

    public static ViewTransform forView(View targetView) {
        ViewTransform animation = (ViewTransform) viewCache.get(targetView);
        // Reuses the cached instance only while the view still holds it; if the view's animation
        // was replaced or cleared, a fresh instance with identity values is attached.
        if (animation != null && animation == targetView.getAnimation()) {
            return animation;
        }
        animation = new ViewTransform(targetView);
        viewCache.put(targetView, animation);
        return animation;
    }

    /**
     * Builds rotation about the pivot, then scale, then translation; for example, width 100,
     * default pivot 50 and scaleX 2 map 0..100 to 0..200, and the shift of -(50/100)*(200-100) =
     * -50 gives -50..150, centred on the pivot.
     */
    private void applyMatrix(Matrix matrix, View view) {
        float pivotXInternal;
        float pivotYInternal;
        float width = (float) view.getWidth();
        float height = (float) view.getHeight();
        if (this.hasPivot) {
            pivotXInternal = this.pivotX;
        } else {
            pivotXInternal = width / 2.0f;
        }
        if (this.hasPivot) {
            pivotYInternal = this.pivotY;
        } else {
            pivotYInternal = height / 2.0f;
        }
        float rotationXInternal = this.rotationX;
        float rotationYInternal = this.rotationY;
        float rotationInternal = this.rotation;
        // Camera work is skipped when all rotations are zero; rotateZ is negated to match the
        // clockwise-positive rotation of View, and the pre and post translates make the pivot the
        // centre of rotation.
        if (!(rotationXInternal == 0.0f && rotationYInternal == 0.0f && rotationInternal == 0.0f)) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationXInternal);
            camera.rotateY(rotationYInternal);
            camera.rotateZ(-rotationInternal);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-pivotXInternal, -pivotYInternal);
            matrix.postTranslate(pivotXInternal, pivotYInternal);
        }
        float scaleXInternal = this.scaleX;
        float scaleYInternal = this.scaleY;
        if (!(scaleXInternal == 1.0f && scaleYInternal == 1.0f)) {
            matrix.postScale(scaleXInternal, scaleYInternal);
            matrix.postTranslate(-(pivotXInternal / width) * ((width * scaleXInternal) - width), -(pivotYInternal / height) * ((height * scaleYInternal) - height));
        }
        matrix.postTranslate(this.translationX, this.translationY);
    }

    /**
     * Maps the view's local rectangle through the full matrix, then shifts it by the layout
     * position into parent coordinates.
     */
    private void computeBounds(RectF bounds, View view) {
        float r;
        float temp;
        bounds.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        Matrix matrix = this.matrix;
        matrix.reset();
        applyMatrix(matrix, view);
        matrix.mapRect(bounds);
        bounds.offset((float) view.getLeft(), (float) view.getTop());
        // Keeps left at most right and top at most bottom when a negative scale or rotation flips
        // the rectangle.
        if (bounds.right < bounds.left) {
            r = bounds.right;
            bounds.right = bounds.left;
            bounds.left = r;
        }
        if (bounds.bottom < bounds.top) {
            r = bounds.top;
            temp = bounds.bottom;
            bounds.top = temp;
            bounds.bottom = r;
        }
    }

    /**
     * Records the bounds before a change; invalidateBounds unions them with the new bounds, so
     * setters call this before changing a field.
     */
    private void updateBounds() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            computeBounds(this.bounds, view);
        }
    }

    /**
     * Reuses dirtyRect instead of allocating; floor and ceil round outward so that partially
     * covered pixels repaint, and a view without a parent is skipped.
     */
    private void invalidateBounds() {
        View view = (View) this.viewRef.get();
        if (view != null && view.getParent() != null) {
            RectF boundsCopy = this.dirtyRect;
            computeBounds(boundsCopy, view);
            boundsCopy.union(this.bounds);
            ((View) view.getParent()).invalidate((int) Math.floor((double) boundsCopy.left), (int) Math.floor((double) boundsCopy.top), (int) Math.ceil((double) boundsCopy.right), (int) Math.ceil((double) boundsCopy.bottom));
        }
    }

    public final float getAlpha() {
        return this.alpha;
    }

    /**
     * Alpha does not move the view, so only the view itself is invalidated, not an area of the
     * parent.
     */
    public final void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            View view = (View) this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            transformation.setAlpha(this.alpha);
            applyMatrix(transformation.getMatrix(), view);
        }
    }

    public final float getTranslationY() {
        return this.translationY;
    }

    public final void setPivotX(float pivotX) {
        // Also runs when no pivot was set, so the first call leaves the centre pivot; the other
        // axis then uses its stored field, 0 by default, not the centre.
        if (!this.hasPivot || this.pivotX != pivotX) {
            updateBounds();
            this.hasPivot = true;
            this.pivotX = pivotX;
            invalidateBounds();
        }
    }

    public final float getX() {
        View view = (View) this.viewRef.get();
        if (view == null) {
            return 0.0f;
        }
        // Layout left plus translation; for example, left 40 and translationX 10 give 50. Returns
        // 0 once the view is collected.
        return ((float) view.getLeft()) + this.translationX;
    }

    public final void setPivotY(float pivotY) {
        if (!this.hasPivot || this.pivotY != pivotY) {
            updateBounds();
            this.hasPivot = true;
            this.pivotY = pivotY;
            invalidateBounds();
        }
    }

    public final float getY() {
        View view = (View) this.viewRef.get();
        if (view == null) {
            return 0.0f;
        }
        return ((float) view.getTop()) + this.translationY;
    }

    public final void setRotation(float rotation) {
        // An unchanged value returns early, so frames that repeat a value cause no bounds work or
        // invalidation.
        if (this.rotation != rotation) {
            updateBounds();
            this.rotation = rotation;
            invalidateBounds();
        }
    }

    public final void setRotationX(float rotationX) {
        if (this.rotationX != rotationX) {
            updateBounds();
            this.rotationX = rotationX;
            invalidateBounds();
        }
    }

    public final void setRotationY(float rotationY) {
        if (this.rotationY != rotationY) {
            updateBounds();
            this.rotationY = rotationY;
            invalidateBounds();
        }
    }

    public final void setScaleX(float scaleX) {
        if (this.scaleX != scaleX) {
            updateBounds();
            this.scaleX = scaleX;
            invalidateBounds();
        }
    }

    public final void setScaleY(float scaleY) {
        if (this.scaleY != scaleY) {
            updateBounds();
            this.scaleY = scaleY;
            invalidateBounds();
        }
    }

    public final void setTranslationX(float translationX) {
        if (this.translationX != translationX) {
            updateBounds();
            this.translationX = translationX;
            invalidateBounds();
        }
    }

    public final void setTranslationY(float translationY) {
        if (this.translationY != translationY) {
            updateBounds();
            this.translationY = translationY;
            invalidateBounds();
        }
    }

    public final void setX(float x) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            // Converts an absolute x into a translation; for example, left 40 and x 100 store
            // translationX 60. Does nothing once the view is gone.
            setTranslationX(x - ((float) view.getLeft()));
        }
    }

    public final void setY(float y) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            // Same conversion against the top edge; for example, top 30 and y 80 store
            // translationY 50.
            setTranslationY(y - ((float) view.getTop()));
        }
    }
}
