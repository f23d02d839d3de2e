/*
 * Receives parsed sync response data for one data type.
 */
package unnamed;

interface SyncChangeListener {
    void markComplete();

    void addItem(SyncItem item);

    void setState(String state);
}
