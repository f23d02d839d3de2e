package unnamed;

/**
 * The number of tabs changed.
 */
public final class TabCountChangedEvent {
    public final int count;

    public TabCountChangedEvent(int count) {
        this.count = count;
    }
}
