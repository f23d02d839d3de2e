/*
 * Receives account changes: onStateChanged gets true only when the new state is 2, and onLogout
 * comes from notifyLoggedOut.
 */
package unnamed;

public interface UserStateListener
{

    public abstract void onLogout();

    public abstract void onStateChanged(boolean flag);
}
