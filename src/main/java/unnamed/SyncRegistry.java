/*
 * Central sync scheduler that link listeners and per-type change handlers register with.
 */
package unnamed;

interface SyncRegistry {

	void requestSync(int reason);

	void scheduleSync(int delay);

    void registerLink(SyncListener listener);

    void unregisterLink(SyncListener listener);

    void registerHandler(int type, SyncChangeListener handler);

    void flush();

}
