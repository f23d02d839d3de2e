package unnamed;

import android.support.v4.app.Fragment;

/**
 * An activity that hosts {@link BaseFragment}s and is told when one is attached or detached.
 */
public interface FragmentHost {
    void onFragmentAttached(Fragment fragment);

    void onFragmentDetached(Fragment fragment);
}
