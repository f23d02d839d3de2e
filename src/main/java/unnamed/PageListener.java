/*
 * Receives SavedPageManager's main-thread events: one call per loaded item, and a refresh after an
 * update.
 */
package unnamed;

interface PageListener {

    public abstract void onRefresh();

    public abstract void onPageLoaded(SavedItem item);
}
