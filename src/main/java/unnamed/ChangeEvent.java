/*
 * Immutable notice that HistoryManager posts on the event bus when an entry is added or removed.
 */
package unnamed;

public class ChangeEvent {

    public final int type;
    public final int id;
    public final String name;
    public final HistoryRecord2 item;

    public ChangeEvent(int type, int id, String name, HistoryRecord2 item) {
        super();
        this.type = type;
        this.id = id;
        this.name = name;
        this.item = item;
        // A removal event must carry no record; HistoryManager.removeEntry always passes null for
        // it.
        assert(type != ChangeType.REMOVED || item == null);
    }
}
