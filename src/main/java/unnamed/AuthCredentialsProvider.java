/*
 * Keeps one process-wide credential store, installed once with setInstance and fetched with
 * getInstance; the static helpers wrap a host in an HTTP_AUTH request and look up or save
 * credentials through it. Until setInstance runs, getInstance yields null, or an AssertionError
 * when assertions are enabled, and both helpers throw.
 */
package unnamed;

public abstract class AuthCredentialsProvider
{

    public AuthCredentialsProvider()
    {
    }

    public abstract AuthCredentials lookupAuth(AuthRequest authrequest);

    public abstract void saveAuth(AuthRequest authrequest, AuthCredentials authcredentials);

    public static AuthCredentialsProvider getInstance()
    {
        assert instance != null;
        return instance;
    }

    public static void setInstance(AuthCredentialsProvider authcredentialsprovider)
    {
        // A second setInstance silently replaces the store unless assertions are enabled.
        assert instance == null;
        instance = authcredentialsprovider;
    }

    public static AuthCredentials requestAuth(String s)
    {
        AuthRequest authrequest = new AuthRequest();
        authrequest.type = AuthType.HTTP_AUTH;
        authrequest.host = s;
        return getInstance().lookupAuth(authrequest);
    }

    public static void storeAuth(String s, String s1, String s2)
    {
        AuthRequest authrequest = new AuthRequest();
        authrequest.type = AuthType.HTTP_AUTH;
        authrequest.host = s;
        AuthCredentials authcredentials = new AuthCredentials();
        authcredentials.username = s1;
        authcredentials.password = s2;
        getInstance().saveAuth(authrequest, authcredentials);
    }

    static AuthCredentialsProvider instance;
}
