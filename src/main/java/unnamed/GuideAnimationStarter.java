/*
 * Runs the page's startGuideAnim('') JavaScript function in the guide web view.
 */
package unnamed;

final class GuideAnimationStarter implements Runnable {
	final GuideWebViewClient client;

	GuideAnimationStarter(GuideWebViewClient guideClient) {
		this.client = guideClient;
	}

	@Override
	public final void run() {
		WebSettingsHelper.evalJavascript(this.client.guideView,
				"startGuideAnim(\'\')");
	}
}
