package unnamed;

import java.util.List;

/**
 * Told when a feedback sync has loaded replies and when the conversation changed.
 */
public interface FeedbackListener {
    void onDataLoaded(List replies);

    void onDataChanged();
}
