package unnamed;

import org.json.JSONObject;

/**
 * Tells the speed dial farm page, on its web view's thread, which speed dials were removed: data
 * holds the url or the urls that the favorites manager posted when it deleted an entry.
 */
final class SpeedDialScriptTask implements Runnable {
    final PageEventSubscriber subscriber;
    final JSONObject data;

    SpeedDialScriptTask(PageEventSubscriber subscriber, JSONObject data) {
        this.subscriber = subscriber;
        this.data = data;
    }

    @Override
    public final void run() {
        subscriber.owner.runScript(ScriptAction.SPEED_DIAL_REMOVED, data);
    }
}
