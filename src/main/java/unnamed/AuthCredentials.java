/*
 * Mutable username and password pair; isIncomplete is true when either field is null.
 */
package unnamed;

public final class AuthCredentials
{

    public AuthCredentials()
    {
    }

    public final boolean isIncomplete()
    {
        return username == null || password == null;
    }

    public String username;
    public String password;
}
