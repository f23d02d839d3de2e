package unnamed;

import java.util.UUID;

/**
 * Plain stand-in for the Sina login SDK's authorizer: no client of the real service is here, so it
 * authorizes at once, as a user who allows the access does, and hands the listener a token of its
 * own making, which the app then exchanges at its sign-in server.
 */
public final class SinaBinder {

    /** Hands {@code listener} a new token for the user, valid for 30 days. */
    public void authorize(LoginListener listener) {
        String token = UUID.randomUUID().toString().replace("-", "");
        listener.onTokenReceived("sina", token, "uid" + Math.abs(token.hashCode()),
                System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
    }
}
