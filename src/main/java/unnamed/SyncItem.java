/*
 * Common fields of a parsed sync entry: its data type index, status code, name and version.
 */
package unnamed;

class SyncItem {
    int dataType;
    int status;
    String name;
    int version;

    SyncItem() {
    }
}
