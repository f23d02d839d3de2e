/*
 * Posted by PageBrowserView.openUrl. On the main thread it registers the page with the loader
 * under the tab's id, replays the loader callbacks for start, 100% scale, leaving fullscreen and
 * the title, which is the URL itself, and then steps the view back.
 */
package unnamed;

final class LoadPageTask implements Runnable {
    final PageBrowserView pageView;
    final String url;

    LoadPageTask(PageBrowserView pageBrowserView, String str) {
        this.pageView = pageBrowserView;
        this.url = str;
    }

    @Override
    public final void run() {
        this.pageView.loader.openPage(this.pageView.tabInfo.tab.id, this.url, this.url, null, this.pageView.view.getTitleText(), true, false);
        this.pageView.loader.onStart();
        this.pageView.loader.onScale(100.0d);
        this.pageView.loader.onFullscreenChanged(false);
        this.pageView.loader.onTitleChanged(this.url);
        this.pageView.view.goBack();
    }
}
