/*
 * When run, a task records itself as the one pending task and passes itself to the native store.
 * Native code later calls setState. A true state saves a success flag in settings. A
 * PushContentResultEvent is posted only if this task is still the pending one.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

public final class PushContentTask extends NativeToggle implements Runnable {

    private static PushContentTask pending;

    @Override
    public final void setState(boolean state) {
        if (state) {
            SettingsManager.getInstance().setBoolean("push_content_succeeded", true);
        }
        // A task replaced by a later run still records success, but it never posts an event;
        // clearing pending makes each task post at most once.
        if (this == pending) {
            pending = null;
            EventBus.post(new PushContentResultEvent(state));
        }
    }

    @Override
    public final void run() {
        pending = this;
        AppController.instance.store.a(this);
    }
}
