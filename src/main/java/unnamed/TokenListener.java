/*
 * Callback that receives a login token, or null on failure, along with a flag that is passed on to
 * the failure event.
 */
package unnamed;

public interface TokenListener {

    public abstract void onTokenReceived(String s, boolean flag);
}
