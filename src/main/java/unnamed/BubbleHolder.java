package unnamed;

/**
 * Posted when a bubble popup has been removed from the screen.
 */
public final class BubbleHolder {
    public final BubblePopup bubble;

    public BubbleHolder(BubblePopup bubble) {
        this.bubble = bubble;
    }
}
