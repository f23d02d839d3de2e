/*
 * Adds nothing to FragmentBase; it only passes the Fragment to the base constructor.
 */
package unnamed;

import android.support.v4.app.Fragment;

public class FragmentWrapper extends FragmentBase
{

    public FragmentWrapper(Fragment fragment)
    {
        super(fragment);
    }
}
