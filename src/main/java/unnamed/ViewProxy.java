package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Alpha, translation, scale and pivot of a view before API 11, where View has no such properties:
 * a never-ending animation set on the view applies them when it draws. IoUtils uses it only when
 * needsProxy is set.
 */
public final class ViewProxy extends Animation {
    public static final boolean needsProxy = Build.VERSION.SDK_INT < 11;
    private static final WeakHashMap<View, ViewProxy> proxies = new WeakHashMap<>();

    private final WeakReference<View> viewRef;
    private float alpha = 1.0f;
    private float translationX;
    private float translationY;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float pivotX;
    private float pivotY;
    private boolean hasPivot;

    private ViewProxy(View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<>(view);
    }

    /** The proxy of the view, made on first use. */
    public static ViewProxy forView(View view) {
        ViewProxy proxy = proxies.get(view);
        if (proxy == null || proxy != view.getAnimation()) {
            proxy = new ViewProxy(view);
            proxies.put(view, proxy);
        }
        return proxy;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        invalidate();
    }

    public float getX() {
        View view = viewRef.get();
        return view == null ? 0 : view.getLeft() + translationX;
    }

    public float getY() {
        View view = viewRef.get();
        return view == null ? 0 : view.getTop() + translationY;
    }

    public void setY(float y) {
        View view = viewRef.get();
        if (view != null) {
            setTranslationY(y - view.getTop());
        }
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
        invalidate();
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        invalidate();
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        invalidate();
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        invalidate();
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
        hasPivot = true;
        invalidate();
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
        hasPivot = true;
        invalidate();
    }

    private void invalidate() {
        View view = viewRef.get();
        if (view != null && view.getParent() instanceof View) {
            ((View) view.getParent()).invalidate();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        t.setAlpha(alpha);
        Matrix matrix = t.getMatrix();
        float px = hasPivot ? pivotX : view.getWidth() / 2f;
        float py = hasPivot ? pivotY : view.getHeight() / 2f;
        matrix.postScale(scaleX, scaleY, px, py);
        matrix.postTranslate(translationX, translationY);
    }
}
