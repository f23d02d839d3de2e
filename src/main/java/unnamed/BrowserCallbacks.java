/*
 * Declares the callbacks a browser host implements: lifecycle hooks, opening URLs tagged with a
 * NavigationSource, toolbar visibility, history moves, reload and stop, load-state and security
 * queries, title and progress updates, URL blocking checks, and event dispatch to an
 * EventListener. No implementation or call order is fixed here; every method is left to the
 * implementer.
 */
package unnamed;

public interface BrowserCallbacks
{
    void onBack();
    
    void onStop();
    
    void onResume();
    
    void onPause();
    
    void onDestroy();
    
    void openUrl(String url, NavigationSource source);
    
    void openUrlWithSource(String url, NavigationSource source, String extra);
    
    void onReload();
    
    void showToolbar();
    
    void hideToolbar();
    
    public abstract boolean canGoBack();
    
    public abstract boolean canGoForward();
    
    public abstract void goBack();
    
    public abstract void goForward();
    
    public abstract void refresh();
    
    public abstract void stop();
    
    public abstract boolean isLoading();
    
    public abstract void setTitle(String title);
    
    public abstract boolean isUrlBlocked(String url);
    
    public abstract void handleEvent(EventListener listener, int what, int arg);
    
    public abstract void setProgress(int progress);
    
    public abstract int getLoadState();
    
    public abstract TabList getTab();
    
    public abstract boolean isSecure();
}
