package unnamed;

import java.util.TimerTask;

/**
 * After the start delay, ends the turbo proxy's startup wait and sends it its first update.
 */
final class StartupTimerTask extends TimerTask {
    final TurboProxy proxy;

    StartupTimerTask(TurboProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        TurboProxy.clearStartupTimer(proxy);
        proxy.scheduleUpdate();
    }
}
