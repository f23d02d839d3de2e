package unnamed;

import java.util.List;

/**
 * Told the new replies found by a background feedback check, or that there are none.
 */
public interface FeedbackCallback {
    void onFeedbackReady(List replies);

    void onNoData();
}
