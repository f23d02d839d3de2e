/*
 * Event carrying the banner level that BannerManager.hide had just cleared.
 */
package unnamed;

public class ProxyLevelEvent
{

    public final int level;

    public ProxyLevelEvent(int i)
    {
        level = i;
    }
}
