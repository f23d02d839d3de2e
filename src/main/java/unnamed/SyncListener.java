/*
 * Contract a sync participant implements: write its changes, learn whether the remote reply was
 * applied, and reset.
 */
package unnamed;

public interface SyncListener {
	void sync(SyncCallback callback);
	void onRemoteApplied(boolean ok);
	void reset();
}
