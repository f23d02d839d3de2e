/*
 * Immutable pair of two strings, extended by NamedUrlItem.
 */
package unnamed;

public class UrlPair
{
    public final String first;
    public final String second;

    public UrlPair(String a, String b)
    {
        this.first = a;
        this.second = b;
    }
}
