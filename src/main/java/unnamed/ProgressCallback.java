/*
 * Dimmer layer listener that TabEventHandler shows while busy. A tap on the dimmer posts
 * VisibilityEvent2(true).
 */
package unnamed;

final class ProgressCallback implements LifecycleListener {
    final TabEventHandler handler;

    ProgressCallback(TabEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDimmerClick() {
        EventBus.post(new VisibilityEvent2(true));
    }
}
