/*
 * Carries a fragment together with how it is shown and its transition. The shorter constructors
 * fill in FULL_SCREEN and transition 0.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Request to show a fragment in the main activity.
 */
public class FragmentBase {
    public final Fragment fragment;
    public final FragmentMode mode;
    /** The fragment transaction's transition (0: none). */
    public final int transition;
    /**
     * No constructor sets the tag, so it stays null until the requester assigns it.
     */
    public String tag;

    public FragmentBase(Fragment fragment) {
        this(fragment, FragmentMode.FULL_SCREEN, 0);
    }

    public FragmentBase(Fragment fragment, FragmentMode mode) {
        this(fragment, mode, 0);
    }

    public FragmentBase(Fragment fragment, FragmentMode mode, int transition) {
        this.fragment = fragment;
        this.mode = mode;
        this.transition = transition;
    }

    /**
     * The byte parameter is never read. It only gives this form a signature distinct from the
     * (fragment, mode) constructor.
     */
    public FragmentBase(Fragment fragment, int transition, byte unused) {
        this(fragment, FragmentMode.FULL_SCREEN, transition);
    }
}
