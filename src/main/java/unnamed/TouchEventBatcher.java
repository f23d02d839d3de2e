/*
 * Collects TouchSample points in its public list. When run, it reports only the last point's
 * position to the listener and empties the list.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class TouchEventBatcher implements Runnable {
    public final List points;
    private final DragSampleListener listener;

    public TouchEventBatcher(final DragSampleListener listener) {
        this.listener = listener;
        this.points = new LinkedList();
    }

    public final void clearPoints() {
        this.points.clear();
    }

    @Override
    public void run() {
        assert this.points.size() > 0;
        // An empty list fails the assert only with assertions enabled; otherwise, and when there
        // is no listener, the list is just cleared.
        if (this.listener != null && this.points.size() > 0) {
            TouchSample sample = (TouchSample) this.points.get(this.points.size() - 1);
            this.listener.onSampleSettled(sample.posX, sample.posY);
        }
        this.clearPoints();
    }
}
