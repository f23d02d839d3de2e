/*
 * Runs on the UI thread after the guide's finish button is clicked; posts GuideFinishedEvent only
 * when GuidePageConfig.debugEnabled is set.
 */
package unnamed;

final class FinishGuideTask implements Runnable {
	final GuideJsBridge bridge;

	FinishGuideTask(GuideJsBridge guideBridge) {
		this.bridge = guideBridge;
	}

	@Override
    public final void run() {
		if(GuidePageConfig.debugEnabled) {
            EventBus.post(new GuideFinishedEvent());
		}
	}
}
