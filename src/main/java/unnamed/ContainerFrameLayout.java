/*
 * Wraps an existing view in a FrameLayout that takes over the view's layout parameters and keeps
 * instance-state saving and restoring from reaching the wrapped children.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class ContainerFrameLayout extends FrameLayout
{

    private ContainerFrameLayout(Context context)
    {
        super(context);
    }

    /**
     * The wrapper inherits the original layout params when there are any, and the wrapped view is
     * reset to fill the wrapper, since -1 is MATCH_PARENT for both width and height.
     */
    static ViewGroup wrap(View vp)
    {
        ContainerFrameLayout cfl = new ContainerFrameLayout(vp.getContext());
        ViewGroup.LayoutParams lp = vp.getLayoutParams();
        if (lp != null)
            cfl.setLayoutParams(lp);
        vp.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        cfl.addView(vp);
        return cfl;
    }

    @Override
    protected final void dispatchRestoreInstanceState(SparseArray container)
    {
        // Only this layout's own state is restored or frozen, so children keep the state they
        // already hold.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected final void dispatchSaveInstanceState(SparseArray container)
    {
        dispatchFreezeSelfOnly(container);
    }
}
