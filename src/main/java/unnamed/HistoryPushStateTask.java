/*
 * Posted by JsBridge.historyPushState after it found the contents present; on the main thread it
 * asks the tab's contents to push a history state.
 */
package unnamed;

final class HistoryPushStateTask implements Runnable {
    final JsBridge bridge;
    final String state;
    final String title;

    HistoryPushStateTask(JsBridge jsBridge, String str, String str2) {
        this.bridge = jsBridge;
        this.state = str;
        this.title = str2;
    }

    @Override
    public final void run() {
        this.bridge.tab.contents.pushHistoryState();
    }
}
