/*
 * Scroller that damps motion past a band set by setBounds: startScroll moves only a sixth of the
 * way beyond the band and carries the rest into the next call, and fling stays inside the band
 * when it starts near it. A damping step larger than edgeSize switches to edge mode, where motion
 * passes undamped until setBounds is called again.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

public final class EdgeScroller extends Scroller {
    private int position;
    private int limit;
    private int span;
    private int overscroll;
    private boolean atEdge;
    /**
     * Ten percent of the viewport, used as the snap distance and as the largest damping step; a
     * viewport of 1080 gives 108.
     */
    private final int edgeSize;
    private final int flingThreshold;

    public EdgeScroller(Context context, int viewportSize) {
        super(context);
        this.edgeSize = viewportSize * 10 / 100;
        // Scales above 200, so 1080 gives 50 * 1080 / 200 = 270; smaller viewports get 50.
        this.flingThreshold = viewportSize > 200 ? 50 * viewportSize / 200 : 50;
    }

    /**
     * Fling and startScroll derive their band from these, from min(position, limit - span) to the
     * max of the same; 100, 1000, 300 give 100 to 700. Overscroll and edge mode are reset.
     */
    public final void setBounds(int position, int limit, int span) {
        this.position = position;
        this.limit = limit;
        this.span = span;
        this.overscroll = 0;
        this.atEdge = false;
    }

    @Override
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        int lowerBound;
        int upperBound;

        this.abortAnimation();
        if (Math.abs(velocityX) < this.flingThreshold) {
            velocityX = 0;
        }

        if (Math.abs(velocityY) < this.flingThreshold) {
            velocityY = 0;
        }

        if (atEdge || position >= limit) {
            lowerBound = minX;
            upperBound = maxX;
        } else {
            lowerBound = Math.max(minX, Math.min(position, limit - span));
            upperBound = Math.min(maxX, Math.max(position, limit - span));
            // With band 100 to 700 and edgeSize 108, startX -10 gives 100 > 98, so the full range
            // is used.
            if (lowerBound > edgeSize + startX || startX - edgeSize > upperBound) {
                upperBound = maxX;
                lowerBound = minX;
            }
        }
        super.fling(startX, startY, velocityX, velocityY, lowerBound, upperBound, minY, maxY);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        int correction;
        int clamped;
        dx += overscroll;
        if(position < limit) {
            int target = startX + dx;
            clamped = target;
            int lowerBound = Math.max(0, 
                    Math.min(position, 
                             limit - span));
            int upperBound = Math.max(position, 
                              limit - span);
            if((dx < 0) && (target < lowerBound) && (startX > lowerBound - edgeSize)) {
                clamped = lowerBound;
            } else if((dx > 0) && (target > upperBound) && (startX < upperBound + edgeSize)) {
                clamped = upperBound;
            }

            // Move only part of the way past the bound and remember the remainder.
            if(!atEdge) {
                // Example: bound 100, startX 120, dx -60: target 60 snaps to 100, correction -40 /
                // 6 = -6, so the move ends at 94 and -34 carries over.
                correction = (target - clamped) / 6;
                clamped += correction;
                overscroll = target - clamped;
                if(Math.abs(correction) > edgeSize) {
                    atEdge = true;
                    overscroll = 0;
                }
            }

            if(!atEdge) {
                dx = clamped - startX;
            }
        }

        if(atEdge) {
            // In edge mode, restart from where a running animation would have stopped; durations
            // are at least 500 ms.
            if(!isFinished()) {
                startX = getFinalX();
                startY = getFinalY();
                abortAnimation();
            }

            duration = Math.max(duration, 500);
        }

        super.startScroll(startX, startY, dx, dy, duration);
    }
}
