/*
 * Stores and looks up login credentials in the native auth store reached through
 * AppModule.instance.nativeAuth, translating the AuthRequest type into a native integer code
 * before each call.
 */
package unnamed;

public final class AuthenticationBridge extends AuthCredentialsProvider {

    /**
     * HTTP_AUTH maps to 0 and HTML_FORM to 1; any other type throws AssertionError every time, not
     * only when assertions are enabled.
     */
    private static int toNativeType(AuthType authType) {
        switch (authType) {
            case HTTP_AUTH:
                return 0;
            case HTML_FORM:
                return 1;
            default:
                throw new AssertionError(authType);
        }
    }

    // 身份认证
    @Override
    public final AuthCredentials lookupAuth(AuthRequest request) {
        String nativeLookup = AppModule.instance.nativeAuth.lookup(toNativeType(request.type), request.host,
                request.realm, request.port, request.scheme, request.path, request.clientId, request.flags);
        // A null handle from the lookup means nothing is stored, so null is returned; otherwise
        // the same handle and type code fetch the username and the password.
        if (nativeLookup == null) {
            return null;
        } else {
            AuthCredentials ret = new AuthCredentials();
            ret.username = AppModule.instance.nativeAuth.getUsername(toNativeType(request.type), nativeLookup);
            ret.password = AppModule.instance.nativeAuth.getPassword(toNativeType(request.type), nativeLookup);
            return ret;
        }
    }

    @Override
    public final void saveAuth(AuthRequest request, AuthCredentials credentials) {
        AppModule.instance.nativeAuth.store(toNativeType(request.type), request.host, request.realm, request.port,
                request.scheme, request.path, credentials.username, request.clientId, credentials.password, request.flags);
    }
}
