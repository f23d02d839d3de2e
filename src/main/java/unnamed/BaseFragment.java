/*
 * Fragment base that reports attach and detach to its activity, which must implement FragmentHost,
 * and treats suspension as a request to pop the back stack.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment implements Suspendable {
    private FragmentHost host;

    /**
     * Throws IllegalStateException when the activity is not a FragmentHost, so such a fragment
     * cannot attach or detach.
     */
    private void checkHost() {
        if (this.host == null) {
            throw new IllegalStateException();
        }
    }

    @Override
    public void onDetach() {
        checkHost();
        this.host.onFragmentDetached(this);
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is taken only once; a later attach to another activity keeps the first host.
        if (this.host == null && (activity instanceof FragmentHost)) {
            this.host = (FragmentHost) activity;
        }
        checkHost();
        this.host.onFragmentAttached(this);
    }

    @Override
    public final void suspend() {
        // Delegates to onBecomeVisible, whose default pops the back stack; subclasses override
        // that method to change the behaviour.
        onBecomeVisible();
    }

    @Override
    public final void resume() {
    }

    public void onBecomeVisible() {
        getFragmentManager().popBackStack();
    }
}
