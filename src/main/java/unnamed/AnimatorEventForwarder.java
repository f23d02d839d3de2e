/*
 * Listens to every ValueAnimator a ViewPropertyAnimator starts, forwards lifecycle callbacks to
 * the owner's optional user listener and, on each frame, writes interpolated values into the
 * owner's ViewTransform. The owner's animators map is the shared state. startPending puts each
 * animator into it with its PropertyHolder. onAnimationEnd removes the animator and clears the
 * user listener once the map is empty, so a listener set for one batch is not kept for later ones.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

final class AnimatorEventForwarder implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    final ViewPropertyAnimator owner;

    private AnimatorEventForwarder(ViewPropertyAnimator owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored.
     */
    AnimatorEventForwarder(ViewPropertyAnimator owner, byte b) {
        this(owner);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.owner.listener != null) {
            this.owner.listener.onAnimationEnd(animation);
        }
        // Removing the finished animator keeps addPropertyAnimation from scanning it; a cancelled
        // ValueAnimator also reaches this callback after onAnimationCancel.
        this.owner.animators.remove(animation);
        if (this.owner.animators.isEmpty()) {
            this.owner.listener = null;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (this.owner.listener != null) {
            this.owner.listener.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        if (this.owner.listener != null) {
            this.owner.listener.onAnimationRepeat(animation);
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The fraction after the interpolator, normally 0 to 1, scales each property's delta; an
        // overshooting interpolator can leave that range.
        float progress = animation.getAnimatedFraction();
        PropertyHolder propertyHolder = (PropertyHolder) this.owner.animators.get(animation);
        // 511 covers bits 1 through 256, that is every property except alpha (512).
        if ((propertyHolder.propertyMask & 511) != 0) {
            View view = (View) this.owner.view.get();
            if (view != null) {
                view.invalidate();
            }
        }
        ArrayList propertyInfoList = propertyHolder.propertyInfos;
        if (propertyInfoList != null) {
            int listSize = propertyInfoList.size();
            for (int i = 0; i < listSize; i++) {
                PropertyInfo info = (PropertyInfo) propertyInfoList.get(i);
                // Linear step from the start value; for example, fromValue 0, deltaValue 100 and
                // fraction 0.25 give 25.
                float v = info.fromValue + (info.deltaValue * progress);
                // Each property is a single bit using the same codes as ViewPropertyAnimator; an
                // unknown value matches no case and is skipped.
                switch (info.property) {
                    case 1:
                        this.owner.transform.setTranslationX(v);
                        break;
                    case 2:
                        this.owner.transform.setTranslationY(v);
                        break;
                    case 4:
                        this.owner.transform.setScaleX(v);
                        break;
                    case 8:
                        this.owner.transform.setScaleY(v);
                        break;
                    case 16:
                        this.owner.transform.setRotation(v);
                        break;
                    case 32:
                        this.owner.transform.setRotationX(v);
                        break;
                    case 64:
                        this.owner.transform.setRotationY(v);
                        break;
                    case 128:
                        this.owner.transform.setX(v);
                        break;
                    case 256:
                        this.owner.transform.setY(v);
                        break;
                    case 512:
                        this.owner.transform.setAlpha(v);
                        break;
                }
            }
        }
        // Invalidates on every frame, including frames of alpha-only batches.
        View view2 = (View) this.owner.view.get();
        if (view2 != null) {
            view2.invalidate();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (this.owner.listener != null) {
            this.owner.listener.onAnimationStart(animation);
        }
    }
}
