/*
 * Shows the carousel's next hot word and reposts itself every 3600000 ms (one hour), so the
 * notification keeps cycling through the list.
 */
package unnamed;

import java.util.List;

final class HotwordRotateTask implements Runnable {
    final HotwordCarousel carousel;

    HotwordRotateTask(final HotwordCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void run() {
        final HotwordCarousel carousel = this.carousel;
        final List hotwords = carousel.hotwords;
        HotWord hotWord = null;
        if (hotwords != null && hotwords.size() > 1) {
            hotWord = (HotWord) hotwords.get(carousel.index);
            // The index wraps modulo the list size; with 3 words it goes 0, 1, 2, 0.
            carousel.index = (carousel.index + 1) % hotwords.size();
        }
        // With one word or fewer, nothing is shown and the task is not reposted, which ends the
        // cycle.
        if (hotWord != null) {
            this.carousel.owner.showHotword(hotWord);
            this.carousel.handler.postDelayed(this, 3600000L);
        }
    }
}
