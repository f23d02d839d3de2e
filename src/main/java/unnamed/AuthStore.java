package unnamed;

/**
 * The engine's store of saved logins (HTTP auth and HTML forms; type 0 or 1). lookup answers a
 * handle of the matching entry, or null; the handle reads the user name and password. Runs in
 * native code.
 */
public final class AuthStore {

    AuthStore() {
    }

    public native String lookup(int type, String host, String realm, int port, String scheme, String path,
            String clientId, int flags);

    public native String getUsername(int type, String handle);

    public native String getPassword(int type, String handle);

    public native void store(int type, String host, String realm, int port, String scheme, String path,
            String username, String clientId, String password, int flags);
}
