package unnamed;

/**
 * The video plugin's action: lets the browser open its video sites.
 */
final class OpenVideoSiteTask implements Runnable {
    final BrowserHost browser;

    OpenVideoSiteTask(BrowserHost browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        browser.openVideoSite();
    }
}
