/*
 * Event payload telling subscribers that a fragment transition has finished; entering gives its
 * direction.
 */
package unnamed;

public class AnimationDoneEvent {
    public final boolean entering;

    public AnimationDoneEvent(boolean entering) {
        this.entering = entering;
    }
}
