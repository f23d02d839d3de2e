/*
 * Reacts to a dimmer click by posting ToggleFlag(true) to the event bus; no other callback is
 * overridden here.
 */
package unnamed;

final class SyncCompleteListener implements LifecycleListener {
    final MainEventHandler owner;

    SyncCompleteListener(MainEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onDimmerClick() {
        EventBus.post(new ToggleFlag(true));
    }
}
