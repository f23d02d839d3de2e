/*
 * View compatibility implementation that calls the framework View methods directly for
 * invalidation, animation posting and accessibility importance.
 */
package unnamed;

import android.view.View;

class ViewCompatImpl2 extends ViewCompatBase {

    @Override
    public final void postInvalidate(View view, int left, int top, int right, int bottom) {
        view.postInvalidate(left, top, right, bottom);
    }

    @Override
    public final void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    @Override
    public final void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    @Override
    public final int getImportantForAccessibility(View view) {
        return view.getImportantForAccessibility();
    }

    @Override
    public final void markImportantForAccessibility(View view) {
        // 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES.
        view.setImportantForAccessibility(1);
    }
}
