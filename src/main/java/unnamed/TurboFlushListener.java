/*
 * Calls its TurboLogger's flush on each PublicIpFetchedEvent, which delivers the messages receive
 * held while the public IP was being fetched.
 */
package unnamed;

final class TurboFlushListener
{

    final TurboLogger owner;

    private TurboFlushListener(TurboLogger turbologger)
    {
        owner = turbologger;
    }

    TurboFlushListener(TurboLogger turbologger, byte byte0)
    {
        this(turbologger);
    }

    @Subscribe
    public final void onFlushEvent(PublicIpFetchedEvent event)
    {
        owner.flush();
    }
}
