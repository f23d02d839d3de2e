/*
 * Reacts to time, date and time-zone broadcasts delivered through the event bus. It rebuilds the
 * adapter's time formats and then regroups, so day headers and times follow the new clock.
 */
package unnamed;

final class TimeChangeReceiver {

    final DateGroupAdapter owner;

    private TimeChangeReceiver(DateGroupAdapter dateGroupAdapter) {
        super();
        this.owner = dateGroupAdapter;
    }

    TimeChangeReceiver(DateGroupAdapter dateGroupAdapter, byte b) {
        this(dateGroupAdapter);
    }

    @Subscribe
    public final void onTimeChanged(IntentLaunchRequest intentLaunchRequest) {
        assert ("android.intent.action.TIMEZONE_CHANGED".equals(intentLaunchRequest.intent.getAction())) || ("android.intent.action.TIME_SET".equals(intentLaunchRequest.intent.getAction())) || ("android.intent.action.DATE_CHANGED".equals(intentLaunchRequest.intent.getAction()));
        // The formats are rebuilt first so that rows redrawn after the regroup use them.
        this.owner.initFormats(intentLaunchRequest.context);
        this.owner.regroup(intentLaunchRequest.context);
    }

}
