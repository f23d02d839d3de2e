/*
 * Immutable pair of the view to capture and the listener that receives the capture, queued by the
 * page.
 */
package unnamed;

final class PendingRequest
{

    public final SpeedDialFarmView view;
    public final EventListener request;

    PendingRequest(SpeedDialFarmView view, EventListener request)
    {
        this.view = view;
        this.request = request;
    }
}
