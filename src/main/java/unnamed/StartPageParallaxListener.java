/*
 * Turns horizontal pager scrolling into background parallax and wave motion on the start page.
 * onPageScrolled combines the page position and pixel offset into one absolute offset. It feeds
 * offset divided by width to the background and sets the wave direction from the change since the
 * last call. onPageScrollStateChanged sets the waves to IDLE when the pager settles. When
 * scrolling begins, it starts a 30 ms wave timer.
 */
package unnamed;

import android.view.View;

import com.opera.android.startpage.StartPageContainerView;
import com.opera.android.startpage.WavesView;

import java.util.Timer;

public final class StartPageParallaxListener implements PageChangeListener {
    final StartPageContainerView startPage;
    private int lastOffset;

    private StartPageParallaxListener(StartPageContainerView startPage) {
        this.startPage = startPage;
        // -1 means there is no previous offset. Because of the check for lastOffset greater than
        // 0, neither the first event nor an offset of 0 sets a direction.
        this.lastOffset = -1;
    }

    public StartPageParallaxListener(StartPageContainerView startPage, byte marker) {
        this(startPage);
    }

    private boolean isWavesVisible() {
        return StartPageContainerView.getWaves(startPage) != null && StartPageContainerView.getWaves(startPage).getVisibility() == View.VISIBLE;
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (StartPageContainerView.getBackgroundView(startPage) != null) {
            int width = StartPageContainerView.getViewPager(startPage).getWidth();
            // Absolute offset across all pages. For example, width 1080, position 2 and 300 px
            // give 2460, which passes a parallax value of about 2.28.
            int offset = width * position + positionOffsetPixels;
            if (this.isWavesVisible() && lastOffset > 0) {
                WavesView waves = StartPageContainerView.getWaves(startPage);
                int delta = offset - lastOffset;
                if (delta != 0) {
                    // A growing offset gives direction -1 and a shrinking one gives 1; an
                    // unchanged offset keeps the previous direction.
                    waves.direction = delta > 0 ? -1 : 1;
                }
            }

            this.lastOffset = offset;
            StartPageContainerView.getBackgroundView(startPage).setParallaxPercentage((float) offset / width);
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (this.isWavesVisible()) {
            // State 0 sets the waves to IDLE, states 1 and 2 start scrolling mode, and any other
            // value does nothing.
            if (state == 0) {
                StartPageContainerView.getWaves(startPage).mode = WavesMode.IDLE;
            } else if (state == 1 || state == 2) {
                WavesView view = StartPageContainerView.getWaves(startPage);
                // Only the change into SCROLLING starts a timer; later state changes during the
                // same scroll leave the running timer alone.
                if (view.mode != WavesMode.SCROLLING) {
                    view.updateAmplitudes();
                    view.mode = WavesMode.SCROLLING;
                    view.remaining = 5;
                    // stopTimer is called before the field is replaced by a new timer. Its task
                    // runs at once and then every 30 ms, with the remaining count reset to 5.
                    view.stopTimer();
                    view.timer = new Timer();
                    view.timer.schedule(new WavesTimerTask(view, (byte) 0), 0L, 30L);
                }
            }
        }

    }

    @Override
    public final void onPageSelected(int position) {
    }
}
