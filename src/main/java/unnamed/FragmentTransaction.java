/*
 * Abstract transaction type that declares overloaded methods taking container ids, fragments,
 * tags, names or ints. All but two of them return a FragmentTransaction, so calls can be chained.
 * It has no state or code of its own, and subclasses supply every method.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransaction {

    public abstract int a();

    public abstract FragmentTransaction a(int value);

    public abstract FragmentTransaction a(int first, int second, int third, int fourth);

    public abstract FragmentTransaction a(int containerId, Fragment fragment);

    public abstract FragmentTransaction a(int containerId, Fragment fragment, String tag);

    public abstract FragmentTransaction a(Fragment fragment);

    public abstract FragmentTransaction a(Fragment fragment, String tag);

    public abstract FragmentTransaction a(String name);

    public abstract int b();

    public abstract FragmentTransaction b(Fragment fragment);

    public abstract FragmentTransaction c(Fragment fragment);

    public abstract FragmentTransaction d(Fragment fragment);
}
