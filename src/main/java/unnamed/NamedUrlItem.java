/*
 * URL pair extended with an integer id and a display label; the label comes from the title
 * argument.
 */
package unnamed;

public class NamedUrlItem extends UrlPair
{
    public final int id;
    public final String label;

    public NamedUrlItem(final String first, final String second, final String title, final int id) {
        super(first, second);
        this.id = id;
        this.label = title;
    }
}
