package unnamed;

/**
 * What a saved login is looked up or stored by: an HTTP authentication (host, realm, port,
 * scheme, path) or a web form (signon realm, origin, action and the form's element names).
 */
public final class AuthRequest {
    public AuthType type;
    public String host;
    public String realm;
    public int port;
    public String scheme;
    public String path;
    public String clientId;
    public int flags;
    public String signonRealm;
    public String origin;
    public String action;
    public String submitElement;
    public String usernameElement;
    public String passwordElement;
    public boolean sslValid;

    public AuthRequest() {
    }
}
