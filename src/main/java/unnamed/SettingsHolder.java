/*
 * Holds one TokenListener in a public final field named settings.
 */
package unnamed;

public class SettingsHolder
{

    public final TokenListener settings;

    public SettingsHolder(TokenListener tokenlistener)
    {
        settings = tokenlistener;
    }
}
