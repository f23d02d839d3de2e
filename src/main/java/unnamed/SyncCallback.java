/*
 * Receives a link's sync output: start, state, individual items, end and removal.
 */
package unnamed;

public interface SyncCallback {
	void onLinkStart(int linkId);
    void onLinkState(int linkId, String state);
    void onItem(SyncItem item);
    void onLinkEnd(int linkId);
	void onLinkRemoved(int linkId);
}
