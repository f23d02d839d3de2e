/*
 * Runs on the main thread after JsBridge.historyGo posts it, and passes the step count on only
 * when the bridge's tab is the current one.
 */
package unnamed;

final class HistoryGoTask implements Runnable {
    final JsBridge bridge;
    final int steps;

    HistoryGoTask(JsBridge jsBridge, int i) {
        this.bridge = jsBridge;
        this.steps = i;
    }

    @Override
    public final void run() {
        if (this.bridge.tab.isCurrent()) {
            this.bridge.tab.tabManager.setProgress(this.steps);
        }
    }
}
