package unnamed;

import java.util.LinkedList;
import java.util.List;

public class TouchEventBatcher implements Runnable {
    public final List points;
    private final TouchPointListener listener;

    public TouchEventBatcher(final TouchPointListener listener) {
        this.listener = listener;
        this.points = new LinkedList();
    }

    public final void clearPoints() {
        this.points.clear();
    }

    @Override
    public void run() {
        assert this.points.size() > 0;
        if (this.listener != null && this.points.size() > 0) {
            TouchSample sample = (TouchSample) this.points.get(this.points.size() - 1);
            this.listener.onTouchPoint(sample.posX, sample.posY);
        }
        this.clearPoints();
    }
}
