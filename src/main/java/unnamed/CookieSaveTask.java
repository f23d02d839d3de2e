/*
 * Runnable that PersistentCookieStore posts with a delay; when it runs on the main looper it
 * writes the store's persistent cookies to preferences.
 */
package unnamed;

final class CookieSaveTask implements Runnable {
    final PersistentCookieStore store;

    CookieSaveTask(PersistentCookieStore store) {
        super();
        this.store = store;
    }

    @Override
    public final void run() {
        this.store.saveToPrefs();
    }
}
